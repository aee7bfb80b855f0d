/*
 * Lists every image under external storage, shows them in a three-column grid and turns the user's
 * taps into an ordered selection for FrameEditActivity. onCreate fills paths once with a recursive
 * scan, then hands that list to PhotoAdapter, and the grid's positions index into paths. Taps add
 * or remove positions in picked; each change rebinds that cell, and bindItem draws the outline
 * from picked. Done maps picked back through paths into the static selectedImageUris.
 * ImagePickerConfig.maxImages must be set before this activity starts, since every check and label
 * reads it.
 */
package teltara.familyphotoframe.multiselect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.activity.FrameEditActivity;
import teltara.familyphotoframe.multiselect.adapter.SelectableAdapter;
import teltara.familyphotoframe.multiselect.adapter.SpaceItemDecoration;
import teltara.familyphotoframe.multiselect.bitmap.BitmapCropper;
import teltara.familyphotoframe.multiselect.bitmap.DimensionUtils;
import teltara.familyphotoframe.multiselect.view.DrawingView;

/**
 * Grid of the photos on external storage. The user picks exactly ImagePickerConfig.maxImages of
 * them; Done then fills selectedImageUris, in the order picked, and opens FrameEditActivity.
 */
public class ImagePickerActivity extends AppCompatActivity implements SelectableAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * One constant sets both the grid span and cellSize, so thumbnails are decoded for the width a
     * cell really gets.
     */
    private static final int COLUMNS = 3;

    /**
     * The picked photos as Uri.parse(absolute path), no scheme: the collage fragments read them
     * with new File(uri.toString()).
     */
    public static ArrayList<Uri> selectedImageUris = new ArrayList<>();

    /**
     * Filled only during onCreate and never reordered, so a position stored in picked keeps
     * pointing at the same file.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    // Positions in the order they were picked.
    private final ArrayList<Integer> picked = new ArrayList<>();
    private PhotoAdapter adapter;
    private TextView countText;
    /**
     * Screen width split into COLUMNS cells, e.g. 1080 px / 3 = 360 px; it sets the thumbnail
     * sample size and the outline rectangle.
     */
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        setTitle("Pick " + ImagePickerConfig.maxImages + " photos");

        // The scan finishes before the adapter exists, so setItems receives the complete list;
        // nothing adds to paths afterwards.
        collectImages(Environment.getExternalStorageDirectory());
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        RecyclerView grid = (RecyclerView) findViewById(R.id.rv_images);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.addItemDecoration(new SpaceItemDecoration(DimensionUtils.dpToPx(this, 2), 0));
        adapter = new PhotoAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setItems(paths);
        grid.setAdapter(adapter);

        countText = (TextView) findViewById(R.id.tv_count);
        Button doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        // Shows the starting count, e.g. "0 / 4" when four photos are wanted.
        showCount();
    }

    /**
     * Walks the folder tree, skipping hidden folders, and keeps image files by the same test as
     * MyCreationActivity: over 1024 bytes, a name holding .jpg, .png or .jpeg.
     */
    private void collectImages(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder or a non-folder, which ends this branch
        // of the walk.
        if (files == null) {
            return;
        }
        // Sorting by pathname makes the grid order, and so every stored position, repeat from one
        // run to the next.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    collectImages(file);
                }
            } else if (file.length() > 1024 && (file.toString().contains(".jpg")
                    || file.toString().contains(".png") || file.toString().contains(".jpeg"))) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private void showCount() {
        countText.setText(picked.size() + " / " + ImagePickerConfig.maxImages);
    }

    /**
     * A tap picks a photo, or unpicks one already picked. Once maxImages are picked, further
     * photos are refused.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (picked.contains(position)) {
            // Boxing is needed because remove(int) would remove by index; removing by value keeps
            // the remaining picks in their order.
            picked.remove(Integer.valueOf(position));
        } else if (picked.size() >= ImagePickerConfig.maxImages) {
            Toast.makeText(this, "You can pick only " + ImagePickerConfig.maxImages + " photos", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(position);
        }
        // Rebinds just this cell so bindItem redraws its outline; the refusal branch returns
        // before this and changes nothing.
        adapter.notifyItemChanged(position);
        showCount();
    }

    /**
     * Done goes on only with exactly maxImages picked.
     */
    @Override
    public void onClick(View view) {
        if (picked.size() != ImagePickerConfig.maxImages) {
            Toast.makeText(this, "Pick " + ImagePickerConfig.maxImages + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared first so picks from an earlier visit do not stay in the shared static list.
        selectedImageUris.clear();
        for (int position : picked) {
            selectedImageUris.add(Uri.parse(paths.get(position)));
        }
        // This activity is not finished, so coming back keeps the current picks and count.
        startActivity(new Intent(this, FrameEditActivity.class));
    }

    /**
     * Decodes a thumbnail no smaller than a cell and crops its centre square.
     */
    private Bitmap loadThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the shorter side still covers a cell: 4000x3000 with
        // cellSize 360 gives 2, 4, 8 (3000/16 = 187 stops it), so the decode is 500x375. If the
        // bounds decode fails, outWidth is -1 and the size stays 1.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= cellSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded yields null, and setImageBitmap(null) leaves the cell
        // blank.
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return BitmapCropper.cropCenter(bitmap, side, side);
    }

    /**
     * Inner rather than static so bindItem can read picked, cellSize and loadThumbnail of the
     * activity.
     */
    class PhotoAdapter extends SelectableAdapter<String, PhotoHolder> {

        PhotoAdapter() {
            super(ImagePickerActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_image_picker, parent, false));
        }

        @Override
        public void bindItem(PhotoHolder holder, int position) {
            // The thumbnail is decoded again on every bind; nothing caches it.
            holder.image.setImageBitmap(loadThumbnail(getItem(position)));
            int inset = DimensionUtils.dpToPx(getContext(), 1);
            // With a 1 dp inset at density 3.0 and cellSize 360, the rectangle is (3, 3, 357,
            // 357); the first argument is whether this position is picked.
            holder.outline.setDrawRect(picked.contains(position), new Rect(inset, inset, cellSize - inset, cellSize - inset));
            holder.outline.invalidate();
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final DrawingView outline;

        PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_thumb);
            outline = (DrawingView) itemView.findViewById(R.id.dv_outline);
        }
    }
}
