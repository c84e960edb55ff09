/*
 * Builds the ESC/POS byte stream for one ticket. The constructor only keeps the settings; encode
 * reads them on each call and assembles a fresh stream, scaling the logo to the printable width
 * and thresholding it to one bit per dot, then wrapping each text line at charsPerLine columns.
 */
package printing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public final class PrintJob {
    public final String content;
    public final byte[] logo;
    public final int printerDpi;
    public final float printerWidthMm;
    public final int charsPerLine;
    public final boolean cut;
    public final int feedLines;

    public PrintJob(String content, byte[] logo, int printerDpi, float printerWidthMm, int charsPerLine, boolean cut, int feedLines) {
        this.content = content;
        this.logo = logo;
        this.printerDpi = printerDpi;
        this.printerWidthMm = printerWidthMm;
        this.charsPerLine = charsPerLine;
        this.cut = cut;
        this.feedLines = feedLines;
    }

    // ESC @, the logo as a GS v 0 raster, the lines wrapped in code page 437, the feeds, GS V.
    public byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write('@');
        // A null or undecodable logo gives a null bitmap, and the image block is skipped.
        Bitmap bitmap = logo == null ? null : BitmapFactory.decodeByteArray(logo, 0, logo.length);
        if (bitmap != null) {
            // Printable dots are width in inches times dpi: 48 mm at 203 dpi is 48 / 25.4 * 203 ≈
            // 383.6, rounded to 384.
            int maxWidth = Math.round(printerWidthMm / 25.4F * printerDpi);
            if (bitmap.getWidth() > maxWidth) {
                // Only wider images shrink, keeping the aspect ratio with integer division:
                // 600x300 at 384 dots gives 300 * 384 / 600 = 192 rows, and max(1, …) keeps a very
                // flat image at least one row tall.
                bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth()), true);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Rows pack 8 pixels per byte, rounded up: 384 dots take 48 bytes, 10 pixels take 2.
            int rowBytes = (width + 7) / 8;
            // Width in bytes and height in rows follow as little-endian 16-bit values, after mode
            // byte 0.
            byte[] raster = {0x1D, 'v', '0', 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)};
            out.write(raster, 0, 8);
            raster = new byte[rowBytes * height];
            for (int i = 0; i < width * height; i++) {
                int pixel = bitmap.getPixel(i % width, i / width);
                // A pixel prints only if mostly opaque and its luma, weighted 299/587/114 per
                // thousand, is below 128; transparent pixels stay blank.
                if (Color.alpha(pixel) > 127 && Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114 < 128000) {
                    // Pixels run row-major with x = i % width, y = i / width, and the leftmost
                    // pixel takes the high bit: x = 10 sets mask 0x20 in byte 1 of its row.
                    raster[i / width * rowBytes + i % width / 8] |= (byte) (0x80 >> (i % width % 8));
                }
            }
            out.write(raster, 0, raster.length);
        }
        // The -1 limit keeps trailing empty strings, so a trailing newline still prints a blank
        // line.
        for (String line : content.split("\n", -1)) {
            // start == 0 lets an empty line run once and emit a bare newline; max(1, …) treats
            // zero or negative widths as 1. At width 2, "abc" prints "ab" then "c".
            for (int start = 0; start == 0 || start < line.length(); start += Math.max(1, charsPerLine)) {
                // Characters outside code page 437 become the charset's replacement byte.
                byte[] text = line.substring(start, Math.min(line.length(), start + Math.max(1, charsPerLine))).getBytes(Charset.forName("IBM437"));
                out.write(text, 0, text.length);
                out.write('\n');
            }
        }
        // Zero or negative feedLines adds nothing.
        for (int i = 0; i < feedLines; i++) {
            out.write('\n');
        }
        if (cut) {
            out.write(0x1D);
            out.write('V');
            out.write(0);
        }
        return out.toByteArray();
    }
}
