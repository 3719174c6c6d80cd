/*
 * Opens the gallery picker, decodes the chosen picture and hands it to the crop screen through
 * static fields, or opens the page screen when the device is online. The intent carries no extras,
 * so the statics must be set before the crop screen starts.
 */
package com.fenvetia.cutpastephoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher. A photo picked from the gallery is decoded into selectedBitmap, which
 * CropImageAcitivty reads, and the crop screen opens.
 */
public class StartScreen extends AppCompatActivity implements View.OnClickListener {

    public static Bitmap selectedBitmap;
    /**
     * 1 once a photo has been picked to edit; ImageViewer acts on its delete and album only then.
     */
    public static int pendingPipPick = 0;

    private static final int PICK_PHOTO_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.pick_photo).setOnClickListener(this);
        findViewById(R.id.facebook_page).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pick_photo) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_PHOTO_REQUEST);
        } else if (v.getId() == R.id.facebook_page) {
            // Without a network only a short message shows and no screen opens.
            if (NetworkUtils.isNetworkAvailable(this)) {
                startActivity(new Intent(this, FacebookActivity.class));
            } else {
                Toast.makeText(this, R.string.start_no_network, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result with no uri ends here with nothing
        // changed.
        if (requestCode != PICK_PHOTO_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // Decodes at full size; try-with-resources closes the stream whether or not decoding
        // succeeds.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        // A read failure or a file that isn't a decodable image leaves bitmap null, so the crop
        // screen does not open.
        if (bitmap == null) {
            return;
        }
        // Both statics are set before startActivity so the crop screen finds them.
        selectedBitmap = bitmap;
        pendingPipPick = 1;
        startActivity(new Intent(this, CropImageAcitivty.class));
    }
}
