// Stand-in for a Flutter platform class that holds a camera.
package io.flutter.plugin.platform;

public class i_2 {
    public device.CameraImpl camera;
}
