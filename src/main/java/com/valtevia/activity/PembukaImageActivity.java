/*
 * Shows one image. The position from the launching intent selects a file name from listImageFiles.
 * A DecryptAssetTask built with the image folder and the asset key turns it into bytes, and its
 * listener decodes them into the ImageView. The three action buttons each hand that same position
 * to a fresh ImageSaver. The top banner follows the app-wide ad type, as on the other screens.
 */
package com.valtevia.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valtevia.asset.DecryptAssetTask;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.ImageSaver;
import com.valtevia.util.IklanChache;
import com.valtevia.util.KontakNative;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;

/**
 * Shows one image, picked by the EXTRA_IMAGE_POSITION index, decoded in the background with the key
 * from KontakNative. Set, Save and Share pass modes 3, 1 and 2 to ImageSaver.
 */
public class PembukaImageActivity extends AppCompatActivity {
    /**
     * The activity itself, kept as a field for use inside the listeners and the ImageSaver calls.
     */
    private Context context = this;

    /**
     * Position in the listImageFiles() array. The buttons reuse it, so they act on the displayed
     * image.
     */
    private int imageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembuka_image);
        String iklanTipe = ((IklanChache) this.getApplication()).getAdType();

        // Same banner choice as the other screens: AdMob for the AdMob type, a StartApp banner
        // otherwise, added to bannerPembukaImage.
        if (iklanTipe.equals(AppConstants.IKLAN_ADMOB)) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.bannerPembukaImage);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(new KontakNative(this).getAdUnitId());
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
        } else {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.bannerPembukaImage);
            Banner startAppBanner = new Banner(this);
            adLayout.addView(startAppBanner);
        }


        // The extra is passed as a string, not an int. For example, "7" gives index 7, and
        // parseInt throws if the extra is missing or not a number.
        this.imageIndex = Integer.parseInt(this.getIntent().getStringExtra(AppConstants.EXTRA_IMAGE_POSITION));
        DecryptAssetTask task = new DecryptAssetTask(AppConstants.IMAGE_FOLDER, this.context, new KontakNative(PembukaImageActivity.this).getAssetKey());
        task.setListener(new DecryptAssetTask.ByteDecryptListener() {
            // Runs with the decrypted bytes. decodeByteArray returns null for bytes that are not
            // an image, which leaves the ImageView empty.
            @Override
            public void onDecrypted(byte[] content) {
                ((ImageView) PembukaImageActivity.this.findViewById(R.id.imgPembuka)).setImageBitmap(BitmapFactory.decodeByteArray(content, 0, content.length));
            }
        });
        try {
            // imageIndex must be a valid position in listImageFiles(). Only IOException is caught
            // here.
            task.execute(new String[]{AppConstants.listImageFiles(this.context)[this.imageIndex]});
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnSet).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap builds a new ImageSaver. An IOException from loadImage is logged and
                // reported with a short toast.
                try {
                    new ImageSaver(PembukaImageActivity.this.context, PembukaImageActivity.this.imageIndex, 3).loadImage();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PembukaImageActivity.this.context, "Terjadi kesalahan saat mengurai file", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    new ImageSaver(PembukaImageActivity.this.context, PembukaImageActivity.this.imageIndex, 1).loadImage();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PembukaImageActivity.this.context, "Terjadi kesalahan saat mengurai file", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    new ImageSaver(PembukaImageActivity.this.context, PembukaImageActivity.this.imageIndex, 2).loadImage();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PembukaImageActivity.this.context, "Terjadi kesalahan saat mengurai file", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
