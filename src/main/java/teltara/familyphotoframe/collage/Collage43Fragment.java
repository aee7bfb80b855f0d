/*
 * Builds a four-slot photo collage from the fragment_collage_4_3 layout, with the slot Uris taken
 * from the list ImagePickerActivity fills and mirrored in each view's tag. Tapping a slot puts its
 * name and Uri in AppConfig and opens ImageEditActivity under request code 20, and the result
 * writes AppConfig's Uri back into that slot's view, tag and list entry. Long-pressing a slot
 * starts a drag that carries the view, and a drop on another slot exchanges the two drawables,
 * tags and list positions. onCreateView calls initImageViews first because loadImages reads the
 * views and the list it sets up.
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

public class Collage43Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {


    /**
     * Static and shared across instances; after initImageViews it is the picker's own list, with
     * index n feeding image n+1.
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

    public Collage43Fragment() {}

    private void initImageViews() {

        // Reference assignment, not a copy, so writes through imageUris also change
        // ImagePickerActivity.selectedImageUris.
        imageUris = ImagePickerActivity.selectedImageUris;

        previewImage = rootView.findViewById(R.id.image);
        // Shows a fixed asset picture in the preview view through AppUtils.
        AppUtils.loadAssetImage(getActivity(), previewImage, "treepreview4/frame44.png");


        // One separate square rectangle of colorPrimary per slot; it is set as that slot's
        // background, and the clip below follows its outline.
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
        // Every slot gets the same three roles: a long press begins a drag, a tap opens the
        // editor, and drops are handled by this fragment.
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // setClipToOutline is only called on API 21 and above; older devices draw without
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
     * Throws IndexOutOfBoundsException unless imageUris holds four or more entries. Each Uri's
     * string is used as a File path and decoded at 700 by 700 pixels, showing ic_add until it
     * loads and no_image on failure.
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

        // Tags are written right away while Picasso loads in the background; onClick and onDrag
        // rely on them matching the list entries.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
        image4.setTag(imageUris.get(3));
    }

    /**
     * Runs only on RESULT_OK, request 20 and a set AppConfig.isEnabled, and it ignores the Intent
     * data. For example, shareText "img2" puts AppConfig.shareUri at index 1, into image2 and into
     * image2's tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri ur;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && AppConfig.isEnabled) {
            if (AppConfig.shareText.equals("img1")) {
                ur = AppConfig.shareUri;
                imageUris.set(0, ur);
                // setImageURI bypasses Picasso, so the edited photo is decoded without the 700 by
                // 700 resize.
                image1.setImageURI(ur);
                image1.setTag(ur);
                // Resetting shareText stops another result from reaching this slot until it is
                // tapped again.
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
            // Cleared even when no slot name matched, so each accepted result uses up the flag.
            AppConfig.isEnabled = false;
        }
    }

    /**
     * The slot name and current Uri must be in AppConfig before the editor starts, because
     * onActivityResult finds the slot only by shareText. An untagged view sends null as shareUri.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initImageViews casts lookups for iv_Image1 to iv_Image4, fl_Container_Fragment,
        // iv_Background and image, so this layout must define them.
        rootView = inflater.inflate(R.layout.fragment_collage_4_3, container, false);

        initImageViews();

        loadImages();

        return rootView;
    }

    /**
     * Every event returns true so each slot keeps getting the drag's later events, and only
     * ACTION_DROP acts. The source view is read from the DragData that onLongClick passed as local
     * state.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                final ImageView droppedOn = (ImageView) view;
                final ImageView droppedWith = (ImageView) ((DragData) dragEvent.getLocalState()).view;

                // Exchanges the two displayed drawables through a temporary; dropping a slot onto
                // itself changes nothing.
                final Drawable temp = droppedWith.getDrawable();
                droppedWith.setImageDrawable(droppedOn.getDrawable());
                droppedOn.setImageDrawable(temp);


                // Tags follow the drawables, so a later click edits the Uri now displayed.
                // imageUris swaps the two entries too.
                Collections.swap(imageUris, imageUris.indexOf(view.getTag()), imageUris.indexOf(droppedWith.getTag()));
                // The list swap above looks up positions by the current tags, so it must come
                // before these tag writes. Because indexOf returns the first equal entry, two
                // slots holding equal Uris give the same position and the list is left unchanged.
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
     * The empty plain-text ClipData only fills startDrag's required argument, and the view itself
     * travels as local state. Returning true consumes the long press, so no click fires
     * afterwards.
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
         * The view where the drag began; onDrag reads it back as an ImageView.
         */
        View view;

        DragData(final View view) {
            this.view = view;
        }
    }
}
