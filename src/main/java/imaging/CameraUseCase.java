/*
 * Use case carrying its own session specification, created with it.
 */
package imaging;

import camera.SessionSpec;

public final class CameraUseCase {
    public final SessionSpec sessionSpec = new SessionSpec();
}
