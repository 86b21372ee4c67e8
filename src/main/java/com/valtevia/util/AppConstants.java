/*
 * Gathers the string keys the screens share for the ad network choice, intent extras, a broadcast
 * and the asset folder, and lists the image files that every image index refers to.
 */
package com.valtevia.util;

import android.content.Context;

import java.io.IOException;

/**
 * Names shared by the screens.
 */
public class AppConstants {
    /**
     * These are the values passed to IklanChache.setAdType, and IKLAN_STARTAPP is also its
     * starting value.
     */
    public static final String IKLAN_ADMOB = "admob";
    public static final String IKLAN_STARTAPP = "startapp";

    /**
     * This intent extra holds the image index as a decimal string, for example "2".
     */
    public static final String EXTRA_IMAGE_POSITION = "posisi_gambar";

    /** The encrypted asset folder that EncryptedAssetReader also reads. */
    public static final String IMAGE_FOLDER = "penting";

    /**
     * ImageSaver sends this through LocalBroadcastManager after adding a bookmark.
     */
    public static final String ACTION_REFRESH = "com.valtevia.gambarkatapantunlucu.REFRESH";

    /**
     * The file names of the asset folder. Every image index in the app is a position in this list.
     */
    public static String[] listImageFiles(Context context) throws IOException {
        return context.getAssets().list(IMAGE_FOLDER);
    }
}
