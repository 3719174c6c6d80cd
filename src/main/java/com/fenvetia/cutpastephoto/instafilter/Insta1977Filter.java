package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Shell until the filter issue fills it.
 */
public class Insta1977Filter extends GPUImageFilter {
    public Insta1977Filter(Context context) {
        super();
    }
}
