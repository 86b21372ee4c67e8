// Stand-in for the AdMob SDK's InterstitialAd: the SDK is not served here and there is no ad
// server, so every load fails and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** The code of a failed load for want of a network answer. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is kept nowhere, so the failed load never depends on it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The failure reaches the listener that is set when it is delivered, after loadAd returned. */
    public void loadAd(AdRequest request) {
        // Posted even when no unit id was set, where the SDK would throw instead.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /** Never, here. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
