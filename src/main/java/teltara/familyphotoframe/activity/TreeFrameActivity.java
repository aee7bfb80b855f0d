/*
 * Lets the user pick a frame design from a horizontal strip of preview images taken from the app's
 * assets, grouped by how many photos the frame holds. setupViews reads AppUtils.currentName, which
 * SelectNoFrameActivity sets, to choose the starting asset folder and photo limit. The five
 * buttons switch folders by rewriting the same shared state and building a new adapter. Tapping a
 * preview sets AppUtils.currentPath through FrameItemClickListener and opens the image picker with
 * ImagePickerConfig.maxImages already set.
 */
package teltara.familyphotoframe.activity;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.multiselect.ImagePickerConfig;
import teltara.familyphotoframe.views.HorizontalListView;

public class TreeFrameActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnn3;
    private Button btnn4;
    private Button btnn5;
    private Button btnn6;
    private Button btnn7;
    /**
     * Horizontal strip whose adapter is replaced on each matched button click.
     */
    private HorizontalListView frameslist;
    private FrameAdapter adapter;
    /**
     * One list is reused for every folder, and each FrameAdapter receives this same list object
     * rather than a copy.
     */
    private ArrayList<String> paths = new ArrayList<String>();

    private TextView txt;



    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tree_frame);
        setupViews();
    }

    /**
     * Only the five names treepreview3 to treepreview6 and treepreview8 are recognized. For any
     * other currentName no adapter is set, but the item click listener is still attached.
     */
    private void setupViews() {
        txt = (TextView) findViewById(R.id.lltxt);
        AppUtils.setTypefaceFromAsset(txt, "lucon.ttf");

        this.frameslist = (HorizontalListView) findViewById(R.id.llgrid);
        this.btnn3 = (Button) findViewById(R.id.btn3);
        this.btnn4 = (Button) findViewById(R.id.btn4);
        this.btnn5 = (Button) findViewById(R.id.btn5);
        this.btnn6 = (Button) findViewById(R.id.btn6);
        this.btnn7 = (Button) findViewById(R.id.btn7);
        this.btnn3.setOnClickListener(this);
        this.btnn4.setOnClickListener(this);
        this.btnn5.setOnClickListener(this);
        this.btnn6.setOnClickListener(this);
        this.btnn7.setOnClickListener(this);

        // Reassigning currentName inside each branch leaves it unchanged. What each branch really
        // does is fill paths and set maxImages to the number in the name.
        if (AppUtils.currentName.equals("treepreview3")) {
            AppUtils.listAssetPaths(this, paths, "treepreview3");
            AppUtils.currentName = "treepreview3";
            ImagePickerConfig.maxImages = 3;
            this.adapter = new FrameAdapter(paths, this);
            frameslist.setAdapter(adapter);

        }
        else if (AppUtils.currentName.equals("treepreview4")) {
            AppUtils.listAssetPaths(this, paths, "treepreview4");
            AppUtils.currentName = "treepreview4";
            ImagePickerConfig.maxImages = 4;
            this.adapter = new FrameAdapter(paths, this);
            frameslist.setAdapter(adapter);

        }
        else if (AppUtils.currentName.equals("treepreview5")) {
            AppUtils.listAssetPaths(this, paths, "treepreview5");
            AppUtils.currentName = "treepreview5";
            ImagePickerConfig.maxImages = 5;
            this.adapter = new FrameAdapter(paths, this);
            frameslist.setAdapter(adapter);

        }
        else if (AppUtils.currentName.equals("treepreview6")) {
            AppUtils.listAssetPaths(this, paths, "treepreview6");
            AppUtils.currentName = "treepreview6";
            ImagePickerConfig.maxImages = 6;
            this.adapter = new FrameAdapter(paths, this);
            frameslist.setAdapter(adapter);

        }
        else if (AppUtils.currentName.equals("treepreview8")) {
            AppUtils.listAssetPaths(this, paths, "treepreview8");
            AppUtils.currentName = "treepreview8";
            ImagePickerConfig.maxImages = 8;
            this.adapter = new FrameAdapter(paths, this);
            frameslist.setAdapter(adapter);

        }


        // Attached once. It reads AppUtils.currentName at click time, so it follows later button
        // changes.
        frameslist.setOnItemClickListener(new FrameItemClickListener(this));
    }




    public void onClick(View view) {

        // Each case sets the folder, photo limit and currentName together and then breaks to the
        // shared setAdapter call below. Unknown ids return before reaching it.
        switch (view.getId()) {
            case R.id.btn3:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                AppUtils.listAssetPaths(this, paths, "treepreview3");
                ImagePickerConfig.maxImages = 3;
                AppUtils.currentName = "treepreview3";
                this.adapter = new FrameAdapter(paths, this);
                break;
            case R.id.btn4:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                AppUtils.listAssetPaths(this, paths, "treepreview4");
                ImagePickerConfig.maxImages = 4;
                AppUtils.currentName = "treepreview4";
                this.adapter = new FrameAdapter(paths, this);
                break;
            case R.id.btn5:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                AppUtils.listAssetPaths(this, paths, "treepreview5");
                ImagePickerConfig.maxImages = 5;
                AppUtils.currentName = "treepreview5";
                this.adapter = new FrameAdapter(paths, this);
                break;
            case R.id.btn6:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                AppUtils.listAssetPaths(this, paths, "treepreview6");
                ImagePickerConfig.maxImages = 6;
                AppUtils.currentName = "treepreview6";
                this.adapter = new FrameAdapter(paths, this);
                break;


            // btn7 maps to the eight-photo folder and a limit of 8, and unlike the other buttons
            // it plays no push animation.
            case R.id.btn7:
                AppUtils.listAssetPaths(this, paths, "treepreview8");
                ImagePickerConfig.maxImages = 8;
                AppUtils.currentName = "treepreview8";
                this.adapter = new FrameAdapter(paths, this);
                break;

            default:
                return;
        }
        // Runs for every matched case, since each case ends with break rather than return.
        this.frameslist.setAdapter(this.adapter);
    }



    /**
     * Adapter over asset-relative paths in which the position doubles as the item id. The clicked
     * position is what FrameItemClickListener appends to currentName.
     */
    public class FrameAdapter extends BaseAdapter {

        ArrayList<String> paths;
        Context context;

        public FrameAdapter(ArrayList<String> paths, Context context) {
            this.paths = paths;
            this.context = context;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
           public View getView(int pos, View v, ViewGroup parent) {
              ViewHolder holder = new ViewHolder();

              if (v == null) {
                    LayoutInflater mInflater = LayoutInflater.from(context);
                    v = mInflater.inflate(R.layout.layout_card, null);
                 }

              holder.imageView = (ImageView) v.findViewById(R.id.img_android);
              AssetManager mngr = context.getAssets();
                 Bitmap bitmap;
                 // The preview is decoded from the asset synchronously on each call, and
                 // try-with-resources closes the stream. On IOException the stack trace is printed
                 // and the view is returned with whatever image it already had. If decodeStream
                 // cannot decode the data it returns null, which clears the image.
                 try (InputStream istr = mngr.open(paths.get(pos))) {
                     bitmap = BitmapFactory.decodeStream(istr);
                    holder.imageView.setImageBitmap(bitmap);

                 } catch (IOException e) {
                      e.printStackTrace();
                 }
               return v;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }
}
