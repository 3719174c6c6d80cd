/*
 * Robolectric tests of text stickers on EditActivity and of DateHelper's date and time strings.
 * The text button opens TextActivity for result; type() enters text through the preview's
 * AlertDialog, and finish() presses done, hands RESULT_OK back to the edit screen by hand and
 * returns the newest entry of the static EditActivity.stickerViews. Fields carry one flow through
 * the helpers: edit is the screen under test, textIntent the request to answer, and old the
 * sticker being edited. timeAt shifts the default time zone so that the local hour is a chosen
 * one, then restores it.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetia.cutpastephoto.view.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private EditActivity edit;
    private Intent textIntent;

    @Before
    public void openEditScreen() {
        // The static picture is set before any screen that reads it is built.
        StartScreen.selectedBitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Robolectric.buildActivity(CropImageAcitivty.class).setup();
        // The list is static and outlives a test, so it is cleared for every count to start at
        // zero.
        EditActivity.stickerViews.clear();
        edit = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("crop", true)).setup().get();
    }

    private TextActivity openTextScreen() {
        edit.findViewById(R.id.text_btn).performClick();
        // Kept so that finish() can answer this same request.
        textIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TextActivity.class, textIntent).setup().get();
    }

    private void type(TextActivity text, String typed) {
        text.findViewById(R.id.txtpreview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StickerView finish(TextActivity text) {
        shadowOf(text).clickMenuItem(R.id.done);
        // Robolectric passes no result between activities, so it is given to the edit screen
        // directly; the result intent carries no extras.
        shadowOf(edit).receiveResult(textIntent, Activity.RESULT_OK, new Intent());
        // The newest sticker is the last in the list.
        return (StickerView) EditActivity.stickerViews.get(EditActivity.stickerViews.size() - 1);
    }

    @Test
    public void typedTextBecomesATextStickerOnTheEditScreen() {
        TextActivity text = openTextScreen();
        type(text, "Hello");
        StickerView sticker = finish(text);
        assertEquals("Hello", sticker.getTextValue());
        assertEquals(1, EditActivity.stickerViews.size());
        assertEquals(edit.findViewById(R.id.overlay), sticker.getParent());
    }

    /**
     * The sticker that is being edited, kept to check where it ends up.
     */
    private StickerView old;

    private TextActivity editTextSticker() {
        TextActivity text = openTextScreen();
        type(text, "Hello");
        old = finish(text);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap picture = EditActivity.pendingTextBitmap;
        long now = SystemClock.uptimeMillis();
        // The touch lands on the top-right corner of a box of the text picture's size centered in
        // the sticker; e.g. a 200x200 sticker with an 80x40 picture gives (140, 80).
        old.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (old.getWidth() + picture.getWidth()) / 2f, (old.getHeight() - picture.getHeight()) / 2f, 0));
        // The touch takes the sticker off the list and opens TextActivity again for result.
        assertEquals(0, EditActivity.stickerViews.size());
        textIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TextActivity.class, textIntent).setup().get();
    }

    @Test
    public void editControlReopensTheTextAndDoneReplacesTheSticker() {
        TextActivity text = editTextSticker();
        assertEquals("Hello", ((TextView) text.findViewById(R.id.txtpreview)).getText().toString());
        type(text, "Bye");
        StickerView replaced = finish(text);
        assertEquals("Bye", replaced.getTextValue());
        assertEquals(1, EditActivity.stickerViews.size());
        // The replaced sticker is no longer in the overlay.
        assertEquals(null, old.getParent());
    }

    /** Opens the preset list and presses Back once: the list hides. */
    private static void backWithTheListOpen(TextActivity text) {
        shadowOf(text).clickMenuItem(R.id.add);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.frequently).performClick();
        text.onBackPressed();
        assertEquals(View.GONE, text.findViewById(R.id.textlist_rl).getVisibility());
    }

    @Test
    public void backFirstClosesTheOpenListThenPutsTheOldStickerBackOnce() {
        TextActivity text = editTextSticker();
        backWithTheListOpen(text);
        assertEquals(0, EditActivity.stickerViews.size());
        text.onBackPressed();
        assertEquals(edit.findViewById(R.id.overlay), old.getParent());
        // Back restores the old sticker exactly once, not a second copy.
        assertEquals(1, EditActivity.stickerViews.size());
        assertTrue(text.isFinishing());
    }

    @Test
    public void backWithTheListOpenOnlyHidesItWhenNotEditing() {
        TextActivity text = openTextScreen();
        backWithTheListOpen(text);
        assertFalse(text.isFinishing());
    }

    @Test
    public void emptyInputLeavesThePreviewAsItWas() {
        TextActivity text = openTextScreen();
        type(text, "Kept");
        // An empty entry is ignored and the earlier text stays.
        type(text, "");
        assertEquals("Kept", ((TextView) text.findViewById(R.id.txtpreview)).getText().toString());
    }

    @Test
    public void dateStringsNameTodayWithMonthsCountedFromOne() {
        Calendar now = Calendar.getInstance();
        String[] dates = new DateHelper().getDateStrings();
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August",
                "September", "October", "November", "December"};
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so it indexes the array directly here and gets + 1 in the
        // numeric date.
        assertEquals(months[now.get(Calendar.MONTH)] + " " + day, dates[0]);
        assertEquals(days[now.get(Calendar.DAY_OF_WEEK) - 1], dates[1]);
        assertEquals((now.get(Calendar.MONTH) + 1) + "/" + day + "/" + now.get(Calendar.YEAR), dates[4]);
    }

    /** Runs with the default time zone set so that the local hour is the one given. */
    private static String timeAt(int hour) {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Java's % keeps the dividend's sign, so 24 is added before the second %; e.g. wanted
            // 15 with UTC at 20 gives ((-5 % 24) + 24) % 24 = 19.
            int offset = ((hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
            // Offsets over 12 are turned negative, so 19 becomes -5 and the zone is GMT-5.
            offset = offset > 12 ? offset - 24 : offset;
            TimeZone.setDefault(TimeZone.getTimeZone((offset < 0 ? "GMT-" : "GMT+") + Math.abs(offset)));
            return new DateHelper().getDateStrings()[5];
        } finally {
            // Restores the zone even if the helper throws, so later tests see the usual clock.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void timesCountHoursFromOneToTwelveBesideAmOrPm() {
        String afternoon = timeAt(15), midnight = timeAt(0);
        // 15 shows as 3 PM and 0 as 12 AM, never 0.
        assertTrue(afternoon, afternoon.matches("3:\\d+PM"));
        assertTrue(midnight, midnight.matches("12:\\d+AM"));
    }
}
