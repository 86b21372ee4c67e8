/*
 * Shows a list of bitmaps as RecyclerView rows, each with a thumbnail and an overflow icon.
 * Tapping the thumbnail, or choosing the open item in the overflow popup, goes through openImage.
 * openImage starts PembukaImageActivity with the row position as a string extra. The ad settings
 * held by the application object decide whether an AdMob interstitial or a StartApp ad is shown
 * with it. The popup's other item hands the position to ImageSaver. The bitmap list is the
 * caller's own list, stored by reference and read by position.
 */
package com.valtevia.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.valtevia.activity.PembukaImageActivity;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.ImageSaver;
import com.valtevia.util.IklanChache;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.List;

public class AllImagesAdapter extends RecyclerView.Adapter<AllImagesAdapter.AllImagesViewHolder> {

    private Context context;
    /**
     * Stored by reference from the constructor and read directly by getItemCount and
     * onBindViewHolder, so any change the caller makes to this list must be followed by a notify
     * call on this adapter.
     */
    private List<Bitmap> images;

    public AllImagesAdapter(Context context, List<Bitmap> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public AllImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without attaching it, which RecyclerView must do itself.
        View recyclerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_view_galeri, parent, false);
        return new AllImagesViewHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(AllImagesViewHolder holder, final int position) {
        holder.imageView.setImageBitmap(images.get(position));
        // position is captured as final by both listeners, so a row's taps keep the position it
        // was bound with until RecyclerView binds that holder again.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(position);
            }
        });

        holder.overflowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(view, position);
            }
        });
    }

    /**
     * Caches the thumbnail and overflow views of one row so each bind skips findViewById.
     */
    class AllImagesViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView overflowView;

        public AllImagesViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.cuplikan_galeri);
            overflowView = (ImageView) itemView.findViewById(R.id.overflow_galeri);
        }
    }

    private void openImage(final int position) {
        // The context must be an Activity whose Application is an IklanChache, or one of these
        // casts throws ClassCastException. That one object holds the ad type, flags, counters and
        // interstitial shared by every click.
        final IklanChache iklanChache = (IklanChache) ((Activity) context).getApplication();
        // Checks run in order: AdMob type, interstitial enabled, allowed, loaded. Any other ad
        // type falls through to the StartApp branch at the end.
        if (iklanChache.getAdType().equals(AppConstants.IKLAN_ADMOB)) {
            if (iklanChache.isInterstitialEnabled()) {
                if (iklanChache.isInterstitialAllowed()) {
                    // Only when enabled, allowed and getInterstitialAd().isLoaded() is true is
                    // opening left entirely to the listener's onAdClosed().
                    if (iklanChache.getInterstitialAd().isLoaded()) {
                        // The listener is set on the shared interstitial on every click, so a
                        // close reported after this call opens the position from this click.
                        iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(context, PembukaImageActivity.class);
                                intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                                context.startActivity(intent);
                                // After each close a new interstitial is requested before the
                                // super call, so the next click can find one ready.
                                iklanChache.requestNewInterstitial();
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                // muat ulang iklan, paling banyak dua kali percobaan
                                if (iklanChache.getRetryCount() < 2) {
                                    iklanChache.requestNewInterstitial();
                                    iklanChache.incrementRetryCount();
                                }
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                // Resetting on every successful load gives the next run of
                                // failures its full two retries again.
                                iklanChache.setRetryCount(0);
                                super.onAdLoaded();
                            }
                        });
                        iklanChache.showInterstitial();
                    } else {
                        // The viewer opens immediately, and the listener below opens it again from
                        // onAdClosed() with the same position.
                        Intent intent = new Intent(context, PembukaImageActivity.class);
                        intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                        context.startActivity(intent);
                        // Unlike the loaded branch, this listener is installed after the viewer
                        // has already been started, and showInterstitial is still called at the
                        // end.
                        iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(context, PembukaImageActivity.class);
                                intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                                context.startActivity(intent);
                                iklanChache.requestNewInterstitial();
                                super.onAdClosed();

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                if (iklanChache.getRetryCount() < 2) {
                                    iklanChache.requestNewInterstitial();
                                    iklanChache.incrementRetryCount();
                                }
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                iklanChache.setRetryCount(0);
                                super.onAdLoaded();
                            }
                        });
                        iklanChache.showInterstitial();
                    }
                } else {
                    // Interstitial enabled but not allowed: the steps match the not-loaded branch,
                    // opening first, then listener, then showInterstitial.
                    Intent intent = new Intent(context, PembukaImageActivity.class);
                    intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                    context.startActivity(intent);
                    iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(context, PembukaImageActivity.class);
                            intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                            context.startActivity(intent);
                            iklanChache.requestNewInterstitial();
                            super.onAdClosed();

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            if (iklanChache.getRetryCount() < 2) {
                                iklanChache.requestNewInterstitial();
                                iklanChache.incrementRetryCount();
                            }
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            iklanChache.setRetryCount(0);
                            super.onAdLoaded();
                        }
                    });
                    iklanChache.showInterstitial();
                }
            } else {
                // Interstitial disabled: the same sequence again. These fallback branches differ
                // only in which flag failed.
                Intent intent = new Intent(context, PembukaImageActivity.class);
                intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                context.startActivity(intent);
                iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(context, PembukaImageActivity.class);
                        intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                        context.startActivity(intent);
                        iklanChache.requestNewInterstitial();
                        super.onAdClosed();

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        if (iklanChache.getRetryCount() < 2) {
                            iklanChache.requestNewInterstitial();
                            iklanChache.incrementRetryCount();
                        }
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        iklanChache.setRetryCount(0);
                        super.onAdLoaded();
                    }
                });
                iklanChache.showInterstitial();
            }
        } else {
            // iklan startApp ditampilkan bergantian, sekali tampil sekali tidak
            if (iklanChache.getStartAppCounter() == 0) {
                // The logged value is read before setStartAppCounter changes it, so this line
                // always logs the old counter.
                Log.d("iklan", "startApp inters tampil " + iklanChache.getStartAppCounter());
                iklanChache.setStartAppCounter(1);
                Intent intent = new Intent(context, PembukaImageActivity.class);
                intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                context.startActivity(intent);
                // StartAppAd.showAd is called after startActivity within the same tap, with the
                // same context.
                StartAppAd.showAd(context);
            } else {
                Log.d("iklan", "startApp tidak tampil " + iklanChache.getStartAppCounter());
                iklanChache.setStartAppCounter(0);
                Intent intent = new Intent(context, PembukaImageActivity.class);
                intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(position));
                context.startActivity(intent);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts whatever the shared list holds at call time. An empty list gives zero rows and no
        // binds.
        return images.size();
    }

    private void showPopupMenu(View view, final int position) {
        // A new popup is built on each overflow tap and anchored to the tapped icon. Its position
        // comes from the bind-time capture.
        PopupMenu popupMenu = new PopupMenu(context, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_semua_gambar, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // true reports the item as handled. Ids not listed in the switch return false.
                boolean result = true;
                switch (item.getItemId()) {
                    case R.id.menu_buka:
                        openImage(position);
                        break;
                    case R.id.menu_tambah_ke_favorit:
                        try {
                            // An IOException from ImageSaver ends in a short toast and a printed
                            // stack trace. Nothing in the adapter's list changes either way.
                            new ImageSaver(context, position, 4).loadImage();
                        } catch (IOException e) {
                            Toast.makeText(context, "Terjadi kesalahan tak dikenal", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });

        popupMenu.show();
    }
}
