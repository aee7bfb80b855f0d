/*
 * Supplies a list view with one image thumbnail per asset path. The constructor keeps the given
 * list as is, so its size and order drive getCount, getItem and getView. Each bind decodes the
 * asset at its position and shows it in the row's image view.
 */
package teltara.familyphotoframe.TextSticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import teltara.familyphotoframe.R;

public class StickerListAdapter extends BaseAdapter {

	ArrayList<String> items;
	Context context;

	public StickerListAdapter(ArrayList<String> data, Context context) {

		this.items = data;

		this.context = context;

	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are the positions.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A fresh holder is made on each call and is not kept, so the image view is looked up on
		// every bind.
		StickerListAdapter.StickerViewHolder holder = new StickerListAdapter.StickerViewHolder();

		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(context);

			// A row is inflated only when no view is offered for reuse.
			view = inflater.inflate(R.layout.sticker_item, null);

		}

		holder.thumbnail = (ImageView) view.findViewById(R.id.cvTextureItem);

		AssetManager assetManager = context.getAssets();

		// Try-with-resources closes the asset stream once the bitmap is decoded.
		try (InputStream inputStream = assetManager.open(items.get(position))) {
		/* read a bitmap from assets */
			// The full image is decoded on every bind, with no caching. If the asset can't be
			// opened, a recycled view keeps the image from its previous position.
			Bitmap texture = BitmapFactory.decodeStream(inputStream);
			holder.thumbnail.setImageBitmap(texture);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return view;
	}

	public class StickerViewHolder
	{
		ImageView thumbnail;


	}
}
