/*
 * Loads font data from a content provider. load records the callback under the lock and queues
 * work on the executor, and fetchFonts runs the query. cleanUp drops the callback under the same
 * lock.
 */
package fontrequest;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.Executor;

import fontdata.FontEntry;
import util.LoaderCallback;

public final class FontRequestLoader {
    public final Object lock = new Object();
    public LoaderCallback callback;
    public final Context context;
    public final emoji.FontLoader fontLoader;
    public final Executor executor;

    public FontRequestLoader(Context context, emoji.FontLoader fontLoader, Executor executor) {
        this.context = context;
        this.fontLoader = fontLoader;
        this.executor = executor;
    }

    public void load(LoaderCallback callback) {
        synchronized (lock) {
            this.callback = callback;
        }
        executor.execute(new app.channels.TaskRunner(27, this));
    }

    public FontEntry fetchFonts() {
        Uri uri = Uri.parse("content://" + fontLoader.authority);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {"file_id", "result_code"}, "query = ?", new String[] {fontLoader.query}, null)) {
            cursor.moveToFirst();
            return new FontEntry(Uri.withAppendedPath(uri, "file/" + cursor.getLong(0)), cursor.getInt(1));
        }
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
