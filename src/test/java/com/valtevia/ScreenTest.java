/*
 * Base for the screen tests. Each test gets a new paused executor for AsyncTask, so background
 * work runs only when runTasks drains it between main looper idles. Helpers open the collection on
 * a given tab, click a popup menu item by its title by searching every window for its list, and
 * read the bitmap an ImageView shows.
 */
package com.valtevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valtevia.activity.CollectionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Runs the app's AsyncTasks on a paused executor that the tests drain, and clicks popup menu items
 * the way a user does, in the popup's window.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /** The colours of the placeholder images in the encrypted asset folder, in file order. */
    protected static final int[] ASSET_COLOURS = {0xFFE53935, 0xFF8E24AA, 0xFF00897B, 0xFFFDD835};

    private PausedExecutorService executor;

    @Before
    public void pauseBackgroundTasks() {
        // A new executor per test keeps tasks queued by one test from running in the next.
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void resetBackgroundTasks() {
        // Restores the default AsyncTask executor before the next test's override.
        ShadowPausedAsyncTask.reset();
        executor.shutdown();
    }

    protected void runTasks() {
        // Idling runs main-thread callbacks such as onPostExecute, which may queue further tasks,
        // so the loop repeats until runAll finds nothing queued.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        // Lets the next frames lay out what the tasks handed to the screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the collection on the tab that "posisitab" names, its thumbnails loaded. */
    protected CollectionsActivity open(String posisitab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionsActivity.class).putExtra("posisitab", posisitab);
        CollectionsActivity collections = Robolectric.buildActivity(CollectionsActivity.class, intent).setup().get();
        runTasks();
        return collections;
    }

    protected static void clickPopupItem(String title) {
        // Lets the popup's show call finish so its window exists.
        shadowOf(Looper.getMainLooper()).idle();
        // A popup menu lives in its own window, not under the activity's content, so every window
        // root is searched and the first list with a matching title wins.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView list = findList(root);
            if (list == null) {
                continue;
            }
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((MenuItem) adapter.getItem(i)).getTitle().toString().equals(title)) {
                    // Clicks by position and id, as a tap on that row does, without needing the
                    // row's view.
                    list.performItemClick(null, i, adapter.getItemId(i));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reaching here means no list on screen held the title.
        fail("no popup item " + title);
    }

    private static ListView findList(View view) {
        // Searches depth-first and returns the first ListView met, or null when the tree holds
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    protected static Bitmap bitmapOf(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
