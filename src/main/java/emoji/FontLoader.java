/*
 * Immutable pair of a content provider authority and the font query string.
 */
package emoji;

public final class FontLoader {
    public final String authority;
    public final String query;

    public FontLoader(String authority, String query) {
        this.authority = authority;
        this.query = query;
    }
}
