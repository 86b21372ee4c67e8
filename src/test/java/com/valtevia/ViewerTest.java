/*
 * Opens PembukaImageActivity on image index 2 before each test. It checks the save, share and set
 * buttons against the colour of the third asset, which shows the bytes were decrypted. The
 * wallpaper test swaps in a shadow that records the bitmap instead of changing a wallpaper.
 */
package com.valtevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import com.valtevia.activity.PembukaImageActivity;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

public class ViewerTest extends ScreenTest {
    private PembukaImageActivity viewer;
    private String fileName;

    @Before
    public void openThirdImage() throws Exception {
        // The index travels as a decimal string, the same form the collection sends.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PembukaImageActivity.class)
                .putExtra(AppConstants.EXTRA_IMAGE_POSITION, "2");
        viewer = Robolectric.buildActivity(PembukaImageActivity.class, open).setup().get();
        runTasks();
        // The saved and shared files must carry this name.
        fileName = AppConstants.listImageFiles(viewer)[2];
    }

    @Test
    public void saveWritesTheDecryptedImageToPictures() {
        viewer.findViewById(R.id.btnSave).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
        // Pixel (1, 1) in the third asset's colour shows the written bytes are the decrypted
        // image.
        assertEquals(ASSET_COLOURS[2], BitmapFactory.decodeFile(saved.getPath()).getPixel(1, 1));
    }

    @Test
    public void shareOffersTheImageFileInAChooser() {
        viewer.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is a file Uri, so its path names the copy in the external cache.
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.getName().equals(fileName) && shared.isFile());
        assertEquals(ASSET_COLOURS[2], BitmapFactory.decodeFile(shared.getPath()).getPixel(1, 1));
    }

    /**
     * Config loads WallpaperService in place of the WallpaperManager shadow for this test only.
     */
    @Test
    @Config(shadows = WallpaperService.class)
    public void setMakesTheImageTheWallpaper() {
        viewer.findViewById(R.id.btnSet).performClick();
        assertEquals(ASSET_COLOURS[2], WallpaperService.wallpaper.getPixel(1, 1));
    }

    /**
     * The device's wallpaper service. Robolectric's own shadow of WallpaperManager names a class
     * that SDK 35 lacks, so it can't load there.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Static so the test can read what the activity passed; it holds the last bitmap set.
         */
        static Bitmap wallpaper;

        /**
         * Receives the bitmap set through WallpaperManager and keeps it, and no wallpaper changes.
         */
        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = fullImage;
            return 1;
        }
    }
}
