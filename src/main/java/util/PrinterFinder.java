/*
 * Finds the first attached USB device exposing a printer-class interface and returns the device
 * with that interface. It returns null when no device has one or the USB service is missing.
 */
package util;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.channels.ValueHolder;

public final class PrinterFinder {
    public static ValueHolder find(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // A missing UsbManager is treated as an empty device list instead of failing.
        for (UsbDevice device : usbManager == null ? new UsbDevice[0] : usbManager.getDeviceList().values().toArray(new UsbDevice[0])) {
            UsbInterface printer = printerInterface(device);
            if (printer != null) {
                return new ValueHolder(device, printer);
            }
        }
        return null;
    }

    public static UsbInterface printerInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            // Only a device's first printer-class interface is used; device order follows the
            // manager's map.
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return device.getInterface(i);
            }
        }
        return null;
    }
}
