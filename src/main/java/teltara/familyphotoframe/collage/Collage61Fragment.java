/*
 * Shows six photos in a collage, using a different layout and frame overlay. The user can swap two
 * photos by long-press drag, and can tap one to open it in an editor. onCreateView inflates the
 * layout and then calls initViews, which prepares every slot and rebinds photoUris to the picker's
 * list. It then calls loadPhotos, which fills the slots from the first six list entries and tags
 * each view with its Uri. A tap passes the slot name and Uri through AppConfig's static fields to
 * the editor, started with request code 20, and onActivityResult reads those fields back to update
 * that slot.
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
 * Six-slot collage screen on a different layout and frame. A slot's Uri is held both in photoUris
 * and in its view's tag, and a drop or an edit result updates both.
 */
@SuppressWarnings({"unused", "deprecation"})
public class Collage61Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    // Inflated in onCreateView, and initViews looks up every view through it, so it must be set
    // first.
    private View rootView;
    // Static and shared by all instances. initViews rebinds it to ImagePickerActivity.selectedImageUris, so set()
    // calls write into that same list.
    public static ArrayList<Uri> photoUris = new ArrayList<>();
    ImageView backgroundView;
    LinearLayout container;
    // Slots 1 to 6 match photoUris indices 0 to 5 when the screen is first filled.
    TouchImageView imageView1, imageView2, imageView3;
    private TouchImageView imageView4, imageView5, imageView6;
    // A separate rectangle drawable for each slot, created in initViews.
    GradientDrawable background1, background2, background3;
    private GradientDrawable background4, background5, background6;
    private ImageView frameImage;

    // Rebinds photoUris, loads this layout's frame overlay and wires all six slots. It must run
    // after inflation and before loadPhotos.
    private void initViews() {
        photoUris = ImagePickerActivity.selectedImageUris;
        frameImage = (ImageView) rootView.findViewById(R.id.image);
        // The frame overlay comes from the app's assets, at a path fixed for this layout.
        AppUtils.loadAssetImage(getActivity(), frameImage, "treepreview6/frame62.png");
        // A zero corner radius gives a plain rectangle, which becomes the clip shape for the photo
        // once outline clipping is on.
        background1 = new GradientDrawable();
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

        background6 = new GradientDrawable();
        background6.setShape(GradientDrawable.RECTANGLE);
        background6.setCornerRadius(0);
        background6.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = rootView.findViewById(R.id.iv_Background);

        // Every slot gets the same wiring: a long press starts a drag, a tap opens the editor, and
        // this fragment receives drops onto it.
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new LongPressDragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(background1);
        // setClipToOutline is only available from API 21, so below that the photo is not clipped
        // to its background.
        if (Build.VERSION.SDK_INT >= 21) {
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongPressDragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(background2);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongPressDragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(background3);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView3.setClipToOutline(true);
        }

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongPressDragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(background4);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView4.setClipToOutline(true);
        }

        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongPressDragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(background5);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView5.setClipToOutline(true);
        }

        imageView6 = rootView.findViewById(R.id.iv_Image6);
        imageView6.setOnLongClickListener(new LongPressDragStarter());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setBackground(background6);
        if (Build.VERSION.SDK_INT >= 21) {
            imageView6.setClipToOutline(true);
        }

    }

    // photoUris must have six or more entries, or get(5) throws IndexOutOfBoundsException. Each
    // Uri's string is used as a file path, so a load succeeds only if that string names a readable
    // file.
    private void loadPhotos() {
        RequestCreator req = Picasso.with(getActivity()).load(new File(photoUris.get(0).toString()));
        // Each photo is decoded at 700 by 700 pixels; ic_add shows while it loads and no_image if
        // it fails, and into() returns before the load finishes.
        req.resize(700, 700);
        req.placeholder(R.drawable.ic_add);
        req.error(R.drawable.no_image);
        req.into(imageView1);

        req = Picasso.with(getActivity()).load(new File(photoUris.get(1).toString()));
        req.resize(700, 700);
        req.placeholder(R.drawable.ic_add);
        req.error(R.drawable.no_image);
        req.into(imageView2);

        req = Picasso.with(getActivity()).load(new File(photoUris.get(2).toString()));
        req.resize(700, 700);
        req.placeholder(R.drawable.ic_add);
        req.error(R.drawable.no_image);
        req.into(imageView3);

        req = Picasso.with(getActivity()).load(new File(photoUris.get(3).toString()));
        req.resize(700, 700);
        req.placeholder(R.drawable.ic_add);
        req.error(R.drawable.no_image);
        req.into(imageView4);

        req = Picasso.with(getActivity()).load(new File(photoUris.get(4).toString()));
        req.resize(700, 700);
        req.placeholder(R.drawable.ic_add);
        req.error(R.drawable.no_image);
        req.into(imageView5);

        req = Picasso.with(getActivity()).load(new File(photoUris.get(5).toString()));
        req.resize(700, 700);
        req.placeholder(R.drawable.ic_add);
        req.error(R.drawable.no_image);
        req.into(imageView6);
        // Each tag holds the Uri that onClick sends to the editor and that onDrag looks up in
        // photoUris when swapping.
        imageView1.setTag(photoUris.get(0));
        imageView2.setTag(photoUris.get(1));
        imageView3.setTag(photoUris.get(2));
        imageView4.setTag(photoUris.get(3));
        imageView5.setTag(photoUris.get(4));
        imageView6.setTag(photoUris.get(5));


    }

    // Handles only a RESULT_OK result with request code 20, as started by onClick.
    // AppConfig.shareText picks the slot; for example "img5" stores AppConfig.shareUri at index 4
    // and shows it in imageView5.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // Skipped entirely unless AppConfig.isEnabled is true, and the flag is cleared
            // afterwards so a result applies only once. An unmatched shareText changes no slot but
            // still clears the flag.
            if (AppConfig.isEnabled) {
                if (AppConfig.shareText.equals("img1")) {
                    // List entry, shown image and tag change together so later taps and drags
                    // agree; shareText is emptied after use.
                    photoUris.set(0, AppConfig.shareUri);
                    imageView1.setImageURI(AppConfig.shareUri);
                    imageView1.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";

                } else if (AppConfig.shareText.equals("img2")) {
                    photoUris.set(1, AppConfig.shareUri);
                    imageView2.setImageURI(AppConfig.shareUri);
                    imageView2.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";

                } else if (AppConfig.shareText.equals("img3")) {
                    photoUris.set(2, AppConfig.shareUri);
                    imageView3.setImageURI(AppConfig.shareUri);
                    imageView3.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";

                } else if (AppConfig.shareText.equals("img4")) {
                    photoUris.set(3, AppConfig.shareUri);
                    imageView4.setImageURI(AppConfig.shareUri);
                    imageView4.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";

                } else if (AppConfig.shareText.equals("img5")) {
                    photoUris.set(4, AppConfig.shareUri);
                    imageView5.setImageURI(AppConfig.shareUri);
                    imageView5.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img6")) {
                    photoUris.set(5, AppConfig.shareUri);
                    imageView6.setImageURI(AppConfig.shareUri);
                    imageView6.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                AppConfig.isEnabled = false;
            }
        }
    }

    // Puts the tapped slot's name and its tagged Uri into AppConfig's static fields, then opens
    // the editor. Reading the tag rather than a fixed index keeps the Uri right after drag swaps.
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_Image1:
                AppConfig.shareText = "img1";
                AppConfig.shareUri = ((Uri) imageView1.getTag());
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image2:
                AppConfig.shareText = "img2";
                AppConfig.shareUri = ((Uri) imageView2.getTag());
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;


            case R.id.iv_Image3:
                AppConfig.shareText = "img3";
                AppConfig.shareUri = ((Uri) imageView3.getTag());
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;


            case R.id.iv_Image4:
                AppConfig.shareText = "img4";
                AppConfig.shareUri = ((Uri) imageView4.getTag());
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;


            case R.id.iv_Image5:
                AppConfig.shareText = "img5";
                AppConfig.shareUri = ((Uri) imageView5.getTag());
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image6:
                AppConfig.shareText = "img6";
                AppConfig.shareUri = ((Uri) imageView6.getTag());
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            // Other view ids return early, so startActivityForResult is never called with a null
            // intent.
            default:
                return;
        }
        // Request code 20 matches the check in onActivityResult.
        startActivityForResult(intent, 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_1, container, false);
        initViews();
        loadPhotos();
        return rootView;
    }

    // Only ACTION_DROP changes anything: it exchanges images, list entries and tags between the
    // dragged slot and the drop target. Returning true for every event, ACTION_DRAG_STARTED
    // included, is what keeps this view receiving later events such as the drop.
    @Override
    public boolean onDrag(View dropTarget, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DROP: {
                // view over which the drag happened
                ImageView target = (ImageView) dropTarget;
                // view which is being dragged
                DragState dragState = (DragState) event.getLocalState();
                // The DragState comes from LongPressDragStarter, and this code expects each drop
                // to carry one.
                ImageView droppedView = (ImageView) dragState.view;

                // swap drawables
                Drawable prev = droppedView.getDrawable();
                droppedView.setImageDrawable(target.getDrawable());
                target.setImageDrawable(prev);

                // Swapping tags keeps each slot's Uri in step with its image for later clicks,
                // and photoUris swaps the two entries too.
                Collections.swap(photoUris, photoUris.indexOf(dropTarget.getTag()), photoUris.indexOf(droppedView.getTag()));
                // Worked case: dropping slot 2 (index 1) on slot 6 (index 5) swaps list entries 1
                // and 5, then exchanges the tags. Dropping a slot onto itself swaps an index with
                // itself and leaves all as it was. With duplicate Uris, indexOf picks the first
                // match.
                Uri prevTag = (Uri) dropTarget.getTag();
                dropTarget.setTag(droppedView.getTag());
                droppedView.setTag(prevTag);
                break;
            }

            case DragEvent.ACTION_DRAG_ENDED:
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

    // Starts a drag of the pressed slot with empty clip data and the view itself as local state,
    // which is visible only to drag listeners in the same activity. Returning true consumes the
    // long press, so no tap follows it.
    private final class LongPressDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(final View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            return true;
        }
    }

    // Holds the view being dragged, passed as the drag's local state
    class DragState {
        View view;
        DragState(View v) {
            view = v;
        }
    }

}
