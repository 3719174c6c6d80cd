package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Shell until the filter issue fills it.
 */
public class InstaLomoFilter extends GPUImageFilter {
    public InstaLomoFilter(Context context) {
        super();
    }
}
