/*
 * Robolectric tests for the screens that show saved pictures: ImageShow, ImageViewer, the
 * MultiPhotoSelectActivity grid and the paged ViewerImage. Each test writes small JPEGs into the
 * velcutpastephoto folder with save(), opens a screen with an intent that names a picture, clicks
 * its views, and then checks the intents it started, its toasts, which files remain on disk and
 * which screens are finishing. Picture widths encode their index, so the grid test can tell from a
 * bound thumbnail which file it shows. Static state is shared across screens and tests: setUp
 * grants storage and sets StartScreen.pendingPipPick to 1, and single tests set
 * EditActivity.activity or read PhotoGridAdapter.selectedPositions.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The grid counts asserted below follow the number of files saved here, e.g. 15 files give 19
     * places and 14 give 17.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "velcutpastephoto");

    @Before
    public void setUp() {
        // Granted before each screen is built so that screens asking for storage go straight on;
        // the one test that needs a refusal denies it again itself.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Static, so it must be reset for every test; the ImageViewer delete test shows that a
        // confirmed delete removes the file only while this is 1.
        StartScreen.pendingPipPick = 1;
    }

    /** Saves picture i, 4*(10+i) pixels wide, so its grid thumbnail (1/4) is 10+i wide. */
    private String save(int i) throws Exception {
        // mkdirs gives false when the folder is already there, which is fine because the result is
        // not used.
        folder.mkdirs();
        File file = new File(folder, "p" + i + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG keeps the pixel size exactly, which the grid test relies on: i = 3 gives 52 px,
            // a 13 px thumbnail, and 13 - 10 = 3 again.
            Bitmap.createBitmap(4 * (10 + i), 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private Intent withPicture(Class<?> screen, String path) {
        // ImageShow and ImageViewer read the picture path from this extra, and ImageShow passes it
        // on to ImageViewer under the same key.
        return new Intent(app, screen).putExtra("galaryImage", path);
    }

    private void confirmDialog() {
        // Delete only asks first; the file is removed by this click on the confirm button of the
        // newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    private Intent next(Activity activity) {
        // Robolectric removes the intent it returns from its queue, so successive calls give the
        // started activities in order and null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void imageShowSharesToStorePageWhenAppMissingOpensViewerAndDeletesAfterAsking() throws Exception {
        String path = save(0);
        ImageShow show = Robolectric.buildActivity(ImageShow.class, withPicture(ImageShow.class, path)).setup().get();

        // Consumes the ImageViewer intent here, so the next call to next(show) reads the share
        // intent.
        show.findViewById(R.id.plus_button).performClick();
        Intent viewer = next(show);
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(path, viewer.getStringExtra("galaryImage"));

        // Robolectric does not check yet whether an activity can receive the intent, so the share
        // is recorded as started even with no WhatsApp installed.
        show.findViewById(R.id.share_btn_whatsapp).performClick();
        assertEquals(Uri.fromFile(new File(path)), next(show).getParcelableExtra(Intent.EXTRA_STREAM));

        // From here on startActivity fails for intents nothing can handle; a store page must
        // answer market: links so that the fallback itself can start.
        shadowOf(app).checkActivities(true);
        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("store", "store.Page"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("store", "store.Page"), store);
        show.findViewById(R.id.share_btn_whatsapp).performClick();
        // The failed share is replaced by a store link for the missing app, together with the
        // toast below.
        assertEquals("market://details?id=com.whatsapp", next(show).getDataString());
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        show.findViewById(R.id.share_btn_delete).performClick();
        // The file is still on disk because the dialog has not been confirmed yet.
        assertTrue(new File(path).exists());
        confirmDialog();
        assertFalse(new File(path).exists());
        assertTrue(show.isFinishing());
    }

    @Test
    public void imageViewerSharesTheFileAndDeleteClosesBothScreensOnlyWhenAPhotoWasPicked() throws Exception {
        String path = save(0);
        ImageShow show = Robolectric.buildActivity(ImageShow.class, withPicture(ImageShow.class, path)).setup().get();
        // ImageShow is left open so the test can see that a delete in the viewer closes it as
        // well.
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, withPicture(ImageViewer.class, path)).setup().get();
        viewer.findViewById(R.id.share_btn_whatsapp).performClick();
        assertEquals(Uri.fromFile(new File(path)), next(viewer).getParcelableExtra(Intent.EXTRA_STREAM));

        // With no photo pick pending, a confirmed delete leaves the file alone.
        StartScreen.pendingPipPick = 0;
        viewer.findViewById(R.id.share_btn_delete).performClick();
        confirmDialog();
        assertTrue(new File(path).exists());

        StartScreen.pendingPipPick = 1;
        // With a pick pending, the same steps delete the file and finish both screens.
        viewer.findViewById(R.id.share_btn_delete).performClick();
        confirmDialog();
        assertFalse(new File(path).exists());
        assertTrue(show.isFinishing());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void albumMenuClosesEditFlowAndOpensGrid() throws Exception {
        String path = save(0);
        // A plain Activity stands in the static EditActivity.activity slot so that the test can
        // see it being finished.
        EditActivity.activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageShow show = Robolectric.buildActivity(ImageShow.class, withPicture(ImageShow.class, path)).setup().get();
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, withPicture(ImageViewer.class, path)).setup().get();

        // clickMenuItem runs the activity's options-item handling as if the album entry were
        // tapped.
        shadowOf(viewer).clickMenuItem(R.id.menu_album);
        assertEquals(MultiPhotoSelectActivity.class.getName(), next(viewer).getComponent().getClassName());
        assertTrue(EditActivity.activity.isFinishing());
        assertTrue(show.isFinishing());
        assertTrue(viewer.isFinishing());
    }

    /**
     * 15 pictures give 19 places with tiles at 2, 7, 12 and 17: every picture is shown once, and a
     * tap on it opens ViewerImage at that very picture; a tile opens its store page.
     */
    @Test
    public void gridShowsPicturesAroundTilesAndTapOpensViewerAtThatPicture() throws Exception {
        for (int i = 0; i < 15; i++) {
            save(i);
        }
        // visible() attaches the window so that the RecyclerView lays out and binds its rows.
        MultiPhotoSelectActivity grid = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().visible().get();
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerview);
        // 15 pictures plus tiles at 2, 7, 12 and 17 give 19 places.
        assertEquals(19, list.getAdapter().getItemCount());

        boolean[] seen = new boolean[15];
        for (int pos = 0; pos < 19; pos++) {
            // Rows off screen have no holder, so each place is scrolled into view and the main
            // looper idled to lay it out before the holder is looked up.
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            holder.itemView.performClick();
            // Every tap starts exactly one activity, and next() consumes it, so each turn of the
            // loop reads its own intent.
            Intent opened = next(grid);
            if (PhotoGridAdapter.selectedPositions.contains(pos)) {
                assertTrue(opened.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
                continue;
            }
            // The thumbnail width minus 10 names the picture, e.g. a 13 px thumbnail is p3.jpg.
            Bitmap thumb = ((BitmapDrawable) ((ImageView) holder.itemView).getDrawable()).getBitmap();
            int picture = thumb.getWidth() - 10;
            ArrayList<String> images = opened.getStringArrayListExtra("images");
            assertEquals(15, images.size());
            // The "current" index has to point into "images" at the file that was tapped.
            assertTrue(images.get(opened.getIntExtra("current", -1)).endsWith("/p" + picture + ".jpg"));
            // 15 picture places each mark a different index, so passing this check for all of them
            // proves every picture appears exactly once.
            assertFalse(seen[picture]);
            seen[picture] = true;
        }
        assertTrue(grid.isFinishing());

        // With 14 pictures the tile at 17 would follow the last one, so it is left out.
        new File(folder, "p14.jpg").delete();
        grid = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
        // 14 pictures keep the tiles at 2, 7 and 12, giving 14 + 3 = 17 places.
        assertEquals(17, ((RecyclerView) grid.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void gridAsksForStorageFirstAndIsBuiltOnceItIsGranted() throws Exception {
        save(0);
        // Denied before setup, so building the grid makes it ask for storage instead of listing
        // pictures.
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<MultiPhotoSelectActivity> controller = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup();
        MultiPhotoSelectActivity grid = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(grid).getLastRequestedPermission();
        // Robolectric does not answer permission requests by itself: the grant is recorded and
        // then the result is handed to the activity by hand, reusing the request code it asked
        // with.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        grid.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Idling runs the work posted by the result, after which the list holds the single saved
        // picture and no tile.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void gridWithNoPicturesSaysSoAndTitleShowsOnlyWhenCollapsed() {
        MultiPhotoSelectActivity grid = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().visible().get();
        // The folder holds no pictures in this test, so only the toast reports it.
        assertEquals(app.getString(R.string.multi_no_image), ShadowToast.getTextOfLatestToast());

        CollapsingToolbarLayout bar = (CollapsingToolbarLayout) grid.findViewById(R.id.collapsing_toolbar);
        // While the bar is expanded the title is a single space, not the app name.
        assertEquals(" ", bar.getTitle().toString());
        ((AppBarLayout) grid.findViewById(R.id.appbar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.app_name), bar.getTitle().toString());
    }

    /**
     * Opens ViewerImage on the given paths with page "current" shown; visible() lets the pager lay
     * out its pages.
     */
    private ViewerImage viewerAt(int current, String... paths) {
        Intent intent = new Intent(app, ViewerImage.class).putExtra("current", current)
                .putStringArrayListExtra("images", new ArrayList<>(java.util.Arrays.asList(paths)));
        return Robolectric.buildActivity(ViewerImage.class, intent).setup().visible().get();
    }

    @Test
    public void viewerImageDeletesThePictureOnShowAndPagesFollow() throws Exception {
        String a = save(0), b = save(1), c = save(2);
        ViewerImage viewer = viewerAt(0, a, b, c);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // Page 1 shows b, the second path.
        pager.setCurrentItem(1);

        viewer.findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        assertFalse(new File(b).exists());
        assertTrue(new File(a).exists() && new File(c).exists());
        // Only a and c are left in the pager.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.viewer_image_delete_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerImageShowsALargePhotoSampledDownToTheScreen() throws Exception {
        folder.mkdirs();
        File large = new File(folder, "large.jpg");
        try (FileOutputStream out = new FileOutputStream(large)) {
            Bitmap.createBitmap(1400, 1400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // One path gives one page, so child 0 is that picture's ImageView.
        ViewPager pager = (ViewPager) viewerAt(0, large.getPath()).findViewById(R.id.pager);
        // The screen is 320x470: halving once keeps the picture at least that large, twice would not.
        assertEquals(700, ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    /** Deleting the second of two leaves the first to share, and deleting that returns to the grid. */
    @Test
    public void viewerImageBackAndUpReturnToGrid() throws Exception {
        ViewerImage viewer = viewerAt(0, save(0));
        // Back opens the grid; the home item below does the same and also finishes the viewer.
        viewer.onBackPressed();
        assertEquals(MultiPhotoSelectActivity.class.getName(), next(viewer).getComponent().getClassName());
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertEquals(MultiPhotoSelectActivity.class.getName(), next(viewer).getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerImageDeletingTheLastPictureReturnsToGrid() throws Exception {
        String a = save(0), b = save(1);
        // Starts on the second picture, b.
        ViewerImage viewer = viewerAt(1, a, b);

        viewer.findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        assertFalse(new File(b).exists());
        // The more button starts a chooser whose EXTRA_INTENT holds the share intent for the
        // remaining picture a.
        viewer.findViewById(R.id.btn_more).performClick();
        Intent share = next(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(a)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Deleting the only picture left opens the grid, shows the no-picture toast and finishes
        // the viewer.
        viewer.findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        assertFalse(new File(a).exists());
        assertEquals(MultiPhotoSelectActivity.class.getName(), next(viewer).getComponent().getClassName());
        assertEquals(app.getString(R.string.viewer_image_not_image), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }
}
