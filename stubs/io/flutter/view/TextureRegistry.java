// Stand-in for Flutter's texture registry: a SurfaceProducer's surface has the size set on it.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class TextureRegistry {
    public static final class SurfaceProducer {
        public interface Callback {
            void onSurfaceCleanup();
        }

        public Callback callback;
        public int width;
        public int height;
        private final SurfaceTexture texture = new SurfaceTexture(0);

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            return new Surface(texture);
        }

        public void release() {
            callback.onSurfaceCleanup();
            texture.release();
        }
    }
}
