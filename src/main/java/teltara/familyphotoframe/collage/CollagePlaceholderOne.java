/*
 * Declares an empty package-private class with no fields or behavior.
 */
package teltara.familyphotoframe.collage;

class CollagePlaceholderOne {
    CollagePlaceholderOne() {
    }
}
