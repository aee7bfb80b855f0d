/*
 * Adapter over the list passed to the constructor, kept as the same object, so getCount, getItem
 * and getView always read its current contents and nothing is copied.
 */
package teltara.familyphotoframe.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.splashappdevelopers.Model.AppItem;

/**
 * Grid of other apps: each cell shows the icon loaded from its URL and the name below it, in the
 * order of the list.
 */
public class AppListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused, so a row is inflated only when there is none to recycle. The name and
        // icon below must be set on every call, or a reused cell would keep another app's.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        }
        AppItem app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(app.getAppName());
        ImageView icon = convertView.findViewById(R.id.app_icon);
        Picasso.with(context).load(app.getIconUrl()).placeholder(R.drawable.no_image).into(icon);
        return convertView;
    }
}
