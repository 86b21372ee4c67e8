/*
 * Shows every image path of the hosting CollectionsActivity as a two-column grid of thumbnails.
 * onCreateView starts a DecryptAssetsTask over all those paths with the key from KontakNative.
 * When the task finishes, the listener scales each plaintext to a thumbnail, and only then builds
 * the adapter and layout, so the grid shows nothing until decryption returns.
 */
package com.valtevia.gallery2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtevia.activity.CollectionsActivity;
import com.valtevia.asset.DecryptAssetsTask;
import com.valtevia.gallery.AllImagesAdapter;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.KontakNative;

import java.util.ArrayList;
import java.util.List;

public class LeftFragment extends Fragment
{
	private RecyclerView recyclerView;
	private AllImagesAdapter adapter;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.kiri_fragment, container, false);
		Context context = container.getContext();
		// The container's context must be a CollectionsActivity, or this cast throws
		// ClassCastException.
		CollectionsActivity activity = (CollectionsActivity) context;
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_kiri);

		loadThumbnails(AppConstants.IMAGE_FOLDER, context, new KontakNative(context).getAssetKey(), activity.getImagePaths());

		return view;
	}

	private void loadThumbnails(String folderName, final Context context, String key, String[] fileNames)
	{
		final List<Bitmap> thumbs = new ArrayList<Bitmap>();

		final DecryptAssetsTask dat = new DecryptAssetsTask(folderName, context, key);

		dat.setListener(new DecryptAssetsTask.ListDecryptListener() {
			@Override public void onDecrypted(List<byte[]> bytes)
			{
				// This runs on the UI thread through onPostExecute. Each plaintext is decoded and
				// center-cropped to 120 by 120 pixels, in the order the task returns them.
				for (int i = 0; i < bytes.size(); i++) {
					thumbs.add(ThumbnailUtils.extractThumbnail(
							BitmapFactory.decodeByteArray(bytes.get(i), 0, bytes.get(i).length), 120,
							120));
				}

				adapter = new AllImagesAdapter(context, thumbs);
				GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setItemAnimator(new DefaultItemAnimator());
				recyclerView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
		dat.execute(fileNames);
	}
}
