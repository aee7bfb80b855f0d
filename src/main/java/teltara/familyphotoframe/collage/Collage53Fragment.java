/*
 * Shows five photo slots and a frame picture loaded from assets, and lets the user edit or reorder
 * the photos. onCreateView inflates the layout, initViews wires the slots, and loadImages fills
 * them from the first five Uris in the picker's shared selection, tagging each slot with the Uri
 * it shows. Tapping a slot stores its name and Uri in AppConfig statics and starts
 * ImageEditActivity with request code 20; onActivityResult reads those statics to update that
 * slot's picture, tag and list entry. Long-pressing a slot starts a drag, and dropping it on
 * another slot swaps their pictures, tags and list positions.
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
 * Acts as the click and drag listener for all five slots, so onClick tells slots apart by view id
 * and onDrag by the view it is handed.
 */
public class Collage53Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;

    /**
     * Static, so all instances share one list. initViews points it at the picker's selected list
     * instead of copying it, so the set() calls below also change
     * ImagePickerActivity.selectedImageUris.
     */
    public static ArrayList<Uri> photoUris = new ArrayList<>();
    /**
     * Holds the frame picture that initViews loads from assets.
     */
    private ImageView frameView;

    /**
     * slotImage1 to slotImage5 match photoUris indices 0 to 4 when loadImages runs, and the
     * shareText values img1 to img5.
     */
    TouchImageView slotImage1, slotImage2;
    TouchImageView slotImage3;

    LinearLayout containerLayout;
    ImageView backgroundView;

    /**
     * One background per slot, each a square-cornered rectangle in the primary color, built in
     * initViews.
     */
    GradientDrawable slotBackground1;
    GradientDrawable slotBackground2;
    GradientDrawable slotBackground3;

    private TouchImageView slotImage4;
    private GradientDrawable slotBackground4;
    private GradientDrawable slotBackground5;
    private TouchImageView slotImage5;

    public Collage53Fragment() {
        // Required empty public constructor
    }

    /**
     * Must run after rootView is inflated and before loadImages, because it binds the slot fields
     * that loadImages fills and repoints photoUris.
     */
    private void initViews() {

        photoUris = ImagePickerActivity.selectedImageUris;

        frameView = (ImageView) rootView.findViewById(R.id.image);

        // Draws this layout's frame picture from the app's assets into the frame view.
        AppUtils.loadAssetImage(getActivity(), frameView, "treepreview5/frame54.png");


        // Each slot gets its own drawable instance, so changing one slot's background leaves the
        // others as they are.
        slotBackground1 = new GradientDrawable();
        slotBackground1.setShape(GradientDrawable.RECTANGLE);
        slotBackground1.setCornerRadius(0);
        slotBackground1.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground2 = new GradientDrawable();
        slotBackground2.setShape(GradientDrawable.RECTANGLE);
        slotBackground2.setCornerRadius(0);
        slotBackground2.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground3 = new GradientDrawable();
        slotBackground3.setShape(GradientDrawable.RECTANGLE);
        slotBackground3.setCornerRadius(0);
        slotBackground3.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground4 = new GradientDrawable();
        slotBackground4.setShape(GradientDrawable.RECTANGLE);
        slotBackground4.setCornerRadius(0);
        slotBackground4.setColor(getResources().getColor(R.color.colorPrimary));

        slotBackground5 = new GradientDrawable();
        slotBackground5.setShape(GradientDrawable.RECTANGLE);
        slotBackground5.setCornerRadius(0);
        slotBackground5.setColor(getResources().getColor(R.color.colorPrimary));


        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        slotImage1 = (TouchImageView) rootView.findViewById(R.id.iv_Image1);
        // Each slot has its own long-press listener to start a drag, while the fragment itself
        // handles taps and drops for every slot.
        slotImage1.setOnLongClickListener(new LongPressDragStarter());
        slotImage1.setOnClickListener(this);
        slotImage1.setOnDragListener(this);
        slotImage1.setBackground(slotBackground1);

        // setClipToOutline exists only from API 21; there the picture is clipped to the outline of
        // the rectangular background, and older versions draw it unclipped.
        if (Build.VERSION.SDK_INT >= 21) {
            slotImage1.setClipToOutline(true);
        }

        slotImage2 = (TouchImageView) rootView.findViewById(R.id.iv_Image2);
        slotImage2.setOnLongClickListener(new LongPressDragStarter());
        slotImage2.setOnClickListener(this);
        slotImage2.setOnDragListener(this);
        slotImage2.setBackground(slotBackground2);

        if (Build.VERSION.SDK_INT >= 21) {
            slotImage2.setClipToOutline(true);
        }


        // Slots 3 to 5 are wired the same way as slots 1 and 2.
        slotImage3 = (TouchImageView) rootView.findViewById(R.id.iv_Image3);
        slotImage3.setOnLongClickListener(new LongPressDragStarter());
        slotImage3.setOnClickListener(this);
        slotImage3.setOnDragListener(this);
        slotImage3.setBackground(slotBackground3);

        if (Build.VERSION.SDK_INT >= 21) {
            slotImage3.setClipToOutline(true);
        }

        slotImage4 = (TouchImageView) rootView.findViewById(R.id.iv_Image4);
        slotImage4.setOnLongClickListener(new LongPressDragStarter());
        slotImage4.setOnClickListener(this);
        slotImage4.setOnDragListener(this);
        slotImage4.setBackground(slotBackground4);

        if (Build.VERSION.SDK_INT >= 21) {
            slotImage4.setClipToOutline(true);
        }

        slotImage5 = (TouchImageView) rootView.findViewById(R.id.iv_Image5);
        slotImage5.setOnLongClickListener(new LongPressDragStarter());
        slotImage5.setOnClickListener(this);
        slotImage5.setOnDragListener(this);
        slotImage5.setBackground(slotBackground5);

        if (Build.VERSION.SDK_INT >= 21) {
            slotImage5.setClipToOutline(true);
        }

    }

    // Loads each picked picture into its slot at 700x700 with the add / no-image drawables
    private void loadImages() {

        // Needs at least five entries in photoUris, since get(0) to get(4) throw
        // IndexOutOfBoundsException otherwise. Each Uri's string form is used as a file path, so
        // it must name a local file. Picasso decodes asynchronously: into() returns at once, shows
        // ic_add until the decode ends, and shows no_image if it fails.
        RequestCreator request1 = Picasso.with(getActivity()).load(new File(photoUris.get(0).toString()));
        request1.resize(700, 700);
        request1.placeholder(R.drawable.ic_add);
        request1.error(R.drawable.no_image);
        request1.into(slotImage1);

        RequestCreator request2 = Picasso.with(getActivity()).load(new File(photoUris.get(1).toString()));
        request2.resize(700, 700);
        request2.placeholder(R.drawable.ic_add);
        request2.error(R.drawable.no_image);
        request2.into(slotImage2);


        RequestCreator request3 = Picasso.with(getActivity()).load(new File(photoUris.get(2).toString()));
        request3.resize(700, 700);
        request3.placeholder(R.drawable.ic_add);
        request3.error(R.drawable.no_image);
        request3.into(slotImage3);

        RequestCreator request4 = Picasso.with(getActivity()).load(new File(photoUris.get(3).toString()));
        request4.resize(700, 700);
        request4.placeholder(R.drawable.ic_add);
        request4.error(R.drawable.no_image);
        request4.into(slotImage4);


        RequestCreator request5 = Picasso.with(getActivity()).load(new File(photoUris.get(4).toString()));
        request5.resize(700, 700);
        request5.placeholder(R.drawable.ic_add);
        request5.error(R.drawable.no_image);
        request5.into(slotImage5);


        // Tags are set at once, not when the pictures arrive. They hold Uris equal to the list
        // entries, so onDrag's indexOf finds them and onClick hands the right Uri to the editor.
        slotImage1.setTag(photoUris.get(0));
        slotImage2.setTag(photoUris.get(1));
        slotImage3.setTag(photoUris.get(2));
        slotImage4.setTag(photoUris.get(3));
        slotImage5.setTag(photoUris.get(4));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 20, the code onClick uses; a cancelled edit
        // leaves the slots and AppConfig as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {

            // Put the edited image back into the slot that opened the editor
            if (AppConfig.isEnabled) {
                // shareText names the slot that onClick opened. For example, tapping slot 3 stores
                // img3, so an OK result writes shareUri into photoUris index 2 and into
                // slotImage3's picture and tag. setImageURI goes around Picasso, so the edited
                // picture skips the 700x700 resize.
                if (AppConfig.shareText.equals("img1")) {

                    photoUris.set(0, AppConfig.shareUri);
                    slotImage1.setImageURI(AppConfig.shareUri);
                    slotImage1.setTag(AppConfig.shareUri);

                    // Clearing shareText means a later result with no new tap matches none of the
                    // branches.
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img2")) {
                    photoUris.set(1, AppConfig.shareUri);
                    slotImage2.setImageURI(AppConfig.shareUri);
                    slotImage2.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img3")) {
                    photoUris.set(2, AppConfig.shareUri);
                    slotImage3.setImageURI(AppConfig.shareUri);
                    slotImage3.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img4")) {
                    photoUris.set(3, AppConfig.shareUri);
                    slotImage4.setImageURI(AppConfig.shareUri);
                    slotImage4.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                } else if (AppConfig.shareText.equals("img5")) {
                    photoUris.set(4, AppConfig.shareUri);
                    slotImage5.setImageURI(AppConfig.shareUri);
                    slotImage5.setTag(AppConfig.shareUri);
                    AppConfig.shareText = "";
                }
            }
            // Reset on every OK result with code 20, even when no branch matched, so each edit
            // needs isEnabled set true again before it is applied.
            AppConfig.isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Ids other than the five slots fall through with no action. shareText and shareUri are
        // static, so they carry the slot name and its Uri across to onActivityResult once the
        // editor returns.
        switch (v.getId()) {
            case R.id.iv_Image1:
                AppConfig.shareText = "img1";
                // The tag is the Uri this slot shows now, which can differ from its first one
                // after a drop or an earlier edit.
                AppConfig.shareUri = (Uri) slotImage1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image2:
                AppConfig.shareText = "img2";
                AppConfig.shareUri = (Uri) slotImage2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image3:
                AppConfig.shareText = "img3";
                AppConfig.shareUri = (Uri) slotImage3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;

            case R.id.iv_Image4:
                AppConfig.shareText = "img4";
                AppConfig.shareUri = (Uri) slotImage4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.iv_Image5:
                AppConfig.shareText = "img5";
                AppConfig.shareUri = (Uri) slotImage5.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_collage_5_3, container, false);
        // initViews must run first: loadImages reads photoUris and the slot fields that it sets.
        initViews();
        loadImages();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returns true for every action; a view that returns false for ACTION_DRAG_STARTED gets no
        // further events for that drag, including the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            // Example: dragging slot 1 (A at index 0) onto slot 3 (C at index 2) leaves slot 1
            // showing C, slot 3 showing A, and photoUris as [C, B, A, D, E], with tags to match.
            case DragEvent.ACTION_DROP:

                // Get the Target ImageView
                ImageView target = (ImageView) v;
                // Get the Dragged Source View
                DragViewHolder holder = (DragViewHolder) event.getLocalState();
                // The local state is the holder made by LongPressDragStarter, so this cast expects
                // a drag started by a slot's long press.
                ImageView source = (ImageView) holder.view;

                // Get the Drawable from the Source
                Drawable sourceDrawable = source.getDrawable();

                // Assign the Target Drawable to the Source
                source.setImageDrawable(target.getDrawable());
                // Assign the Source Drawable to the Target
                target.setImageDrawable(sourceDrawable);
                // Swap the Uri tags
                Collections.swap(photoUris, photoUris.indexOf(v.getTag()), photoUris.indexOf(source.getTag()));
                // Keeps the target's Uri before its tag is overwritten, so it can go to the
                // source. indexOf returns the first equal entry, and dropping a slot on itself
                // swaps an index with itself, changing nothing.
                Uri sourceUri = (Uri) v.getTag();
                // photoUris swaps too, so each slot's entry stays the Uri it shows.
                v.setTag(source.getTag());
                source.setTag(sourceUri);


                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
        }
        return true;
    }

    // Holds the Dragged View
    class DragViewHolder {
        /**
         * The slot that started the drag, carried as local state so the drop handler knows which
         * view to swap with.
         */
        View view;

        DragViewHolder(View view) {
            this.view = view;
        }
    }

    /**
     * Starts the drag with an empty plain-text ClipData; the slot travels only as local state, and
     * flags 0 ask for no global drag, so it stays in this app's window.
     */
    private final class LongPressDragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragViewHolder(v), 0);
            // Returning true consumes the long press, so lifting the finger does not also fire
            // onClick and open the editor.
            return true;
        }

    }

}
