/*
 * Shows a three-photo collage whose slots are filled from the picker's selected URIs. The user can
 * swap two photos by long-pressing one slot and dropping it on another, and can tap a slot to open
 * the editor. onCreateView inflates the layout, setUpViews wires the three TouchImageViews, and
 * loadImages then fills them with Picasso and tags each one with its URI. The view tags and the
 * static imageUris list are kept in step: a drop swaps both, and an edit result writes the
 * returned URI into both. Editing passes state through static AppConfig fields: onClick records
 * the slot name and URI before starting the editor with request code 20, and onActivityResult
 * reads them back.
 */
package teltara.familyphotoframe.collage;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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

/**
 * The fragment itself is the click and drag listener for every slot, while long clicks go to a
 * separate DragStarter per slot.
 */
public class Collage30Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static and shared. After setUpViews it is the same list object as
     * ImagePickerActivity.selectedImageUris, so set() in onActivityResult also changes that list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    ImageView background;
    /**
     * Each slot has its own background rather than one shared instance, since a Drawable reports
     * invalidations to a single callback view.
     */
    GradientDrawable backgroundDrawable1, backgroundDrawable2, backgroundDrawable3;
    LinearLayout container;
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    /**
     * Shows a bundled asset image loaded in setUpViews; it takes no part in dragging or editing.
     */
    private ImageView previewImage;

    public Collage30Fragment() {
        // Required empty public constructor
    }

    /**
     * Set by onCreateView before setUpViews runs, since every findViewById in setUpViews goes
     * through it.
     */
    private View rootView;

    /**
     * Must run before loadImages, because it assigns imageUris and the three slot views that
     * loadImages reads. Each slot gets the same setup: a long click starts a drag, a click opens
     * the editor, drops are handled here, and a solid colorPrimary rectangle sits behind the
     * picture.
     */
    private void setUpViews() {
        imageUris = ImagePickerActivity.selectedImageUris;

        previewImage = (ImageView) rootView.findViewById(R.id.image);
        AppUtils.loadAssetImage(getActivity(), previewImage, "treepreview3/prevframe10.png");

        backgroundDrawable1 = new GradientDrawable();
        backgroundDrawable1.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable1.setCornerRadius(0);
        backgroundDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable2 = new GradientDrawable();
        backgroundDrawable2.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable2.setCornerRadius(0);
        backgroundDrawable2.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable3 = new GradientDrawable();
        backgroundDrawable3.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable3.setCornerRadius(0);
        backgroundDrawable3.setColor(getResources().getColor(R.color.colorPrimary));


        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(backgroundDrawable1);
        // setClipToOutline exists only from API 21, so older devices draw the picture without
        // clipping it to the background's outline.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(backgroundDrawable2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(backgroundDrawable3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

    }

    /**
     * imageUris needs at least three entries, or get(2) throws IndexOutOfBoundsException. Slot n
     * shows entry n-1. Picasso reads the URI's string form as a file path, decodes it at 700 by
     * 700, shows ic_add while loading and no_image if loading fails.
     */
    private void loadImages() {
        RequestCreator loadImage1 = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
        loadImage1.resize(700, 700);
        loadImage1.placeholder(R.drawable.ic_add);
        loadImage1.error(R.drawable.no_image);
        loadImage1.into(image1);

        RequestCreator loadImage2 = Picasso.with(getActivity()).load(new File(imageUris.get(1).toString()));
        loadImage2.resize(700, 700);
        loadImage2.placeholder(R.drawable.ic_add);
        loadImage2.error(R.drawable.no_image);
        loadImage2.into(image2);

        RequestCreator loadImage3 = Picasso.with(getActivity()).load(new File(imageUris.get(2).toString()));
        loadImage3.resize(700, 700);
        loadImage3.placeholder(R.drawable.ic_add);
        loadImage3.error(R.drawable.no_image);
        loadImage3.into(image3);

        // Tags are set right away while Picasso loads in the background, so the drop and edit
        // handlers can find each slot's URI before its picture appears.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (AppConfig.isEnabled) {

                if (AppConfig.shareText.equals("img1")) {
                    imageUris.set(0, AppConfig.shareUri);
                    image1.setImageURI(AppConfig.shareUri);
                    image1.setTag(AppConfig.shareUri);
                    // Clearing the slot name stops a later result from writing into this slot
                    // again.
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img2")) {
                    imageUris.set(1, AppConfig.shareUri);
                    image2.setImageURI(AppConfig.shareUri);
                    image2.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img3")) {
                    imageUris.set(2, AppConfig.shareUri);
                    image3.setImageURI(AppConfig.shareUri);
                    image3.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
            }
            // Reset for every accepted result, even one with an unknown slot name, so the next
            // edit must enable it again.
            AppConfig.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.iv_Image1:
                AppConfig.shareText = "img1";
                AppConfig.shareUri = (Uri) image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                AppConfig.shareText = "img2";
                AppConfig.shareUri = (Uri) image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image3:
                AppConfig.shareText = "img3";
                AppConfig.shareUri = (Uri) image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(
                R.layout.fragment_collage_3_0, container, false);
        // Order matters here: loadImages uses the views and the list that setUpViews assigns.
        setUpViews();
        loadImages();
        return rootView;
    }

    /**
     * Returns true for every event so each slot keeps receiving drag events up to ACTION_DROP.
     * Tags and imageUris entries swap along with drawables.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Only ACTION_DROP changes anything.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // Get Data
                DragData data = (DragData) event.getLocalState();

                // Get ImageViews
                ImageView droppedOnImage = (ImageView) view;
                // The source slot comes from the local state that DragStarter attached, not from
                // the ClipData.
                ImageView draggedImage = (ImageView) data.view;

                // Swap two views
                Drawable draggedDrawable = draggedImage.getDrawable();
                draggedImage.setImageDrawable(droppedOnImage.getDrawable());
                droppedOnImage.setImageDrawable(draggedDrawable);

                // Example: with imageUris [A, B, C], dropping slot 1 (tag A) onto slot 3 (tag C)
                // swaps indices 2 and 0, giving [C, B, A]. Slot 3 is then tagged A and slot 1 is
                // tagged C, matching the swapped pictures. Dropping a slot on itself swaps an
                // index with itself and changes nothing.
                Collections.swap(imageUris, imageUris.indexOf(view.getTag()), imageUris.indexOf(draggedImage.getTag()));
                Uri droppedOnUri = (Uri) view.getTag();
                view.setTag(draggedImage.getTag());
                draggedImage.setTag(droppedOnUri);

                break;
        }

        return true;
    }

    /**
     * Starts a drag from the long-pressed slot. The ClipData is only an empty plain-text item; the
     * slot itself travels as DragData local state, which onDrag reads on drop. Returning true
     * consumes the long click, so the slot's click listener does not also open the editor.
     */
    private final class DragStarter implements View.OnLongClickListener {

        // Drag Start
        @Override
        public boolean onLongClick(View view) {

            ClipData.Item clipDataItem = new ClipData.Item("");

            String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            // In order to start dragging we need ClipData
            ClipData dragData = new ClipData("", mimeTypes, clipDataItem);

            // Start Drag
            view.startDrag(dragData, new View.DragShadowBuilder(view), new DragData(view), 0);

            // Continue
            return true;
        }
    }

    /**
     * Carries the view being dragged from DragStarter to onDrag.
     */
    class DragData {

        View view;

        DragData(View pView) {
            view = pView;
        }
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the framework's onResume.
        super.onResume();
    }
}
