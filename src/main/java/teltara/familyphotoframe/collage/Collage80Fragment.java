/*
 * Shows an eight-slot picture collage whose slots are filled from a shared URI list, index 0 to 7
 * in slot order. onCreateView inflates the layout, then initViews finds the views and wires
 * listeners, then loadImages loads each file with Picasso and tags each slot with its URI;
 * loadImages needs the views set by initViews. A tap stores the slot key and URI in AppConfig
 * statics and opens ImageEditActivity with request code 20; onActivityResult reads those statics
 * back to update that slot. A long press starts a drag carrying the source view in a DragState,
 * and the drop swaps drawables, tags and list entries between the two slots.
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

public class Collage80Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance of this fragment shares it. initViews replaces it with the
     * picker's list, and loadImages reads indices 0 to 7, so that list needs at least eight
     * entries or get() throws IndexOutOfBoundsException.
     */
    public static ArrayList<Uri> imageUris = new ArrayList();
    ImageView backgroundView;
    TouchImageView image1View;
    TouchImageView image2View;
    TouchImageView image3View;
    /**
     * Solid colorPrimary rectangles with zero corner radius, one per slot, set as the slot view
     * backgrounds.
     */
    GradientDrawable slot1Background;
    GradientDrawable slot2Background;
    GradientDrawable slot3Background;
    private TouchImageView image4View;
    private TouchImageView image5View;
    LinearLayout container;
    private TouchImageView image6View;
    private TouchImageView image7View;
    private TouchImageView image8View;
    private ImageView previewImage;
    private View rootView;
    private GradientDrawable slot4Background;
    private GradientDrawable slot5Background;
    private GradientDrawable slot6Background;
    private GradientDrawable slot7Background;
    private GradientDrawable slot8Background;


    /**
     * Looks up views inside rootView, so it only works after onCreateView has inflated the layout.
     * Each slot gets a drag starter for long press and this fragment as click and drag listener,
     * so taps and drops of every slot arrive at onClick and onDrag.
     */
    private void initViews() {

        // This shares the list object rather than copying it, so the set() calls in
        // onActivityResult also change ImagePickerActivity.selectedImageUris.
        imageUris=ImagePickerActivity.selectedImageUris;
        previewImage = rootView.findViewById(R.id.image);
        AppUtils.loadAssetImage(getActivity(),
                previewImage, "treepreview8/tree_8_1.png");

        // Each slot gets its own GradientDrawable instance because a Drawable keeps a single
        // callback to the view it is drawn in, and one instance shared by eight views would redraw
        // only one of them.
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

        slot6Background = new GradientDrawable();
        slot6Background.setShape(GradientDrawable.RECTANGLE);
        slot6Background.setCornerRadius(0);
        slot6Background.setColor(getResources().getColor(R.color.colorPrimary));

        slot7Background = new GradientDrawable();
        slot7Background.setShape(GradientDrawable.RECTANGLE);
        slot7Background.setCornerRadius(0);
        slot7Background.setColor(getResources().getColor(R.color.colorPrimary));

        slot8Background = new GradientDrawable();
        slot8Background.setShape(GradientDrawable.RECTANGLE);
        slot8Background.setCornerRadius(0);
        slot8Background.setColor(getResources().getColor(R.color.colorPrimary));

        container = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = rootView.findViewById(R.id.iv_Background);

        image1View = rootView.findViewById(R.id.iv_Image1);
        // A long press starts a drag with this view as the source; the drop is handled in onDrag
        // of whichever slot receives it.
        image1View.setOnLongClickListener(new LongPressDragStarter());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);

        image1View.setBackground(slot1Background);

        // setClipToOutline exists only from Lollipop (API 21); on older versions the call is
        // skipped and the picture is not clipped to the background's rectangle outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image1View.setClipToOutline(true);
        }


        image2View = rootView.findViewById(R.id.iv_Image2);
        image2View.setOnLongClickListener(new LongPressDragStarter());
        image2View.setOnClickListener(this);
        image2View.setOnDragListener(this);

        image2View.setBackground(slot2Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image2View.setClipToOutline(true);
        }

        image3View = rootView.findViewById(R.id.iv_Image3);
        image3View.setOnLongClickListener(new LongPressDragStarter());
        image3View.setOnClickListener(this);
        image3View.setOnDragListener(this);

        image3View.setBackground(slot3Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image3View.setClipToOutline(true);
        }


        image4View = rootView.findViewById(R.id.iv_Image4);
        image4View.setOnLongClickListener(new LongPressDragStarter());
        image4View.setOnClickListener(this);
        image4View.setOnDragListener(this);

        image4View.setBackground(slot4Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image4View.setClipToOutline(true);
        }

        image5View = rootView.findViewById(R.id.iv_Image5);
        image5View.setOnLongClickListener(new LongPressDragStarter());
        image5View.setOnClickListener(this);
        image5View.setOnDragListener(this);

        image5View.setBackground(slot5Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image5View.setClipToOutline(true);
        }

        image6View = rootView.findViewById(R.id.iv_Image6);
        image6View.setOnLongClickListener(new LongPressDragStarter());
        image6View.setOnClickListener(this);
        image6View.setOnDragListener(this);

        image6View.setBackground(slot6Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image6View.setClipToOutline(true);
        }

        image7View = rootView.findViewById(R.id.iv_Image7);
        image7View.setOnLongClickListener(new LongPressDragStarter());
        image7View.setOnClickListener(this);
        image7View.setOnDragListener(this);

        image7View.setBackground(slot7Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image7View.setClipToOutline(true);
        }

        image8View = rootView.findViewById(R.id.iv_Image8);
        image8View.setOnLongClickListener(new LongPressDragStarter());
        image8View.setOnClickListener(this);
        image8View.setOnDragListener(this);

        image8View.setBackground(slot8Background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image8View.setClipToOutline(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collage_8_0, container, false);
        initViews();
        loadImages();
        return rootView;
    }

    private void loadImages() {
        // The URI's string form is used as a file path, so entries are expected to hold plain file
        // paths; a path that names no readable file ends with the no_image drawable.
        RequestCreator load = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
        // The decoded bitmap is scaled to exactly 700 by 700 pixels, which bounds the memory each
        // of the eight slots takes.
        load.resize(700, 700);
        // ic_add shows while the load runs and no_image replaces it if the load fails.
        load.placeholder(R.drawable.ic_add);
        load.error(R.drawable.no_image);
        load.into(image1View);

        RequestCreator load1 = Picasso.with(getActivity()).load(new File(imageUris.get(1).toString()));
        load1.resize(700, 700);
        load1.placeholder(R.drawable.ic_add);
        load1.error(R.drawable.no_image);
        load1.into(image2View);

        RequestCreator load2 = Picasso.with(getActivity()).load(new File(imageUris.get(2).toString()));
        load2.resize(700, 700);
        load2.placeholder(R.drawable.ic_add);
        load2.error(R.drawable.no_image);
        load2.into(image3View);

        RequestCreator load3 = Picasso.with(getActivity()).load(new File(imageUris.get(3).toString()));
        load3.resize(700, 700);
        load3.placeholder(R.drawable.ic_add);
        load3.error(R.drawable.no_image);
        load3.into(image4View);

        RequestCreator load5 = Picasso.with(getActivity()).load(new File(imageUris.get(4).toString()));
        load5.resize(700, 700);
        load5.placeholder(R.drawable.ic_add);
        load5.error(R.drawable.no_image);
        load5.into(image5View);

        RequestCreator load6 = Picasso.with(getActivity()).load(new File(imageUris.get(5).toString()));
        load6.resize(700, 700);
        load6.placeholder(R.drawable.ic_add);
        load6.error(R.drawable.no_image);
        load6.into(image6View);

        RequestCreator load7 = Picasso.with(getActivity()).load(new File(imageUris.get(6).toString()));
        load7.resize(700, 700);
        load7.placeholder(R.drawable.ic_add);
        load7.error(R.drawable.no_image);
        load7.into(image7View);

        RequestCreator load8 = Picasso.with(getActivity()).load(new File(imageUris.get(7).toString()));
        load8.resize(700, 700);
        load8.placeholder(R.drawable.ic_add);
        load8.error(R.drawable.no_image);
        load8.into(image8View);

        // Tags are set right away while Picasso loads asynchronously, so a tap or drag before a
        // load finishes still finds the slot's URI. onClick and onDrag rely on these tags to find
        // list entries.
        image1View.setTag(imageUris.get(0));
        image2View.setTag(imageUris.get(1));
        image3View.setTag(imageUris.get(2));
        image4View.setTag(imageUris.get(3));
        image5View.setTag(imageUris.get(4));
        image6View.setTag(imageUris.get(5));
        image7View.setTag(imageUris.get(6));
        image8View.setTag(imageUris.get(7));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (AppConfig.isEnabled) {
                if (AppConfig.shareText.equals("img1")) {
                    // The index follows the slot. Drops swap the list entries too, so this
                    // replaces the entry of the picture the slot shows.
                    imageUris.set(0, AppConfig.shareUri);
                    // The new picture is shown through the view's setImageURI rather than through
                    // Picasso, so the 700 by 700 resize and the placeholder and error drawables
                    // are not applied here.
                    image1View.setImageURI(AppConfig.shareUri);
                    image1View.setTag(AppConfig.shareUri);
                    // Clearing the key stops a later result from writing into this slot again.
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img2")) {
                    imageUris.set(1, AppConfig.shareUri);
                    image2View.setImageURI(AppConfig.shareUri);
                    image2View.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img3")) {
                    imageUris.set(2, AppConfig.shareUri);
                    image3View.setImageURI(AppConfig.shareUri);
                    image3View.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img4")) {
                    imageUris.set(3, AppConfig.shareUri);
                    image4View.setImageURI(AppConfig.shareUri);
                    image4View.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img5")) {
                    imageUris.set(4, AppConfig.shareUri);
                    image5View.setImageURI(AppConfig.shareUri);
                    image5View.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img6")) {
                    imageUris.set(5, AppConfig.shareUri);
                    image6View.setImageURI(AppConfig.shareUri);
                    image6View.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img7")) {
                    imageUris.set(6, AppConfig.shareUri);
                    image7View.setImageURI(AppConfig.shareUri);
                    image7View.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img8")) {
                    imageUris.set(7, AppConfig.shareUri);
                    image8View.setImageURI(AppConfig.shareUri);
                    image8View.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
                // Reset after any branch, including a shareText that matches no slot, so the next
                // result with code 20 does nothing until isEnabled is set true again.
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
                AppConfig.shareUri = (Uri) image1View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                AppConfig.shareText = "img2";
                AppConfig.shareUri = (Uri) image2View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                AppConfig.shareText = "img3";
                AppConfig.shareUri = (Uri) image3View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image4:
                AppConfig.shareText = "img4";
                AppConfig.shareUri = (Uri) image4View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image5:
                AppConfig.shareText = "img5";
                AppConfig.shareUri = (Uri) image5View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image6:
                AppConfig.shareText = "img6";
                AppConfig.shareUri = (Uri) image6View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image7:
                AppConfig.shareText = "img7";
                AppConfig.shareUri = (Uri) image7View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image8:
                AppConfig.shareText = "img8";
                AppConfig.shareUri = (Uri) image8View.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDrag(View receivingView, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView receivingImageView = (ImageView) receivingView;
            // The local state is the DragState built by LongPressDragStarter, holding the view
            // that was long-pressed.
            ImageView sendingImageView = (ImageView) ((DragState) event.getLocalState()).view;
            // Drawables, tags and imageUris entries are swapped between the two views, so a slot's
            // tag and its imageUris entry stay the same. Dropping a slot onto itself leaves it
            // unchanged.
            Drawable receivedDrawable = receivingImageView.getDrawable();
            Drawable givenDrawable = sendingImageView.getDrawable();

            //Swap image
            sendingImageView.setImageDrawable(receivedDrawable);
            receivingImageView.setImageDrawable(givenDrawable);

            //Swap Uris
            Collections.swap(imageUris, imageUris.indexOf(receivingImageView.getTag()), imageUris.indexOf(sendingImageView.getTag()));
            // Both tags are read before either is written, so the swap does not lose one of them.
            Uri receivingImageUri = (Uri) receivingImageView.getTag();
            Object sendingImageUri = sendingImageView.getTag();
            receivingImageView.setTag(sendingImageUri);
            sendingImageView.setTag(receivingImageUri);
        }
        return true;
    }

    /**
     * Wraps the view that started the drag so onDrag can get it back from the event's local state.
     */
    class DragState {
        View view;

        DragState(final View view) {
            this.view = view;
        }
    }

    /**
     * Starts a drag from the long-pressed slot. The ClipData is empty plain text because onDrag
     * reads only the local state. Returning true consumes the long press, so the slot's click
     * listener does not also fire.
     */
    private final class LongPressDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(final View view) {
            view.startDrag(ClipData.newPlainText("",""), new View.DragShadowBuilder(view), new DragState(view), 0);
            return true;
        }
    }
}
