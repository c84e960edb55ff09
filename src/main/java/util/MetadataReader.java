/*
 * Walks a mapped OpenType font's table directory with big-endian reads to return one data block,
 * or throws.
 */
package util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class MetadataReader {
    // The 'Emji' data map of the font's 'meta' table.
    public static ByteBuffer read(MappedByteBuffer font) throws IOException {
        // numTables is the unsigned 16-bit count at offset 4; table records start at 12, 16 bytes
        // each, with the tag first and the table offset 8 bytes in.
        for (int i = 0; i < (font.getShort(4) & 0xFFFF); i++) {
            if (font.getInt(12 + 16 * i) == 0x6D657461) {
                int meta = font.getInt(20 + 16 * i);
                // The table's map count sits 12 bytes in; 12-byte maps start at 16, each holding a
                // tag, an offset from the table start and a length.
                for (int j = 0; j < font.getInt(meta + 12); j++) {
                    int map = meta + 16 + 12 * j;
                    if (font.getInt(map) == 0x456D6A69) {
                        // duplicate leaves the font buffer's position and limit untouched; the
                        // slice starts at index 0 of the block.
                        return font.duplicate().position(meta + font.getInt(map + 4)).limit(meta + font.getInt(map + 4) + font.getInt(map + 8)).slice();
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
