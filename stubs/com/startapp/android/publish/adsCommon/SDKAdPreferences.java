// Stand-in for the StartApp SDK's SDKAdPreferences: the SDK is not served here.
package com.startapp.android.publish.adsCommon;

public class SDKAdPreferences {
    private int age;
    private Gender gender;

    public enum Gender {
        FEMALE
    }

    public SDKAdPreferences setAge(int age) {
        this.age = age;
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
