/*
 * Shows a collage of eight photos taken from the picker's shared list of chosen image Uris, one
 * per TouchImageView, with each view's tag holding the Uri it currently shows. onCreateView runs
 * setupViews and then loadImages, which fills slots 0 to 7 from the static selectedImages list. A
 * tap stores the slot name and Uri in AppConfig statics and opens ImageEditActivity with request
 * code 20, and onActivityResult reads those same statics back to put the edited Uri into that
 * slot. A long press starts a drag that carries the source view, and a drop swaps the pictures,
 * tags and list positions of the two views.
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

/**
 * The fragment itself is the click and drag listener for all eight image views, while each view
 * gets its own DragStartListener for long presses.
 */
public class Collage82Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    LinearLayout containerLayout;
    ImageView backgroundView;
    /**
     * imageN shows selectedImages index N-1, and that mapping is relied on by loadImages, onClick
     * and onActivityResult alike.
     */
    TouchImageView image1, image2, image3;
    private TouchImageView image4, image5, image6, image7, image8;
    private View rootView;
    /**
     * Static, so it is shared by every instance. setupViews points it at the picker's own list, so
     * a set() here also changes ImagePickerActivity.selectedImageUris.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    private ImageView previewImage;

    /**
     * One background per image view, so each view owns its own drawable object instead of sharing
     * one.
     */
    GradientDrawable background1,background2,background3;
    private GradientDrawable background4,background5,background6,background7,background8;

    /**
     * Must run after rootView is inflated and before loadImages, because it looks up the image
     * fields and points selectedImages at the picker's list that loadImages then reads.
     */
    private void setupViews() {
        selectedImages = ImagePickerActivity.selectedImageUris;
        previewImage = rootView.findViewById(R.id.image);
        AppUtils.loadAssetImage(getActivity(),previewImage,"treepreview8/tree_8_3.png");

        background1 = new GradientDrawable();
        background1.setShape(GradientDrawable.RECTANGLE);
        // A radius of 0 gives square corners, and the fill is the app's primary color showing
        // behind or around the photo.
        float radius = 0;
        background1.setCornerRadius(radius);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        radius = 0;
        background2.setCornerRadius(radius);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        radius = 0;
        background3.setCornerRadius(radius);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        radius = 0;
        background4.setCornerRadius(radius);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        radius = 0;
        background5.setCornerRadius(radius);
        background5.setColor(getResources().getColor(R.color.colorPrimary));

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        radius = 0;
        background6.setCornerRadius(radius);
        background6.setColor(getResources().getColor(R.color.colorPrimary));

        background7 = new GradientDrawable();
        background7.setShape(GradientDrawable.RECTANGLE);
        radius = 0;
        background7.setCornerRadius(radius);
        background7.setColor(getResources().getColor(R.color.colorPrimary));

        background8 = new GradientDrawable();
        background8.setShape(GradientDrawable.RECTANGLE);
        radius = 0;
        background8.setCornerRadius(radius);
        background8.setColor(getResources().getColor(R.color.colorPrimary));


        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // Every slot is a drag source on long press, a tap target that opens the editor, and a
        // drop target for other slots.
        image1.setOnLongClickListener(new DragStartListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);

        image1.setBackground(background1);
        // setClipToOutline exists only from API 21, so older devices draw the photo without
        // clipping it to the background's outline.
        if(Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStartListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);

        image2.setBackground(background2);
        if(Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStartListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);

        image3.setBackground(background3);
        if(Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStartListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);

        image4.setBackground(background4);
        if(Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStartListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);

        image5.setBackground(background5);
        if(Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStartListener());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);

        image6.setBackground(background6);
        if(Build.VERSION.SDK_INT >= 21) {
            image6.setClipToOutline(true);
        }

        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStartListener());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);

        image7.setBackground(background7);
        if(Build.VERSION.SDK_INT >= 21) {
            image7.setClipToOutline(true);
        }

        image8 = (TouchImageView) rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStartListener());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);

        image8.setBackground(background8);
        if(Build.VERSION.SDK_INT >= 21) {
            image8.setClipToOutline(true);
        }


    }

    /**
     * selectedImages must hold at least eight entries, or get throws IndexOutOfBoundsException;
     * entries past index 7 are ignored, and each Uri's string form is treated as a plain file
     * path.
     */
    private void loadImages() {
        // Load each picked image at 700x700, with ic_add as placeholder and no_image on error
        RequestCreator request1 = Picasso.with(getActivity()).load(new File(selectedImages.get(0).toString()));
        request1.resize(700, 700);
        request1.placeholder(R.drawable.ic_add);
        request1.error(R.drawable.no_image);
        request1.into(image1);

        RequestCreator request2 = Picasso.with(getActivity()).load(new File(selectedImages.get(1).toString()));
        request2.resize(700, 700);
        request2.placeholder(R.drawable.ic_add);
        request2.error(R.drawable.no_image);
        request2.into(image2);

        RequestCreator request3 = Picasso.with(getActivity()).load(new File(selectedImages.get(2).toString()));
        request3.resize(700, 700);
        request3.placeholder(R.drawable.ic_add);
        request3.error(R.drawable.no_image);
        request3.into(image3);

        RequestCreator request4 = Picasso.with(getActivity()).load(new File(selectedImages.get(3).toString()));
        request4.resize(700, 700);
        request4.placeholder(R.drawable.ic_add);
        request4.error(R.drawable.no_image);
        request4.into(image4);

        RequestCreator request5 = Picasso.with(getActivity()).load(new File(selectedImages.get(4).toString()));
        request5.resize(700, 700);
        request5.placeholder(R.drawable.ic_add);
        request5.error(R.drawable.no_image);
        request5.into(image5);

        RequestCreator request6 = Picasso.with(getActivity()).load(new File(selectedImages.get(5).toString()));
        request6.resize(700, 700);
        request6.placeholder(R.drawable.ic_add);
        request6.error(R.drawable.no_image);
        request6.into(image6);

        RequestCreator request7 = Picasso.with(getActivity()).load(new File(selectedImages.get(6).toString()));
        request7.resize(700, 700);
        request7.placeholder(R.drawable.ic_add);
        request7.error(R.drawable.no_image);
        request7.into(image7);

        RequestCreator request8 = Picasso.with(getActivity()).load(new File(selectedImages.get(7).toString()));
        request8.resize(700, 700);
        request8.placeholder(R.drawable.ic_add);
        request8.error(R.drawable.no_image);
        request8.into(image8);

        // Tags are set at once, not when Picasso finishes, so a tap or drag during loading still
        // finds the slot's Uri.
        image1.setTag(selectedImages.get(0));
        image2.setTag(selectedImages.get(1));
        image3.setTag(selectedImages.get(2));
        image4.setTag(selectedImages.get(3));
        image5.setTag(selectedImages.get(4));
        image6.setTag(selectedImages.get(5));
        image7.setTag(selectedImages.get(6));
        image8.setTag(selectedImages.get(7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code passed in onClick; a cancelled or other result leaves AppConfig
        // untouched and the slot unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (AppConfig.isEnabled) {
                if (AppConfig.shareText.equals("img1")) {
                    // The list, the view and its tag are all updated so a later drag or tap sees
                    // the edited Uri; setImageURI loads it directly, without Picasso's 700x700
                    // resize.
                    selectedImages.set(0,AppConfig.shareUri);
                    image1.setImageURI(AppConfig.shareUri);
                    image1.setTag(AppConfig.shareUri);
                    // Clearing the slot name stops a later result from writing into this slot
                    // again.
                    AppConfig.shareText = "";
                }else if (AppConfig.shareText.equals("img2")){
                    selectedImages.set(1,AppConfig.shareUri);
                    image2.setImageURI(AppConfig.shareUri);
                    image2.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                else if (AppConfig.shareText.equals("img3")){
                    selectedImages.set(2,AppConfig.shareUri);
                    image3.setImageURI(AppConfig.shareUri);
                    image3.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                else if (AppConfig.shareText.equals("img4")){
                    selectedImages.set(3,AppConfig.shareUri);
                    image4.setImageURI(AppConfig.shareUri);
                    image4.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                else if (AppConfig.shareText.equals("img5")){
                    selectedImages.set(4,AppConfig.shareUri);
                    image5.setImageURI(AppConfig.shareUri);
                    image5.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                else if (AppConfig.shareText.equals("img6")){
                    selectedImages.set(5,AppConfig.shareUri);
                    image6.setImageURI(AppConfig.shareUri);
                    image6.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                else if (AppConfig.shareText.equals("img7")){
                    selectedImages.set(6,AppConfig.shareUri);
                    image7.setImageURI(AppConfig.shareUri);
                    image7.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                else if (AppConfig.shareText.equals("img8")){
                    selectedImages.set(7,AppConfig.shareUri);
                    image8.setImageURI(AppConfig.shareUri);
                    image8.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                // Reset even when shareText matched no slot, so the edit flag is spent by any OK
                // result with code 20.
                AppConfig.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                AppConfig.shareText = "img1";
                // The cast relies on the tag being a Uri, as loadImages, onActivityResult and
                // onDrag always set it.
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
                             Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_2, container, false);
        // rootView has to be assigned first since setupViews finds every view through it, and
        // loadImages needs the image fields that setupViews fills.
        setupViews();
        loadImages();
        return rootView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target
                ImageView newView = (ImageView) v;
                // Local state is the DragState passed to startDrag, so drops only work for drags
                // begun by this fragment's long-click listener.
                ImageView oldView = (ImageView) ((DragState) event.getLocalState()).view;
                Drawable temp = oldView.getDrawable();
                oldView.setImageDrawable(newView.getDrawable());
                newView.setImageDrawable(temp);
                // Positions come from each view's tag, so dragging image2 (Uri at index 1) onto
                // image5 (index 4) runs swap(list, 4, 1); if both views hold equal Uris, indexOf
                // returns the same index and the list stays as it was, and both tags must be in
                // the list or indexOf returns -1 and swap throws.
                Collections.swap(selectedImages, selectedImages.indexOf(v.getTag()), selectedImages.indexOf(oldView.getTag()));
                // Tags are swapped only after the list swap, because indexOf above needs each
                // view's old tag.
                Uri u = (Uri) v.getTag();
                v.setTag(oldView.getTag());
                oldView.setTag(u);
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, is what lets Android go
        // on delivering the later ACTION_DROP to this view.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wraps the dragged view so the drop handler can get it from the drag's local state.
     */
    class DragState {
        View view;

        DragState(View view) {
            this.view = view;
        }
    }

    /**
     * Starts a drag of the long-pressed image view, drawing the view itself as the drag shadow.
     */
    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty because the drop handler reads only the local DragState,
            // never the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragState(v), 0);

            // Returning true consumes the long press, so the view's click listener does not also
            // fire and open the editor after a drag.
            return true;

        }
    }
}
