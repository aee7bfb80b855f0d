/*
 * Builds a three-tile collage over a frame image. onCreateView inflates the layout, initViews
 * wires the tiles and loads the frame through AppUtils, and loadImages fills the tiles from the
 * shared Uri list. Each tile's tag is its Uri, and every drag, edit and result keeps tags,
 * drawables and list positions matched. Editing round-trips through ImageEditActivity, with the
 * tile key and Uri held in static AppConfig fields.
 */
package teltara.familyphotoframe.collage;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import teltara.familyphotoframe.AppConfig;
import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.activity.ImageEditActivity;
import teltara.familyphotoframe.multiselect.ImagePickerActivity;
import teltara.familyphotoframe.views.TouchImageView;

public class Collage33Fragment extends Fragment implements View.OnDragListener
        , View.OnClickListener {
    /**
     * Static and shared by all instances. initViews makes it refer to the picker's selection list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    LinearLayout containerLayout;
    TouchImageView photoView1, photoView2, photoView3;
    ImageView backgroundView;
    GradientDrawable tile1Background, tile2Background, tile3Background;
    private View rootView;

    private ImageView framePreview;

    private void initViews() {

        imageUris = ImagePickerActivity.selectedImageUris;
        framePreview = rootView.findViewById(R.id.image);

        // Frame loading is handed to AppUtils.loadAssetImage with the target view and the asset
        // path.
        AppUtils.loadAssetImage(getActivity(), framePreview, "treepreview3/prevframe7.png");


        // Three separate flat, primary-colored rectangles give the tiles their backgrounds and the
        // outline used by the clipping below.
        tile1Background = new GradientDrawable();
        tile1Background.setShape(GradientDrawable.RECTANGLE);
        tile1Background.setCornerRadius(00);
        tile1Background.setColor(getResources().getColor(R.color.colorPrimary));

        tile2Background = new GradientDrawable();
        tile2Background.setShape(GradientDrawable.RECTANGLE);
        tile2Background.setCornerRadius(0);
        tile2Background.setColor(getResources().getColor(R.color.colorPrimary));

        tile3Background = new GradientDrawable();
        tile3Background.setShape(GradientDrawable.RECTANGLE);
        tile3Background.setCornerRadius(0);
        tile3Background.setColor(getResources().getColor(R.color.colorPrimary));

        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        // Tile 1 is wired as drag source, click target and drop target, and tiles 2 and 3 repeat
        // this.
        photoView1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        photoView1.setOnLongClickListener(new DragStartListener());
        photoView1.setOnClickListener(this);
        photoView1.setOnDragListener(this);
        photoView1.setBackground(tile1Background);


        // API 21 is the first level with setClipToOutline, so the call is guarded.
        if (Build.VERSION.SDK_INT >= 21) {
            photoView1.setClipToOutline(true);
        }

        photoView2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        photoView2.setOnLongClickListener(new DragStartListener());
        photoView2.setOnClickListener(this);
        photoView2.setOnDragListener(this);
        photoView2.setBackground(tile2Background);


        if (Build.VERSION.SDK_INT >= 21) {
            photoView2.setClipToOutline(true);
        }

        photoView3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        photoView3.setOnLongClickListener(new DragStartListener());
        photoView3.setOnClickListener(this);
        photoView3.setOnDragListener(this);
        photoView3.setBackground(tile3Background);


        if (Build.VERSION.SDK_INT >= 21) {
            photoView3.setClipToOutline(true);
        }
    }

    /**
     * Expects imageUris to hold at least three entries. Each Uri string is opened as a File and
     * loaded by Picasso at 700 by 700, with ic_add as placeholder and no_image on error. into()
     * returns before the image arrives.
     */
    private void loadImages() {

        RequestCreator requestBuilder1 = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));

        requestBuilder1.resize(700, 700);
        requestBuilder1.placeholder(R.drawable.ic_add);
        requestBuilder1.error(R.drawable.no_image);

        requestBuilder1.into(photoView1);


        RequestCreator requestBuilder2 = Picasso.with(getActivity()).load(new File(imageUris.get(1).toString()));
        requestBuilder2.resize(700, 700);
        requestBuilder2.placeholder(R.drawable.ic_add);
        requestBuilder2.error(R.drawable.no_image);
        requestBuilder2.into(photoView2);

        RequestCreator requestBuilder3 = Picasso.with(getActivity()).load(new File(imageUris.get(2).toString()));
        requestBuilder3.resize(700, 700);
        requestBuilder3.placeholder(R.drawable.ic_add);
        requestBuilder3.error(R.drawable.no_image);
        requestBuilder3.into(photoView3);

        // Tagging happens right away, so taps and drops work even while images are still loading.
        photoView1.setTag(imageUris.get(0));
        photoView2.setTag(imageUris.get(1));
        photoView3.setTag(imageUris.get(2));
    }

    /**
     * Proceeds only on RESULT_OK with request code 20 while AppConfig.isEnabled is true. The key
     * selects one tile, whose list entry, image and tag all take shareUri, and then the key is
     * emptied. isEnabled goes false afterward, even when the key matched no tile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == Activity.RESULT_OK ) {
            if (requestCode == 20 && AppConfig.isEnabled) {

                if(AppConfig.shareText.equals("img1")) {
                    imageUris.set(0, AppConfig.shareUri);
                    photoView1.setImageURI(AppConfig.shareUri);
                    photoView1.setTag(AppConfig.shareUri);
                    AppConfig.shareText="";
                }
                else if(AppConfig.shareText.equals("img2")) {
                    imageUris.set(1, AppConfig.shareUri);
                    photoView2.setImageURI(AppConfig.shareUri);
                    photoView2.setTag(AppConfig.shareUri);
                    AppConfig.shareText="";
                }
                else if(AppConfig.shareText.equals("img3")) {
                    imageUris.set(2, AppConfig.shareUri);
                    photoView3.setImageURI(AppConfig.shareUri);
                    photoView3.setTag(AppConfig.shareUri);
                    AppConfig.shareText="";
                }

                AppConfig.isEnabled = false;

            }
        }
    }

    /**
     * A tap records "img1", "img2" or "img3" and the tile's tag in AppConfig before starting
     * ImageEditActivity with code 20, so the result handler knows which tile to update.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_Image1:

                AppConfig.shareText="img1";
                AppConfig.shareUri=(Uri)photoView1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);

                break;

            case R.id.iv_Image2:

                AppConfig.shareText="img2";
                AppConfig.shareUri=(Uri)photoView2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);

                break;

            case R.id.iv_Image3:

                AppConfig.shareText="img3";
                AppConfig.shareUri=(Uri)photoView3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);

                break;

        }
    }

    /**
     * The view is inflated unattached and returned for the container to attach. The tiles must
     * exist before loadImages runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_3, container, false);

        initViews();
        loadImages();

        return rootView;
    }

    /**
     * Each event gets true, which keeps the view registered for the drop. Example: with the list
     * [A, B, C] and tile 3 dropped on tile 2, the target tag B is at index 1 and the source tag C
     * at index 2, so the list becomes [A, C, B] and the two tiles trade image and tag. If a Uri
     * occurs twice, indexOf uses its first position.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // On drop, swap images and URI tags between the dragged view and the target view
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView to = (ImageView) view;
            ImageView from = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;



            // The temporary keeps the source drawable while the source is overwritten.
            Drawable toBitmap = from.getDrawable();
            from.setImageDrawable(to.getDrawable());
            to.setImageDrawable(toBitmap);
            // Drawables, tags and imageUris entries are swapped together.
            Collections.swap(imageUris, imageUris.indexOf(view.getTag()), imageUris.indexOf(from.getTag()));
            Uri imageUri = (Uri) view.getTag();
            view.setTag(from.getTag());
            from.setTag(imageUri);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Long-press handler that starts a drag carrying the tile in a DragPayload. Returning true
     * means no click follows.
     */
    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");

            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, dragShadowBuilder, new DragPayload(v), 0);
            return true;
        }
    }

    /**
     * Drag local state holding the source tile view.
     */
    class DragPayload {
        View view;

        DragPayload(View view) {

            this.view = view;
        }
    }
}
