/*
 * Shows a four-photo collage in which each of four touch image views takes a Uri from the list
 * shared with ImagePickerActivity, loads it through Picasso and keeps it as the view's tag. A tap
 * stores the slot name and its Uri in AppConfig and opens ImageEditActivity with request code 20,
 * and onActivityResult reads the edited Uri back from AppConfig into the view, its tag and the
 * list. A long press starts a drag that carries the pressed view, and dropping it on another slot
 * swaps their drawables, tags and list entries. onCreateView must run initImageViews before
 * loadImages, because loading needs both the bound views and the list.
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

public class Collage42Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so it outlives any one fragment instance; initImageViews points it at the picker's
     * list, and indexes 0 to 3 belong to image1 to image4.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<Uri>();
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    LinearLayout container;
    ImageView backgroundView;
    private View rootView;
    private ImageView previewImage;
    private TouchImageView image4;
    GradientDrawable background1;
    GradientDrawable background2;
    GradientDrawable background3;
    private GradientDrawable background4;

    public Collage42Fragment() {}

    private void initImageViews() {

        // Plain reference assignment, not a copy, so set() in onActivityResult also changes
        // ImagePickerActivity.selectedImageUris.
        imageUris = ImagePickerActivity.selectedImageUris;

        previewImage = rootView.findViewById(R.id.image);
        // Fills the preview view with a fixed asset image through AppUtils.
        AppUtils.loadAssetImage(getActivity(), previewImage, "treepreview4/frame43.png");

        // Each slot gets its own square-cornered rectangle of colorPrimary as its background, and
        // setClipToOutline below clips the photo to that rectangle's outline.
        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary)); // Specifies the solid color for this shape
        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary)); // Specifies the solid color for this shape
        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0);
        background3.setColor(getResources().getColor(R.color.colorPrimary)); // Specifies the solid color for this shape
        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0);
        background4.setColor(getResources().getColor(R.color.colorPrimary)); // Specifies the solid color for this shape

        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // A long press starts a drag, a tap opens the editor, and this fragment handles drops, so
        // every slot is both a drag source and a drop target.
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // setClipToOutline exists only from API 21, so older devices draw the photo without
        // clipping.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);// for clipping the child
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);// for clipping the child
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);// for clipping the child
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);// for clipping the child
        }
    }

    /**
     * Needs at least four entries in imageUris, or get throws IndexOutOfBoundsException. Each
     * Uri's string form is opened as a File path and decoded at 700 by 700, with ic_add shown
     * while loading and no_image if the load fails.
     */
    private void loadImages() {

        //image1
        RequestCreator request = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
        request.resize(700, 700);
        request.placeholder(R.drawable.ic_add);
        request.error(R.drawable.no_image);
        request.into(image1);

        //image2
        request = Picasso.with(getActivity()).load(new File(imageUris.get(1).toString()));
        request.resize(700, 700);
        request.placeholder(R.drawable.ic_add);
        request.error(R.drawable.no_image);
        request.into(image2);

        //image3
        request = Picasso.with(getActivity()).load(new File(imageUris.get(2).toString()));
        request.resize(700, 700);
        request.placeholder(R.drawable.ic_add);
        request.error(R.drawable.no_image);
        request.into(image3);

        //image4
        request = Picasso.with(getActivity()).load(new File(imageUris.get(3).toString()));
        request.resize(700, 700);
        request.placeholder(R.drawable.ic_add);
        request.error(R.drawable.no_image);
        request.into(image4);


        // Picasso loads asynchronously, but the tags are set at once; they must equal the list
        // entries so that indexOf in onDrag can find each slot.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
        image4.setTag(imageUris.get(3));
    }

    /**
     * Acts only on RESULT_OK from request 20 while AppConfig.isEnabled is set. The new Uri comes
     * from AppConfig.shareUri and the Intent data is not read; for example, shareText "img3"
     * writes index 2, image3 and its tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri ur;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && AppConfig.isEnabled) {
            if (AppConfig.shareText.equals("img1")) {
                ur = AppConfig.shareUri;
                imageUris.set(0, ur);
                // setImageURI decodes the image directly, so this slot skips Picasso's 700 by 700
                // resize and placeholders.
                image1.setImageURI(ur);
                image1.setTag(ur);
                // Clearing shareText means a later result cannot land in this slot again without a
                // new tap.
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img2")) {
                ur = AppConfig.shareUri;
                imageUris.set(1, ur);
                image2.setImageURI(ur);
                image2.setTag(ur);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img3")) {
                ur = AppConfig.shareUri;
                imageUris.set(2, ur);
                image3.setImageURI(ur);
                image3.setTag(ur);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img4")) {
                ur = AppConfig.shareUri;
                imageUris.set(3, ur);
                image4.setImageURI(ur);
                image4.setTag(ur);
                AppConfig.shareText = "";
            }
            // Cleared even when shareText names no slot, so each accepted result uses up the flag.
            AppConfig.isEnabled = false;
        }
    }

    /**
     * onActivityResult finds the slot only through shareText, so it and the current Uri are stored
     * in AppConfig before the editor starts. A view with no tag sends null as shareUri.
     */
    @Override
    public void onClick(View v) {

        Intent intent;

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
        }
    }

    /**
     * The inflated layout must hold iv_Image1 to iv_Image4, fl_Container_Fragment, iv_Background
     * and image, since initImageViews casts each lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_4_2, container, false);

        initImageViews();

        loadImages();

        return rootView;
    }

    /**
     * Returns true for every event, which keeps each slot receiving the drag's later events; only
     * ACTION_DROP changes anything. The dragged view comes from the DragData local state set in
     * onLongClick.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                final ImageView droppedOn = (ImageView) view;
                final ImageView droppedWith = (ImageView) ((DragData) dragEvent.getLocalState()).view;

                // Swaps the shown images through a temporary; a slot dropped on itself ends up
                // unchanged.
                final Drawable temp = droppedWith.getDrawable();
                droppedWith.setImageDrawable(droppedOn.getDrawable());
                droppedOn.setImageDrawable(temp);


                // Tags move with the drawables, so a later click edits the Uri now shown.
                // imageUris swaps the two entries too.
                Collections.swap(imageUris, imageUris.indexOf(view.getTag()), imageUris.indexOf(droppedWith.getTag()));
                // The list swap just above finds positions by the old tags, so it has to run
                // before these tag writes. indexOf uses equals and returns the first match, so if
                // two slots hold equal Uris both positions match the first and the list stays as
                // it is.
                final Uri tag = (Uri) view.getTag();
                view.setTag(droppedWith.getTag());
                droppedWith.setTag(tag);

                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The ClipData is an empty plain-text item, and the pressed view travels as local state that
     * only onDrag reads. Returning true consumes the long press, so no click follows it.
     */
    private final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(final View view) {

            final ClipData.Item item = new ClipData.Item("");
            final ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

            view.startDrag(dragData, new View.DragShadowBuilder(view), new DragData(view), 0);

            return true;
        }
    }

    /**
     * View object holder.
     */
    class DragData {
        /**
         * The view the drag started from; onDrag casts it to ImageView.
         */
        View view;
        DragData(final View view) {
            this.view = view;
        }
    }
}
