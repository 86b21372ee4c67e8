// Stand-in for the AdMob SDK's AdListener: the SDK is not served here.
package com.google.android.gms.ads;

public class AdListener {

    /** An ad has loaded. */
    public void a() {
    }

    /** The shown ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
