/*
 * Builds the collection screen from three pieces: a banner chosen by the app-wide ad type, a
 * two-page pager with tabs, and the image file list. The list is loaded once in onCreate and
 * exposed through getImagePaths. The starting page comes from the optional "posisitab" extra.
 */
package com.valtevia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valtevia.gallery.TabPagerAdapter;
import com.valtevia.gallery2.LeftFragment;
import com.valtevia.gallery2.RightFragment;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.IklanChache;
import com.valtevia.util.KontakNative;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.IOException;

public class CollectionsActivity extends AppCompatActivity {
    /**
     * Page index selected after setup. 0 is the first page added below and 1 is the second.
     */
    private int initialTab = 0;

    /**
     * Filled in onCreate. It stays null if listing the images throws IOException.
     */
    private String[] imagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String iklanTipe = ((IklanChache) this.getApplication()).getAdType();

        // Any ad type other than the AdMob constant falls to the StartApp banner branch.
        if(iklanTipe.equals(AppConstants.IKLAN_ADMOB)) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.bannerMainActivity);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(new KontakNative(this).getAdUnitId());
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
            adLayout.addView(mAdView);
        }else {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.bannerMainActivity);
            Banner startAppBanner = new Banner(this);
            adLayout.addView(startAppBanner);
        }

        try {
            this.imagePaths = AppConstants.listImageFiles(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The extra must hold a decimal integer. Null or empty keeps page 0, while "1" opens the
        // BOOKMARK page because that page is added second. Text such as "abc" makes
        // Integer.valueOf throw.
        if (this.getIntent().getStringExtra("posisitab") != null && !this.getIntent().getStringExtra("posisitab").equals("")) {
            this.initialTab = Integer.valueOf(this.getIntent().getStringExtra("posisitab")); // 0 == KOLEKSI
        }

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LeftFragment(), "KOLEKSI");
        adapter.addFragment(new RightFragment(), "BOOKMARK");
        mViewPager.setAdapter(adapter);

        // TabLayout builds its tabs from the pager's adapter, so the adapter must be set before
        // this call.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // Set viewPager to the tab
        mViewPager.setCurrentItem(this.initialTab);
    }

    /**
     * Returns null before onCreate has run or when onCreate's listing failed.
     */
    public String[] getImagePaths() {
        return this.imagePaths;
    }
}
