package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Shell until the filter issue fills it.
 */
public class InstaInkwellFilter extends GPUImageFilter {
    public InstaInkwellFilter(Context context) {
        super();
    }
}
