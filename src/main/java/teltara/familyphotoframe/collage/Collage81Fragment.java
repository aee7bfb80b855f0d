/*
 * Builds an eight-slot photo collage over a preview picture and lets the user rearrange and edit
 * the photos. onCreateView inflates the layout, setupViews gives each TouchImageView slot a framed
 * background and click, long-click and drag listeners, and loadImages fills the slots from the
 * shared imageUris list and tags each slot with its Uri. A long press starts a drag, and dropping
 * it on another slot swaps the pictures, tags and list entries of the two slots. A tap stores the
 * slot key and Uri in AppConfig and opens ImageEditActivity, and onActivityResult reads those same
 * AppConfig fields back to replace that slot's photo. Drag swaps and edits update imageUris along
 * with the views, so the list order follows the slot order.
 */
package teltara.familyphotoframe.collage;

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
 * Handles taps and drops on all eight slots itself; long presses go to a separate DragStarter per
 * slot.
 */
public class Collage81Fragment extends Fragment implements View.OnClickListener,
        View.OnDragListener {

    /**
     * Inflated layout root, set in onCreateView before setupViews, which looks up every view
     * through it.
     */
    private View rootView;
    private ImageView previewImage;
    LinearLayout container;
    ImageView backgroundView;
    TouchImageView image1, image2, image3;
    private TouchImageView image4, image5, image6, image7, image8;
    /**
     * Static, so every instance shares one list. setupViews points it at
     * ImagePickerActivity.selectedImageUris, so later set() calls change that same list object.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * One fill drawable per slot: a sharp-cornered rectangle in the primary colour, used as that
     * slot's background so outline clipping has a shape to follow.
     */
    GradientDrawable frameBackground1, frameBackground2, frameBackground3;
    private GradientDrawable frameBackground4, frameBackground5, frameBackground6,
            frameBackground7, frameBackground8;

    /**
     * Must run after rootView is inflated and before loadImages, since it rebinds imageUris and
     * assigns the eight slot fields that loadImages reads.
     */
    private void setupViews() {
        // Collections.swap in onDrag also reorders this same object.
        imageUris = ImagePickerActivity.selectedImageUris;
        previewImage = (ImageView) rootView.findViewById(R.id.image);
        // Loads the fixed preview picture from the app's assets through AppUtils, apart from the
        // user's photos.
        AppUtils.loadAssetImage(getActivity(), previewImage, "treepreview8/tree_8_2.png");

        // A separate instance per slot, since one Drawable set as the background of several views
        // would share its bounds between them.
        frameBackground1 = new GradientDrawable();
        frameBackground1.setShape(GradientDrawable.RECTANGLE);
        frameBackground1.setCornerRadius(0f);
        frameBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        frameBackground2 = new GradientDrawable();
        frameBackground2.setShape(GradientDrawable.RECTANGLE);
        frameBackground2.setCornerRadius(0f);
        frameBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        frameBackground3 = new GradientDrawable();
        frameBackground3.setShape(GradientDrawable.RECTANGLE);
        frameBackground3.setCornerRadius(0f);
        frameBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        frameBackground4 = new GradientDrawable();
        frameBackground4.setShape(GradientDrawable.RECTANGLE);
        frameBackground4.setCornerRadius(0f);
        frameBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        frameBackground5 = new GradientDrawable();
        frameBackground5.setShape(GradientDrawable.RECTANGLE);
        frameBackground5.setCornerRadius(0f);
        frameBackground5.setColor(getResources().getColor(R.color.colorPrimary));

        frameBackground6 = new GradientDrawable();
        frameBackground6.setShape(GradientDrawable.RECTANGLE);
        frameBackground6.setCornerRadius(0f);
        frameBackground6.setColor(getResources().getColor(R.color.colorPrimary));

        frameBackground7 = new GradientDrawable();
        frameBackground7.setShape(GradientDrawable.RECTANGLE);
        frameBackground7.setCornerRadius(0f);
        frameBackground7.setColor(getResources().getColor(R.color.colorPrimary));

        frameBackground8 = new GradientDrawable();
        frameBackground8.setShape(GradientDrawable.RECTANGLE);
        frameBackground8.setCornerRadius(0f);
        frameBackground8.setColor(getResources().getColor(R.color.colorPrimary));

        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);
        // Each slot gets the same five steps: drag on long press, editor on tap, drop target for
        // drags, framed background, and outline clipping.
        image1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frameBackground1);
        // setClipToOutline exists only from API 21, so older devices skip the clipping.
        if(Build.VERSION.SDK_INT >= 21) image1.setClipToOutline(true);
        image2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frameBackground2);
        if(Build.VERSION.SDK_INT >= 21) image2.setClipToOutline(true);
        image3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frameBackground3);
        if(Build.VERSION.SDK_INT >= 21) image3.setClipToOutline(true);
        image4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setBackground(frameBackground4);
        if(Build.VERSION.SDK_INT >= 21) image4.setClipToOutline(true);
        image5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setBackground(frameBackground5);
        if(Build.VERSION.SDK_INT >= 21) image5.setClipToOutline(true);
        image6 = (TouchImageView) rootView.findViewById(R.id.iv_Image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setBackground(frameBackground6);
        if(Build.VERSION.SDK_INT >= 21) image6.setClipToOutline(true);
        image7 = (TouchImageView) rootView.findViewById(R.id.iv_Image7);
        image7.setOnLongClickListener(new DragStarter());
        image7.setOnClickListener(this);
        image7.setOnDragListener(this);
        image7.setBackground(frameBackground7);
        if(Build.VERSION.SDK_INT >= 21) image7.setClipToOutline(true);
        image8 = (TouchImageView) rootView.findViewById(R.id.iv_Image8);
        image8.setOnLongClickListener(new DragStarter());
        image8.setOnClickListener(this);
        image8.setOnDragListener(this);
        image8.setBackground(frameBackground8);
        if(Build.VERSION.SDK_INT >= 21) image8.setClipToOutline(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_1, container, false);
        setupViews();
        // Needs at least eight entries in imageUris; a shorter list throws
        // IndexOutOfBoundsException at the first missing index.
        loadImages();

        return rootView;
    }

    /**
     * Starts eight asynchronous Picasso loads, one per slot, then tags each slot with its Uri; the
     * tags are set at once, not when the picture arrives.
     */
    private void loadImages() {

        // The Uri's string form is used as a filesystem path, so the file is found only when that
        // string is a plain path.
        RequestCreator request1 = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
        // Decodes each photo scaled to 700 by 700 pixels; ic_add shows while loading and no_image
        // if the file cannot be found or decoded.
        request1.resize(700, 700);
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

        RequestCreator request6 = Picasso.with(getActivity()).load(new File(imageUris.get(5).toString()));
        request6.resize(700, 700);
        request6.placeholder(R.drawable.ic_add);
        request6.error(R.drawable.no_image);
        request6.into(image6);

        RequestCreator request7 = Picasso.with(getActivity()).load(new File(imageUris.get(6).toString()));
        request7.resize(700, 700);
        request7.placeholder(R.drawable.ic_add);
        request7.error(R.drawable.no_image);
        request7.into(image7);

        RequestCreator request8 = Picasso.with(getActivity()).load(new File(imageUris.get(7).toString()));
        request8.resize(700, 700);
        request8.placeholder(R.drawable.ic_add);
        request8.error(R.drawable.no_image);
        request8.into(image8);

        // The tags let onClick and onDrag tell which photo a view holds without relying on its
        // position.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
        image4.setTag(imageUris.get(3));
        image5.setTag(imageUris.get(4));
        image6.setTag(imageUris.get(5));
        image7.setTag(imageUris.get(6));
        image8.setTag(imageUris.get(7));
    }

    /**
     * Returns true for every event, which keeps the slot receiving the drag after
     * ACTION_DRAG_STARTED; only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View dropView, DragEvent event) {
        int action = event.getAction();
        switch (action) {

            case DragEvent.ACTION_DROP:
                ImageView dropImage = (ImageView) dropView;
                // The local state is the DragItem passed by DragStarter and names the slot where
                // the drag began; dropView is the slot it was released on.
                DragItem state = (DragItem) event.getLocalState();
                View dragView = state.view;

                ImageView dragImage = (ImageView) dragView;

                Drawable dragDrawable = dragImage.getDrawable();
                Drawable dropDrawable = dropImage.getDrawable();
                // Swaps the drawables and then the tags, keeping each slot's picture and Uri
                // paired. Dropping a slot on itself swaps it with itself and changes nothing.
                // imageUris swaps the two entries too.
                dragImage.setImageDrawable(dropDrawable);
                dropImage.setImageDrawable(dragDrawable);
                // indexOf matches by equals and returns the first hit, so with two equal Uris the
                // first one is moved. Example: dragging slot 2 onto slot 5 swaps list indices 1
                // and 4, matching the picture swap above.
                Collections.swap(imageUris, imageUris.indexOf(dropView.getTag()), imageUris.indexOf(dragView.getTag()));
                // The tags are swapped only after the list swap, because indexOf above needs them
                // still in their old places.
                Uri temp = (Uri) dropView.getTag();
                dropView.setTag(dragView.getTag());
                dragView.setTag(temp);
                break;

        }
        return true;
    }

    /**
     * One instance per slot; it turns a long press into a drag that carries that slot.
     */
    private final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {

            // The clip data is empty because drops read the source view from the local state, not
            // from the clip.
            ClipData data = ClipData.newPlainText("", "");
            // The drag shadow is drawn from the pressed slot itself.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Start the drag
            view.startDrag(data, shadowBuilder, new DragItem(view), 0);
            // Returning true consumes the long press, so the same touch does not also fire
            // onClick.
            return true;
        }
    }

    /**
     * Passes the tapped slot's key and Uri to ImageEditActivity through static AppConfig fields
     * rather than Intent extras, then waits for a result under request code 20.
     */
    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {

            case R.id.iv_Image1:
                AppConfig.shareText = "img1";
                AppConfig.shareUri = (Uri) image1.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                AppConfig.shareText = "img2";
                AppConfig.shareUri = (Uri) image2.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                AppConfig.shareText = "img3";
                AppConfig.shareUri = (Uri) image3.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                AppConfig.shareText = "img4";
                AppConfig.shareUri = (Uri) image4.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                AppConfig.shareText = "img5";
                AppConfig.shareUri = (Uri) image5.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                AppConfig.shareText = "img6";
                AppConfig.shareUri = (Uri) image6.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image7:
                AppConfig.shareText = "img7";
                AppConfig.shareUri = (Uri) image7.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image8:
                AppConfig.shareText = "img8";
                AppConfig.shareUri = (Uri) image8.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                break;
            // Any other view returns early, so i is never null at startActivityForResult.
            default:
                return;
        }

        startActivityForResult(i, 20);
    }

    /**
     * Applies an edit only when the result is OK, the request code is 20 and AppConfig.isEnabled
     * is set; the key in shareText picks which slot and list index receive AppConfig.shareUri.
     * Example: shareText "img3" writes index 2 and image3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK
        if (resultCode == -1 && requestCode == 20 && AppConfig.isEnabled) {

            // shareText is cleared after use, so a later result without a fresh tap matches no
            // slot.
            if (AppConfig.shareText.equals("img1")) {
                imageUris.set(0,AppConfig.shareUri);
                // setImageURI decodes the image directly, without Picasso's 700-pixel resize,
                // placeholder or error image.
                image1.setImageURI(AppConfig.shareUri);
                image1.setTag(AppConfig.shareUri);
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
            } else if (AppConfig.shareText.equals("img4")) {
                imageUris.set(3,AppConfig.shareUri);
                image4.setImageURI(AppConfig.shareUri);
                image4.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img5")) {
                imageUris.set(4,AppConfig.shareUri);
                image5.setImageURI(AppConfig.shareUri);
                image5.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img6")) {
                imageUris.set(5,AppConfig.shareUri);
                image6.setImageURI(AppConfig.shareUri);
                image6.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img7")) {
                imageUris.set(6,AppConfig.shareUri);
                image7.setImageURI(AppConfig.shareUri);
                image7.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img8")) {
                imageUris.set(7,AppConfig.shareUri);
                image8.setImageURI(AppConfig.shareUri);
                image8.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            }
            // Reset even when shareText matched no slot, so the flag must be set again before
            // another result is applied.
            AppConfig.isEnabled = false;
        }
    }

    /**
     * Drag local state that holds the view where the drag started.
     */
    class DragItem {
        View view;

        DragItem(View view) {
            this.view = view;
        }
    }

    /**
     * Only calls super; the images are not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
