package teltara.familyphotoframe.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A FrameOverlay that shows a bitmap, e.g. a sticker asset or a text picture.
 */
public class FrameImageView extends FrameOverlay {

    private final ImageView imageView;

    public FrameImageView(Context context, FrameOverlayListener listener) {
        super(context, listener);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContent(imageView);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
