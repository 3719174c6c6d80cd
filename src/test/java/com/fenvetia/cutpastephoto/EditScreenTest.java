/*
 * Opens the edit screen on a cut-out: a 100x100 red photo is handed to the crop activity, a square
 * outline is written straight into the static CropImageView.points, and EditActivity is built with
 * the "crop" extra. The cut-out then sits as child 0 of the overlay, and stickers are added above
 * it. The helpers send single- and multi-finger touches stamped with the current uptime, and
 * drag() idles the main looper so that posted work runs before the assertions. The tests cover
 * moving and pinching the cut-out, backgrounds, sticker corner controls, saving to a JPEG, and
 * back handling across both screens.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {
    private CropImageAcitivty crop;
    private EditActivity edit;
    private RelativeLayout overlay;

    @Before
    public void openEditScreenWithTracedSquare() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        StartScreen.selectedBitmap = photo;
        crop = Robolectric.buildActivity(CropImageAcitivty.class).setup().get();
        // Corners are in the cut-out's own pixel space, and the square runs past the 100 px photo;
        // the cut-out test reads pixels up to (250, 250).
        int[][] square = {{40, 40}, {200, 40}, {200, 200}, {40, 200}};
        for (int[] p : square) {
            CropImageView.points.add(new Point(p[0], p[1]));
        }
        // stickerViews is static, so it is cleared before the build to stop stickers from an
        // earlier test from counting.
        EditActivity.stickerViews.clear();
        edit = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("crop", true)).setup().get();
        idle();
        overlay = (RelativeLayout) edit.findViewById(R.id.overlay);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Returns whether the view consumed the event. The event is recycled right after, since
        // nothing keeps it.
        boolean taken = v.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    /**
     * One move jumps straight to the end point, so the whole displacement arrives in a single
     * event.
     */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    private static void tap(View v, float x, float y) {
        drag(v, x, y, x, y);
    }

    /**
     * Takes flat x,y pairs, so (x0, y0, x1, y1) makes two pointers. Each pointer id equals its
     * index.
     */
    private static void fingers(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coords come metaState 0, buttonState 0, x/y precision 1, deviceId 0, edgeFlags
        // 0, source 0 and flags 0.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] matrixOf(ImageView v) {
        float[] values = new float[9];
        // The nine values are read by Matrix constants such as MTRANS_X.
        v.getImageMatrix().getValues(values);
        return values;
    }

    // Adds the first sticker; its 96px picture starts centred in the overlay.
    private float addSticker() {
        edit.findViewById(R.id.sticker_btn).performClick();
        LinearLayout stickers = (LinearLayout) edit.findViewById(R.id.sticker_ll);
        // The sticker strip holds 69 thumbnails; tapping the first adds it to the overlay.
        assertEquals(69, stickers.getChildCount());
        stickers.getChildAt(0).performClick();
        idle();
        // The same value serves as both x and y of the sticker's top-left; for example, an overlay
        // 480 wide gives (480 - 96) / 2 = 192.
        return (overlay.getWidth() - 96) / 2f;
    }

    @Test
    public void cutOutOfTracedShapeFollowsFingerDrag() {
        ImageView cutOut = (ImageView) overlay.getChildAt(0);
        Bitmap shown = ((BitmapDrawable) cutOut.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(120, 120));
        // (250, 250) lies outside the traced square, so it is fully transparent.
        assertEquals(0, Color.alpha(shown.getPixel(250, 250)));
        // Between the screen's corner and the outline: nothing of the photo is kept there.
        assertEquals(0, Color.alpha(shown.getPixel(30, 60)));

        float[] before = matrixOf(cutOut);
        // A drag of (+50, +30) on the overlay must shift the cut-out's translation by the same
        // amounts, within 0.5 px.
        drag(overlay, 100, 100, 150, 130);
        float[] after = matrixOf(cutOut);
        assertEquals(before[Matrix.MTRANS_X] + 50, after[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.5f);
    }

    @Test
    public void twoFingersScaleAndRotateCutOutAboutTheirMidpoint() {
        ImageView cutOut = (ImageView) overlay.getChildAt(0);
        Matrix expected = new Matrix(cutOut.getImageMatrix());
        // The fingers start at (100, 150) and (200, 150): 100 px apart, midpoint (150, 150),
        // joined by a horizontal line.
        fingers(overlay, MotionEvent.ACTION_DOWN, 100, 150);
        // The pointer index 1 is packed into the action's index bits, so this is the second finger
        // going down.
        fingers(overlay, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 150);
        // Moving to (150, 50) and (150, 250) keeps the midpoint but doubles the gap to 200 and
        // turns the line vertical. That is a scale of 2 and a rotation of 90 degrees about (150,
        // 150).
        fingers(overlay, MotionEvent.ACTION_MOVE, 150, 50, 150, 250);
        expected.postScale(2, 2, 150, 150);
        expected.postRotate(90, 150, 150);
        float[] want = new float[9];
        expected.getValues(want);
        float[] got = matrixOf(cutOut);
        for (int i = 0; i < 9; i++) {
            assertEquals(want[i], got[i], 0.01f);
        }
    }

    @Test
    public void backgroundTapSetsThatBackground() {
        edit.findViewById(R.id.pip_btn).performClick();
        LinearLayout backgrounds = (LinearLayout) edit.findViewById(R.id.pip_ll);
        // There are 11 background thumbnails. The fifth (index 4) must put bknd5 behind the draw
        // layout, checked by its top-left pixel.
        assertEquals(11, backgrounds.getChildCount());
        backgrounds.getChildAt(4).performClick();
        View drawLayout = edit.findViewById(R.id.draw_layout);
        Bitmap shown = ((BitmapDrawable) drawLayout.getBackground()).getBitmap();
        Bitmap fifth = BitmapFactory.decodeResource(edit.getResources(), R.drawable.bknd5);
        assertEquals(fifth.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void stickerTapAddsStickerAndItsDeleteControlRemovesIt() {
        float corner = addSticker();
        assertEquals(2, overlay.getChildCount());
        assertEquals(overlay.getChildAt(1), EditActivity.stickerViews.get(0));

        // A tap 3 px inside the sticker's top-left corner hits its delete control, which removes
        // the view and its stickerViews entry.
        tap(overlay, corner + 3, corner + 3);
        assertEquals(1, overlay.getChildCount());
        assertTrue(EditActivity.stickerViews.isEmpty());
    }

    @Test
    public void pictureStickerEditControlShowsAlertAndStickerStays() {
        float corner = addSticker();
        // 3 px inside the top-right corner (93 of 96) is the edit control. For a picture sticker
        // it only shows an alert, and button1 is the alert's positive button.
        tap(overlay, corner + 93, corner + 3);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Sorry,you can't edit sticker", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertEquals(2, overlay.getChildCount());
    }

    @Test
    public void doneWritesJpegThatImageShowShows() throws Exception {
        // Done writes to external storage, so the write permission is granted first.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(edit).clickMenuItem(R.id.done);

        Intent started = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageShow.class.getName(), started.getComponent().getClassName());
        // The saved path arrives in the "galaryImage" extra, in a "velcutpastephoto" folder at the
        // root of external storage.
        File saved = new File(started.getStringExtra("galaryImage"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "velcutpastephoto"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (FileInputStream in = new FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        // The JPEG is as wide as the overlay, so the image is saved at overlay size.
        assertEquals(overlay.getWidth(), options.outWidth);
        // The first broadcast asks the media scanner to index the new file.
        Intent scan = shadowOf(edit.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        ImageShow show = Robolectric.buildActivity(ImageShow.class, started).setup().get();
        assertNotNull(((ImageView) show.findViewById(R.id.user_img)).getDrawable());
    }

    @Test
    public void backClosesOpenPanelThenExitConfirmFinishesCropAndEditScreens() {
        edit.findViewById(R.id.filter_btn).performClick();
        // With a panel open, the first back press only closes the panel and brings the menu back,
        // without showing a dialog.
        edit.onBackPressed();
        assertEquals(View.GONE, edit.findViewById(R.id.filter_rl).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.menu).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        edit.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.confirm_button).performClick();
        assertTrue(edit.isFinishing());
        // Confirming exit finishes the crop activity as well as the edit screen.
        assertTrue(crop.isFinishing());
    }

    @Test
    public void onlyTheLastSelectedStickerAnswersItsControls() {
        float corner = addSticker();
        ((LinearLayout) edit.findViewById(R.id.sticker_ll)).getChildAt(1).performClick();
        idle();
        // The second sticker, on top and in edit, is moved off the first.
        drag(overlay, 160, 160, 280, 280);

        // A sticker not in edit treats a tap on its delete corner as a selection, so nothing is
        // removed.
        tap(overlay, corner + 3, corner + 3);
        assertEquals("first sticker was not in edit: the tap selects it", 3, overlay.getChildCount());
        // Selecting the first sticker took the second out of edit, so this first tap on its corner
        // only selects it again. The next tap deletes it.
        tap(overlay, corner + 123, corner + 123);
        assertEquals("second sticker left edit: the tap selects it", 3, overlay.getChildCount());
        tap(overlay, corner + 123, corner + 123);
        assertEquals(2, overlay.getChildCount());
    }

    @Test
    public void touchOutsideStickerPassesToCutOutBelow() {
        float corner = addSticker();
        View sticker = overlay.getChildAt(1);
        // A touch outside the sticker's bounds returns false, which leaves it for the views below.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, corner - 30, corner - 30));

        ImageView cutOut = (ImageView) overlay.getChildAt(0);
        float before = matrixOf(cutOut)[Matrix.MTRANS_X];
        // The same spot dragged 20 px moves the cut-out by 20, and the sticker stays in place.
        drag(overlay, corner - 30, corner - 30, corner - 10, corner - 30);
        assertEquals(before + 20, matrixOf(cutOut)[Matrix.MTRANS_X], 0.5f);
        assertEquals(2, overlay.getChildCount());
    }
}
