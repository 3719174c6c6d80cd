/*
 * Turns touches on an ImageView into changes of a matrix, which it then sets as the view's image
 * matrix. One finger pans; a second finger switches to scaling by the change in finger spacing and
 * rotating by the change in finger angle, both about the fingers' starting midpoint. Each move
 * rebuilds the matrix from savedMatrix, the snapshot taken when the gesture or its second finger
 * began, so changes are measured from that start rather than added up per event.
 */
package com.fenvetia.cutpastephoto.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture of an ImageView with one finger, and scales and rotates it about the
 * midpoint of two fingers, through the view's image matrix.
 */
public class TouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    /**
     * Spacing between the two fingers when the second one went down; each move's scale is the
     * current spacing divided by it.
     */
    private float oldDistance = 1f;
    private float oldAngle = 0f;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start from the matrix the picture is shown with, so it does not jump.
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // A second finger closer than 10 px would make the scale ratio jump on tiny
                // movements, so the gesture stays a drag.
                if (oldDistance > 10f) {
                    oldAngle = angle(event);
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Fingers 100 px apart at the start and 150 px now scale by 1.5.
                    float scale = spacing(event) / oldDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                    // An angle moving from 179 to -179 degrees gives -358, which rotates the same
                    // as +2, so crossing the atan2 seam causes no jump.
                    matrix.postRotate(angle(event) - oldAngle, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting either finger of a pinch ends all movement until the next first-finger
                // down.
                mode = NONE;
                break;
        }
        imageView.setImageMatrix(matrix);
        // Taking every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
