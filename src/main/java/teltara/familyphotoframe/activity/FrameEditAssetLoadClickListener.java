/*
 * Turns a tapped list item into a new sticker on the edit screen. It decodes the asset at the
 * tapped index of the activity's assetPaths, wraps it in a FrameImageView and makes that the
 * activity's currentStickerView. It then gives the view a non-negative random id, also recorded in
 * viewIds, adds it to mainFrame and hides the sticker list.
 */
package teltara.familyphotoframe.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import teltara.familyphotoframe.View.FrameImageView;

class FrameEditAssetLoadClickListener implements AdapterView.OnItemClickListener {

    public Bitmap bitmap;
    final FrameEditActivity activity;

    FrameEditAssetLoadClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        AssetManager assetManager = activity.getAssets();

        // Try-with-resources closes the asset stream; if opening fails the trace is printed and
        // bitmap keeps its previous value (null on the first tap), which the new view still shows.
        try (InputStream ims = assetManager.open(activity.assetPaths.get(pos))) {
            bitmap = BitmapFactory.decodeStream(ims);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.currentStickerView = new FrameImageView(activity, activity.stickerListener);
        activity.currentStickerView.setImageBitmap(bitmap);
        Random random = new Random();
        activity.lastViewId = random.nextInt();
        if (activity.lastViewId < 0) {
            // x - 2x equals -x, so an id of -7 becomes 7; Integer.MIN_VALUE has no positive
            // counterpart and stays negative.
            activity.lastViewId = activity.lastViewId - activity.lastViewId * 2;
        }
        activity.currentStickerView.setId(activity.lastViewId);
        activity.viewIds.add(activity.lastViewId);
        // Tapping any sticker later re-shows the controls of whatever currentStickerView is at
        // that moment.
        activity.currentStickerView.setOnClickListener(new FrameEditFrameClickListener(this));
        activity.mainFrame.addView(activity.currentStickerView);
        activity.stickerList.setVisibility(View.INVISIBLE);
    }
}
