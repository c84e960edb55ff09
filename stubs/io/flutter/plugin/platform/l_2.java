// Stand-in for a Flutter platform class: c(boolean) sets its flag.
package io.flutter.plugin.platform;

public class l_2 {
    public boolean value;

    public void c(boolean value) {
        this.value = value;
    }
}
