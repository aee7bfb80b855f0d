/*
 * Declares a package-private class whose body is empty, with no members.
 */
package teltara.familyphotoframe.collage;

class CollageSpacer {
}
