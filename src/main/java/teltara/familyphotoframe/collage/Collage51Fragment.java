/*
 * Shows a five-photo collage in the fragment_collage_5_1 layout, with its own frame picture from
 * assets. onCreateView inflates the layout, setupViews wires five slots to shared handlers, and
 * loadImages fills them from the first five Uris of the picker's list. For every slot, the list
 * index, the view tag and the image drawn are updated together. A long press starts a drag, and a
 * drop swaps two slots in all three. A tap passes the slot's name and Uri through AppConfig's
 * static fields to the edit screen, and onActivityResult writes the edited Uri back into that
 * slot.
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
import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.AppConfig;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.activity.ImageEditActivity;
import teltara.familyphotoframe.multiselect.ImagePickerActivity;
import teltara.familyphotoframe.views.TouchImageView;

/**
 * A single instance handles clicks and drops for all five slots, and the handlers identify slots
 * by view id or by the views passed in.
 */
public class Collage51Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so every instance of this fragment shares it. After setupViews it is the same list
     * object as ImagePickerActivity.selectedImageUris, so writes made here are seen through both names.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * At load time, slots 1 to 5 show imageUris indexes 0 to 4; drags then move Uris between
     * slots.
     */
    TouchImageView image1, image2, image3;
    private TouchImageView image4, image5;
    ImageView backgroundImage;
    LinearLayout container;
    /**
     * Each slot has its own drawable because a Drawable keeps only one set of bounds.
     */
    GradientDrawable background1, background2, background3;
    private GradientDrawable background4, background5;
    private View rootView;
    private ImageView frameImage;


    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * remain.
     */
    public Collage51Fragment() {

    }


    /**
     * Requires rootView to be inflated, and must run before loadImages, which uses imageUris and
     * the slot views set here.
     */
    private void setupViews() {


        // imageUris now refers to the picker's list, so the swaps and edits in this class change
        // ImagePickerActivity.selectedImageUris too.
        imageUris = ImagePickerActivity.selectedImageUris;

        frameImage = (ImageView) rootView.findViewById(R.id.image);
        // The frame picture is drawn from assets into its own view, apart from the five slots.
        AppUtils.loadAssetImage(getActivity(), frameImage, "treepreview5/frame52.png");

        // plain rectangular backgrounds for the image slots

        background1 = new GradientDrawable();
        // A rectangle with square corners filled with colorPrimary sits behind each slot until the
        // photo arrives and serves as the clipping outline.
        background1.setShape(GradientDrawable.RECTANGLE);
        background1.setCornerRadius(0);
        background1.setColor(getResources().getColor(R.color.colorPrimary));

        background2 = new GradientDrawable();
        background2.setShape(GradientDrawable.RECTANGLE);
        background2.setCornerRadius(0);
        background2.setColor(getResources().getColor(R.color.colorPrimary));

        background3 = new GradientDrawable();
        background3.setShape(GradientDrawable.RECTANGLE);
        background3.setCornerRadius(0);
        background3.setColor(getResources().getColor(R.color.colorPrimary));

        background4 = new GradientDrawable();
        background4.setShape(GradientDrawable.RECTANGLE);
        background4.setCornerRadius(0);
        background4.setColor(getResources().getColor(R.color.colorPrimary));

        background5 = new GradientDrawable();
        background5.setShape(GradientDrawable.RECTANGLE);
        background5.setCornerRadius(0);
        background5.setColor(getResources().getColor(R.color.colorPrimary));


        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_Background);


        // Each slot is set up the same way: a long press starts a drag, a tap opens the editor,
        // and onDrag receives drag events so the slot can accept drops.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(background1);
        // setClipToOutline was added in API level 21, so devices below it skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }

        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            image4.setClipToOutline(true);
        }


        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(background5);
        if (Build.VERSION.SDK_INT >= 21) {
            image5.setClipToOutline(true);
        }

    }

    /**
     * imageUris needs at least five entries, or get(4) throws IndexOutOfBoundsException. Each
     * Uri's string is taken directly as a file path.
     */
    private void loadImages() {

        RequestCreator request1 = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
        // Picasso decodes in the background, scales to 700 by 700 pixels and draws into the slot
        // once finished.
        request1.resize(700, 700);
        // ic_add shows during loading, and no_image takes its place when the file cannot be read.
        request1.placeholder(R.drawable.ic_add);
        request1.error(R.drawable.no_image);
        request1.into(image1);

        RequestCreator request2 = Picasso.with(getActivity()).load(new File(imageUris.get(1).toString()));
        request2.resize(700, 700);
        request2.placeholder(R.drawable.ic_add);
        request2.error(R.drawable.no_image);
        request2.into(image2);

        RequestCreator request3 = Picasso.with(getActivity()).load(new File(imageUris.get(2).toString()));
        request3.resize(700, 700);
        request3.placeholder(R.drawable.ic_add);
        request3.error(R.drawable.no_image);
        request3.into(image3);

        RequestCreator request4 = Picasso.with(getActivity()).load(new File(imageUris.get(3).toString()));
        request4.resize(700, 700);
        request4.placeholder(R.drawable.ic_add);
        request4.error(R.drawable.no_image);
        request4.into(image4);


        RequestCreator request5 = Picasso.with(getActivity()).load(new File(imageUris.get(4).toString()));
        request5.resize(700, 700);
        request5.placeholder(R.drawable.ic_add);
        request5.error(R.drawable.no_image);
        request5.into(image5);

        // Tags hold each slot's current Uri. onClick reads these tags, and onDrag moves them
        // together with the list entries.
        image1.setTag(imageUris.get(0));

        // The tags are assigned immediately, while loads may still be pending, so a tap before the
        // photo shows still has a Uri.
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
        image4.setTag(imageUris.get(3));
        image5.setTag(imageUris.get(4));

    }


    /**
     * Applies the edit screen's result, and only for request code 20, which onClick uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, a cancel for instance, leave the slot, the list and AppConfig
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:

                    // Nothing is applied unless AppConfig.isEnabled is true; this method reads the
                    // flag and then clears it.
                    if (AppConfig.isEnabled) {
                        if (AppConfig.shareText.equals("img1")) {
                            // The slot named by shareText gets the Uri in its list index, image
                            // and tag; for "img1" that means index 0, image1 and image1's tag.
                            imageUris.set(0,AppConfig.shareUri);
                            image1.setImageURI(AppConfig.shareUri);
                            image1.setTag(AppConfig.shareUri);
                            // Clearing shareText stops a later result from being applied to this
                            // slot again.
                            AppConfig.shareText = "";
                        } else if (AppConfig.shareText.equals("img2")) {
                            imageUris.set(1,AppConfig.shareUri);
                            image2.setImageURI(AppConfig.shareUri);
                            image2.setTag(AppConfig.shareUri);
                            AppConfig.shareText = "";

                        } else if (AppConfig.shareText.equals("img3")) {
                            imageUris.set(2,AppConfig.shareUri);
                            image3.setImageURI(AppConfig.shareUri);
                            image3.setTag(AppConfig.shareUri);
                            AppConfig.shareText = "";
                        }else if (AppConfig.shareText.equals("img4")) {
                            imageUris.set(3,AppConfig.shareUri);
                            image4.setImageURI(AppConfig.shareUri);
                            image4.setTag(AppConfig.shareUri);
                            AppConfig.shareText = "";
                        }else if (AppConfig.shareText.equals("img5")) {
                            imageUris.set(4,AppConfig.shareUri);
                            image5.setImageURI(AppConfig.shareUri);
                            image5.setTag(AppConfig.shareUri);
                            AppConfig.shareText = "";
                        }
                        // The flag is reset whether or not any slot matched, so each result needs
                        // isEnabled set afresh.
                        AppConfig.isEnabled = false;
                    }

                    break;

            }
        }

    }

    @Override
    public void onClick(View view) {

        // Selects the slot by view id. Each case stores the slot name ("img1" to "img5") and its
        // current Uri in AppConfig, then launches the editor.
        switch (view.getId()) {

            case R.id.iv_Image1:
                AppConfig.shareText = "img1";

                // The tag reflects what the slot shows now, which after drags may not be its
                // original list position.
                AppConfig.shareUri = (Uri) image1.getTag();
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                // Because the fragment starts it, the result comes back to this fragment's
                // onActivityResult with code 20.
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image2:
                AppConfig.shareText = "img2";

                AppConfig.shareUri = (Uri) image2.getTag();
                Intent intent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent1, 20);
                break;
            case R.id.iv_Image3:
                AppConfig.shareText = "img3";

                AppConfig.shareUri = (Uri)   image3.getTag();
                Intent intent2 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent2, 20);
                break;

            case R.id.iv_Image4:
                AppConfig.shareText = "img4";
                AppConfig.shareUri = (Uri)   image4.getTag();
                Intent intent3 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent3, 20);
                break;

            case R.id.iv_Image5:
                AppConfig.shareText = "img5";
                AppConfig.shareUri = (Uri)   image5.getTag();
                Intent intent4 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent4, 20);
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {


        // attachToRoot is false since the fragment machinery attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_collage_5_1, container, false);

        // Has to run before loadImages so that imageUris is rebound and the slot views exist.
        setupViews();

        loadImages();

        return rootView;
    }

    /**
     * Drop handler shared by all five slots. Dropping a slot onto itself swaps it with itself and
     * changes nothing. Drawables, tags and imageUris entries move together.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only ACTION_DROP changes anything; every other action goes straight to the return below.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            // The local state is the DragSource that ImageLongClickListener created for the view
            // where the drag started.
            ImageView source = (ImageView) ((DragSource) event.getLocalState()).view;
            //swap drawables
            Drawable copy = source.getDrawable();
            // The loaded drawables change places in memory, with no new decode.
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(copy);

            //swap tags

            Collections.swap(imageUris, imageUris.indexOf(v.getTag()), imageUris.indexOf(source.getTag()));
            // The list swap ran first because indexOf needs the old tags. Example: with
            // [A,B,C,D,E], dropping slot 2 (B) on slot 5 (E) swaps indexes 4 and 1 into
            // [A,E,C,D,B], then slot 5's tag becomes B and slot 2's becomes E.
            Uri sourceUri = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(sourceUri);
        }

        // Answering true, including to ACTION_DRAG_STARTED, is what makes Android keep delivering
        // events to this view through to the drop.
        return true;
    }


    /**
     * Starts dragging a slot when it is long-pressed.
     */
    private final class ImageLongClickListener implements View.OnLongClickListener {


        public boolean onLongClick(View view) {

            // The clip data is empty, and the slot is carried as local state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The slot itself supplies the drag shadow. Flags are 0, and the local state is
            // visible only to views in the same activity.
            view.startDrag(data, shadowBuilder, new DragSource(view), 0);
            // Consuming the long press by returning true keeps the slot's click handler from
            // running as well.
            return true;

        }

    }

    /**
     * Does nothing beyond the superclass, since the photos are loaded in onCreateView only.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Wraps the dragged view so that onDrag can get it back from the drag's local state.
     */
    class DragSource {
        View view;

        DragSource(View view) {
            this.view = view;
        }
    }
}
