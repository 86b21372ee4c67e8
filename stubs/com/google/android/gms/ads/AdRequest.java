// Stand-in for the AdMob SDK's AdRequest: the SDK is not served here, and no ad is requested.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
