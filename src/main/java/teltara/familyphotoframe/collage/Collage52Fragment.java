/*
 * Shows a five-photo collage over a frame preview, loading the picker's selected images into five
 * touch-enabled slots. onCreateView inflates the layout, initViews wires each slot for tap,
 * long-press drag and drop, then loadImages fills the slots from the shared images list and tags
 * each view with its Uri. Tapping a slot stores its key and Uri in AppConfig statics and opens
 * ImageEditActivity with request code 20; onActivityResult writes AppConfig.shareUri back into
 * that slot. Dragging one slot onto another swaps their drawables, tags and list entries, so list
 * order, tags and pictures stay in step.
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

public class Collage52Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so it outlives the fragment and is shared by every instance; initViews points it at
     * the picker's list each time the view is created.
     */
    public static ArrayList<Uri> images = new ArrayList<>();
    /**
     * Inflated layout root, set in onCreateView before initViews reads it.
     */
    private View rootView;
    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    private TouchImageView image4;
    private TouchImageView image5;
    LinearLayout container;
    ImageView backgroundView;

    /**
     * One background drawable per slot; each is a primary-colour rectangle with square corners,
     * drawn behind the slot image and used as its clipping outline.
     */
    GradientDrawable slot1Background;
    GradientDrawable slot2Background;
    GradientDrawable slot3Background;
    private GradientDrawable slot4Background;
    private GradientDrawable slot5Background;
private ImageView framePreview;

    /**
     * Needs rootView already inflated; finds the frame preview, container, background and five
     * slots, and gives every slot the same set of listeners.
     */
    private void initViews() {
        // Same list object as the picker's selection, not a copy, so images.set in
        // onActivityResult also changes ImagePickerActivity.selectedImageUris.
        images= ImagePickerActivity.selectedImageUris;
        framePreview = (ImageView) rootView.findViewById(R.id.image);
        AppUtils.loadAssetImage(getActivity(), framePreview, "treepreview5/frame53.png");
        slot1Background = new GradientDrawable();
        slot1Background.setShape(GradientDrawable.RECTANGLE);
        slot1Background.setCornerRadius(0);
        slot1Background.setColor(getResources().getColor(R.color.colorPrimary));

        slot2Background = new GradientDrawable();
        slot2Background.setShape(GradientDrawable.RECTANGLE);
        slot2Background.setCornerRadius(0);
        slot2Background.setColor(getResources().getColor(R.color.colorPrimary));

        slot3Background = new GradientDrawable();
        slot3Background.setShape(GradientDrawable.RECTANGLE);
        slot3Background.setCornerRadius(0);
        slot3Background.setColor(getResources().getColor(R.color.colorPrimary));

        slot4Background = new GradientDrawable();
        slot4Background.setShape(GradientDrawable.RECTANGLE);
        slot4Background.setCornerRadius(0);
        slot4Background.setColor(getResources().getColor(R.color.colorPrimary));

        slot5Background = new GradientDrawable();
        slot5Background.setShape(GradientDrawable.RECTANGLE);
        slot5Background.setCornerRadius(0);
        slot5Background.setColor(getResources().getColor(R.color.colorPrimary));

        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // Each slot gets its own LongClickDragListener to start a drag, and this fragment as both
        // click handler (open the editor) and drop target.
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(slot1Background);
        // setClipToOutline exists only from API 21, so on older devices the image is drawn
        // unclipped over its rectangle background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(slot2Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new LongClickDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(slot3Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new LongClickDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(slot4Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4.setClipToOutline(true);
        }

        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new LongClickDragListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(slot5Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5.setClipToOutline(true);
        }



    }

    /**
     * Precondition: images holds at least five entries, or get throws IndexOutOfBoundsException;
     * each Uri's string form is used directly as a file path.
     */
    private void loadImages() {
        RequestCreator request=Picasso.with(getActivity()).load(new File(images.get(0).toString()));
        // Picasso decodes each picture to 700 by 700 pixels, shows ic_add while loading and
        // no_image if the file can't be read; loads complete asynchronously.
        request.resize(700,700);
        request.placeholder(R.drawable.ic_add);
        request.error(R.drawable.no_image);
        request.into(image1);
        RequestCreator request1=Picasso.with(getActivity()).load(new File(images.get(1).toString()));
        request1.resize(700,700);
        request1.placeholder(R.drawable.ic_add);
        request1.error(R.drawable.no_image);
        request1.into(image2);
        RequestCreator request2=Picasso.with(getActivity()).load(new File(images.get(2).toString()));
        request2.resize(700,700);
        request2.placeholder(R.drawable.ic_add);
        request2.error(R.drawable.no_image);
        request2.into(image3);
        RequestCreator request3=Picasso.with(getActivity()).load(new File(images.get(3).toString()));
        request3.resize(700,700);
        request3.placeholder(R.drawable.ic_add);
        request3.error(R.drawable.no_image);
        request3.into(image4);
        RequestCreator request4=Picasso.with(getActivity()).load(new File(images.get(4).toString()));
        request4.resize(700,700);
        request4.placeholder(R.drawable.ic_add);
        request4.error(R.drawable.no_image);
        request4.into(image5);
        // Tags are set right away rather than after loading, so clicks and drops see each slot's
        // Uri even while Picasso is still working.
        image1.setTag(images.get(0));
        image2.setTag(images.get(1));
        image3.setTag(images.get(2));
        image4.setTag(images.get(3));
        image5.setTag(images.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 matches the request sent from onClick; cancelled or other results leave every
        // slot unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // Runs only when AppConfig.isEnabled is set; the flag is cleared at the end whether or
            // not shareText matched a slot.
            if (AppConfig.isEnabled) {
                if (AppConfig.shareText.equals("img1")) {
                    // List entry, shown image and tag change together, keeping index 0 in step
                    // with image1; shareText is emptied so a later result can't reuse the slot
                    // key.
                    images.set(0, AppConfig.shareUri);
                    image1.setImageURI(AppConfig.shareUri);
                    image1.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img2")) {
                    images.set(1, AppConfig.shareUri);
                    image2.setImageURI(AppConfig.shareUri);
                    image2.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img3")) {
                    images.set(2, AppConfig.shareUri);
                    image3.setImageURI(AppConfig.shareUri);
                    image3.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img4")) {
                    images.set(3, AppConfig.shareUri);
                    image4.setImageURI(AppConfig.shareUri);
                    image4.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }else if (AppConfig.shareText.equals("img5")) {
                    images.set(4, AppConfig.shareUri);
                    image5.setImageURI(AppConfig.shareUri);
                    image5.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                AppConfig.isEnabled = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case records which slot was tapped (img1 to img5) and its current Uri from the tag
        // in AppConfig statics, which onActivityResult reads back; the intent itself carries no
        // extras.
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

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation comes first because initViews finds views under rootView, and loadImages needs
        // the slots and the images list that initViews sets.
        rootView = inflater.inflate(R.layout.fragment_collage_5_2, container, false);
        initViews();
        loadImages();
        return rootView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop is handled; returning true for every event, ACTION_DRAG_STARTED included,
        // keeps each slot registered to receive the later drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView droppedView = (ImageView) v;
            // Local state is the DragLocalState built in onLongClick, holding the slot the drag
            // began from.
            ImageView draggedView = (ImageView) ((DragLocalState) event.getLocalState()).view;

            // The dragged drawable is kept before it is overwritten, so the two slots trade
            // pictures instead of both showing the target's.
            Drawable bitmap = draggedView.getDrawable();
            draggedView.setImageDrawable(droppedView.getDrawable());
            droppedView.setImageDrawable(bitmap);

            // Swaps list positions found by tag, then swaps tags. Example: images [A,B,C,D,E],
            // slot 3 dropped on slot 1 gives v's tag A (index 0) and the dragged tag C (index 2),
            // so the list becomes [C,B,A,D,E] with slot 1 tagged C and slot 3 tagged A. Dropping a
            // slot on itself swaps an index with itself and changes nothing.
            Collections.swap(images, images.indexOf(v.getTag()), images.indexOf(draggedView.getTag()));
            Uri tempConfig = (Uri) v.getTag();
            v.setTag(draggedView.getTag());
            draggedView.setTag(tempConfig);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A long press starts a system drag whose shadow is drawn from the pressed view itself.
     */
    private  final class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the source view travels only as local state, which drag
            // listeners in the same activity can read.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragLocalState(v), 0);
            return true;
        }
    }

    /**
     * Holder for the view a drag started from, passed as drag local state and unwrapped in onDrag.
     */
    class DragLocalState {
        View view;

        DragLocalState(View view) {
            this.view = view;
        }
    }
}
