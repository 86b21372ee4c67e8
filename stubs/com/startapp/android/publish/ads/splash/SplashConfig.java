// Stand-in for the StartApp SDK's SplashConfig: the SDK is not served here.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme {
        USER_DEFINED
    }

    /**
     * Both setters drop their argument and only return this for chaining.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layoutId) {
        return this;
    }
}
