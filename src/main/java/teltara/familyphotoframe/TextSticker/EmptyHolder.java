/*
 * Declares a package-private class with no fields or methods.
 */
package teltara.familyphotoframe.TextSticker;

class EmptyHolder { }
