/*
 * Robolectric tests for emoji font loading and assorted app plumbing. The test class is the
 * loader's callback: a successful load records the int at the start of the found block, and a
 * failure records its message. plumbing then drives a print job watcher, process lifecycle events,
 * the serial executor, key-response dispatch and scope sessions. Everything lands in got for one
 * comparison at the end.
 */
package fontrequest;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.print.*;

import app.channels.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import scopes.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class FontTest implements util.LoaderCallback {
    /**
     * Vector's methods are synchronized, so callbacks from other threads can append.
     */
    List<Object> got = new Vector<>();
    FontRequestLoader loader;
    Context context = RuntimeEnvironment.getApplication();

    public void onLoaded(ValueHolder v) {
        got.add(((java.nio.ByteBuffer) v.second).getInt());
    }

    public void onFailed(Throwable t) {
        got.add(t.getMessage());
    }

    void load(String query) {
        // Authority "p" and the query name select a file in the fonts directory.
        loader = new FontRequestLoader(context, new emoji.FontLoader("p", query), Runnable::run);
        loader.load(this);
        // After each load the callback is cleared and no trace section stays open.
        assertNull(loader.callback);
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void fonts() throws Exception {
        var dir = new File(context.getFilesDir(), "fonts");
        dir.mkdir();
        // One table, 'meta' at 28, whose 'Emji' map holds the 4 bytes at 56.
        Files.write(new File(dir, "a").toPath(), "OTTO\0\1xxxxxxmetaxxxx\0\0\0\034xxxxxxxxxxxxxxxx\0\0\0\1Emji\0\0\0\034\0\0\0\4\0\0\0\b".getBytes());
        // Twelve zero bytes give a table count of 0, so MetadataReader throws "Cannot read
        // metadata.".
        Files.write(new File(dir, "b").toPath(), new byte[12]);
        // Registers the font provider under authority "p", which the loaders query.
        Robolectric.setupContentProvider(provider.FontProvider.class, "p");
        load("a");
        // Query "x" matches no file and is reported as a fetchFonts failure with status 1.
        load("x");
        load("b");
        // This context clears the loader's callback when the cache directory is requested, so the
        // last load of "a" reports nothing and got keeps three entries.
        context = new ContextWrapper(context) {
            public File getCacheDir() {
                loader.callback = null;
                return super.getCacheDir();
            }
        };
        load("a");
        assertEquals("[8, fetchFonts result is not OK. (1), Cannot read metadata.]", got + "");
    }

    @Test
    public void plumbing() throws Exception {
        var info = new PrintJobInfo();
        // The constructor is reached through reflection with setAccessible.
        var job = PrintJob.class.getDeclaredConstructor(PrintJobInfo.class, PrintManager.class);
        job.setAccessible(true);
        var reply = new com.lottix.app.MainActivityTest.Reply();
        var watcher = new jobs.JobWatcher(job.newInstance(info, new PrintManager(context, new IPrintManager.Default(), 0, 0)), reply);
        watcher.start();
        // Interrupting the worker ends the watch with PRINT_JOB_ERROR, delivered on the main
        // looper.
        watcher.worker.interrupt();
        watcher.worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("PRINT_JOB_ERROR", reply.get(1));
        reply.clear();
        // A completed job makes the next watch answer success true and clear worker.
        info.setState(PrintJobInfo.STATE_COMPLETED);
        watcher.start();
        // Keeps the main looper running while the worker lives, so its posted reply can arrive.
        for (Thread t = watcher.worker; t.isAlive(); t.join(9)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("success", true), reply);
        assertNull(watcher.worker);
        var owner = new androidx.lifecycle.ProcessLifecycleOwner();
        // One started activity resumed then paused brings the registry to ON_PAUSE once 999 ms
        // pass; with none started, the TaskRunner moves it to ON_STOP.
        owner.startedCounter = 1;
        owner.activityResumed();
        owner.activityPaused();
        ShadowLooper.idleMainLooper(999);
        got.add(owner.registry.state);
        owner.startedCounter = 0;
        new TaskRunner(15, owner).run();
        got.add(owner.registry.state);
        var serial = new queues.SerialExecutor(Runnable::run);
        // The nested task runs only after the outer one returns, so 1 precedes 2.
        serial.execute(() -> {
            serial.execute(() -> got.add(2));
            got.add(1);
        });
        // Two nested dispatchers around a KeyResponder: handled true, null and an empty object
        // yield true, false, false.
        var keys = new CallbackDispatcher(0, new CallbackDispatcher(0, (KeyResponder) got::add));
        keys.onSuccess(new org.json.JSONObject("{handled:true}"));
        keys.onSuccess(null);
        keys.onSuccess(new org.json.JSONObject());
        var registry = new ScopeRegistry();
        var key = new ScopeKey();
        registry.entries.put(key, new ScopeEntry(() -> got.add(3)));
        // The session's second key has no registry entry.
        var session = new ScopeSession(registry, Set.of(key, new ScopeKey()));
        // Between them the two runs add 3 twice, and the first session ends detached.
        new TaskRunner(12, session).run();
        new TaskRunner(12, new ScopeSession(registry, null)).run();
        assertFalse(session.attached);
        assertEquals("[ON_PAUSE, ON_STOP, 1, 2, true, false, false, 3, 3]", got + "");
    }
}
