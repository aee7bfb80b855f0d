/*
 * Shows six photos in one collage layout, each on its own primary-coloured rectangle and clipped
 * to that outline where the platform allows. onCreateView wires the six views and then loads the
 * first six URIs of the picker's shared list into them with Picasso, tagging each view with its
 * Uri. Tapping a photo stores its slot name and Uri in static AppConfig fields and opens
 * ImageEditActivity with request code 20. onActivityResult reads those fields back to replace that
 * one slot. Long-pressing a photo starts a drag that carries the pressed view, and dropping it on
 * another photo swaps the two photos' images, tags and list positions.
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

public class Collage62Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * This field is static, so it outlives any instance. setupViews points it at
     * ImagePickerActivity.selectedImageUris, so set() here writes into that same list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    LinearLayout fragmentContainer;
    ImageView backgroundView;
    TouchImageView photo1, photo2, photo3;
    /**
     * One drawable per slot, so each view gets its own background instance rather than sharing a
     * single GradientDrawable.
     */
    GradientDrawable frame1Background, frame2Background, frame3Background;
    private GradientDrawable frame5Background;
    private TouchImageView photo4;
    private GradientDrawable frame4Background;
    private View rootView;
    private ImageView previewImage;
    private TouchImageView photo5;
    private GradientDrawable frame6Background;
    private TouchImageView photo6;

    /**
     * Builds the view tree, wires it, and fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_collage_6_2, container, false);
        // setupViews must run before loadImages, because loadImages reads both the photo fields
        // and imageUris, and setupViews assigns them.
        setupViews();
        loadImages();
        return rootView;
    }

    private void setupViews() {
        imageUris = ImagePickerActivity.selectedImageUris;
        previewImage = (ImageView) rootView.findViewById(R.id.image);
        // The preview image comes from a bundled asset rather than from the user's photos.
        AppUtils.loadAssetImage(getActivity(), previewImage, "treepreview6/frame63.png");
        // All six backgrounds are identical: a square-cornered rectangle, since the radius is 0,
        // filled with colorPrimary.
        frame1Background = new GradientDrawable();
        frame1Background.setShape(GradientDrawable.RECTANGLE);
        frame1Background.setCornerRadius(0);
        frame1Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame2Background = new GradientDrawable();
        frame2Background.setShape(GradientDrawable.RECTANGLE);
        frame2Background.setCornerRadius(0);
        frame2Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame3Background = new GradientDrawable();
        frame3Background.setShape(GradientDrawable.RECTANGLE);
        frame3Background.setCornerRadius(0);
        frame3Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame4Background = new GradientDrawable();
        frame4Background.setShape(GradientDrawable.RECTANGLE);
        frame4Background.setCornerRadius(0);
        frame4Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame5Background = new GradientDrawable();
        frame5Background.setShape(GradientDrawable.RECTANGLE);
        frame5Background.setCornerRadius(0);
        frame5Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame6Background = new GradientDrawable();
        frame6Background.setShape(GradientDrawable.RECTANGLE);
        frame6Background.setCornerRadius(0);
        frame6Background.setColor(getResources().getColor(R.color.colorPrimary));

        fragmentContainer = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        photo1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // All six views are wired the same way. A long press starts a drag, a tap opens the
        // editor, and the drag listener accepts drops, so any photo can be dragged onto any other.
        photo1.setOnLongClickListener(new ImageLongClickListener());
        photo1.setOnClickListener(Collage62Fragment.this);
        photo1.setOnDragListener(this);
        photo1.setBackground(frame1Background);
        // setClipToOutline exists only from API 21, so on older devices the photo is drawn without
        // being clipped to its background rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photo1.setClipToOutline(true);
        }

        photo2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        photo2.setOnLongClickListener(new ImageLongClickListener());
        photo2.setOnClickListener(Collage62Fragment.this);
        photo2.setOnDragListener(this);
        photo2.setBackground(frame2Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photo2.setClipToOutline(true);
        }

        photo3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        photo3.setOnLongClickListener(new ImageLongClickListener());
        photo3.setOnClickListener(Collage62Fragment.this);
        photo3.setOnDragListener(this);
        photo3.setBackground(frame3Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photo3.setClipToOutline(true);
        }

        photo4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        photo4.setOnLongClickListener(new ImageLongClickListener());
        photo4.setOnClickListener(Collage62Fragment.this);
        photo4.setOnDragListener(this);
        photo4.setBackground(frame4Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photo4.setClipToOutline(true);
        }

        photo5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        photo5.setOnLongClickListener(new ImageLongClickListener());
        photo5.setOnClickListener(Collage62Fragment.this);
        photo5.setOnDragListener(this);
        photo5.setBackground(frame5Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photo5.setClipToOutline(true);
        }

        photo6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        photo6.setOnLongClickListener(new ImageLongClickListener());
        photo6.setOnClickListener(Collage62Fragment.this);
        photo6.setOnDragListener(this);
        photo6.setBackground(frame6Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photo6.setClipToOutline(true);
        }
    }

    /**
     * Reads indices 0 to 5 directly, so the list must already hold at least six entries; with
     * fewer, get throws IndexOutOfBoundsException and the view is never returned.
     */
    private void loadImages() {
        // The Uri's string form is used as a file path for Picasso. Each request is resized to 700
        // by 700, shows ic_add while loading and shows no_image if the load fails.
        RequestCreator bitmapTypeRequest = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
        bitmapTypeRequest.resize(700, 700);
        bitmapTypeRequest.placeholder(R.drawable.ic_add);
        bitmapTypeRequest.error(R.drawable.no_image);
        bitmapTypeRequest.into(photo1);

        bitmapTypeRequest = Picasso.with(getActivity()).load(new File(imageUris.get(1).toString()));
        bitmapTypeRequest.resize(700, 700);
        bitmapTypeRequest.placeholder(R.drawable.ic_add);
        bitmapTypeRequest.error(R.drawable.no_image);
        bitmapTypeRequest.into(photo2);

        bitmapTypeRequest = Picasso.with(getActivity()).load(new File(imageUris.get(2).toString()));
        bitmapTypeRequest.resize(700, 700);
        bitmapTypeRequest.placeholder(R.drawable.ic_add);
        bitmapTypeRequest.error(R.drawable.no_image);
        bitmapTypeRequest.into(photo3);

        bitmapTypeRequest = Picasso.with(getActivity()).load(new File(imageUris.get(3).toString()));
        bitmapTypeRequest.resize(700, 700);
        bitmapTypeRequest.placeholder(R.drawable.ic_add);
        bitmapTypeRequest.error(R.drawable.no_image);
        bitmapTypeRequest.into(photo4);

        bitmapTypeRequest = Picasso.with(getActivity()).load(new File(imageUris.get(4).toString()));
        bitmapTypeRequest.resize(700, 700);
        bitmapTypeRequest.placeholder(R.drawable.ic_add);
        bitmapTypeRequest.error(R.drawable.no_image);
        bitmapTypeRequest.into(photo5);

        bitmapTypeRequest = Picasso.with(getActivity()).load(new File(imageUris.get(5).toString()));
        bitmapTypeRequest.resize(700, 700);
        bitmapTypeRequest.placeholder(R.drawable.ic_add);
        bitmapTypeRequest.error(R.drawable.no_image);
        bitmapTypeRequest.into(photo6);

        // The tags hold each slot's Uri. onClick hands a tag to the editor, and onDrag uses tags
        // to find list positions.
        photo1.setTag(imageUris.get(0));
        photo2.setTag(imageUris.get(1));
        photo3.setTag(imageUris.get(2));
        photo4.setTag(imageUris.get(3));
        photo5.setTag(imageUris.get(4));
        photo6.setTag(imageUris.get(5));
    }

    /**
     * Applies an edited image only when request code 20 returns RESULT_OK and AppConfig.isEnabled
     * is true. AppConfig.shareText selects the slot; for example, "img3" writes AppConfig.shareUri
     * into index 2, photo3's image and photo3's tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (AppConfig.isEnabled) {

                    if (AppConfig.shareText.equals("img1")) {
                        // Because imageUris is the picker's own list, this set also changes
                        // ImagePickerActivity.selectedImageUris.
                        imageUris.set(0, AppConfig.shareUri);
                        // setImageURI loads directly, without Picasso's 700 by 700 resize or its
                        // placeholder and error images.
                        photo1.setImageURI(AppConfig.shareUri);
                        photo1.setTag(AppConfig.shareUri);
                        // Clearing shareText keeps a later result from being applied to this slot
                        // again.
                        AppConfig.shareText = "";
                    } else if (AppConfig.shareText.equals("img2")) {
                        imageUris.set(1, AppConfig.shareUri);
                        photo2.setImageURI(AppConfig.shareUri);
                        photo2.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    } else if (AppConfig.shareText.equals("img3")) {
                        imageUris.set(2, AppConfig.shareUri);
                        photo3.setImageURI(AppConfig.shareUri);
                        photo3.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    } else if (AppConfig.shareText.equals("img4")) {
                        imageUris.set(3, AppConfig.shareUri);
                        photo4.setImageURI(AppConfig.shareUri);
                        photo4.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    } else if (AppConfig.shareText.equals("img5")) {
                        imageUris.set(4, AppConfig.shareUri);
                        photo5.setImageURI(AppConfig.shareUri);
                        photo5.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    } else if (AppConfig.shareText.equals("img6")) {
                        imageUris.set(5, AppConfig.shareUri);
                        photo6.setImageURI(AppConfig.shareUri);
                        photo6.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    }

                    // Reset even when no slot name matched, so every enabled result is handled at
                    // most once.
                    AppConfig.isEnabled = false;
                }
            }
        }
    }

    /**
     * Only calls through to super. Images are set in onCreateView and onActivityResult, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hands the tapped slot to the editor through static AppConfig fields, not through Intent
     * extras. Both fields must be set before startActivityForResult so the editor and
     * onActivityResult see the same slot.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                AppConfig.shareText = "img1";
                AppConfig.shareUri = (Uri) photo1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with request code 20.
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                AppConfig.shareText = "img2";
                AppConfig.shareUri = (Uri) photo2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image3:
                AppConfig.shareText = "img3";
                AppConfig.shareUri = (Uri) photo3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image4:
                AppConfig.shareText = "img4";
                AppConfig.shareUri = (Uri) photo4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image5:
                AppConfig.shareText = "img5";
                AppConfig.shareUri = (Uri) photo5.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image6:
                AppConfig.shareText = "img6";
                AppConfig.shareUri = (Uri) photo6.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which the framework requires
     * before it will deliver ACTION_DROP to this view. Only the drop does any work.
     */
    @Override
    public boolean onDrag(View dropArea, DragEvent dragEvent) {

        int dragAction = dragEvent.getAction();
        if (dragAction == DragEvent.ACTION_DROP) {
            ImageView dropTarget = (ImageView) dropArea;
            // The dragged view comes from the DragPayload set as local state in
            // ImageLongClickListener, not from the ClipData.
            ImageView droppedPic = (ImageView) ((DragPayload) dragEvent.getLocalState()).view;

            // Swaps the two drawables through a temporary, so the images change places without
            // reloading.
            Drawable dropPlaceholder = droppedPic.getDrawable();
            droppedPic.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(dropPlaceholder);

            // Swaps list entries located by indexOf on each view's Uri tag. For example, dropping
            // photo2 (index 1) onto photo5 (index 4) swaps entries 1 and 4. Dropping a photo on
            // itself swaps an index with itself and changes nothing.
            Collections.swap(imageUris, imageUris.indexOf(dropArea.getTag()), imageUris.indexOf(droppedPic.getTag()));
            // The tags are swapped last, after the list swap has used their old values to find
            // both positions.
            Uri uri = (Uri) dropArea.getTag();
            dropArea.setTag(droppedPic.getTag());
            droppedPic.setTag(uri);
        }
        return true;
    }

    /**
     * Wraps the dragged view so it can travel as the drag's local state from startDrag to onDrag.
     */
    class DragPayload {
        View view;

        DragPayload(View v) {
            view = v;
        }
    }

    /**
     * Starts a drag from the long-pressed photo.
     */
    private final class ImageLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // startDrag requires ClipData, but onDrag never reads it, so an empty plain-text clip
            // is enough.
            ClipData clipData = ClipData.newPlainText("", "");

            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(clipData, dragShadowBuilder, new DragPayload(view), 0);
            // Returning true consumes the long press, so the click listener does not also open the
            // editor.
            return true;
        }
    }
}
