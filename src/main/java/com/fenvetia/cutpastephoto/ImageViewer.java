/*
 * Shows a saved image, given as a file path in the "galaryImage" extra and decoded into a Bitmap,
 * with the same share and delete buttons as ImageShow plus an options menu. onCreate fills the
 * path, URI, share text and the static activeInstance, and the share and delete methods read those
 * fields. Deleting and the album menu item act only when StartScreen.pendingPipPick equals 1. They
 * then close ImageShow and this screen through their static activeInstance fields. The album item
 * also closes EditActivity before it opens MultiPhotoSelectActivity.
 */
package com.fenvetia.cutpastephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvetia.cutpastephoto.exitdialog.SweetAlertDialogRemain;

import java.io.File;

public class ImageViewer extends AppCompatActivity
{
    /**
     * Holds the most recently created viewer. confirmDelete and the album item finish the activity
     * through this field.
     */
    public static Activity activeInstance;
    private ImageView imageView;

    /**
     * Kept from getIntent in onCreate and read only there, to get the image path.
     */
    private Intent viewerIntent;
    private String shareText;
    private String imagePath;
    private Uri imageUri;

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.share_btn_whatsapp:
                    shareToWhatsapp();
                    break;
                case R.id.share_btn_instagram:
                    shareToInstagram();
                    break;
                case R.id.share_btn_more:
                    shareViaChooser();
                    break;
                case R.id.share_btn_delete:
                    confirmDelete();
                    break;
            }
        }
    };

    private void bindClickListeners()
    {
        findViewById(R.id.share_btn_delete).setOnClickListener(clickListener);
        findViewById(R.id.share_btn_instagram).setOnClickListener(clickListener);
        findViewById(R.id.share_btn_whatsapp).setOnClickListener(clickListener);
        // Unlike ImageShow, no plus_button is bound here; only the four share and delete ids are.
        findViewById(R.id.share_btn_more).setOnClickListener(clickListener);
    }

    private void confirmDelete()
    {
        new SweetAlertDialogRemain(this, SweetAlertDialogRemain.WARNING_TYPE)
                .setTitleText("Confirm Delete")
                .setContentText("Are you sure to delete the file?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(false)
                .setCancelClickListener(new SweetAlertDialogRemain.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialogRemain sweetAlertDialog)
                    {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialogRemain.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialogRemain sDialog)
                    {
                        sDialog.dismiss();

                        // With any other value of this shared flag, confirming only closes the
                        // dialog and the file stays.
                        if (StartScreen.pendingPipPick == 1)
                        {
                            File file = new File(imagePath);
                            boolean deleted = file.delete();
                            if (deleted)
                            {
                                // ImageShow.activeInstance must have been set by an ImageShow that
                                // was created, or this throws NullPointerException. Finishing both
                                // screens leaves no screen open on the deleted file.
                                ImageShow.activeInstance.finish();
                                ImageViewer.activeInstance.finish();
                            }
                        }
                    }
                })
                .show();
    }

    private void shareToWhatsapp()
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Targets one package. An ActivityNotFoundException sends the user to that app's store
        // listing instead.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try
        {
            startActivity(share);
        }
        catch (ActivityNotFoundException exception)
        {
            // The message here comes from a string resource, while the other fallbacks use literal
            // text.
            Toast.makeText(getApplicationContext(), R.string.newshare_whatsapp, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.whatsapp"));
            startActivity(intent);
        }
    }


    private void shareToInstagram()
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.instagram.android");
        // Builds a fresh file URI from imagePath, which equals imageUri. No share text is
        // attached.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try
        {
            startActivity(share);
        }
        catch (ActivityNotFoundException exception)
        {
            Toast.makeText(getApplicationContext(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(intent);
        }
    }

    /**
     * Public, unlike ImageShow's private copy. It shares through the system chooser as image/jpeg.
     */
    public void shareViaChooser()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri image = Uri.fromFile(new File(imagePath));
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shareText = "Created with the App " + getResources().getString(R.string.app_name) + ". You can get it from https://play.google.com/store/apps/details?id=" + this.getPackageName();
        imageView = (ImageView) findViewById(R.id.viewer);
        viewerIntent = getIntent();
        imagePath = viewerIntent.getStringExtra("galaryImage");
        // decodeFile returns null when the file is missing or cannot be decoded, and
        // setImageBitmap(null) then leaves the view empty. The file is decoded at full size.
        Bitmap bmpSet = BitmapFactory.decodeFile(imagePath);
        // A null extra makes new File(null) throw NullPointerException here, after decodeFile has
        // already run.
        imageUri = Uri.fromFile(new File(imagePath));
        imageView.setImageBitmap(bmpSet);
        activeInstance = this;

        bindClickListeners();

        AdView mAdView = (AdView) findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Adds the menu_viewer items, including menu_album, which is handled below.
        getMenuInflater().inflate(R.menu.menu_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_album:
                // With any other flag value, the album item does nothing here and only passes
                // through to the superclass.
                if (StartScreen.pendingPipPick == 1)
                {
                    // EditActivity.activity and ImageShow.activeInstance must both be set.
                    // Finishing all three screens before starting the album puts the album on top
                    // of whatever lay below them.
                    EditActivity.activity.finish();
                    ImageShow.activeInstance.finish();
                    activeInstance.finish();
                    Intent i = new Intent(ImageViewer.this, MultiPhotoSelectActivity.class);
                    startActivity(i);
                }
                // Uses break rather than return, so the selection still reaches
                // super.onOptionsItemSelected.
                break;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
