/*
 * Backs a list of saved images given as file paths. Each row is as wide as the screen, loads its
 * image with Glide, and has delete, share and set-as buttons whose listeners receive this adapter
 * and the row position. setWallpaper decodes an image file and applies it as the system wallpaper.
 * scanFile asks the media scanner to index a path and passes the caption on to
 * MediaScanCompletedListener. The list is the caller's own object, not a copy, so changes made
 * through either reference are shared.
 */
package teltara.familyphotoframe.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

import teltara.familyphotoframe.R;

public class ImageAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor.
     */
    ArrayList<String> paths = new ArrayList<String>();

    Activity activity;
    private LayoutInflater inflater = null;

    /**
     * Instantiates a new Image adapter.
     *
     * @param activity the activity
     * @param allpaths the allpaths
     */
    public ImageAdapter(Activity activity, ArrayList<String> allpaths) {
        this.activity = activity;
        paths = allpaths;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Decodes the file at path as ARGB_8888 and hands it to WallpaperManager, then suggests half
     * the screen size as the wallpaper dimensions. The toast appears only if setBitmap did not
     * throw; an IOException is only printed.
     */
    final void setWallpaper(String imgPath, String path) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap currentBitmap = BitmapFactory.decodeFile(path, options);
            myWallpaperManager.setBitmap(currentBitmap);
            myWallpaperManager.suggestDesiredDimensions(screenWidth / 2, screenHeight / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scan file.
     *
     * @param caption  the text shared with the image
     * @param path     the path
     */
    public void scanFile(String caption, String path) {
        // The caption reaches MediaScanCompletedListener together with this adapter.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, new MediaScanCompletedListener(this, caption));
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path; callers needing the path must index paths.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.details_list_img, parent, false);
            holder = new ViewHolder();

            // Only newly inflated rows get the full-screen width and 8 px padding; recycled rows
            // keep what they were given.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(param);
            convertView.setPadding(8, 8, 8, 8);

            holder.image = (ImageView) convertView.findViewById(R.id.Iv_details_img);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.Iv_deledt_img_list);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.Iv_share_img_list);
            holder.setAsButton = (ImageView) convertView.findViewById(R.id.Iv_set_as_img_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setOnClickListener(new GalleryImageDialogClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareOptionsClickListener(this, position));
        holder.setAsButton.setOnClickListener(new SetAsClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        Glide.with(activity).load(paths.get(position)).dontAnimate().into(holder.image);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView deleteButton, shareButton, setAsButton;
    }
}
