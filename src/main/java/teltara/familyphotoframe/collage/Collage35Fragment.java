/*
 * Shows a three-photo collage in fragment_collage_3_5 with the prevframe9 preview: onCreateView
 * inflates the layout, initViews wires the three TouchImageView frames and loadImages fills them
 * from the first three picker URIs. Tapping a frame puts its slot name and tag URI into AppConfig
 * and opens ImageEditActivity with request code 20, and onActivityResult reads AppConfig back to
 * replace that frame's picture, list entry and tag. A long press starts a drag, and a drop on
 * another frame swaps the two frames' drawables, tags and list positions. Tags and imageUris must
 * stay in step, since onClick reads tags and onDrag finds list indices by tag.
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

public class Collage35Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Reassigned in initViews to the picker's list object itself, so set and swap here also change
     * that shared list.
     */
    public static ArrayList<Uri> imageUris = new ArrayList<>();
    LinearLayout container;
    TouchImageView image1, image2,  image3;
    ImageView backgroundView;
    private View rootView;
    private ImageView previewImage;

    /*Shape Data*/
    GradientDrawable frame1Background, frame2Background, frame3Background;

    /**
     * Requires rootView to be inflated first, since every lookup goes through it. Gives each frame
     * a flat colorPrimary rectangle background and routes its long-press, click and drop events to
     * this fragment.
     */
    private void initViews() {
        //Image Path
        imageUris = ImagePickerActivity.selectedImageUris;

        previewImage = (ImageView) rootView.findViewById(R.id.image);
        AppUtils.loadAssetImage(getActivity(), previewImage, "treepreview3/prevframe9.png");

        //Frame Shape Setup
        frame1Background = new GradientDrawable();
        frame1Background.setShape(GradientDrawable.RECTANGLE);
        frame1Background.setCornerRadius(0);
        frame1Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame2Background = new GradientDrawable();
        frame2Background.setShape(GradientDrawable.RECTANGLE);
        frame2Background.setCornerRadius(0);
        frame2Background.setColor(getResources().getColor(R.color.colorPrimary));

        frame3Background = new GradientDrawable();
        frame3Background.setShape(GradientDrawable.RECTANGLE);
        frame3Background.setCornerRadius(0);
        frame3Background.setColor(getResources().getColor(R.color.colorPrimary));

        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.iv_Background);

        image1 = (TouchImageView)rootView.findViewById(R.id.iv_Image1);
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setBackground(frame1Background);
        // setClipToOutline is only available from API 21; it clips the frame's drawing to its
        // rectangular background's outline.
        if (Build.VERSION.SDK_INT >= 21) {
            image1.setClipToOutline(true);
        }

        image2 = (TouchImageView)rootView.findViewById(R.id.iv_Image2);
        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setBackground(frame2Background);
        if (Build.VERSION.SDK_INT >= 21) {
            image2.setClipToOutline(true);
        }

        image3 = (TouchImageView)rootView.findViewById(R.id.iv_Image3);
        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setBackground(frame3Background);
        if (Build.VERSION.SDK_INT >= 21) {
            image3.setClipToOutline(true);
        }
    }
    /**
     * Requires at least three entries in imageUris, or get throws IndexOutOfBoundsException. Each
     * URI's string serves as a file path; Picasso scales to 700x700, shows ic_add while loading
     * and no_image if loading fails.
     */
    private void loadImages() {
        // Load the three selected images into the frames
        RequestCreator request1 = Picasso.with(getActivity()).load(new File(imageUris.get(0).toString()));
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

        // onClick reads these tags, not imageUris; onDrag swaps both.
        image1.setTag(imageUris.get(0));
        image2.setTag(imageUris.get(1));
        image3.setTag(imageUris.get(2));
    }

    /**
     * Only handles RESULT_OK for request code 20, and only while AppConfig.isEnabled is true.
     * AppConfig.shareText chooses the frame: "img3" writes AppConfig.shareUri to index 2 of
     * imageUris, image3's picture and image3's tag. isEnabled is cleared whenever this branch
     * runs, while shareText is emptied only if it matched a frame.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 20) {
                if (AppConfig.isEnabled){
                    if (AppConfig.shareText.equals("img1")){
                        imageUris.set(0, AppConfig.shareUri);
                        image1.setImageURI(AppConfig.shareUri);
                        image1.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    } else if (AppConfig.shareText.equals("img2")) {
                        imageUris.set(1, AppConfig.shareUri);
                        image2.setImageURI(AppConfig.shareUri);
                        image2.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    } else if (AppConfig.shareText.equals("img3")) {
                        imageUris.set(2, AppConfig.shareUri);
                        image3.setImageURI(AppConfig.shareUri);
                        image3.setTag(AppConfig.shareUri);
                        AppConfig.shareText = "";
                    }
                    AppConfig.isEnabled = false;
                }
            }
        }
    }
    /**
     * Hands the tapped frame to ImageEditActivity through AppConfig statics: the slot name tells
     * onActivityResult which frame to update, and the tag gives the frame's current URI, which
     * after drags may differ from its original list index.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1: {
                AppConfig.shareText = "img1";
                AppConfig.shareUri = (Uri) image1.getTag();
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image2: {
                AppConfig.shareText = "img2";
                AppConfig.shareUri = (Uri) image2.getTag();
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
            case R.id.iv_Image3: {
                AppConfig.shareText = "img3";
                AppConfig.shareUri = (Uri) image3.getTag();
                Intent intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, 20);
                break;
            }
        }
    }

    /**
     * initViews has to run before loadImages, which reads imageUris and fills the frame fields
     * that initViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_3_5, container, false);

        initViews();
        loadImages();
        return rootView;
    }



    /**
     * Returns true for every event, ACTION_DRAG_STARTED included, so each frame keeps receiving
     * drag events and can take the drop; only ACTION_DROP alters anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch(event.getAction())
        {
            case DragEvent.ACTION_DROP:
            {
                // Swap images and tags between the dragged view and the drop target
                ImageView targetImage = (ImageView)v;
                View dragImageView = ((DragData)event.getLocalState()).view;

                ImageView dragImage = (ImageView)dragImageView;

                Drawable dragDrawable = dragImage.getDrawable();
                dragImage.setImageDrawable(targetImage.getDrawable());
                targetImage.setImageDrawable(dragDrawable);
                // Example: with the list [A,B,C], dropping frame2 (tag B) on frame1 (tag A) swaps
                // indices 0 and 1, giving [B,A,C], and the tag swap below leaves frame1 tagged B
                // and frame2 tagged A. A frame dropped on itself swaps one index with itself, so
                // nothing changes.
                Collections.swap(imageUris, imageUris.indexOf(v.getTag()), imageUris.indexOf(dragImage.getTag()));
                Uri temp = (Uri) v.getTag();
                v.setTag(dragImage.getTag());
                dragImage.setTag(temp);
                break;
            }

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
     * Starts a system drag with an empty plain-text ClipData and a shadow of the pressed view,
     * passing that view in DragData so onDrag can read it back. Returning true consumes the long
     * press, so onClick is not also triggered.
     */
    private final class DragStarter implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new DragData(v), 0);

            return true;
        }
    }
    class DragData
    {
        View view;

        DragData(View view)
        {
            this.view = view;
        }
    }
}
