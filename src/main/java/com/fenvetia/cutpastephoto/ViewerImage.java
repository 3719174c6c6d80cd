/*
 * Shows a swipeable list of saved image files and lets the user share or delete the one on screen.
 * The "images" and "current" intent extras seed the path list and the starting page. currentIndex
 * follows the pager through onPageSelected and is what every share and delete action reads. The
 * adapter writes its size into the activity's pageCount, so after a delete a new adapter is built
 * instead of notifying the old one. Leaving the screen, or deleting the last image, starts
 * MultiPhotoSelectActivity.
 */
package com.fenvetia.cutpastephoto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvetia.cutpastephoto.exitdialog.SweetAlertDialogRemain;

import java.io.File;
import java.util.ArrayList;

public class ViewerImage extends AppCompatActivity {
    public static final String simpleName = ViewerImage.class.getSimpleName();
    private ImageView whatsappButton, instagramButton, moreButton, deleteButton;
    ViewPager viewPager;
    ImagePagerAdapter pagerAdapter;
    ArrayList<String> imagePaths = null;
    /**
     * Index into imagePaths of the page in view; set from the "current" extra, by onPageSelected
     * and after deletes.
     */
    int currentIndex = 0;
    private String shareText;
    /**
     * Written only by the ImagePagerAdapter constructor and returned by getCount, so the page
     * count stays fixed for the life of each adapter.
     */
    private int pageCount = 0;

    /**
     * Removes the current file from disk after a Yes; the cancel button is hidden, so the dialog
     * offers only Yes.
     */
    private void confirmDelete() {
        new SweetAlertDialogRemain(this, SweetAlertDialogRemain.WARNING_TYPE)
                .setTitleText("Confirm Delete")
                .setContentText("Are you sure to delete the file?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(false)
                .setCancelClickListener(new SweetAlertDialogRemain.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogRemain sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialogRemain.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogRemain sDialog) {
                        sDialog.dismiss();
                        // With a single image left, the only valid index is 0.
                        if (imagePaths.size() == 1) {
                            currentIndex = 0;
                        }

                        File file = new File(imagePaths.get(currentIndex));
                        // If the file cannot be deleted, a toast is shown and both the list and
                        // the pager stay unchanged.
                        if (file.delete()) {
                            Toast.makeText(ViewerImage.this, R.string.viewer_image_delete_image, Toast.LENGTH_LONG).show();

                            // The path is removed only after a successful delete, so the list
                            // keeps matching the files on disk.
                            imagePaths.remove(currentIndex);

                            // Once the last image is gone there is nothing left to page through,
                            // so the picker screen is started and this one finishes.
                            if (imagePaths.size() == 0) {
                                startActivity(new Intent(ViewerImage.this, MultiPhotoSelectActivity.class));
                                ViewerImage.this.finish();
                                Toast.makeText(getBaseContext(), R.string.viewer_image_not_image, Toast.LENGTH_LONG).show();
                            } else {

                                // A fresh adapter is needed because pageCount is captured at
                                // construction. If the last page was deleted, say index 2 of
                                // three, currentIndex 2 is past the new end of two items,
                                // ViewPager clamps it to page 1, and reading it back keeps
                                // currentIndex in range.
                                pagerAdapter = new ImagePagerAdapter(ViewerImage.this, imagePaths);
                                pagerAdapter.notifyDataSetChanged();
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(currentIndex);
                                currentIndex = viewPager.getCurrentItem();
                            }
                        } else {
                            Toast.makeText(ViewerImage.this, R.string.viewer_image_image_fails, Toast.LENGTH_LONG).show();
                        }
                    }
                }).show();
    }

    /**
     * Sends the current image and shareText straight to the WhatsApp package; if no activity
     * handles the intent, a toast is shown and the store page for that package is opened instead.
     */
    private void shareToWhatsApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(imagePaths.get(currentIndex)))));
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(share);
        } catch (ActivityNotFoundException Ex) {
            Toast.makeText(getApplicationContext(), R.string.viewer_image_whatsapp, Toast.LENGTH_SHORT).show();

            final String appPackageName = "com.whatsapp";
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.setData(Uri.parse("market://details?id="
                    + appPackageName));
            startActivity(in);
        }
    }

    /**
     * Same flow as shareToWhatsApp aimed at the Instagram package, but without the text extra.
     */
    private void shareToInstagram() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setPackage("com.instagram.android");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(imagePaths.get(currentIndex)))));
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(share);
        } catch (ActivityNotFoundException Ex) {
            Toast.makeText(getApplicationContext(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();

            final String appPackageName = "com.instagram.android";
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.setData(Uri.parse("market://details?id="
                    + appPackageName));
            startActivity(in);
        }
    }

    /**
     * Lets the system chooser list every app that accepts an image/jpeg ACTION_SEND for the
     * current file.
     */
    public void shareMore() {
        final Intent mShareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageUri = Uri.fromFile(new File(String.valueOf(imagePaths.get(currentIndex))));
        mShareIntent.setType("image/jpeg");
        mShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(mShareIntent, "Share image using"));
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity, and the picker screen is then started in its
        // place.
        super.onBackPressed();
        startActivity(new Intent(this, MultiPhotoSelectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewer_image);
        // Built once per creation and sent only with the WhatsApp share.
        shareText = "Created with the App " + getResources().getString(R.string.app_name) + ". You can get it from https://play.google.com/store/apps/details?id=" + getPackageName();
        imagePaths = new ArrayList<String>();
        // The "images" extra has to be present: addAll on a null list throws NullPointerException.
        // The list is copied, so deletes do not touch the intent's list.
        imagePaths.addAll(getIntent().getStringArrayListExtra("images"));
        // Without a "current" extra the pager opens on the first image.
        currentIndex = getIntent().getIntExtra("current", 0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagerAdapter = new ImagePagerAdapter(this, imagePaths);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        whatsappButton = (ImageView) findViewById(R.id.btn_whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsApp();
            }
        });

        instagramButton = (ImageView) findViewById(R.id.btn_instagram);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToInstagram();
            }
        });

        moreButton = (ImageView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMore();
            }
        });

        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        // Keeps currentIndex equal to the selected page, so share and delete act on the image on
        // screen.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, MultiPhotoSelectActivity.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds one ImageView per page on demand, and the page count comes from the shared pageCount
     * field.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> imagePaths;
        private Context context;

        public ImagePagerAdapter(Context _context, ArrayList<String> _imagePaths) {
            super();
            this.imagePaths = _imagePaths;
            this.context = _context;
            // Writes the outer activity's field, so constructing any adapter changes what getCount
            // returns.
            pageCount = _imagePaths.size();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The ImageView is both the page view and the key object the pager keeps for the page.
            return createImageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops the page, which is possible because the
            // key is that view.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check that matches the key returned by instantiateItem.
            return view == object;
        }

        public View createImageView(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            // CENTER does not scale, so a decoded bitmap larger than the view shows only its
            // middle.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Decodes the file each time a page is created, halved while it stays at least the
            // screen's size. A file that cannot be decoded gives null and an empty page.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this first pass only fills outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePaths.get(position), options);
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            options.inSampleSize = 1;
            // Doubles the sample size while both halved sides still reach the screen's size. For a
            // 4320x7680 file on a 1080x1920 screen: 2160x3840 fits, so 2; 1080x1920 fits, so 4;
            // 540x960 does not, so the loop stops at 4.
            while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                    && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position), options);
            imageView.setImageBitmap(bitmap);
            // The view has to be added to the container here, because the pager expects
            // instantiateItem to attach the page itself.
            container.addView(imageView);

            return imageView;
        }
    }
}
