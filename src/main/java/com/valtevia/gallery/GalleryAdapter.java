/*
 * Shows saved images as RecyclerView rows, where each can be opened or removed through a popup.
 * Opening does not pass the row position on. openImage takes the file name at that position from
 * the RightFragment data source, searches AppConstants.listImageFiles(context) for it, and passes
 * the matching index to PembukaImageActivity. The ad settings on the application object decide
 * whether that lookup runs at once or when an AdMob interstitial closes, and whether a StartApp ad
 * follows. Removal runs ImageSaver, then shrinks the bitmap list, notifies RecyclerView and asks
 * the data source to refresh its names.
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
import com.valtevia.gallery2.RightFragment;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.ImageSaver;
import com.valtevia.util.IklanChache;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context context;
    /**
     * Shared with the caller and changed in place by removeItem and updateImages. Index i here
     * must describe the same entry as dataSource.getFileNames()[i], because openImage looks names
     * up by row position.
     */
    private List<Bitmap> images;
    /**
     * Supplies the names that turn a row position into a file, receives ImageSaver's removal call,
     * and is told to refresh after an item leaves.
     */
    private RightFragment dataSource;

    public GalleryAdapter(Context context, List<Bitmap> images, RightFragment dataSource) {
        this.context = context;
        this.images = images;
        this.dataSource = dataSource;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View recyclerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_view_galeri, parent, false);
        return new GalleryViewHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, final int position) {
        holder.imageView.setImageBitmap(images.get(position));
        // position is final and captured here, so a row keeps this value until rebound;
        // removeItem's range notify is what rebinds shifted rows.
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

    class GalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView overflowView;

        /**
         * Private, yet still constructible from onCreateViewHolder, because Java lets an enclosing
         * class reach private members of its inner class.
         */
        private GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.cuplikan_galeri);
            overflowView = (ImageView) itemView.findViewById(R.id.overflow_galeri);
        }

    }

    /**
     * The bitmap is removed before notifyItemRemoved so getItemCount already reports the smaller
     * size when RecyclerView asks. Example: removing row 2 of 5 leaves 4 bitmaps. Rows from 2
     * onward are marked changed and rebound, so the former row 3 now captures position 2 in its
     * listeners.
     */
    private void removeItem(int mPosition) {
        images.remove(mPosition);
        notifyItemRemoved(mPosition);
        notifyItemRangeChanged(mPosition, images.size());
        // Runs last, after the bitmap list has shrunk, because openImage reads names by the same
        // position and the two must line up again.
        dataSource.refreshFileNames();
    }

    // mengganti semua gambar yang ditampilkan
    public void updateImages(List<Bitmap> mImages) {
        // Clearing then adding copies the new bitmaps into the list this adapter already holds. If
        // mImages is that same list, clear() empties it first and addAll adds nothing.
        // notifyDataSetChanged then rebinds every row.
        images.clear();
        images.addAll(mImages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    private void showPopupMenu(View view, final int position) {
        // A new popup is built per tap with the bookmark menu. Its actions use the position
        // captured at bind time.
        PopupMenu popupMenu = new PopupMenu(context, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_bookmark_gambar, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Stays true for the two known ids. Any other id returns false as not handled.
                boolean result = true;
                switch (item.getItemId()) {
                    case R.id.menu_buka:
                        openImage(position);
                        break;
                    case R.id.menu_hapus_favorit:
                        try {
                            // handleAction receives the data source. The row is removed only after
                            // that call returns.
                            new ImageSaver(context, position, 5)
                                    .handleAction(dataSource);
                            // This is reached only if handleAction returned without an
                            // IOException. On failure the row stays and the user sees a short
                            // toast.
                            removeItem(position);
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

    private void openImage(final int position) {
        // Needs an Activity context whose Application is an IklanChache, or the casts throw
        // ClassCastException.
        final IklanChache iklanChache = (IklanChache) ((Activity) context).getApplication();
        // Same gate order as the ad type, enabled, allowed and loaded checks. Every branch opens
        // the viewer with the index found by name, not the row position.
        if (iklanChache.getAdType().equals(AppConstants.IKLAN_ADMOB)) {
            if (iklanChache.isInterstitialEnabled()) {
                if (iklanChache.isInterstitialAllowed()) {
                    // Only when enabled, allowed and getInterstitialAd().isLoaded() is true does
                    // opening wait for the listener's onAdClosed(). The other branches open at once.
                    if (iklanChache.getInterstitialAd().isLoaded()) {
                        // In this branch the viewer is started only from onAdClosed(), never
                        // directly.
                        iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                try {
                                    String[] stringsFilePath;
                                    // The file list is read afresh on each close. If it throws
                                    // IOException, the trace is printed, no viewer starts, and a
                                    // new interstitial is still requested below.
                                    stringsFilePath = AppConstants.listImageFiles(context);
                                    // Example: if getFileNames()[position] equals entry 4 of this
                                    // list, the extra is the string "4". Matching is exact
                                    // String.equals. When no entry matches, no activity starts.
                                    for (int i = 0; i < stringsFilePath.length; i++) {
                                        // The file name is read when onAdClosed() runs, so it
                                        // reflects dataSource at that moment rather than at the
                                        // click.
                                        if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                                            Intent intent = new Intent(context, PembukaImageActivity.class);
                                            intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                                            context.startActivity(intent);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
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
                                // A successful load sets the count back to 0, restoring two
                                // retries.
                                iklanChache.setRetryCount(0);
                                super.onAdLoaded();
                            }
                        });
                        iklanChache.showInterstitial();
                    } else {
                        // The viewer opens immediately here. The listener attached below also
                        // opens it from onAdClosed(), using the same lookup.
                        try {
                            String[] stringsFilePath;
                            stringsFilePath = AppConstants.listImageFiles(context);
                            for (int i = 0; i < stringsFilePath.length; i++) {
                                // The names array is fetched on every pass and indexed by the row
                                // position. A position past its end throws
                                // ArrayIndexOutOfBoundsException, which the IOException catch does
                                // not handle, so it must hold an entry for every row.
                                if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                                    Intent intent = new Intent(context, PembukaImageActivity.class);
                                    intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                                    context.startActivity(intent);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Installed after the direct open, then showInterstitial runs, in the same
                        // order as the fallback branches below.
                        iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                try {
                                    String[] stringsFilePath = AppConstants.listImageFiles(context);
                                    for (int i = 0; i < stringsFilePath.length; i++) {
                                        if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                                            Intent intent = new Intent(context, PembukaImageActivity.class);
                                            intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                                            context.startActivity(intent);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Requested after the lookup whether or not it found a file or
                                // threw IOException.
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
                    // Interstitial enabled but not allowed: open by name lookup now, then install
                    // the listener and call showInterstitial.
                    try {
                        String[] stringsFilePath;
                        stringsFilePath = AppConstants.listImageFiles(context);
                        for (int i = 0; i < stringsFilePath.length; i++) {
                            if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                                Intent intent = new Intent(context, PembukaImageActivity.class);
                                intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                                context.startActivity(intent);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // This listener repeats the same name lookup when a close is reported, then
                    // requests a new interstitial.
                    iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            try {
                                String[] stringsFilePath = AppConstants.listImageFiles(context);
                                for (int i = 0; i < stringsFilePath.length; i++) {
                                    if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                                        Intent intent = new Intent(context, PembukaImageActivity.class);
                                        intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                                        context.startActivity(intent);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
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
                // Interstitial disabled: the same lookup, listener and showInterstitial sequence
                // as the not-allowed branch.
                try {
                    String[] stringsFilePath;
                    stringsFilePath = AppConstants.listImageFiles(context);
                    for (int i = 0; i < stringsFilePath.length; i++) {
                        if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                            Intent intent = new Intent(context, PembukaImageActivity.class);
                            intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                            context.startActivity(intent);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                iklanChache.getInterstitialAd().setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            String[] stringsFilePath = AppConstants.listImageFiles(context);
                            for (int i = 0; i < stringsFilePath.length; i++) {
                                if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                                    Intent intent = new Intent(context, PembukaImageActivity.class);
                                    intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                                    context.startActivity(intent);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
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
                Log.d("iklan", "startApp inters tampil " + iklanChache.getStartAppCounter());
                iklanChache.setStartAppCounter(1);
                // The lookup runs before StartAppAd.showAd. The ad is shown even when
                // listImageFiles throws or no name matches, since showAd sits outside the try.
                try {
                    String[] stringsFilePath;
                    stringsFilePath = AppConstants.listImageFiles(context);
                    for (int i = 0; i < stringsFilePath.length; i++) {
                        if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                            Intent intent = new Intent(context, PembukaImageActivity.class);
                            intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                            context.startActivity(intent);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                StartAppAd.showAd(context);
            } else {
                Log.d("iklan", "startApp tidak tampil " + iklanChache.getStartAppCounter());
                // Setting 0 makes the next click take the ad-showing branch.
                iklanChache.setStartAppCounter(0);
                try {
                    String[] stringsFilePath;
                    stringsFilePath = AppConstants.listImageFiles(context);
                    for (int i = 0; i < stringsFilePath.length; i++) {
                        if (stringsFilePath[i].equals(dataSource.getFileNames()[position])) {
                            Intent intent = new Intent(context, PembukaImageActivity.class);
                            intent.putExtra(AppConstants.EXTRA_IMAGE_POSITION, String.valueOf(i));
                            context.startActivity(intent);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
