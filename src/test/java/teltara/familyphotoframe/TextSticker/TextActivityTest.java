/*
 * Exercises TextActivity under Robolectric with native graphics: the text-entry dialog shown when
 * the screen opens, the tool panels, the font, colour, texture and slider controls, and the
 * results of Done and Back. setUp clears the static TextActivity.resultBitmap and builds a fresh
 * activity, and every helper that acts on the UI idles the main looper afterwards so posted work
 * lands before the asserts. render draws a laid-out view into a bitmap, and inked reduces that
 * bitmap to the box of its non-transparent pixels. The tests compare those boxes to measure size,
 * spacing, curve and the Done crop. pickColour reads the colour under the tap from a rendering of
 * the dialog's grid before tapping it, so it knows which colour should be applied.
 */
package teltara.familyphotoframe.TextSticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.views.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text sticker screen: enter a text, style it, and hand its trimmed bitmap back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    private TextActivity activity;

    @Before
    public void setUp() {
        // resultBitmap is static and outlives an activity, so without this reset a bitmap from an
        // earlier test would reach the null and not-null checks here.
        TextActivity.resultBitmap = null;
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // idle runs only the tasks due now on the main looper; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types a text into the dialog that opens with the screen and confirms it. */
    private Dialog enter(String text) {
        // The latest dialog is the most recently shown one, so enter relies on no other dialog
        // having opened since the text dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etForEnterText)).setText(text);
        // The dialog is returned so the caller can check whether it stayed open, which happens
        // when the text is refused.
        dialog.findViewById(R.id.ivDoneForEnterText).performClick();
        idle();
        return dialog;
    }

    private static Bitmap render(View view) {
        // The view must already be laid out: createBitmap throws IllegalArgumentException for a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The box around the pixels that are not transparent. */
    private static Rect inked(Bitmap bitmap) {
        // An empty Rect is replaced by the first pixel's box on union, then grown. Example: inked
        // pixels at (3,5) and (7,2) give left 3, top 2, right 8, bottom 6, so width 5 and height 4
        // count both end columns and rows. A fully transparent bitmap stays the empty rect
        // (0,0,0,0).
        Rect box = new Rect();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    box.union(x, y, x + 1, y + 1);
                }
            }
        }
        return box;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in child order that checks the root itself first and returns the
        // first match, or null when no view of that type exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the colour dialog with the given button, taps a colour, presses OK; returns that colour. */
    private int pickColour(int button, float fx, float fy) {
        click(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        b.c.a.e grid = find(dialog.getWindow().getDecorView(), b.c.a.e.class);
        // The tap point is a fraction of the grid's size. Example: a 300x200 grid with 0.46 and
        // 0.58 gives (138, 116).
        float x = grid.getWidth() * fx;
        float y = grid.getHeight() * fy;
        // The colour is sampled from the grid's own rendering before the tap, so the returned
        // value is what the user would see at that point.
        int shown = render(grid).getPixel((int) x, (int) y);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same place and time make a tap without movement.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The choice is applied only through the positive button, which must also close the
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return shown;
    }

    @Test
    public void emptyTextIsRefusedAndTypedTextIsShown() {
        // Confirming an empty text keeps the dialog open and sets an error on the field.
        Dialog dialog = enter("");
        assertTrue(dialog.isShowing());
        assertEquals("Please Add Text First", ((EditText) dialog.findViewById(R.id.etForEnterText)).getError().toString());

        // Every tool refuses to open while there is no text.
        click(R.id.ivSize);
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        // The size panel stays hidden because the tool was refused.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_textsize).getVisibility());
        click(R.id.ivDone);
        // Done with no text does not finish the screen.
        assertFalse(activity.isFinishing());

        // Spaces draw nothing, so done refuses them as it refuses no text.
        enter("   ");
        click(R.id.ivDone);
        assertFalse(activity.isFinishing());
        // Nothing is handed back while the text is only spaces.
        assertNull(TextActivity.resultBitmap);

        enter("Hello");
        assertFalse(dialog.isShowing());
        // The confirmed text appears in textArtView and closes the dialog.
        assertEquals("Hello", activity.textArtView.getText().toString());
        click(R.id.ivSize);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_textsize).getVisibility());

        // The clear button asks for a new text.
        click(R.id.ivClearText);
        enter("Bye");
        assertEquals("Bye", activity.textArtView.getText().toString());
    }

    @Test
    public void aFontRowSetsItsTypeface() {
        enter("Hello");
        click(R.id.ivFont);
        GridView grid = activity.fontDialog.findViewById(R.id.gvFontList);
        ListAdapter adapter = grid.getAdapter();
        // The index is looked up by path so the test does not depend on the order of the four
        // fonts.
        assertEquals(4, adapter.getCount());
        int mono = activity.fontPaths.indexOf("fonts/DejaVuSansMono.ttf");
        assertTrue(mono >= 0);

        // The row is drawn in its font, and picking it sets that font on the text.
        TextView row = (TextView) adapter.getView(mono, null, grid);
        // In a monospaced font "iiii" and "WWWW" measure the same, while in a proportional one
        // they differ widely, so equal widths show that the mono face is in use.
        assertEquals(row.getPaint().measureText("iiii"), row.getPaint().measureText("WWWW"), 0.01f);
        // The same value serves as position and id.
        grid.performItemClick(row, mono, mono);
        idle();
        assertFalse(activity.fontDialog.isShowing());
        assertEquals(activity.textArtView.getPaint().measureText("iiii"),
                activity.textArtView.getPaint().measureText("WWWW"), 0.01f);
    }

    @Test
    public void aChosenColourColoursTheTextOrItsShadow() {
        enter("Hello");
        int colour = pickColour(R.id.ivTextColor, 0.46f, 0.58f);
        // Ensures the tap hit a coloured cell, so the next assert shows a real change of colour.
        assertNotEquals(Color.WHITE, colour);
        assertEquals(colour, activity.textArtView.getCurrentTextColor());

        // From the shadow panel the colour goes to the shadow, drawn on the next slider move.
        click(R.id.ivShadow);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llShadowContainer).getVisibility());
        int shadow = pickColour(R.id.ivShadowColor, 0.04f, 0.92f);
        // The shadow colour is stored but does not alter the text colour.
        assertEquals(shadow, activity.shadowColor);
        assertEquals(colour, activity.textArtView.getCurrentTextColor());
        // Rendered before the slider moves, since the shadow is applied only on a slider change.
        Bitmap before = render(activity.textArtView);
        ((SeekBar) activity.findViewById(R.id.sbTextShadow)).setProgress(6);
        idle();
        // Progress 6 applies the stored shadow colour, and the rendering must differ from before.
        assertEquals(shadow, activity.textArtView.getShadowColor());
        assertFalse(before.sameAs(render(activity.textArtView)));
    }

    @Test
    public void aTextureSetsAShaderAndEntryZeroTakesItOff() {
        enter("Hello");
        click(R.id.ivInnerTexture);
        HorizontalListView list = activity.findViewById(R.id.hlvTexture);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Entry zero is the "none" texture, and the list holds five entries.
        assertEquals("textture/0_none.png", activity.texturePaths.get(0));
        assertEquals(5, list.getAdapter().getCount());

        // Position 2 is a real texture and gives the paint a BitmapShader; position 0 removes it.
        list.performItemClick(null, 2, 2);
        assertTrue(activity.textArtView.getPaint().getShader() instanceof BitmapShader);
        list.performItemClick(null, 0, 0);
        assertNull(activity.textArtView.getPaint().getShader());
    }

    @Test
    public void curveSpacingSizeAndOpacityChangeWhatIsDrawn() {
        enter("Hello");
        // Baseline box of the unstyled text, which the later sizes are compared with.
        Rect straight = inked(render(activity.textArtView));

        ((SeekBar) activity.findViewById(R.id.sbSize)).setProgress(60);
        idle();
        Rect bigger = inked(render(activity.textArtView));
        // Integer arithmetic: with a straight width of 100, bigger must exceed 150.
        assertTrue(bigger.width() > straight.width() * 3 / 2);
        assertTrue(bigger.height() > straight.height() * 3 / 2);

        ((SeekBar) activity.findViewById(R.id.seekbar_spacing)).setProgress(3);
        idle();
        Rect spaced = inked(render(activity.textArtView));
        assertTrue(spaced.width() > bigger.width() * 5 / 4);
        // Spacing widens the text but leaves its height within 2 px.
        assertEquals(bigger.height(), spaced.height(), 2);

        // 360 is straight; 720 bends the text all round a circle, so it stands about as high as wide.
        ((SeekBar) activity.findViewById(R.id.seekbar_curve)).setProgress(720);
        idle();
        // Progress 720 shows up as a curveAngle of 360.
        assertEquals(360, activity.curveAngle);
        Rect circle = inked(render(activity.textArtView));
        assertTrue(circle.width() < spaced.width() * 3 / 4);
        // The circle's height must be within a quarter of its width of that width.
        assertEquals(circle.width(), circle.height(), circle.width() / 4f);
        ((SeekBar) activity.findViewById(R.id.seekbar_curve)).setProgress(270);
        idle();
        Rect bent = inked(render(activity.textArtView));
        // Progress 270 bends the text, so it stands more than half again as high as the spaced
        // straight text.
        assertTrue(bent.height() > spaced.height() * 3 / 2);

        View parent = (View) activity.textArtView.getParent();
        // Measured on the parent's rendering, which also includes any opacity applied to
        // textArtView itself.
        int opaque = maxAlpha(render(parent));
        ((SeekBar) activity.findViewById(R.id.sbOpacity)).setProgress(102);
        idle();
        assertEquals(255, opaque);
        // Progress 102 yields a maximum alpha of 102 ± 2, so the progress value becomes the alpha
        // directly.
        assertEquals(102, maxAlpha(render(parent)), 2);
    }

    private static int maxAlpha(Bitmap bitmap) {
        // The highest alpha anywhere in the bitmap; 0 means fully transparent.
        int max = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                max = Math.max(max, Color.alpha(bitmap.getPixel(x, y)));
            }
        }
        return max;
    }

    @Test
    public void doneLeavesTheTrimmedTextAndBackReturnsNoResult() {
        enter("Hello");
        // The box is taken before the opacity change; a change of alpha alone does not move any
        // pixel in or out of the box.
        Rect ink = inked(render(activity.textArtView));
        ((SeekBar) activity.findViewById(R.id.sbOpacity)).setProgress(128);
        idle();
        click(R.id.ivDone);

        Bitmap result = TextActivity.resultBitmap;
        assertNotNull(result);
        // The crop runs from the first inked column and row to the last, both included.
        assertEquals(ink.width(), result.getWidth());
        assertEquals(ink.height(), result.getHeight());
        // Inked pixels start at the result's top-left corner, so no transparent margin is left on
        // those sides.
        assertEquals(0, inked(result).left);
        assertEquals(0, inked(result).top);
        // The sticker carries the chosen opacity.
        assertEquals(128, maxAlpha(result), 2);
        assertTrue(activity.isFinishing());
        // Done finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A fresh screen that leaves through Back without entering text finishes with
        // RESULT_CANCELED.
        TextActivity other = Robolectric.buildActivity(TextActivity.class).setup().get();
        other.findViewById(R.id.ivBack).performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
