/*
 * Replaces the single-frame editor's frame art with the asset image at the tapped index of
 * frameNames, storing the decoded bitmap in backgroundBitmap before showing it in frameImage.
 */
package teltara.familyphotoframe.activity;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

class SingleframeAssetClickListener implements AdapterView.OnItemClickListener {

    private final EditSingleframe singleframe;

    SingleframeAssetClickListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        AssetManager assetManager = singleframe.getAssets();

        // If the asset cannot be opened, the trace is printed and both backgroundBitmap and the
        // shown frame stay unchanged, since both assignments sit inside the try.
        try (InputStream ims = assetManager.open(singleframe.frameNames.get(pos))) {
            singleframe.backgroundBitmap = BitmapFactory.decodeStream(ims);
            singleframe.frameImage.setImageBitmap(singleframe.backgroundBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
