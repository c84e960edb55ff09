package example;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.lottix.app.MainActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import replies.ChannelResult;

// The README's start: MainActivity under Robolectric, with a USB printer attached and Robolectric's
// Bluetooth adapter. It plays the Dart side: -Dchannel, -Dmethod and -Dargs (JSON) make the call.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Example.UsbPrinter.class)
public class Example {
    @Test
    public void run() throws Exception {
        attachPrinter(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Object args = new JSONTokener(System.getProperty("args", "null")).nextValue();
        if (args instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) args).keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, ((JSONObject) args).get(key));
            }
            args = map;
        }
        System.out.println("reply: " + call(activity, System.getProperty("channel", MainActivity.CHANNEL), System.getProperty("method", "hasUsbPrinter"), args));
        System.out.println("printer received: " + Arrays.toString(UsbPrinter.received.toByteArray()));
    }

    // Calls as the Dart side does; the reply: [success, value], [error, code, message, details], [notImplemented].
    public static Object call(MainActivity activity, String channel, String method, Object arguments) throws InterruptedException {
        Object[][] reply = new Object[1][];
        activity.getFlutterEngine().invokeMethod(channel, method, arguments, new ChannelResult() {
            public void success(Object result) {
                reply[0] = new Object[] {"success", result};
            }
            public void error(String code, String message, Object details) {
                reply[0] = new Object[] {"error", code, message, details};
            }
            public void notImplemented() {
                reply[0] = new Object[] {"notImplemented"};
            }
        });
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(i == 0 ? 0 : 20);
        }
        return Arrays.asList(reply[0]);
    }

    // Attaches a USB printer: a printer-class interface with a bulk OUT endpoint.
    public static UsbDevice attachPrinter(boolean permitted) {
        UsbInterface printer = new UsbInterface(0, 0, "printer", 7, 1, 2);
        printer.setEndpoints(new Parcelable[] {new UsbEndpoint(0x01, 2, 64, 0)});
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mInterfaces", new UsbInterface[] {printer});
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    // The printer's side of the connection: it keeps what it receives.
    @Implements(UsbDeviceConnection.class)
    public static class UsbPrinter extends ShadowUsbDeviceConnection {
        public static final ByteArrayOutputStream received = new ByteArrayOutputStream();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            received.write(buffer, 0, length);
            return length;
        }
    }
}
