/*
 * Runs the home screen. It first sets up the ad network chosen app-wide, then builds an
 * auto-playing slider and wires buttons to the collection, the store page, the camera and the
 * gallery. Camera and gallery launches go through startActivityWithAd, which may show an
 * interstitial, using request codes 1 and 2 that onActivityResult uses to tell the results apart.
 * Both result paths open QuoteMakerActivity with a "uri" extra and a "realPath" flag. The flag
 * says whether "uri" holds a file path string or a Uri. Back press asks for confirmation before
 * finishing.
 */
package com.valtevia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.IklanChache;
import com.valtevia.util.KontakNative;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

public class MainMenuActivity extends AppCompatActivity {
    SliderLayout sliderLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String iklanTipe = ((IklanChache) this.getApplication()).getAdType();

        //bagian ini menampilkan iklan splash
        //karena startapp butuh inisialisasi set gambara splashnya
        if (iklanTipe.equals(AppConstants.IKLAN_STARTAPP)) {
            //inisialisasi sdk dan teskneksi
            StartAppSDK.init(this,
                    new KontakNative(this).getStartAppId(),
                    new SDKAdPreferences().setAge(35).setGender(SDKAdPreferences.Gender.FEMALE),
                    false
            );
            // With no active network the StartApp splash is turned off. Otherwise it shows the
            // custom splash layout and receives savedInstanceState. Both calls come after
            // StartAppSDK.init above and before setContentView.
            if (!isNetworkAvailable()) {
                StartAppAd.disableSplash();
            } else {
                StartAppAd.showSplash(this, savedInstanceState,
                        new SplashConfig()
                                .setTheme(SplashConfig.Theme.USER_DEFINED)
                                .setCustomScreen(R.layout.activity_splash)
                );
            }
        }
        // The layout is inflated only after the StartApp splash setup, and the banner container
        // looked up next lives in it.
        setContentView(R.layout.activity_main_menu);

        // Same banner choice as the other screens: an AdMob SMART_BANNER for the AdMob type, a
        // StartApp banner for anything else, both added to nativeMenuSmall.
        if (iklanTipe.equals(AppConstants.IKLAN_ADMOB)) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.nativeMenuSmall);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(new KontakNative(this).getAdUnitId());
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
        } else {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.nativeMenuSmall);
            Banner startAppBanner = new Banner(this);
            adLayout.addView(startAppBanner);
        }


        // Opens the collection screen without a "posisitab" extra, so it starts on page 0.
        findViewById(R.id.btnBukaKoleksi).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent I = new Intent(MainMenuActivity.this, CollectionsActivity.class);

                startActivity(I);
            }
        });

        findViewById(R.id.btnrateThisAplication).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The market scheme needs an app that handles it. If startActivity throws because
                // none does, the catch opens the same package's store page over https instead.
                // Both branches build the id from this app's package name.
                try {
                    Intent I = new Intent(Intent.ACTION_VIEW);

                    I.setData(Uri.parse("market://details?id=" + MainMenuActivity.this.getApplicationContext().getPackageName()));

                    MainMenuActivity.this.startActivity(I);

                } catch (Exception e) {
                    Intent I = new Intent(Intent.ACTION_VIEW);

                    I.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getApplicationContext().getPackageName()));

                    MainMenuActivity.this.startActivity(I);
                }
            }
        });
        findViewById(R.id.btnCustomKamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is what onActivityResult reads back as the camera path.
                Intent takePicture = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityWithAd(takePicture, 1);
            }
        });

        findViewById(R.id.btnCustomGaleri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 marks a gallery pick, and the picker returns a content Uri in the
                // result data.
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                startActivityWithAd(i, 2);
            }
        });


        sliderLayout = (SliderLayout) findViewById(R.id.logoAtas);
        // LinkedHashMap keeps insertion order, so the three slides play in the order they are put
        // here. Each key serves as both the caption and the bundle "extra" value.
        LinkedHashMap<String, Integer> file_maps = new LinkedHashMap<String, Integer>();
        file_maps.put("Make Your Own DP From Camera", R.drawable.slide1);
        file_maps.put("There Are Many Bests Collections OF DP", R.drawable.slide2);
        file_maps.put("Create Custom DP From Gallery", R.drawable.slide3);

        for (String name : file_maps.keySet()) {
            com.daimajia.slider.library.SliderTypes.TextSliderView textSliderView = new com.daimajia.slider.library.SliderTypes.TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            // bundle() attaches a new Bundle before getBundle() is used, and each slide carries
            // its caption under "extra".
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);

            sliderLayout.addSlider(textSliderView);

        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // 3000 * 2 = 6000 ms between automatic slide changes.
        sliderLayout.setDuration(3000 * 2);
    }

    /**
     * Returns true whenever the system reports an active network, without checking that it is
     * connected. It is used only to decide whether the StartApp splash shows.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog. The positive button finishes
     * this activity, and the negative one only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setTitle("Konfirmasi keluar");
        dlg.setMessage("Apakah anda ingin menutup aplikasi ini?");
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "YA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "BATAL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    Intent intent = new Intent(this, QuoteMakerActivity.class);
                    // Prefers a file system path string from getRealPathFromUri. Any exception
                    // there falls back to passing the Uri itself with realPath false, so
                    // QuoteMakerActivity knows which form it got.
                    try {
                        intent.putExtra("uri", getRealPathFromUri(selectedImage));
                        intent.putExtra("realPath", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("uri", selectedImage);
                        intent.putExtra("realPath", false);
                    }

                    startActivity(intent);

                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
            if (requestCode == 1) {
                // Without EXTRA_OUTPUT the camera returns only a small bitmap in "data". It is
                // saved as JPEG at quality 90 to the external storage root as
                // <currentTimeMillis>.jpg. If that fails, the quote maker is not opened.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                FileOutputStream fo = null;
                try {
                    f.createNewFile();
                    fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (fo != null) {
                        try {
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The saved file is passed as a file Uri with realPath false, the same form as the
                // gallery fallback.
                Uri selectedImage = Uri.fromFile(f);
                if (selectedImage != null) {

                    Intent intent = new Intent(this, QuoteMakerActivity.class);
                    try {
                        intent.putExtra("uri", selectedImage);
                        intent.putExtra("realPath", false);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    startActivity(intent);

                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
        }
    }

    /**
     * Queries the full row for the content Uri and reads the MediaStore DATA column from the first
     * row. The cursor is closed in finally. Exceptions, such as a null cursor, propagate to the
     * caller, which then falls back to the Uri.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * AdMob starts the intent directly when the interstitial is disabled, not allowed or not
     * loaded. The listener's onAdClosed() callback also starts it. StartApp alternates: counter 0
     * shows an ad and sets 1, and counter 1 resets to 0 with no ad, so an ad appears on every
     * second launch.
     */
    private void startActivityWithAd(final Intent intent, final int requestCode) {
        // IklanChache is the Application object. The interstitial, retry count and StartApp
        // counter it holds are therefore shared across activities and kept between calls of this
        // method.
        final IklanChache iklanCache = ((IklanChache) this.getApplication());
        if (iklanCache.getAdType().equals(AppConstants.IKLAN_ADMOB)) { //ketika admob
            //cek iklan yang ditampilkan
            if (!(iklanCache.isInterstitialEnabled() && iklanCache.isInterstitialAllowed())
                    || (!iklanCache.getInterstitialAd().isLoaded())) {
                startActivityForResult(intent, requestCode);
            }
            // The listener is replaced on every call, so onAdClosed starts this call's intent and
            // request code. Closing the ad also requests the next interstitial.
            iklanCache.getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivityForResult(intent, requestCode);
                    iklanCache.requestNewInterstitial();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load is re-requested while the shared retry count is below 2. That
                    // allows up to two retries in a row, and a successful load resets the count to
                    // 0.
                    if (iklanCache.getRetryCount() < 2) {
                        iklanCache.requestNewInterstitial();
                        iklanCache.incrementRetryCount();
                    }
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    iklanCache.setRetryCount(0);
                    super.onAdLoaded();
                }
            });
            // Called after the listener is in place, so a close event reaches onAdClosed above.
            iklanCache.showInterstitial();
        } else {
            // In both branches the intent starts at once, and the counter only decides whether
            // StartAppAd.showAd is called after it.
            if (iklanCache.getStartAppCounter() == 0) {
                Log.d("iklan", "startApp inters tampil " + iklanCache.getStartAppCounter());
                iklanCache.setStartAppCounter(1);
                startActivityForResult(intent, requestCode);
                StartAppAd.showAd(this);
            } else {
                Log.d("iklan", "startApp tidak tampil " + iklanCache.getStartAppCounter());
                iklanCache.setStartAppCounter(0);
                startActivityForResult(intent, requestCode);
            }
        }
    }
}
