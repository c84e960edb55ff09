/*
 * Session settings holding a repeating-request config: its capture callbacks in order and an
 * untyped tag.
 */
package camera;

import java.util.ArrayList;
import java.util.List;

public final class SessionSpec {
    public final RepeatingConfig repeatingConfig = new RepeatingConfig();

    public static final class RepeatingConfig {
        public final List<CaptureCallback> callbacks = new ArrayList<>();
        public Object tag;
    }
}
