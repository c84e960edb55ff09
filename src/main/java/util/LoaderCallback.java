/*
 * Receives either loaded metadata in a ValueHolder or the failure that stopped loading.
 */
package util;

import app.channels.ValueHolder;

public interface LoaderCallback {
    void onLoaded(ValueHolder metadata);

    void onFailed(Throwable throwable);
}
