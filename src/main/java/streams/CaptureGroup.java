package streams;

import java.util.HashSet;

import app.channels.ListenerAdapter;
import imaging.CameraUseCase;

// Use cases sharing one repeating request; its callback hands each result to all of them.
public final class CaptureGroup {
    public final HashSet<CameraUseCase> members = new HashSet<>();
    public final ListenerAdapter callback = new ListenerAdapter(this);
}
