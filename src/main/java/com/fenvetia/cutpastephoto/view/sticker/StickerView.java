/*
 * Keeps one matrix that maps the bitmap onto the view, and drawing, frame corners and hit tests
 * all go through it. A touch on the picture selects and raises the sticker and starts a move. A
 * touch on a control, only while in edit, removes the sticker, asks for editing, or starts scaling
 * and rotating about the picture's centre. Text value, colour and font index are only stored here.
 */
package com.fenvetia.cutpastephoto.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetia.cutpastephoto.R;

/**
 * A sticker drawn from a bitmap through a matrix; it starts centred in the view. While in edit it
 * shows a frame with a delete control at its top-left corner, a scale and rotate control at its
 * bottom-right corner and an edit control at its top-right corner. Touches
 * outside the picture and its controls are not taken, so they reach the views below.
 */
public class StickerView extends View implements EditableItem {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int ROTATE_SCALE = 2;

    private String textValue;
    private int textColor, fontIndex;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * False until the bitmap has been centred in a laid-out view; setBitmap clears it.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;

    private final Bitmap deleteBitmap, rotateBitmap, editBitmap;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = NONE;
    private float lastX, lastY;
    private float lastDistance, lastAngle;

    public interface OperationListener {
        void onRemove();

        void onEditRequest(StickerView stickerView);

        void onSelect(StickerView stickerView);

        void onRaise(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        // Control bitmaps are decoded once here, and their sizes double as hit boxes.
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);
        editBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_edit);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed recentres the new bitmap on the next size change, draw or touch, which
        // resets the matrix to a plain translation and drops any scale or rotation.
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    @Override
    public void setInEdit(boolean isInEdit) {
        inEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    private void place() {
        // Needs a bitmap and a non-zero width, so a sticker added before layout waits for
        // onSizeChanged.
        if (!placed && bitmap != null && getWidth() > 0) {
            // A 400x300 bitmap in a 1080x1920 view is translated to (340, 810).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    // The picture's corners on the view: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Each side joins a corner to the next; % 8 wraps the last side from bottom-left back
            // to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            drawControl(canvas, deleteBitmap, c[0], c[1]);
            drawControl(canvas, rotateBitmap, c[4], c[5]);
            drawControl(canvas, editBitmap, c[2], c[3]);
        }
    }

    private void drawControl(Canvas canvas, Bitmap control, float x, float y) {
        canvas.drawBitmap(control, x - control.getWidth() / 2f, y - control.getHeight() / 2f, null);
    }

    private boolean onControl(Bitmap control, float cx, float cy, float x, float y) {
        // The hit box is the control's unrotated bounds centred on the corner, whatever the
        // sticker's rotation.
        return Math.abs(x - cx) <= control.getWidth() / 2f && Math.abs(y - cy) <= control.getHeight() / 2f;
    }

    private boolean onPicture(float x, float y) {
        // Mapping the touch back through the inverse matrix tests it against the bitmap's own
        // rectangle, so a rotated or scaled sticker is hit exactly on its picture.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private float centreDistance(float x, float y) {
        float[] c = corners();
        // The midpoint of the top-left and bottom-right corners is the picture's centre under any
        // mix of move, scale and rotation.
        return (float) Math.hypot(x - (c[0] + c[4]) / 2, y - (c[1] + c[5]) / 2);
    }

    private float centreAngle(float x, float y) {
        float[] c = corners();
        return (float) Math.toDegrees(Math.atan2(y - (c[1] + c[5]) / 2, x - (c[0] + c[4]) / 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap no touch is taken, so it passes to the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Placing first makes the corners valid even if no draw has happened yet.
                place();
                float[] c = corners();
                // Controls are tested before the picture because they overlap its corners; where
                // controls overlap each other, delete wins over edit and edit wins over rotate.
                if (inEdit && onControl(deleteBitmap, c[0], c[1], x, y)) {
                    if (operationListener != null) {
                        operationListener.onRemove();
                    }
                    // Delete and edit take the gesture without setting mode.
                    return true;
                }
                if (inEdit && onControl(editBitmap, c[2], c[3], x, y)) {
                    if (operationListener != null) {
                        operationListener.onEditRequest(this);
                    }
                    return true;
                }
                if (inEdit && onControl(rotateBitmap, c[4], c[5], x, y)) {
                    mode = ROTATE_SCALE;
                    // Distance and angle from the centre are the baseline the first move is
                    // compared with.
                    lastDistance = centreDistance(x, y);
                    lastAngle = centreAngle(x, y);
                } else if (onPicture(x, y)) {
                    mode = MOVE;
                    if (operationListener != null) {
                        operationListener.onSelect(this);
                        operationListener.onRaise(this);
                    }
                } else {
                    // Returning false on a down means this view gets none of the gesture's later
                    // events, which go to the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Each move adds the step since the previous event, so the matrix changes
                    // incrementally.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE_SCALE) {
                    float[] corner = corners();
                    float cx = (corner[0] + corner[4]) / 2, cy = (corner[1] + corner[5]) / 2;
                    float distance = centreDistance(x, y);
                    float angle = centreAngle(x, y);
                    // Skips scaling when the last distance was 0, a touch exactly on the centre,
                    // which would divide by zero.
                    if (lastDistance > 0) {
                        // A finger going from 100 px to 120 px from the centre scales by 1.2 about
                        // the centre, which stays fixed.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    }
                    // Crossing the atan2 seam gives a step like -358 degrees, which rotates the
                    // same as +2.
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String text) {
        textValue = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int index) {
        fontIndex = index;
    }
}
