/*
 * Builds a typeface from the first font entry by copying its content into a cache file, loading
 * it, then deleting the copy.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TypefaceHelper {
    public static final TypefaceHelper IMPL = new TypefaceHelper();

    public Typeface createFromFonts(Context context, fontdata.FontEntry[] fonts, int style) {
        File copy = new File(context.getCacheDir(), "font.ttf");
        // Any failure, including an empty array, returns null; REPLACE_EXISTING overwrites a
        // leftover copy.
        try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Typeface.create(Typeface.createFromFile(copy), style);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after the return value is built, so the typeface is loaded before the file is
            // removed.
            copy.delete();
        }
    }
}
