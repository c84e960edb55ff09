package camera;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

import imaging.ImageFrame;

// The frames of an ImageReader.
public final class ImageSource {
    public final ImageReader reader;

    public ImageSource(ImageReader reader) {
        this.reader = reader;
    }

    public ImageFrame acquireLatestImage() {
        Image image = reader.acquireLatestImage();
        return image == null ? null : new ImageFrame(image);
    }

    public void setListener(ImageAvailableListener listener, Handler handler) {
        reader.setOnImageAvailableListener(imageReader -> listener.onImageAvailable(this), handler);
    }
}
