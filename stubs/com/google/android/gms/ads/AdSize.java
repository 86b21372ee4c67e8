// Stand-in for the AdMob SDK's AdSize: the SDK is not served here.
package com.google.android.gms.ads;

public class AdSize {
    /** The banner size that the screens pass. */
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
