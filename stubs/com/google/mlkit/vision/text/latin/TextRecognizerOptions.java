// Stand-in for ML Kit's Latin TextRecognizerOptions: only the default options the project asks for.
package com.google.mlkit.vision.text.latin;

/**
 * ML Kit's Builder is absent here.
 */
public final class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
