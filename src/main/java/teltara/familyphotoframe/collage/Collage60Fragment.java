/*
 * Shows six photos in a framed collage. The user can swap any two photos by long-press drag, and
 * can tap a photo to open it in an editor. onCreateView inflates the layout and then runs
 * initViews, which wires every slot for tap, long-press and drop. It then runs loadPhotos, which
 * fills the slots from the first six entries of photoUris and tags each view with its Uri. A tap
 * stores the slot name and Uri in AppConfig's static fields before starting the editor with
 * request code 20. onActivityResult reads those same fields back and writes the returned Uri into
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
 * Six-slot collage screen. Each slot's Uri is kept both in photoUris and in the slot view's tag.
 * Clicks read the tag, and a drop or an edit result writes to both.
 */
@SuppressWarnings({"unused", "deprecation"})
public class Collage60Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    // Set in onCreateView before initViews runs, and every findViewById in initViews goes through
    // it.
    private View rootView;
    // This field is static, so it outlives any single fragment instance. initViews points it at
    // ImagePickerActivity.selectedImageUris, so a set() here changes that same list.
    public static ArrayList<Uri> photoUris = new ArrayList<>();
    ImageView backgroundView;
    LinearLayout container;
    // The six slots follow photoUris order, so slot n starts out showing photoUris.get(n - 1) and
    // tagged with it.
    TouchImageView imageView1, imageView2, imageView3;
    private TouchImageView imageView4, imageView5, imageView6;
    // One rectangle drawable per slot, built in initViews, so each view gets its own instance
    // rather than a shared one.
    GradientDrawable background1, background2, background3;
    private GradientDrawable background4, background5, background6;
    private ImageView frameImage;

    // Rebinds photoUris, loads the frame overlay and prepares all six slots. It needs rootView to
    // be inflated already, and it must run before loadPhotos, which uses both the views and the
    // rebound list.
    private void initViews() {
        photoUris = ImagePickerActivity.selectedImageUris;
        frameImage = (ImageView) rootView.findViewById(R.id.image);
        // The frame overlay is read from the app's assets at a path fixed for this layout.
        AppUtils.loadAssetImage(getActivity(), frameImage, "treepreview6/frame61.png");
        // Corner radius 0 gives square corners, and with outline clipping turned on below, the
        // photo is cut to this rectangle.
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


        // Each slot gets the same three listeners: a long press starts a drag, a tap opens the
        // editor, and this fragment handles drops onto it.
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnLongClickListener(new LongPressDragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setBackground(background1);
        // setClipToOutline exists only from API 21, so on older devices the image is not clipped
        // to the background's outline.
        if(Build.VERSION.SDK_INT >= 21){
            imageView1.setClipToOutline(true);
        }

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnLongClickListener(new LongPressDragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setBackground(background2);
        if(Build.VERSION.SDK_INT >= 21){
            imageView2.setClipToOutline(true);
        }

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnLongClickListener(new LongPressDragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setBackground(background3);
        if(Build.VERSION.SDK_INT >= 21){
            imageView3.setClipToOutline(true);
        }

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnLongClickListener(new LongPressDragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setBackground(background4);
        if(Build.VERSION.SDK_INT >= 21){
            imageView4.setClipToOutline(true);
        }

        imageView5 = rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnLongClickListener(new LongPressDragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setBackground(background5);
        if(Build.VERSION.SDK_INT >= 21){
            imageView5.setClipToOutline(true);
        }

        imageView6 = rootView.findViewById(R.id.iv_Image6);
        imageView6.setOnLongClickListener(new LongPressDragStarter());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setBackground(background6);
        if(Build.VERSION.SDK_INT >= 21){
            imageView6.setClipToOutline(true);
        }

    }

    // Needs photoUris to hold at least six entries, or get(5) throws IndexOutOfBoundsException.
    // Each Uri's string form is used as a file path, so the load only succeeds when that string is
    // a readable path.
    private void loadPhotos() {
        RequestCreator req = Picasso.with(getActivity()).load(new File(photoUris.get(0).toString()));
        // Picasso decodes each photo to 700 by 700 pixels, shows ic_add while loading and no_image
        // if loading fails; into() starts the load without waiting for it.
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
        // The tags hold the Uri that onClick hands to the editor and that onDrag uses to find
        // which list positions to swap.
        imageView1.setTag(photoUris.get(0));
        imageView2.setTag(photoUris.get(1));
        imageView3.setTag(photoUris.get(2));
        imageView4.setTag(photoUris.get(3));
        imageView5.setTag(photoUris.get(4));
        imageView6.setTag(photoUris.get(5));


    }

    // Acts only on a RESULT_OK result with request code 20, which is the code onClick uses.
    // AppConfig.shareText names the tapped slot; for example "img3" writes AppConfig.shareUri to
    // index 2 and to imageView3.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            // Nothing changes unless AppConfig.isEnabled is true, and it is set back to false
            // afterwards so the same result is not applied twice. If shareText matches no slot, no
            // slot changes but the flag is still cleared.
            if (AppConfig.isEnabled) {
                if (AppConfig.shareText.equals("img1")) {
                    // The list, the shown image and the tag all change together so later taps and
                    // drags see the new Uri; shareText is then emptied.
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

    // Records which slot was tapped and its current Uri in AppConfig's static fields, then opens
    // the editor. The Uri comes from the view's tag, which stays right after drags because onDrag
    // swaps tags along with images.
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

            // Any other view id returns before startActivityForResult, so a null intent is never
            // started.
            default:
                return;
        }
        // Request code 20 is the value onActivityResult checks for.
        startActivityForResult(intent, 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_6_0, container, false);
        initViews();
        loadPhotos();
        return rootView;
    }

    // Only ACTION_DROP does work, exchanging the images, the list entries and the tags of the
    // dragged slot and the slot it lands on. Returning true for every event, ACTION_DRAG_STARTED
    // included, keeps this view receiving the rest of the drag, the drop among them.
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
                // The local state is the DragState made by LongPressDragStarter, which carries the
                // source view; this code expects every drop to come from such a drag.
                ImageView droppedView = (ImageView) dragState.view;

                // swap drawables
                Drawable prev = droppedView.getDrawable();
                droppedView.setImageDrawable(target.getDrawable());
                target.setImageDrawable(prev);

                // Tags swap along with the images, so a later click edits the Uri now shown.
                // photoUris swaps the two entries too.
                Collections.swap(photoUris, photoUris.indexOf(dropTarget.getTag()), photoUris.indexOf(droppedView.getTag()));
                // Worked case: dragging slot 1 (index 0) onto slot 4 (index 3) swaps list entries
                // 0 and 3 and then exchanges the two tags. A slot dropped on itself swaps an index
                // with itself, and nothing changes. If one Uri sits in two slots, indexOf picks
                // the first.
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

    // Starts a drag of the pressed slot with empty clip data and the source view as local state,
    // which is only seen by drag listeners in the same activity. Returning true consumes the long
    // press, so no tap follows it.
    private final class LongPressDragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(final View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            return true;
        }
    }

    // Wraps the dragged view so onDrag can get it back from event.getLocalState().
    class DragState {
        View view;

        DragState(View v) {
            view = v;
        }
    }

}
