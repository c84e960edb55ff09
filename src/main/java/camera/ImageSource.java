/*
 * Wraps an ImageReader, turning its latest image into an ImageFrame and its availability callback
 * into one that receives this wrapper.
 */
package camera;

import android.media.Image;
import android.media.ImageReader;

import imaging.ImageFrame;

public final class ImageSource {
    public final ImageReader reader;

    public ImageSource(ImageReader reader) {
        this.reader = reader;
    }

    public ImageFrame acquireLatestImage() {
        Image image = reader.acquireLatestImage();
        // The reader returns null when no new image is ready, and that null is passed through
        // unwrapped.
        return image == null ? null : new ImageFrame(image);
    }

    public void setListener(ImageAvailableListener listener) {
        // A null handler makes the reader deliver on the calling thread's looper.
        reader.setOnImageAvailableListener(imageReader -> listener.onImageAvailable(this), null);
    }
}
