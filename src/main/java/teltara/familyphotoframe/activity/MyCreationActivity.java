/*
 * Shows a grid of saved images found in the app's folder on external storage. onCreate empties the
 * static imagePaths list, refills it through collectImages and binds it to the grid through an
 * ImageAdapter. The on-screen back arrow uses HomeButtonListener. The system back key opens
 * HomeActivity and finishes this screen. imagePaths and selectedPosition are public static, so
 * every instance shares them.
 */
package teltara.familyphotoframe.activity;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.HomeActivity;
import teltara.familyphotoframe.R;

public class MyCreationActivity extends AppCompatActivity {

    public static int selectedPosition;
    ImageAdapter adapter;
    private GridView gridView;
    public static ArrayList<String> imagePaths = new ArrayList<String>();

    private ImageView ivback;
    private boolean loaded = false;

    /**
     * Walks the directory listing from last entry to first, so imagePaths holds files in the
     * reverse of listFiles order. A null listing, which happens when the folder is missing or
     * unreadable, only prints a message.
     */
    private void collectImages(File mediaStorageDir) {
        File[] allImages = mediaStorageDir.listFiles();
        if (allImages != null) {
            for (int i = allImages.length - 1; i >= 0; i--) {
                String path = allImages[i].toString();
                File file = new File(path);
                Log.d("" + file.length(), "" + file.length());
                // Files of 1024 bytes or fewer are only logged and skipped. Larger files are kept
                // when their path contains ".jpg", ".png" or ".jpeg" anywhere, since this is a
                // substring test rather than an extension check.
                if (file.length() > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString()
                            .contains(".jpeg")) {
                        imagePaths.add(path);
                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        gridView = (GridView) findViewById(R.id.lv_my_creation);
        // The adapter receives the same list object that is cleared and refilled next, so it sees
        // the collected paths without being rebuilt.
        adapter = new ImageAdapter(this, imagePaths);
        imagePaths.clear();
        collectImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.picFrameFolder + "/"));
        gridView.setAdapter(adapter);
        ivback = (ImageView) findViewById(R.id.Iv_back_creation);
        ivback.setOnClickListener(new HomeButtonListener(this));
    }
}
