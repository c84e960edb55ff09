package util;

import app.channels.ValueHolder;

public interface LoaderCallback {
    // The typeface and its emoji metadata.
    void onLoaded(ValueHolder metadata);

    void onFailed(Throwable throwable);
}
