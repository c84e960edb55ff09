package camera;

import java.util.ArrayList;
import java.util.List;

// What a use case asks of the capture session: its repeating request's callbacks and tag.
public final class SessionSpec {
    public final RepeatingConfig repeatingConfig = new RepeatingConfig();

    public static final class RepeatingConfig {
        public final List<CaptureCallback> callbacks = new ArrayList<>();
        public Object tag;
    }
}
