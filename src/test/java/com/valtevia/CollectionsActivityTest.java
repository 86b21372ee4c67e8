/*
 * Checks CollectionsActivity's grid, its choice of tab from the "posisitab" extra, and its banner
 * when AdMob is chosen. The first test follows one image from the grid to PembukaImageActivity,
 * checking on the way the counter that IklanChache keeps for StartApp.
 */
package com.valtevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.valtevia.activity.CollectionsActivity;
import com.valtevia.activity.PembukaImageActivity;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.IklanChache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CollectionsActivityTest extends ScreenTest {

    @Test
    public void koleksiShowsEveryImageAndOpensTheTappedOne() throws Exception {
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        // Drains the thumbnail loading tasks so the grid's bitmaps are set before they are read.
        runTasks();

        RecyclerView grid = (RecyclerView) collections.findViewById(R.id.recycler_view_kiri);
        assertEquals(AppConstants.listImageFiles(collections).length, grid.getAdapter().getItemCount());
        ImageView second = (ImageView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cuplikan_galeri);
        // The test expects thumbnails 120 px wide.
        assertEquals(120, bitmapOf(second).getWidth());

        second.performClick();
        Intent open = shadowOf(collections).getNextStartedActivity();
        assertEquals(PembukaImageActivity.class.getName(), open.getComponent().getClassName());
        // One tap raises the counter from 0 to 1.
        assertEquals(1, ((IklanChache) collections.getApplication()).getStartAppCounter());

        PembukaImageActivity viewer = Robolectric.buildActivity(PembukaImageActivity.class, open).setup().get();
        runTasks();
        // Pixel (3, 3) in the second asset's colour shows the viewer decoded index 1 from the
        // extra it was given.
        assertEquals(ASSET_COLOURS[1], bitmapOf((ImageView) viewer.findViewById(R.id.imgPembuka)).getPixel(3, 3));
    }

    @Test
    public void posisitabOneOpensBookmarkAndAnEmptyOneKeepsKoleksi() {
        assertEquals(1, currentTab("1"));
        // The test expects an empty value to leave tab 0 current.
        assertEquals(0, currentTab(""));
    }

    @Test
    public void admobGetsItsOwnBanner() {
        ((IklanChache) RuntimeEnvironment.getApplication()).setAdType(AppConstants.IKLAN_ADMOB);
        // The activity is built after the ad type is set, so its setup sees AdMob.
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class).setup().get();
        assertTrue(((LinearLayout) collections.findViewById(R.id.bannerMainActivity)).getChildAt(0) instanceof AdView);
    }

    private int currentTab(String posisitab) {
        return ((ViewPager) open(posisitab).findViewById(R.id.viewpager)).getCurrentItem();
    }
}
