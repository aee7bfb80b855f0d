package teltara.familyphotoframe.views;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView. Each one sets a ColorMatrix filter on the view, so the bitmap
 * itself is untouched and a capture of the view shows the effect. applyOriginal takes it off.
 * ImageEditActivity uses applyFilter1..22; EditSingleframe uses applyEffect1..12, which are the
 * first twelve of the same set.
 */
public class EffectFilters {

    /** 4x5 matrices, row by row (R, G, B, A): the 22 effects, index 0 is effect 1. */
    private static final float[][] MATRICES = {
            // 1 grey
            {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            // 3 negative
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 vivid (saturation 2)
            {1.701f, -0.587f, -0.114f, 0, 0, -0.299f, 1.413f, -0.114f, 0, 0, -0.299f, -0.587f, 1.886f, 0, 0, 0, 0, 0, 1, 0},
            // 5 faded
            {0.7f, 0.2f, 0.1f, 0, 30, 0.15f, 0.75f, 0.1f, 0, 30, 0.15f, 0.2f, 0.65f, 0, 30, 0, 0, 0, 1, 0},
            // 6 warm
            {1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 7 cool
            {0.8f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0},
            // 8 bright
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 9 dark
            {0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 10 high contrast
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            // 11 low contrast
            {0.6f, 0, 0, 0, 51, 0, 0.6f, 0, 0, 51, 0, 0, 0.6f, 0, 51, 0, 0, 0, 1, 0},
            // 12 channels turned (R<-G, G<-B, B<-R)
            {0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 13 channels turned the other way (R<-B, G<-R, B<-G)
            {0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0},
            // 14 red and blue swapped
            {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 15 green tint
            {0.8f, 0, 0, 0, 0, 0, 1.2f, 0, 0, 20, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 16 night (blue grey)
            {0.15f, 0.3f, 0.05f, 0, 0, 0.2f, 0.4f, 0.08f, 0, 0, 0.3f, 0.6f, 0.1f, 0, 40, 0, 0, 0, 1, 0},
            // 17 polaroid
            {1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0, -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0},
            // 18 vintage
            {0.628f, 0.320f, -0.040f, 0, 10, 0.026f, 0.644f, 0.033f, 0, 5, 0.047f, -0.085f, 0.524f, 0, 20, 0, 0, 0, 1, 0},
            // 19 hard black and white
            {0.45f, 0.88f, 0.17f, 0, -96, 0.45f, 0.88f, 0.17f, 0, -96, 0.45f, 0.88f, 0.17f, 0, -96, 0, 0, 0, 1, 0},
            // 20 rose
            {1.1f, 0, 0, 0, 30, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0, 20, 0, 0, 0, 1, 0},
            // 21 golden
            {1.1f, 0, 0, 0, 20, 0, 1.05f, 0, 0, 15, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 22 red only
            {1, 0, 0, 0, 0, 0.299f, 0.587f, 0.114f, 0, -80, 0.299f, 0.587f, 0.114f, 0, -80, 0, 0, 0, 1, 0},
    };

    /** Sets effect n (1..22) on the view. */
    private static void apply(ImageView view, int n) {
        view.setColorFilter(new ColorMatrixColorFilter(MATRICES[n - 1]));
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    public static void applyFilter1(ImageView view) { apply(view, 1); }
    public static void applyFilter2(ImageView view) { apply(view, 2); }
    public static void applyFilter3(ImageView view) { apply(view, 3); }
    public static void applyFilter4(ImageView view) { apply(view, 4); }
    public static void applyFilter5(ImageView view) { apply(view, 5); }
    public static void applyFilter6(ImageView view) { apply(view, 6); }
    public static void applyFilter7(ImageView view) { apply(view, 7); }
    public static void applyFilter8(ImageView view) { apply(view, 8); }
    public static void applyFilter9(ImageView view) { apply(view, 9); }
    public static void applyFilter10(ImageView view) { apply(view, 10); }
    public static void applyFilter11(ImageView view) { apply(view, 11); }
    public static void applyFilter12(ImageView view) { apply(view, 12); }
    public static void applyFilter13(ImageView view) { apply(view, 13); }
    public static void applyFilter14(ImageView view) { apply(view, 14); }
    public static void applyFilter15(ImageView view) { apply(view, 15); }
    public static void applyFilter16(ImageView view) { apply(view, 16); }
    public static void applyFilter17(ImageView view) { apply(view, 17); }
    public static void applyFilter18(ImageView view) { apply(view, 18); }
    public static void applyFilter19(ImageView view) { apply(view, 19); }
    public static void applyFilter20(ImageView view) { apply(view, 20); }
    public static void applyFilter21(ImageView view) { apply(view, 21); }
    public static void applyFilter22(ImageView view) { apply(view, 22); }

    public static void applyEffect1(ImageView view) { apply(view, 1); }
    public static void applyEffect2(ImageView view) { apply(view, 2); }
    public static void applyEffect3(ImageView view) { apply(view, 3); }
    public static void applyEffect4(ImageView view) { apply(view, 4); }
    public static void applyEffect5(ImageView view) { apply(view, 5); }
    public static void applyEffect6(ImageView view) { apply(view, 6); }
    public static void applyEffect7(ImageView view) { apply(view, 7); }
    public static void applyEffect8(ImageView view) { apply(view, 8); }
    public static void applyEffect9(ImageView view) { apply(view, 9); }
    public static void applyEffect10(ImageView view) { apply(view, 10); }
    public static void applyEffect11(ImageView view) { apply(view, 11); }
    public static void applyEffect12(ImageView view) { apply(view, 12); }

    /** Preview of an effect on its button: the same filter the button applies. */
    public static void applyEffect1Thumbnail(ImageView view) { apply(view, 1); }
    public static void applyEffect11Thumbnail(ImageView view) { apply(view, 11); }
    public static void applyEffect12Thumbnail(ImageView view) { apply(view, 12); }
}
