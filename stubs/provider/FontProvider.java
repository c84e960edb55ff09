// Stand-in for the system's font provider: serves getFilesDir()/fonts/<query>; file id = index.
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class FontProvider extends ContentProvider {
    private File[] files;

    @Override
    public boolean onCreate() {
        files = new File(getContext().getFilesDir(), "fonts").listFiles();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int id = Arrays.asList(files).indexOf(new File(getContext().getFilesDir(), "fonts/" + selectionArgs[0]));
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[] {id, id < 0 ? 1 : 0});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files[Integer.parseInt(uri.getLastPathSegment())], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
