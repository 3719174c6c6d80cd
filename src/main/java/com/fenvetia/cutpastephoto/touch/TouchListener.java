package com.fenvetia.cutpastephoto.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shell until the edit issue fills it.
 */
public class TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
