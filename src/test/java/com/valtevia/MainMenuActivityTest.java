/*
 * Exercises MainMenuActivity from a fresh menu built before each test: the banner and slider,
 * opening the collection, the rate button's fallback, the camera and gallery paths into
 * QuoteMakerActivity, and the exit dialog. Results of the camera and gallery requests are fed back
 * with receiveResult. The QuoteMakerActivity intent they produce is then built into a real
 * activity to see which picture it shows.
 */
package com.valtevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;
import com.startapp.android.publish.ads.banner.Banner;
import com.valtevia.activity.CollectionsActivity;
import com.valtevia.activity.MainMenuActivity;
import com.valtevia.activity.QuoteMakerActivity;
import com.valtevia.gambarkatapantunlucu.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class MainMenuActivityTest extends ScreenTest {
    private MainMenuActivity menu;

    @Before
    public void openMenu() {
        // setup() runs create, start and resume, so every button is wired before a test clicks it.
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    @Test
    public void showsTheBannerAndTheCaptionedSlidesInOrder() {
        LinearLayout banner = (LinearLayout) menu.findViewById(R.id.nativeMenuSmall);
        // With the default ad type, StartApp, the first child of the banner container is a
        // StartApp Banner.
        assertTrue(banner.getChildAt(0) instanceof Banner);

        SliderLayout slider = (SliderLayout) menu.findViewById(R.id.logoAtas);
        // Stopping the auto cycle keeps the slider from moving on while the captions are read.
        slider.stopAutoCycle();
        String[] captions = {"Make Your Own DP From Camera", "There Are Many Bests Collections OF DP",
                "Create Custom DP From Gallery"};
        for (int i = 0; i < captions.length; i++) {
            // Jumps without animation so the requested slide is current at once. Each slide
            // carries its caption both as its description and as the "extra" bundle value.
            slider.setCurrentPosition(i, false);
            assertEquals(captions[i], slider.getCurrentSlider().getDescription());
            assertEquals(captions[i], slider.getCurrentSlider().getBundle().getString("extra"));
        }
    }

    @Test
    public void koleksiOpensTheCollection() {
        menu.findViewById(R.id.btnBukaKoleksi).performClick();
        assertEquals(CollectionsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebStore() {
        menu.findViewById(R.id.btnrateThisAplication).performClick();
        // By default Robolectric starts any intent, so the market Uri is the first thing the
        // button tries.
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + menu.getPackageName(), market.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + menu.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, an intent that nothing resolves makes startActivity throw
        // ActivityNotFoundException. Only the web store intent has a handler now, so the second
        // click must fall back to it.
        shadowOf(menu.getApplication()).checkActivities(true);
        menu.findViewById(R.id.btnrateThisAplication).performClick();
        assertEquals(web.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void cameraPictureIsSavedAndShownByTheQuoteMaker() {
        menu.findViewById(R.id.btnCustomKamera).performClick();
        // The camera request uses code 1 and the gallery request uses code 2.
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(1, request.requestCode);
        // The for-result request also sits in the started list, so clearing it means later checks
        // see only what the result handler starts.
        shadowOf(menu).clearNextStartedActivities();

        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());

        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The camera returns its picture as the "data" extra, and the menu stores it and passes a
        // file Uri to the quote maker.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent quote = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuoteMakerActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("file", ((Uri) quote.getParcelableExtra("uri")).getScheme());

        // The stored file decodes back to the 16 by 16 picture.
        assertEquals(16, shownPicture(quote).getWidth());

        // Points external storage at a folder that doesn't exist; the test expects no quote screen
        // when the picture can't be stored there.
        ShadowEnvironment.setExternalStorageDirectory(new File(menu.getCacheDir(), "unmounted").toPath());
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void galleryUriWithoutAPathIsHandedOnAndShown() {
        menu.findViewById(R.id.btnCustomGaleri).performClick();
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(2, request.requestCode);
        shadowOf(menu).clearNextStartedActivities();

        // This content Uri has no file path behind it, and the shadow resolver serves PNG bytes
        // for it.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Bitmap picture = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentResolver resolver = menu.getContentResolver();
        shadowOf(resolver).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent quote = shadowOf(menu).getNextStartedActivity();
        // The default of true makes a missing extra fail this check, so the extra must be present
        // and false.
        assertFalse(quote.getBooleanExtra("realPath", true));
        assertEquals(picked, quote.getParcelableExtra("uri"));
        // 24 is the width of the PNG served for the Uri, which shows the quote maker read it
        // through the resolver.
        assertEquals(24, shownPicture(quote).getWidth());
    }

    @Test
    public void backAsksBeforeLeaving() {
        menu.onBackPressed();
        // The latest dialog is the exit confirmation just shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A button click posts the dismiss to the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    /**
     * Builds a real QuoteMakerActivity from the intent the menu started and returns the bitmap its
     * image view holds.
     */
    private Bitmap shownPicture(Intent quote) {
        QuoteMakerActivity maker = Robolectric.buildActivity(QuoteMakerActivity.class, quote).setup().get();
        return bitmapOf((ImageView) maker.findViewById(R.id.imgQuote));
    }
}
