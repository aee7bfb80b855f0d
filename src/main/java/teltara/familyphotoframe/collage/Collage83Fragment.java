/*
 * Shows an eight-photo collage built from the picker's selected URIs. The user swaps photos by
 * long-pressing one slot and dropping it on another, or taps a slot to open the editor on that
 * photo. onCreateView inflates the layout, then setUpViews binds the eight TouchImageViews and
 * their listeners, then loadImages fills them through Picasso and tags each with its URI. Each
 * slot's tag and its entry in the static imageUris list must agree: a drop swaps both, and an edit
 * result rewrites both. The edit round trip goes through static AppConfig fields: onClick stores
 * the slot name and URI, starts the editor with request code 20, and onActivityResult reads the
 * same fields back to place the returned picture.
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
 * The fragment handles clicks and drag events for all eight slots itself. A new DragStarter per
 * slot handles long clicks and starts the drags.
 */
public class Collage83Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance shares it. setUpViews points it at
     * ImagePickerActivity.selectedImageUris, and from then on it is the same list object, so set() in
     * onActivityResult changes the picker's list too.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    ImageView background;
    /**
     * Every slot gets a separate GradientDrawable instead of sharing one, since a Drawable keeps a
     * single callback to the view that draws it.
     */
    GradientDrawable backgroundDrawable1,backgroundDrawable2,backgroundDrawable3;
    LinearLayout container;
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    /**
     * Shows a bundled asset image set in setUpViews; it is not a slot and never takes part in
     * drags or edits.
     */
    private ImageView previewImage;

    public Collage83Fragment() {
        // Required empty public constructor
    }

    /**
     * Assigned in onCreateView before setUpViews, which looks up every view through it.
     */
    private View rootView;
    /**
     * Slots four to eight and their backgrounds are set in setUpViews with the same steps as the
     * first three.
     */
    private TouchImageView image4;
    private GradientDrawable backgroundDrawable4;
    private GradientDrawable backgroundDrawable5;
    private GradientDrawable backgroundDrawable7;
    private GradientDrawable backgroundDrawable8;
    private TouchImageView image5;
    private TouchImageView image7;
    private TouchImageView image8;
    private GradientDrawable backgroundDrawable6;
    private TouchImageView image6;

    /**
     * Must run before loadImages, which reads imageUris and all eight slot views assigned here.
     * Each slot is wired identically: a long click starts a drag, a tap opens the editor, drops
     * land in onDrag, and a solid colorPrimary rectangle is set as its background.
     */
    private void setUpViews() {
        imageUris = ImagePickerActivity.selectedImageUris;

        previewImage = (ImageView) rootView.findViewById(R.id.image);
        AppUtils.loadAssetImage(getActivity(), previewImage, "treepreview8/tree_8_4.png");

        // A zero corner radius keeps the background a plain rectangle the size of the slot.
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

        backgroundDrawable4 = new GradientDrawable();
        backgroundDrawable4.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable4.setCornerRadius(0);
        backgroundDrawable4.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable5 = new GradientDrawable();
        backgroundDrawable5.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable5.setCornerRadius(0);
        backgroundDrawable5.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable6 = new GradientDrawable();
        backgroundDrawable6.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable6.setCornerRadius(0);
        backgroundDrawable6.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable7 = new GradientDrawable();
        backgroundDrawable7.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable7.setCornerRadius(0);
        backgroundDrawable7.setColor(getResources().getColor(R.color.colorPrimary));

        backgroundDrawable8 = new GradientDrawable();
        backgroundDrawable8.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable8.setCornerRadius(0);
        backgroundDrawable8.setColor(getResources().getColor(R.color.colorPrimary));

        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.iv_Background);

        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(backgroundDrawable1);
        // setClipToOutline is only available from API 21, so on older devices the picture is not
        // clipped to the background's outline.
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

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(backgroundDrawable4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(backgroundDrawable5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(backgroundDrawable6);
        if (Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }

        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(backgroundDrawable7);
        if (Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }

        image8 = (TouchImageView) rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStarter());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(backgroundDrawable8);
        if (Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }

    }

    /**
     * imageUris must hold at least eight entries, or get(7) throws IndexOutOfBoundsException. Slot
     * n shows entry n-1. Picasso takes the URI's string form as a file path, decodes it at 700 by
     * 700, shows ic_add until loading finishes and no_image if loading fails.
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

        RequestCreator loadImage4 = Picasso.with(getActivity()).load(new File(imageUris.get(3).toString()));
        loadImage4.resize(700, 700);
        loadImage4.placeholder(R.drawable.ic_add);
        loadImage4.error(R.drawable.no_image);
        loadImage4.into(image4);

        RequestCreator loadImage5 = Picasso.with(getActivity()).load(new File(imageUris.get(4).toString()));
        loadImage5.resize(700, 700);
        loadImage5.placeholder(R.drawable.ic_add);
        loadImage5.error(R.drawable.no_image);
        loadImage5.into(image5);

        RequestCreator loadImage6 = Picasso.with(getActivity()).load(new File(imageUris.get(5).toString()));
        loadImage6.resize(700, 700);
        loadImage6.placeholder(R.drawable.ic_add);
        loadImage6.error(R.drawable.no_image);
        loadImage6.into(image6);

        RequestCreator loadImage7 = Picasso.with(getActivity()).load(new File(imageUris.get(6).toString()));
        loadImage7.resize(700, 700);
        loadImage7.placeholder(R.drawable.ic_add);
        loadImage7.error(R.drawable.no_image);
        loadImage7.into(image7);

        RequestCreator loadImage8 = Picasso.with(getActivity()).load(new File(imageUris.get(7).toString()));
        loadImage8.resize(700, 700);
        loadImage8.placeholder(R.drawable.ic_add);
        loadImage8.error(R.drawable.no_image);
        loadImage8.into(image8);

        // Tags are set immediately, while Picasso may still be loading, so drops and taps already
        // see each slot's URI.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
        image4.setTag(imageUris.get(3));
        image5.setTag(imageUris.get(4));
        image6.setTag(imageUris.get(5));
        image7.setTag(imageUris.get(6));
        image8.setTag(imageUris.get(7));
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
                    // Clearing the slot name keeps a repeated result from landing in this slot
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
                } else if (AppConfig.shareText.equals("img4")) {
                    imageUris.set(3, AppConfig.shareUri);
                    image4.setImageURI(AppConfig.shareUri);
                    image4.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img5")) {
                    imageUris.set(4, AppConfig.shareUri);
                    image5.setImageURI(AppConfig.shareUri);
                    image5.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img6")) {
                    imageUris.set(5, AppConfig.shareUri);
                    image6.setImageURI(AppConfig.shareUri);
                    image6.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img7")) {
                    imageUris.set(6, AppConfig.shareUri);
                    image7.setImageURI(AppConfig.shareUri);
                    image7.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img8")) {
                    imageUris.set(7, AppConfig.shareUri);
                    image8.setImageURI(AppConfig.shareUri);
                    image8.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
            }
            // Cleared after every accepted result, even when shareText matched no slot, so each
            // edit has to enable it anew.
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

            case R.id.iv_Image4:
                AppConfig.shareText = "img4";
                AppConfig.shareUri = (Uri) image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image5:
                AppConfig.shareText = "img5";
                AppConfig.shareUri = (Uri) image5.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image6:
                AppConfig.shareText = "img6";
                AppConfig.shareUri = (Uri) image6.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image7:
                AppConfig.shareText = "img7";
                AppConfig.shareUri = (Uri) image7.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image8:
                AppConfig.shareText = "img8";
                AppConfig.shareUri = (Uri) image8.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(
                R.layout.fragment_collage_8_3, container, false);
        // setUpViews must come first, since loadImages reads the list and slot views it assigns.
        setUpViews();
        loadImages();
        return rootView;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                // Get Data
                DragData data = (DragData) event.getLocalState();

                // Get ImageViews
                ImageView droppedOnImage = (ImageView) view;
                // The source slot is read from the DragData local state set by DragStarter; the
                // ClipData carries nothing useful.
                ImageView draggedImage = (ImageView) data.view;

                // Swap two views
                Drawable draggedDrawable = draggedImage.getDrawable();
                // The temporary keeps the dragged picture so the two drawables can trade places.
                draggedImage.setImageDrawable(droppedOnImage.getDrawable());
                droppedOnImage.setImageDrawable(draggedDrawable);

                // Tags move with the drawables so each tag still matches the picture shown.
                // imageUris swaps the two entries too.
                Collections.swap(imageUris, imageUris.indexOf(view.getTag()), imageUris.indexOf(draggedImage.getTag()));
                // Example: with imageUris [A, B, C, D, E, F, G, H], dropping slot 2 (tag B) onto
                // slot 7 (tag G) swaps indices 6 and 1, giving [A, G, C, D, E, F, B, H]. Slot 7 is
                // then tagged B and slot 2 is tagged G. Dropping a slot on itself swaps one index
                // with itself and leaves everything as it was.
                Uri droppedOnUri = (Uri) view.getTag();
                view.setTag(draggedImage.getTag());
                draggedImage.setTag(droppedOnUri);

                break;
        }

        return true;
    }

    /**
     * Starts a drag from the long-pressed slot. The ClipData is an empty plain-text item that
     * startDrag requires, while the slot itself travels as DragData local state for onDrag to read
     * on drop. Returning true consumes the long click, so the tap listener does not also open the
     * editor.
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
     * Carries the dragged view from DragStarter to onDrag.
     */
    class DragData {

        View view;

        DragData(View pView) {
            view = pView;
        }
    }

    @Override
    public void onResume() {
        // Only passes through to the framework's onResume.
        super.onResume();
    }
}
