/*
 * Groups camera use cases and owns a ListenerAdapter built over this group.
 */
package streams;

import java.util.HashSet;

import app.channels.ListenerAdapter;
import imaging.CameraUseCase;

public final class CaptureGroup {
    public final HashSet<CameraUseCase> members = new HashSet<>();
    public final ListenerAdapter callback = new ListenerAdapter(this);
}
