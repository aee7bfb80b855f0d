/*
 * Supplies the font grid with one row per font asset path. The constructor keeps the list it is
 * given without copying it, so that list's size and order drive getCount, getItem and getView.
 * Each row's label is drawn in the typeface loaded from the path at its position.
 */
package teltara.familyphotoframe.TextSticker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import teltara.familyphotoframe.R;

/**
 * Font list adapter for populating font listing grid
 */

public class FontListAdapter extends BaseAdapter {

	ArrayList<String> items;
	Context context;

	public FontListAdapter(ArrayList<String> data, Context context) {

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
		// The position doubles as the id.
		return i;
	}

	/**
	 * get the view for each font item.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A new holder is made on every call and is not stored with the view, so the label is
		// looked up again on each bind.
		FontListAdapter.FontViewHolder holder = new FontListAdapter.FontViewHolder();

		if (view == null) {

			LayoutInflater inflater = LayoutInflater.from(context);

			view = inflater.inflate(R.layout.font_item, null);

		}

		holder.label = (TextView) view.findViewById(R.id.tvFontListItem);


		// The typeface is created from the asset anew on each bind.
		holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), items.get(position)));

		return view;
	}

	private class FontViewHolder
	{
		TextView label;


	}
}
