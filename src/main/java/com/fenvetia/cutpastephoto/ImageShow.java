package com.fenvetia.cutpastephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvetia.cutpastephoto.exitdialog.SweetAlertDialogRemain;

import java.io.File;

public class ImageShow extends AppCompatActivity
{
    /**
     * Set in onCreate to the most recently created instance. ImageViewer finishes this screen
     * through it after a delete or when leaving for the album.
     */
    public static Activity activeInstance;
    private ImageButton plusButton;

    private Uri imageUri;
    private String imagePath;
    /**
     * Attribution line built in onCreate from the app name and the package name. Only
     * shareToWhatsapp sends it.
     */
    private String shareText;

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Routes the four share and delete buttons by view id. Any other id, including
            // plus_button, matches no case and does nothing.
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
        findViewById(R.id.share_btn_more).setOnClickListener(clickListener);
        // onCreate later replaces this listener on plus_button with its own, so the plus button
        // opens ImageViewer and never reaches the switch.
        findViewById(R.id.plus_button).setOnClickListener(clickListener);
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
                        File file = new File(imagePath);
                        // delete returns false on failure, for example when the file is already
                        // gone. In that case the dialog still closes, this screen stays open and
                        // no message is shown.
                        boolean deleted = file.delete();
                        if (deleted)
                        {
                            finish();
                        }
                    }
                })
                .show();
    }

    private void shareToInstagram()
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Pinning the intent to one package makes startActivity throw ActivityNotFoundException
        // when that app is missing, instead of showing a chooser.
        share.setPackage("com.instagram.android");
        // Builds a file URI from the path here. shareToWhatsapp sends imageUri, the same file URI.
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

    private void shareViaChooser()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri image = Uri.fromFile(new File(imagePath));
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    private void shareToWhatsapp()
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        // The text and the image travel in the same intent, so the receiving app can post them
        // together.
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
            Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.whatsapp"));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageshow);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shareText = "Created with the App " + getResources().getString(R.string.app_name) + ". You can get it from https://play.google.com/store/apps/details?id=" + this.getPackageName();
        // The "galaryImage" extra is used both as a file path (share, delete) and, as a file URI,
        // for the image view and the WhatsApp share.
        imagePath = getIntent().getStringExtra("galaryImage");
        // A missing extra leaves imagePath null, and new File(null) then throws
        // NullPointerException. Every caller must pass the path.
        imageUri = Uri.fromFile(new File(imagePath));
        ImageView imageView = (ImageView) findViewById(R.id.user_img);
        // Fills the view from the file URI, whereas ImageViewer decodes a Bitmap from the path.
        imageView.setImageURI(imageUri);

        bindClickListeners();
        // Published only after the listeners are bound. ImageViewer calls finish on this field and
        // needs it to be non-null.
        activeInstance = this;
        plusButton = (ImageButton) findViewById(R.id.plus_button);
        plusButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent viewerIntent = new Intent(ImageShow.this, ImageViewer.class);
                // Passes the path, not the URI, under the same key that ImageViewer reads.
                viewerIntent.putExtra("galaryImage", imagePath);
                startActivity(viewerIntent);
            }
        });
        AdView mAdView = (AdView) findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner with default settings for the adview in this layout.
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate just finishes this activity. Any other item goes to
            // the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
