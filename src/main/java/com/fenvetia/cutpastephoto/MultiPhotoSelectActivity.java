/*
 * Lists every file in the app's velcutpastephoto folder on external storage as a two-column grid
 * and opens the tapped one in ViewerImage. onCreate sets up a collapsing toolbar, then loadImages
 * fills the path lists, directly before M and from the storage-permission callback from M on. The
 * click handler treats the four positions in PhotoGridAdapter.selectedPositions as store-link
 * tiles. A tap there opens a store page, and any other tap is shifted back to an index into the
 * image list. When the folder is empty, only a toast is shown.
 */
package com.fenvetia.cutpastephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import runtime.permission.request.helper.PermissionActivity;
import runtime.permission.request.helper.PermissionCallback;

public class MultiPhotoSelectActivity extends PermissionActivity {

    private RecyclerView recyclerView;
    /**
     * Stays null until loadImages fills it. onCreate uses that null to detect a permission request
     * that is still pending.
     */
    private List<String> imagePaths;
    /**
     * Holds the same paths as imagePaths, as an ArrayList because putStringArrayListExtra needs
     * that type. ViewerImage receives this copy, while the adapter gets imagePaths.
     */
    private ArrayList<String> imagePathsCopy;
    private String folderPath;
    private String logTag = "GalleryActivity";
    /**
     * Becomes true only when onCreate has returned without building the grid. The grant callback
     * reads it to decide whether to recreate.
     */
    private boolean waitingForPermission = false;

    private void setupCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Starts as a single space, and the listener below shows the app name only when the bar is
        // fully collapsed.
        collapsingToolbar.setTitle(" ");

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 means not yet measured. The range is read on the first offset callback and then
            // cached.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the total scroll
                // range when collapsed. For a range of 300, an offset of -300 makes the sum 0 and
                // shows the app name. The next offset that is not fully collapsed blanks the title
                // again.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Fills imagePaths and imagePathsCopy with every file in velcutpastephoto under external
     * storage. The folder is created first if absent. On M and later this runs only from the
     * permission-granted callback; a grant that comes after onCreate builds the screen again.
     */
    private void loadImages() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .setCallback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            imagePaths = new ArrayList<>();
                            imagePathsCopy = new ArrayList<>();

                            String path = android.os.Environment.getExternalStorageDirectory().toString();
                            File foloder = new File(path + "/velcutpastephoto");
                            // mkdirs creates the folder and any missing parents, does nothing if
                            // the folder exists, and its result is not checked.
                            foloder.mkdirs();
                            folderPath = foloder.getAbsolutePath().toString();
                            // listFiles returns every entry in the folder, not only images, in no
                            // guaranteed order, and the grid follows that order.
                            File[] files = foloder.listFiles();
                            for (File file1 : files) {
                                imagePaths.add(file1.getAbsolutePath().toString());
                                imagePathsCopy.add(file1.getAbsolutePath().toString());
                            }
                            // Stays false when the grant arrives while onCreate is still running.
                            // In that case onCreate goes on to build the grid itself.
                            if (waitingForPermission)
                                recreate();
                        }

                        // Denial does nothing, so the lists stay null and the screen shows no
                        // grid.
                        @Override
                        public void onPermissionDenied() {
                        }
                    })
                    .ask(57);
        } else {
            // Before M the permission is granted at install time, so the lists are filled
            // directly.
            imagePaths = new ArrayList<>();
            imagePathsCopy = new ArrayList<>();

            String path = android.os.Environment.getExternalStorageDirectory().toString();
            File foloder = new File(path + "/velcutpastephoto");
            foloder.mkdirs();
            folderPath = foloder.getAbsolutePath().toString();
            File[] files = foloder.listFiles();
            for (File file1 : files) {
                imagePaths.add(file1.getAbsolutePath().toString());
                imagePathsCopy.add(file1.getAbsolutePath().toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupCollapsingToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        loadImages();
        // Still asking for the storage permission: the lists are filled once it is granted.
        if (imagePaths == null) {
            waitingForPermission = true;
            return;
        }

        // With zero files the grid is never set up, and only the no-image toast appears.
        if (imagePaths.size() > 0) {
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(this, imagePaths, folderPath);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(photoGridAdapter);
            recyclerView.invalidate();

            photoGridAdapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Log.d(logTag, "Inside onItem itempos:" + pos);
                    // The checks read four entries of selectedPositions as store-link tile
                    // positions and assume they are in ascending order.
                    if (PhotoGridAdapter.selectedPositions.get(0) == pos) {

                        Intent intentlink = new Intent();
                        intentlink.setAction(Intent.ACTION_VIEW);
                        intentlink.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentlink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.android.instapictureframe"));
                        startActivity(intentlink);

                    } else if (PhotoGridAdapter.selectedPositions.get(1) == pos) {

                        Intent intentlink = new Intent();
                        intentlink.setAction(Intent.ACTION_VIEW);
                        intentlink.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentlink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.android.picstitchcollage"));
                        startActivity(intentlink);
                    } else if (PhotoGridAdapter.selectedPositions.get(2) == pos) {

                        Intent intentlink = new Intent();
                        intentlink.setAction(Intent.ACTION_VIEW);
                        intentlink.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentlink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.picjoincollage&hl=en"));
                        startActivity(intentlink);
                    } else if (PhotoGridAdapter.selectedPositions.get(3) == pos) {
                        Intent intentlink = new Intent();
                        intentlink.setAction(Intent.ACTION_VIEW);
                        intentlink.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentlink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.instagridcollage&hl=en"));
                        startActivity(intentlink);
                    } else {
                        // Maps a grid position to an image index by subtracting the link tiles
                        // before it. With selectedPositions 2, 5, 8, 11, position 1 stays 1,
                        // position 6 becomes 4 and position 12 becomes 8.
                        if (pos < PhotoGridAdapter.selectedPositions.get(1) && pos > PhotoGridAdapter.selectedPositions.get(0))
                            pos -= 1;
                        else if (pos < PhotoGridAdapter.selectedPositions.get(2) && pos > PhotoGridAdapter.selectedPositions.get(1))
                            pos -= 2;
                        else if (pos < PhotoGridAdapter.selectedPositions.get(3) && pos > PhotoGridAdapter.selectedPositions.get(2))
                            pos -= 3;
                        else if (pos > PhotoGridAdapter.selectedPositions.get(3))
                            pos -= 4;


                        Intent i = new Intent(MultiPhotoSelectActivity.this, ViewerImage.class);
                        i.putExtra("current", pos);
                        // ViewerImage gets the whole path list and the start index rather than a
                        // single path.
                        i.putStringArrayListExtra("images", imagePathsCopy);
                        startActivity(i);
                        // Finishing takes the grid off the back stack, so leaving ViewerImage does
                        // not return here.
                        finish();
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.multi_no_image, Toast.LENGTH_SHORT).show();
        }
    }

}
