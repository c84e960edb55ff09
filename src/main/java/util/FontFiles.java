/*
 * Memory-maps a content URI read-only through its file descriptor, returning null on any failure.
 */
package util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFiles {
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
                FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            // The mapping stays usable after the try closes the descriptor and stream, because a
            // FileChannel mapping outlives its channel.
            return in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, in.getChannel().size());
        } catch (Exception e) {
            return null;
        }
    }
}
