/*
 * Notified with the image source when that source has a new image.
 */
package camera;

public interface ImageAvailableListener {
    void onImageAvailable(ImageSource source);
}
