/*
 * Adds a sticker to the single-frame editor. The asset at the tapped index of stickerNames is
 * decoded into cachedBitmap and shown in a new FrameImageView, which becomes stickerView. That
 * view gets a non-negative random id, also kept in stickerIds, before it is added to mainFrame and
 * the sticker list is hidden.
 */
package teltara.familyphotoframe.activity;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import teltara.familyphotoframe.View.FrameImageView;

class SingleframeAssetLoadClickListener implements AdapterView.OnItemClickListener {

    final EditSingleframe singleframe;

    SingleframeAssetLoadClickListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        AssetManager assetManager = singleframe.getAssets();

        // On an IOException the trace is printed and cachedBitmap keeps its previous value, which
        // the new sticker view then shows anyway.
        try (InputStream ims = assetManager.open(singleframe.stickerNames.get(pos))) {
            singleframe.cachedBitmap = BitmapFactory.decodeStream(ims);
        } catch (IOException e) {
            e.printStackTrace();
        }
        singleframe.stickerView = new FrameImageView(singleframe, singleframe.stickerListener);
        singleframe.stickerView.setImageBitmap(singleframe.cachedBitmap);
        Random random = new Random();
        singleframe.stickerViewId = random.nextInt();
        if (singleframe.stickerViewId < 0) {
            // x - 2x is -x, so -42 becomes 42; Integer.MIN_VALUE has no positive counterpart and
            // stays negative.
            singleframe.stickerViewId = singleframe.stickerViewId - singleframe.stickerViewId * 2;
        }
        singleframe.stickerView.setId(singleframe.stickerViewId);
        singleframe.stickerIds.add(singleframe.stickerViewId);
        // The click handler first makes the tapped view the current stickerView, so the controls
        // it shows belong to that sticker.
        singleframe.stickerView.setOnClickListener(new SingleframeFrameClickListener(this));
        singleframe.mainFrame.addView(singleframe.stickerView);
        singleframe.stickerList.setVisibility(View.INVISIBLE);
    }
}
