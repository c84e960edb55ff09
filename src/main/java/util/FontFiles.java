package util;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFiles {
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (FileInputStream in = new FileInputStream(context.getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor())) {
            return in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, in.getChannel().size());
        } catch (Exception e) {
            return null;
        }
    }
}
