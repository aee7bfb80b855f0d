/*
 * Shows a four-slot photo collage over a frame image from the app's assets and lets the user edit
 * or rearrange the photos. onCreateView inflates the layout, initViews wires the four
 * TouchImageViews for tap, long press and drop, and loadImages fills them from the first four Uris
 * in the picker's shared list. Each slot's tag holds the Uri it currently shows, and the static
 * imageUris list is kept in the same order as the slots. A tap hands that slot's key and Uri to
 * ImageEditActivity through static AppConfig fields, and onActivityResult writes the returned Uri
 * back into the same slot. A drag from one slot dropped on another swaps their images, list
 * entries and tags.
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

public class Collage40Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance of this fragment shares one list; initViews points it at
     * ImagePickerActivity.selectedImageUris. Index i holds the Uri shown in slot i+1, and
     * onActivityResult and onDrag keep that order in step with the slot tags.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    LinearLayout containerLayout;
    ImageView backgroundView;
    TouchImageView touchImage1, touchImage2, touchImage3;
    private TouchImageView touchImage4;
    /**
     * One backdrop per slot, filled with colorPrimary with square corners; it shows wherever no
     * photo covers the slot and supplies the outline used for clipping.
     */
    GradientDrawable slotDrawable1, slotDrawable2, slotDrawable3;
    private GradientDrawable slotDrawable4;
    private View rootView;
    private ImageView frameImageView;

    private void initViews() {
        // Plain reference assignment with no copy, so the set and swap calls below change the
        // picker's own list object.
        imageUris = ImagePickerActivity.selectedImageUris;

        frameImageView = (ImageView) rootView.findViewById(R.id.image);
        // The frame artwork is read from the assets folder, not from drawable resources.
        AppUtils.loadAssetImage(getActivity(), frameImageView, "treepreview4/frame41.png");

        slotDrawable1 = new GradientDrawable();
        slotDrawable1.setShape(GradientDrawable.RECTANGLE);
        slotDrawable1.setCornerRadius(0);
        slotDrawable1.setColor(getResources().getColor(R.color.colorPrimary));
        slotDrawable2 = new GradientDrawable();
        slotDrawable2.setShape(GradientDrawable.RECTANGLE);
        slotDrawable2.setCornerRadius(0);
        slotDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        slotDrawable3 = new GradientDrawable();
        slotDrawable3.setShape(GradientDrawable.RECTANGLE);
        slotDrawable3.setCornerRadius(0);
        slotDrawable3.setColor(getResources().getColor(R.color.colorPrimary));
        slotDrawable4 = new GradientDrawable();
        slotDrawable4.setShape(GradientDrawable.RECTANGLE);
        slotDrawable4.setCornerRadius(0);
        slotDrawable4.setColor(getResources().getColor(R.color.colorPrimary));


        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundView = rootView.findViewById(R.id.iv_Background);

        touchImage1 = rootView.findViewById(R.id.iv_Image1);
        // Each slot gets its own long-press listener to start a drag, and uses this fragment for
        // taps and drops, so any slot can be both the drag source and the drop target.
        touchImage1.setOnLongClickListener(new DragStartListener());
        touchImage1.setOnClickListener(this);
        touchImage1.setOnDragListener(this);
        touchImage1.setBackground(slotDrawable1);
        // setClipToOutline exists only from API 21, so on older devices the call is skipped; with
        // radius 0 the outline is the slot's plain rectangle.
        if (Build.VERSION.SDK_INT >= 21)
            touchImage1.setClipToOutline(true);

        touchImage2 = rootView.findViewById(R.id.iv_Image2);
        touchImage2.setOnLongClickListener(new DragStartListener());
        touchImage2.setOnClickListener(this);
        touchImage2.setOnDragListener(this);
        touchImage2.setBackground(slotDrawable2);
        if (Build.VERSION.SDK_INT >= 21)
            touchImage2.setClipToOutline(true);

        touchImage3 = rootView.findViewById(R.id.iv_Image3);
        touchImage3.setOnLongClickListener(new DragStartListener());
        touchImage3.setOnClickListener(this);
        touchImage3.setOnDragListener(this);
        touchImage3.setBackground(slotDrawable3);
        if (Build.VERSION.SDK_INT >= 21)
            touchImage3.setClipToOutline(true);


        touchImage4 = rootView.findViewById(R.id.iv_Image4);
        touchImage4.setOnLongClickListener(new DragStartListener());
        touchImage4.setOnClickListener(this);
        touchImage4.setOnDragListener(this);
        touchImage4.setBackground(slotDrawable4);
        if (Build.VERSION.SDK_INT >= 21)
            touchImage4.setClipToOutline(true);
    }

    /**
     * Needs at least four Uris in imageUris; with fewer, get throws IndexOutOfBoundsException and
     * the later slots are never filled.
     */
    private void loadImages() {

        // The Uri's string form is used as a file path; Picasso decodes it at 700 by 700 pixels,
        // shows ic_add while loading and no_image if loading fails.
        RequestCreator request1 = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
        request1.resize(700, 700);
        request1.placeholder(R.drawable.ic_add);
        request1.error(R.drawable.no_image);
        request1.into(touchImage1);


        RequestCreator request2 = Picasso.with(getActivity()).load(new File(imageUris.get(1).toString()));
        request2.resize(700, 700);
        request2.placeholder(R.drawable.ic_add);
        request2.error(R.drawable.no_image);
        request2.into(touchImage2);


        RequestCreator request3 = Picasso.with(getActivity()).load(new File(imageUris.get(2).toString()));
        request3.resize(700, 700);
        request3.placeholder(R.drawable.ic_add);
        request3.error(R.drawable.no_image);
        request3.into(touchImage3);


        RequestCreator request4 = Picasso.with(getActivity()).load(new File(imageUris.get(3).toString()));
        request4.resize(700, 700);
        request4.placeholder(R.drawable.ic_add);
        request4.error(R.drawable.no_image);
        request4.into(touchImage4);

        // Tags are set straight away while Picasso loads asynchronously, so a tap or drag before
        // the picture appears still sees the slot's Uri.
        touchImage1.setTag(imageUris.get(0));
        touchImage2.setTag(imageUris.get(1));
        touchImage3.setTag(imageUris.get(2));
        touchImage4.setTag(imageUris.get(3));
    }

    /**
     * Runs when the edit screen returns. The result Intent is not read: the new image arrives in
     * AppConfig.shareUri, and shareText names the slot it belongs to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code onClick uses; isEnabled must also be true or the result is
        // dropped.
        if (resultCode == Activity.RESULT_OK && requestCode == 20 && AppConfig.isEnabled) {

            // Each branch writes the new Uri into one slot's list index, image and tag together,
            // then clears shareText. Example: after tapping slot 3, shareText is "img3" and index
            // 2 is replaced.
            if (AppConfig.shareText.equals("img1")) {
                imageUris.set(0, AppConfig.shareUri);
                touchImage1.setImageURI(AppConfig.shareUri);
                touchImage1.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img2")) {
                imageUris.set(1, AppConfig.shareUri);
                touchImage2.setImageURI(AppConfig.shareUri);
                touchImage2.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img3")) {
                imageUris.set(2, AppConfig.shareUri);
                touchImage3.setImageURI(AppConfig.shareUri);
                touchImage3.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            } else if (AppConfig.shareText.equals("img4")) {
                imageUris.set(3, AppConfig.shareUri);
                touchImage4.setImageURI(AppConfig.shareUri);
                touchImage4.setTag(AppConfig.shareUri);
                AppConfig.shareText = "";
            }

            // Cleared even when shareText matched no slot, so later results are ignored until
            // isEnabled is set true again.
            AppConfig.isEnabled = false;
        }

    }

    @Override
    public void onClick(View v) {
        Intent i;

        switch (v.getId()) {
            case R.id.iv_Image1:


                // The slot key and the Uri from its tag go into static AppConfig fields rather
                // than the Intent; onActivityResult later reads shareText to find the slot.
                AppConfig.shareText = "img1";
                AppConfig.shareUri = (Uri) touchImage1.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                // Request code 20 has to match the check in onActivityResult.
                startActivityForResult(i, 20);
                break;


            case R.id.iv_Image2:

                AppConfig.shareText = "img2";
                AppConfig.shareUri = (Uri) touchImage2.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;


            case R.id.iv_Image3:

                AppConfig.shareText = "img3";
                AppConfig.shareUri = (Uri) touchImage3.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;


            case R.id.iv_Image4:

                AppConfig.shareText = "img4";
                AppConfig.shareUri = (Uri) touchImage4.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, 20);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_collage_4_0,
                container, false);

        // initViews must run first: it finds the four slot views and sets imageUris, and
        // loadImages uses both.
        initViews();
        loadImages();
        return rootView;
    }

    @Override
    public boolean onDrag(View v, DragEvent e) {
        if (e.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) v;
            // The local state is the DragPayload made in DragStartListener, which names the slot
            // where the drag began.
            ImageView source = (ImageView)
                    ((DragPayload) e.getLocalState()).view;

            Drawable targetDrawable = target.getDrawable();
            Drawable sourceDrawable = source.getDrawable();

            // Drawables are swapped directly, with no reload through Picasso.
            source.setImageDrawable(targetDrawable);
            target.setImageDrawable(sourceDrawable);


            // The list swap must come before the tag swap because it finds both positions by the
            // current tags. Example: list [A,B,C,D], slot 1 (tag A) dropped on slot 3 (tag C)
            // swaps indexes 2 and 0, giving [C,B,A,D]; then slot 3 gets tag A and slot 1 tag C.
            // indexOf finds the first equal Uri, and a drop on the same slot changes nothing.
            Collections.swap(imageUris, imageUris.indexOf(v.getTag()), imageUris.indexOf(source.getTag()));
            Uri uri = (Uri) v.getTag();
            v.setTag(source.getTag());
            source.setTag(uri);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /*
     * Holds the view being dragged
     */
    class DragPayload {
        /**
         * The slot view that was long-pressed, read back in onDrag on drop.
         */
        View view;

        DragPayload(View view) {
            this.view = view;
        }
    }

    /*
     * Starts dragging the long-pressed view
     */
    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The shadow copies the pressed slot's look. The ClipData is empty plain text because
            // the drop reads only the local state, the DragPayload carrying v.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragPayload(v), 0);

            // Returning true consumes the long press, so releasing the finger does not also fire
            // the slot's click and open the editor.
            return true;
        }
    }


}
