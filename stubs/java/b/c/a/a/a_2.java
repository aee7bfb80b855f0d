// Stands in for the colour-picker library's OK-button listener (b.c.a.a.a_2).
package b.c.a.a;

import android.content.DialogInterface;

/**
 * Told the chosen colour when the picker's OK button is pressed.
 */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
