/*
 * Looks up the ad ids and the asset decryption key in the app's string resources on each call, so
 * the values follow the resources and not the code.
 */
package com.valtevia.util;

import android.content.Context;

import com.valtevia.gambarkatapantunlucu.R;

/**
 * The app's own settings, read from its string resources.
 */
public class KontakNative {
    private Context context;

    public KontakNative(Context context) {
        this.context = context;
    }

    public String getAdUnitId() {
        return context.getString(R.string.ad_unit_id);
    }

    public String getStartAppId() {
        return context.getString(R.string.startapp_app_id);
    }

    /**
     * The Base64 AES key of the encrypted asset folder.
     */
    public String getAssetKey() {
        return context.getString(R.string.asset_key);
    }
}
