// Stand-in for the StartApp SDK's StartAppSDK: the SDK is not served here, and nothing is set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, SDKAdPreferences preferences, boolean returnAds) {
    }
}
