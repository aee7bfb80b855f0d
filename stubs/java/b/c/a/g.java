// Stands in for the colour-picker library's colour-tap listener (b.c.a.g).
package b.c.a;

/**
 * Told each colour the user taps in the picker, before OK or cancel.
 */
public interface g {
    void a(int color);
}
