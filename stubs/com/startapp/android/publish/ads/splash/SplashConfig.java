// Stand-in for the StartApp SDK's SplashConfig: the SDK is not served here.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    private Theme theme;
    private int customScreen;

    public enum Theme {
        USER_DEFINED
    }

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setCustomScreen(int layoutId) {
        this.customScreen = layoutId;
        return this;
    }
}
