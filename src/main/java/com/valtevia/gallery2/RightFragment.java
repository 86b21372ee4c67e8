/*
 * Shows the bookmarked images as a two-column thumbnail grid and reloads them when an
 * ACTION_REFRESH local broadcast arrives while the fragment is resumed. File names come from
 * mapping BookmarkManager's bookmarked indices onto the activity's image paths. Those names feed a
 * DecryptAssetsTask whose listener turns the plaintexts into 120 by 120 thumbnails for
 * GalleryAdapter. The adapter is created once in onCreateView, and each load hands it a newly
 * built list.
 */
package com.valtevia.gallery2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtevia.activity.CollectionsActivity;
import com.valtevia.asset.DecryptAssetsTask;
import com.valtevia.gallery.GalleryAdapter;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.BookmarkManager;
import com.valtevia.util.KontakNative;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RightFragment extends Fragment
{
	private Context context;
	private CollectionsActivity activity;
	private List<Bitmap> thumbnails = new ArrayList<Bitmap>();
	private GalleryAdapter adapter;
	/**
	 * A new receiver is created on every onResume, so the one unregistered in onPause is the one
	 * last registered.
	 */
	RefreshReceiver refreshReceiver;
	private String[] fileNames;

	@Override public void onResume()
	{
		super.onResume();	

		refreshReceiver = new RefreshReceiver();
		// This registration is undone in onPause(); the two calls must stay paired.
		LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(AppConstants.ACTION_REFRESH));
	}

	@Override public void onPause()
	{
		super.onPause();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
	}

	/**
	 * onAttach runs before onResume, so context is set when the receiver registers; onCreateView
	 * later replaces it with the container's context.
	 */
	@Override public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.kanan_fragment, container, false);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_kanan);

		context = container.getContext();
		activity = (CollectionsActivity) context;

		// The adapter starts with the empty thumbnails list and a reference to this fragment, and
		// is filled only when the first decryption finishes.
		adapter = new GalleryAdapter(context, thumbnails, RightFragment.this);

		GridLayoutManager layoutManager = new GridLayoutManager(context, 2);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		loadThumbnails(AppConstants.IMAGE_FOLDER, context, new KontakNative(context).getAssetKey(), buildFileNames());
		fileNames = buildFileNames();

		return view;
	}

	/**
	 * Maps bookmark positions to asset names: bookmarked indices [3, 0] with image paths [a, b, c,
	 * d] give [d, a]. If reading bookmarks first throws IOException, the array stays empty. If the
	 * activity has no image paths, the entries stay null.
	 */
	private String[] buildFileNames()
	{
		String[] fileNames = new String[0];
		BookmarkManager bookmarkManager = new BookmarkManager(context);
		try {
			fileNames = new String[bookmarkManager.getBookmarkedIndices().size()];
		} catch (IOException e) {
			e.printStackTrace();
		}
		String[] images = activity.getImagePaths();
		for (int i = 0; i < fileNames.length; i++) {
			if (images != null) {
				try {
					fileNames[i] = images[bookmarkManager.getBookmarkedIndices().get(i)];
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileNames;
	}

	public void refreshThumbnails()
	{
		fileNames = buildFileNames();
		loadThumbnails(AppConstants.IMAGE_FOLDER, context, new KontakNative(context).getAssetKey(), buildFileNames());
	}

	/**
	 * Updates the stored names without reloading, so getFileNames reflects current bookmarks while
	 * the grid keeps its thumbnails.
	 */
	public void refreshFileNames()
	{
		fileNames = buildFileNames();
	}

	public String[] getFileNames()
	{
		return fileNames;
	}

	private void loadThumbnails(String folderName, Context context, String key, String[] fileNames)
	{
		// Each load fills its own list, so overlapping refreshes do not append into each other's
		// results.
		final List<Bitmap> thumbs = new ArrayList<Bitmap>();
		final DecryptAssetsTask dat = new DecryptAssetsTask(folderName, context, key);
		dat.setListener(new DecryptAssetsTask.ListDecryptListener() {
			@Override public void onDecrypted(List<byte[]> bytes)
			{
				for (int i = 0; i < bytes.size(); i++) {
					thumbs.add(ThumbnailUtils.extractThumbnail(
							BitmapFactory.decodeByteArray(bytes.get(i), 0, bytes.get(i).length), 120,
							120));
				}
				adapter.updateImages(thumbs);
			}
		});
		dat.execute(fileNames);
	}

	private class RefreshReceiver extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			refreshThumbnails();
		}
	}
}
