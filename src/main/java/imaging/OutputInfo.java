/*
 * A matched pair of an image frame and its capture result, sent together.
 */
package imaging;

import captured.CapturedInfo;

public final class OutputInfo {
    public final ImageFrame frame;
    public final CapturedInfo info;

    public OutputInfo(ImageFrame frame, CapturedInfo info) {
        this.frame = frame;
        this.info = info;
    }
}
