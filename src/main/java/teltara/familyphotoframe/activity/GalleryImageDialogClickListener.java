/*
 * Opens a full-screen, untitled, translucent dialog showing the gallery image at the adapter
 * position captured when this listener was made. It first records that position in
 * MyCreationActivity.selectedPosition, then loads the image from MyCreationActivity.imagePaths at
 * that index.
 */
package teltara.familyphotoframe.activity;

import android.app.Dialog;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import teltara.familyphotoframe.R;

class GalleryImageDialogClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    private final int position;

    GalleryImageDialogClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.getItemId(position);
        MyCreationActivity.selectedPosition = position;
        Dialog dia = new Dialog(adapter.activity, android.R.style.Theme_Translucent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // The display size in pixels is read so the dialog window can be stretched to cover the
        // whole screen once its content is set.
        double y = displayMetrics.heightPixels;
        double x = displayMetrics.widthPixels;
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dia.setContentView(R.layout.activity_full_image_disply);
        dia.getWindow().setLayout((int) x, (int) y);
        dia.setCanceledOnTouchOutside(true);

        ImageView imageView = dia
                .findViewById(R.id.iv_image);
        // The path string is parsed as a Uri, and the index is the static selectedPosition just
        // written, so the image shown matches this listener's position.
        imageView.setImageURI(Uri
                .parse(MyCreationActivity.imagePaths
                        .get(MyCreationActivity.selectedPosition)));
        dia.show();
    }
}
