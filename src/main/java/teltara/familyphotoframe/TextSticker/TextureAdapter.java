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

/**
 * Texture list adapter for populating the texture listing bar
 */
public class TextureAdapter extends BaseAdapter {

	/**
	 * Asset-relative texture paths from loadTextures. TextureItemClickListener treats position 0
	 * as "no texture", but it still shows that file's thumbnail here.
	 */
	ArrayList<String> items;
	Context context;

	public TextureAdapter(ArrayList<String> data, Context context) {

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
		return i;
	}

	/**
	 * Get the relative view of a texture item.
	 */

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// The holder is not stored on the view, so the lookup runs on every bind.
		TextureAdapter.TextureViewHolder holder = new TextureAdapter.TextureViewHolder();

		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.texture_item, null);

		}

		holder.thumbnail = (ImageView) view.findViewById(R.id.cvTextureItem);

		AssetManager assetManager = context.getAssets();

		try (InputStream inputStream = assetManager.open(items.get(position))) {
		/* read a bitmap from texture assets */
			// The full-size texture is decoded on every bind, with no caching. If the asset can't
			// be opened, a recycled view keeps the thumbnail from its previous position.
			Bitmap texture = BitmapFactory.decodeStream(inputStream);
			holder.thumbnail.setImageBitmap(texture);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return view;
	}

	public class TextureViewHolder
	{
		ImageView thumbnail;


	}
}
