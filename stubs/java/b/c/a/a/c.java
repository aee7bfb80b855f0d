// Stands in for the colour-picker library's dialog builder (b.c.a.a.c): an AlertDialog around a grid of colours.
package b.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import b.c.a.e;
import b.c.a.g;

/**
 * Builds the colour picker dialog: a title, the grid of colours, OK and cancel buttons.
 */
public class c {

    private final Context context;
    private String title;
    private int initialColor;
    private int density = 8;
    private g selectListener;
    private String okText;
    private a_2 okListener;
    private String cancelText;
    private DialogInterface.OnClickListener cancelListener;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    /** Title of the dialog. */
    public c a(String title) {
        this.title = title;
        return this;
    }

    /** Colour selected when the dialog opens, handed to OK if the user taps none. */
    public c b(int color) {
        this.initialColor = color;
        return this;
    }

    /** Wheel type. The grid shows every type alike. */
    public c a(e.a_2 type) {
        return this;
    }

    /** Number of colour columns; the grid has half as many rows. */
    public c a(int density) {
        this.density = density;
        return this;
    }

    /** Told each colour the user taps. */
    public c a(g listener) {
        this.selectListener = listener;
        return this;
    }

    /** OK button, handing on the selected colour. */
    public c a(String text, a_2 listener) {
        this.okText = text;
        this.okListener = listener;
        return this;
    }

    /** Cancel button. */
    public c a(String text, DialogInterface.OnClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    /** Builds the dialog. */
    public AlertDialog a() {
        final e grid = new e(context, density, initialColor, selectListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(grid);
        if (okListener != null) {
            builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    okListener.a(dialog, grid.a(), new Integer[]{grid.a()});
                }
            });
        }
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        return builder.create();
    }
}
