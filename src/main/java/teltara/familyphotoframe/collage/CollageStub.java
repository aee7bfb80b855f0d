/*
 * Empty package-private class in the collage package with no members.
 */
package teltara.familyphotoframe.collage;

class CollageStub {
}
