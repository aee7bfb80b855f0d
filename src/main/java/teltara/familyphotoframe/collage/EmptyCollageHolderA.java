/*
 * Declares an empty package-private class with no fields or methods.
 */
package teltara.familyphotoframe.collage;

class EmptyCollageHolderA {
}
