// Stand-in for Flutter's native bridge.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public volatile boolean fontManagerPrefetched;

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
