/*
 * Concatenates two strings; a null argument appears as the text "null".
 */
package unnamed;

/** Joins two strings, as the string templates of the merged libraries do. */
public final class TextJoiner {
    public static String concat(String first, String second) {
        return first + second;
    }
}
