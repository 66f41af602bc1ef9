/*
 * Declares MyReconigze, a class with no fields or methods.
 */
package telmerio.developer.mediatranslation;

public class MyReconigze {
}
