package teltara.familyphotoframe.TextSticker;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Texture selected event handler to set the inner fill of the text with the selected texture image, or to
 * clear the shader when the first item in the list is clicked (i.e.: the none selection)
 */
class TextureItemClickListener implements AdapterView.OnItemClickListener {
    final TextActivity activity;

    TextureItemClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the "none" entry, even though it is an actual texture file from
        // loadTextures.
        if (position == 0) {
            /* The none (*NULL* texture) at top */

            activity.textArtView.getPaint().setShader(null);

            // Setting the same text again makes the view redraw without the shader.
            activity.textArtView.setText(activity.textArtView.getText().toString());
        }
        else
        {

            AssetManager assetManager = activity.getAssets();
            Bitmap bitmap = null;
            try (InputStream istr = assetManager.open(activity.texturePaths.get(position))) {
                /* read a bitmap from assets */
                bitmap = BitmapFactory.decodeStream(istr);
                activity.applyTexture(bitmap);
            } catch (IOException e) {
                // On failure the current texture stays applied.
                e.printStackTrace();
            }



        }
    }
}
