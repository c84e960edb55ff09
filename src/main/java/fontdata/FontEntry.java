/*
 * One font result: the file's content URI and the provider's result code.
 */
package fontdata;

import android.net.Uri;

public final class FontEntry {
    public final Uri uri;
    public final int resultCode;

    public FontEntry(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
