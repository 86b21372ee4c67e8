/*
 * Drives the bookmark flow through CollectionsActivity: adding from the koleksi tab's popup menu,
 * opening from the bookmark tab, and removing from its popup. Each test checks both the file kept
 * by BookmarkManager and the rows of the bookmark tab's RecyclerView. A bookmark row must open the
 * viewer at the image's index in the whole list, not at its row number.
 */
package com.valtevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.valtevia.activity.CollectionsActivity;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.BookmarkManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class BookmarkTest extends ScreenTest {

    @Test
    public void koleksiMenuBookmarksAnImageOnceAndTheBookmarkTabShowsIt() throws Exception {
        CollectionsActivity collections = open("0");
        RecyclerView koleksi = (RecyclerView) collections.findViewById(R.id.recycler_view_kiri);
        // Adding row 2 twice checks that a repeated bookmark is stored once. runTasks lets the
        // popup action and the tab refresh finish before the next round.
        for (int time = 0; time < 2; time++) {
            row(koleksi, 2).findViewById(R.id.overflow_galeri).performClick();
            clickPopupItem("Tambah ke Bookmark");
            runTasks();
        }

        assertEquals(Arrays.asList(2), new BookmarkManager(collections).getBookmarkedIndices());
        RecyclerView bookmarks = (RecyclerView) collections.findViewById(R.id.recycler_view_kanan);
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        row(bookmarks, 0).findViewById(R.id.cuplikan_galeri).performClick();
        assertEquals("2", shadowOf(collections).getNextStartedActivity().getStringExtra(AppConstants.EXTRA_IMAGE_POSITION));
    }

    @Test
    public void bookmarkRowOpensTheViewerAtTheIndexInTheWholeList() throws Exception {
        // The bookmark is stored before the screen opens, so the tab finds it on its first load;
        // its only row is row 0, yet it must open image 3.
        new BookmarkManager(RuntimeEnvironment.getApplication()).addBookmark(3);
        CollectionsActivity collections = open("1");
        RecyclerView bookmarks = (RecyclerView) collections.findViewById(R.id.recycler_view_kanan);

        row(bookmarks, 0).findViewById(R.id.cuplikan_galeri).performClick();
        assertEquals("3", shadowOf(collections).getNextStartedActivity().getStringExtra(AppConstants.EXTRA_IMAGE_POSITION));
    }

    @Test
    public void bookmarkMenuRemovesTheBookmarkAndTheRow() throws Exception {
        BookmarkManager bookmarkManager = new BookmarkManager(RuntimeEnvironment.getApplication());
        bookmarkManager.addBookmark(1);
        bookmarkManager.addBookmark(3);
        CollectionsActivity collections = open("1");
        RecyclerView bookmarks = (RecyclerView) collections.findViewById(R.id.recycler_view_kanan);

        // Row 0 holds image 1, the first one bookmarked, so removing it must leave [3] in the file
        // and one row on screen.
        row(bookmarks, 0).findViewById(R.id.overflow_galeri).performClick();
        clickPopupItem("Hapus dari Bookmark");
        runTasks();

        assertEquals(Arrays.asList(3), bookmarkManager.getBookmarkedIndices());
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        row(bookmarks, 0).findViewById(R.id.cuplikan_galeri).performClick();
        assertEquals("3", shadowOf(collections).getNextStartedActivity().getStringExtra(AppConstants.EXTRA_IMAGE_POSITION));
    }

    /**
     * Returns a row only after it has been laid out, which runTasks' final idle allows; otherwise
     * the view holder is null and this throws.
     */
    private static android.view.View row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
