package teltara.familyphotoframe.multiselect.bitmap;

import android.graphics.Bitmap;

/**
 * Bitmap cropper
 */

public class BitmapCropper {
    /**
	 * @param source
	 *            The input image data
	 * @param width
	 *            The width that should be cropped from the center of the bitmap
	 * @param height
	 *            The height that should be cropped from the center of the bitmap
	 * @return Cropped bitmap
	 */

    public static Bitmap cropCenter(final Bitmap source,int width ,int height) {
        if (source == null) {
            return null;
        }
        final int sourceWidth = source.getWidth();
        final int sourceHeight = source.getHeight();
        // Returned unchanged only when smaller in both dimensions; if one side is large enough,
        // the other is clamped below.
        if (sourceWidth < width && sourceHeight < height) {
            return source;
        }
        int cropWidth;
        int cropHeight;
        cropWidth = width > sourceWidth ? sourceWidth : width;
        cropHeight = height > sourceHeight ? sourceHeight : height;

        // Centres the crop, e.g. a 1000x800 source cropped to 600x600 starts at x=200, y=100.
        final int x = (sourceWidth - cropWidth) / 2;
        final int y = (sourceHeight - cropHeight) / 2;
        return Bitmap.createBitmap(source, x, y, cropWidth, cropHeight);
    }
}
