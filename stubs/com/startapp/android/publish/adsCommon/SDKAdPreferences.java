// Stand-in for the StartApp SDK's SDKAdPreferences: the SDK is not served here.
package com.startapp.android.publish.adsCommon;

public class SDKAdPreferences {
    public enum Gender {
        FEMALE
    }

    /**
     * Age and gender are dropped; the setters only return this for chaining.
     */
    public SDKAdPreferences setAge(int age) {
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }
}
