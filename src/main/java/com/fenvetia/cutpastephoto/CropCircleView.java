package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shell until the crop issue fills it: passes each touch on the crop view to handleTouch.
 */
public class CropCircleView extends View {

    public CropCircleView(Context context) {
        super(context);
    }

    public void setTargetView(final CropImageView target) {
        target.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.handleTouch(v, event);
            }
        });
    }
}
