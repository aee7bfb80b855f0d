/*
 * Declares another empty package-private class, with no fields or methods.
 */
package teltara.familyphotoframe.collage;

class UnusedCollageStub2 {}
