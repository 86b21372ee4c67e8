/*
 * Checks that the launcher entry is the splash screen and that, with AdMob chosen, the splash
 * falls back to StartApp. It also checks that the menu is started exactly once.
 */
package com.valtevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valtevia.activity.MainMenuActivity;
import com.valtevia.activity.SplashActivity;
import com.valtevia.util.AppConstants;
import com.valtevia.util.IklanChache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashActivityTest extends ScreenTest {

    @Test
    public void fiveFailedLoadsPickStartAppAndOpenTheMenuOnce() {
        IklanChache app = (IklanChache) RuntimeEnvironment.getApplication();
        app.setAdType(AppConstants.IKLAN_ADMOB);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idles once so everything the splash posts right away runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppConstants.IKLAN_STARTAPP, app.getAdType());
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second start of the menu would show up here.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Waits well past any delayed start to check that none comes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
