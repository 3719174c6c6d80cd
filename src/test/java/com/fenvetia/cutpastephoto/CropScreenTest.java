/*
 * Drives the crop activity under Robolectric with a 300x300 photo filled with one colour, and
 * feeds it synthetic touches to trace an outline. The tests check the magnifier, the dialog that
 * asks whether to close the outline, the restart after a "no", and the hand-off to the edit
 * screen. Setup must store the photo in the static StartScreen.selectedBitmap before the activity
 * is built. The tests also read the static CropImageView.points list that the activity fills as
 * the finger moves.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {
    /**
     * Fill colour of the photo; the magnifier test counts pixels that equal it exactly.
     */
    private static final int PHOTO = Color.rgb(200, 40, 40);
    private CropImageAcitivty screen;
    private CropImageView crop;
    private View magnifier;
    /**
     * Shared event clock: each touch takes the next value as its event time, while the down time
     * stays 0.
     */
    private long time;

    @Before
    public void openCropScreen() {
        // The flag is static and outlives one activity, so it is set before the build to start
        // each test with the magnifier on.
        CropImageAcitivty.magnifyEnabled = true;
        StartScreen.selectedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        StartScreen.selectedBitmap.eraseColor(PHOTO);
        screen = Robolectric.buildActivity(CropImageAcitivty.class).setup().get();
        crop = screen.cropView;
        ViewGroup parent = (ViewGroup) crop.getParent();
        // The magnifier is taken to be the last child added to the crop view's parent.
        magnifier = parent.getChildAt(parent.getChildCount() - 1);
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time++, action, x, y, 0));
    }

    /** Puts the finger down at (x, 200) and moves it up and right through n-1 more points. */
    private void stroke(int n, int x) {
        touch(crop, MotionEvent.ACTION_DOWN, x, 200);
        for (int i = 1; i < n; i++) {
            // Each step goes 15 px right and 5 px up, so stroke(12, 20) ends at (20 + 15*11, 200 -
            // 5*11) = (185, 145).
            touch(crop, MotionEvent.ACTION_MOVE, x + 15 * i, 200 - 5 * i);
        }
    }

    private void idle() {
        // Runs tasks posted to the main looper, such as dialog button handlers and activity
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tracedOutlineCropsIntoEditScreen() {
        stroke(12, 20);
        assertEquals(View.VISIBLE, magnifier.getVisibility());
        // Renders the magnifier into a bitmap. More than 1000 pixels of the exact photo colour
        // means it shows an enlarged part of the photo.
        Bitmap shot = Bitmap.createBitmap(magnifier.getWidth(), magnifier.getHeight(), Bitmap.Config.ARGB_8888);
        magnifier.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        int enlarged = 0;
        for (int p : pixels) {
            enlarged += p == PHOTO ? 1 : 0;
        }
        assertTrue(enlarged > 1000);

        // (21, 199) is 1 px from the first point (20, 200) on each axis, so this move closes the
        // outline.
        touch(crop, MotionEvent.ACTION_MOVE, 21, 199);
        touch(crop, MotionEvent.ACTION_UP, 21, 199);
        assertEquals(View.INVISIBLE, magnifier.getVisibility());
        // The positive button accepts the crop. The start of the edit screen runs only after
        // idle().
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("crop", false));
    }

    @Test
    public void outlineClosesOnReleaseAfterTwelvePointsOrNearFirstPointAndNoStartsOver() {
        // Eleven points and then a release far from the start at (300, 50) is not enough to close
        // the outline, so no dialog opens.
        stroke(11, 20);
        touch(crop, MotionEvent.ACTION_UP, 300, 50);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        touch(crop, MotionEvent.ACTION_DOWN, 300, 60);
        touch(crop, MotionEvent.ACTION_UP, 300, 60);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The closed outline holds 15 points, and the last is a copy of the first.
        assertEquals(15, CropImageView.points.size());
        assertEquals(new Point(20, 200), CropImageView.points.get(14));

        // Answering no clears the points, so tracing starts over.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(CropImageView.points.isEmpty());
        stroke(9, 60);
        touch(crop, MotionEvent.ACTION_MOVE, 62, 202);
        // The latest dialog is still the one dismissed above, so "not showing" means no new one
        // opened at 2 px from the start (60, 200).
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        touch(crop, MotionEvent.ACTION_MOVE, 61, 201);
        // At 1 px on each axis the outline closes before twelve points, and the copy of the start
        // lands at index 10.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(new Point(60, 200), CropImageView.points.get(10));
    }

    @Test
    public void menuTurnsMagnifierOffAndSetsBrushSizeAndColour() {
        screen.findViewById(R.id.mag_btn).performClick();
        // With the magnifier switched off from the menu, it stays hidden even while the finger is
        // down.
        stroke(2, 20);
        assertEquals(View.INVISIBLE, magnifier.getVisibility());

        screen.findViewById(R.id.brushSize).performClick();
        idle();
        DiscreteSeekBar bar = screen.findViewById(R.id.brushSeekBar);
        // A tap at the middle of the seek bar moves its progress above 4, and the crop view takes
        // that value as its brush size.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 5);
        assertTrue(bar.getProgress() > 4);
        assertEquals(bar.getProgress(), crop.getBrushSize());

        screen.findViewById(R.id.brushColor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The fifth swatch sets pure red and closes the picker.
        swatches.getChildAt(4).performClick();
        assertEquals(Color.RED, crop.getBrushColor());
        assertFalse(picker.isShowing());

        // Two back presses come before the exit confirmation, whose confirm button finishes the
        // activity.
        screen.onBackPressed();
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
