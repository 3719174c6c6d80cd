package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The crop screen's touch helper: passes each touch on the crop view to handleTouch and, while
 * CropImageAcitivty.magnifyEnabled is on and the finger is down, shows the picture enlarged in a
 * circle above the finger (below it near the top). It lies over the crop view's parent and takes
 * no touches itself.
 */
public class CropCircleView extends View {

    private static final float ZOOM = 2f;

    private CropImageView target;
    private float touchX, touchY;
    private final float radius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CropCircleView(Context context) {
        super(context);
        radius = 50 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(radius / 20);
        borderPaint.setColor(Color.WHITE);
        setVisibility(INVISIBLE);
    }

    public void setTargetView(final CropImageView target) {
        this.target = target;
        ((ViewGroup) target.getParent()).addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = target.handleTouch(v, event);
                int action = event.getActionMasked();
                touchX = event.getX();
                touchY = event.getY();
                setVisibility(CropImageAcitivty.magnifyEnabled && action != MotionEvent.ACTION_UP
                        && action != MotionEvent.ACTION_CANCEL ? VISIBLE : INVISIBLE);
                invalidate();
                return handled;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null || target.image == null) {
            return;
        }
        // The crop view draws its bitmap unscaled at its own 0,0, so touch points are bitmap pixels.
        float fingerX = target.getLeft() + touchX;
        float fingerY = target.getTop() + touchY;
        float cx = Math.max(radius, Math.min(getWidth() - radius, fingerX));
        float cy = fingerY - 2 * radius;
        if (cy - radius < 0) {
            cy = fingerY + 2 * radius;
        }

        matrix.setScale(ZOOM, ZOOM);
        matrix.postTranslate(cx - touchX * ZOOM, cy - touchY * ZOOM);
        BitmapShader shader = new BitmapShader(target.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        imagePaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, imagePaint);
        canvas.drawCircle(cx, cy, radius, borderPaint);
        canvas.drawCircle(cx, cy, borderPaint.getStrokeWidth(), borderPaint);
    }
}
