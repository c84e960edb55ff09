/*
 * Wraps a camera image with its timestamp, read once at construction; closing the frame closes the
 * image.
 */
package imaging;

import android.media.Image;

import resources.ClosableResource;

public final class ImageFrame implements ClosableResource {
    public final Image image;
    public final long timestamp;

    public ImageFrame(Image image) {
        this.image = image;
        this.timestamp = image.getTimestamp();
    }

    @Override
    public void close() {
        image.close();
    }
}
