/*
 * Carries out one action on one image, chosen by the mode given to the constructor. loadImage
 * handles bookmarking first, since it needs only the index. For the other modes it looks up the
 * file name at the index, decrypts that asset with the key from KontakNative, and then writes or
 * applies the bytes. handleAction instead starts from a row of the bookmark tab, maps its file
 * name back to an image index and removes that bookmark, and it ignores the mode.
 */
package com.valtevia.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.valtevia.asset.EncryptedAssetReader;
import com.valtevia.gallery2.RightFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Acts on the image at an index of AppConstants.listImageFiles(). Mode 1 saves it to Pictures, 2
 * shares it, 3 sets it as the wallpaper, 4 bookmarks it and 5 (handleAction) removes a bookmark.
 */
public class ImageSaver {
    private Context context;
    private int index;
    private int mode;

    public ImageSaver(Context context, int index, int mode) {
        this.context = context;
        this.index = index;
        this.mode = mode;
    }

    public void loadImage() throws IOException {
        // Bookmarking returns before any asset is read. The broadcast lets listeners of
        // ACTION_REFRESH reload the bookmark list, and BookmarkManager stores a repeated index
        // only once.
        if (mode == 4) {
            new BookmarkManager(context).addBookmark(index);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppConstants.ACTION_REFRESH));
            Toast.makeText(context, "Ditambahkan ke bookmark", Toast.LENGTH_SHORT).show();
            return;
        }
        // An index outside the listed files throws ArrayIndexOutOfBoundsException here.
        String fileName = AppConstants.listImageFiles(context)[index];
        byte[] image = new EncryptedAssetReader(context, new KontakNative(context).getAssetKey()).readAsset(fileName);
        switch (mode) {
            case 1:
                // A file already saved under the same name in Pictures is overwritten.
                File saved = writeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName, image);
                Toast.makeText(context, "Gambar disimpan di " + saved.getAbsolutePath(), Toast.LENGTH_LONG).show();
                break;
            case 2:
                // The copy to share goes to the app's external cache and is passed as a file Uri
                // inside a chooser.
                File shared = writeFile(context.getExternalCacheDir(), fileName, image);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
                context.startActivity(Intent.createChooser(share, "Bagikan gambar"));
                break;
            case 3:
                WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                Toast.makeText(context, "Wallpaper berhasil dipasang", Toast.LENGTH_SHORT).show();
                break;
            // Any other mode, including 5, still reads and decrypts the asset and then does
            // nothing with it.
            default:
                break;
        }
    }

    /**
     * Removes the bookmark of row index of the BOOKMARK tab, whose file is named by dataSource.
     */
    public void handleAction(RightFragment dataSource) throws IOException {
        String fileName = dataSource.getFileNames()[index];
        // A name that isn't found gives -1, which matches no stored bookmark, so removeBookmark
        // leaves the file unchanged.
        int imageIndex = Arrays.asList(AppConstants.listImageFiles(context)).indexOf(fileName);
        new BookmarkManager(context).removeBookmark(imageIndex);
        Toast.makeText(context, "Dihapus dari bookmark", Toast.LENGTH_SHORT).show();
    }

    private File writeFile(File folder, String fileName, byte[] bytes) throws IOException {
        // The result of mkdirs is not checked; a folder that can't be made surfaces as an
        // IOException when the stream opens.
        folder.mkdirs();
        File file = new File(folder, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return file;
    }
}
