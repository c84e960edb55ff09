// Stand-in for an obfuscated Flutter platform class: it holds the camera in L.
package io.flutter.plugin.platform;

public class i_2 {
    public Object L;
}
