/*
 * A Robolectric test for picking a photo on StartScreen. Tapping the pick button starts an
 * ACTION_PICK request; the test answers it with a content URI whose stream is a 200x100 PNG
 * registered on the shadow content resolver. StartScreen then starts CropImageAcitivty and sets
 * StartScreen.pendingPipPick to 1, and the crop screen built from that intent holds the image
 * scaled to the screen width with its 2:1 shape kept.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void pickedPhotoReachesCropScreenScaledToScreenWidth() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        start.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The resolver returns this stream for the URI, since Robolectric has no media store to
        // read it from.
        shadowOf(start.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult delivers the result to the activity under the request code of the recorded
        // pick.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent crop = shadowOf(start).getNextStartedActivity();
        assertEquals(CropImageAcitivty.class.getName(), crop.getComponent().getClassName());
        assertEquals(1, StartScreen.pendingPipPick);

        CropImageAcitivty cropScreen = Robolectric.buildActivity(CropImageAcitivty.class, crop).setup().get();
        int screenWidth = cropScreen.getResources().getDisplayMetrics().widthPixels;
        assertNotNull(cropScreen.cropView.image);
        assertEquals(screenWidth, cropScreen.cropView.image.getWidth());
        // The 2:1 shape stays: a 320 px wide screen gives a 320x160 image.
        assertEquals(screenWidth / 2, cropScreen.cropView.image.getHeight());
    }
}
