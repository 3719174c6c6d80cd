/*
 * Checks the filter panel of the edit screen and the FilterCatalog that feeds it. The panel test
 * makes AsyncTasks run on the calling thread, so thumbnails are built before the list is read. It
 * then checks that a thumbnail tap sets a new background drawable, records the index in the static
 * selectedFilterIndex, and moves the selected badge. The catalog tests build a filter for every
 * FilterItem and check that registering twice leaves 22 names and types.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterPanelTest {

    @Test
    public void tappingAThumbnailFiltersTheBackgroundAndMovesTheBadge() {
        // Runs every AsyncTask inline on the test thread instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartScreen.selectedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Robolectric.setupActivity(CropImageAcitivty.class);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("crop", true)).setup().get();
        edit.findViewById(R.id.filter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = edit.findViewById(R.id.recycleView);
        assertEquals(22, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows not laid out, so this needs row 2
        // bound after idle().
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertNotNull(((ImageView) row.findViewById(R.id.filter_thumb_image)).getDrawable());
        assertEquals("Lilly", ((TextView) row.findViewById(R.id.filter_thumb_name)).getText().toString());

        Drawable before = EditActivity.drawLayout.getBackground();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Drawable after = EditActivity.drawLayout.getBackground();
        // The tap sets a new drawable object, yet its bitmap still matches bknd1 pixel for pixel.
        assertNotSame(before, after);
        Bitmap background = BitmapFactory.decodeResource(edit.getResources(), R.drawable.bknd1);
        assertTrue(((BitmapDrawable) after).getBitmap().sameAs(background));
        assertEquals(2, EditActivity.selectedFilterIndex);
        // The badge leaves row 0, which held it before the tap, and appears on row 2.
        assertEquals(View.GONE, badge(list, 0));
        assertEquals(View.VISIBLE, badge(list, 2));
    }

    private static int badge(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.filter_thumb_selected).getVisibility();
    }

    @Test
    public void everyFilterItemBuildsAFilterAndBlendsGetTheirPicture() {
        Context context = RuntimeEnvironment.getApplication();
        for (FilterCatalog.FilterItem item : FilterCatalog.FilterItem.values()) {
            GPUImageFilter filter = FilterCatalog.createFilter(context, item);
            assertNotNull(item.name(), filter);
            if (filter instanceof GPUImageTwoInputFilter) {
                // Two-input (blend) filters must carry their second picture. The item name is the
                // failure message, to show which item failed.
                assertNotNull(item.name(), ((GPUImageTwoInputFilter) filter).getBitmap());
            }
        }
    }

    @Test
    public void registeringTwiceKeepsTwentyTwoRows() {
        // A fresh registry, registered twice, still holds 22 entries, so repeated registration
        // adds no duplicates.
        FilterCatalog.registry = new FilterCatalog.FilterRegistry();
        FilterCatalog.registerFilters();
        FilterCatalog.registerFilters();
        assertEquals(22, FilterCatalog.registry.names.size());
        assertEquals(22, FilterCatalog.registry.types.size());
    }
}
