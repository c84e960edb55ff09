/*
 * Robolectric tests that drive MainActivity's method channels as a channel caller would, with a
 * shadowed USB connection recording every bulk transfer. call sends one method and pumps the main
 * looper until a reply arrives. attachPrinter registers a fake printer-class device, and expect
 * checks a reply's value or error code. The tests cover printing, the permission round trip,
 * rejected calls and the Bluetooth channel.
 */
package com.lottix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.*;
import android.os.Looper;
import android.os.Parcelable;

import bluetooth.PrinterPlugin;

import java.io.ByteArrayOutputStream;
import java.util.*;

import org.json.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

// start() is the README's start: it plays the Dart side, calling -Dmethod on -Dchannel with -Dargs (JSON).
@org.junit.runner.RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.UsbPrinter.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity.
     */
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Not final so the bluetooth test can point expect at another channel.
     */
    String channel = MainActivity.CHANNEL;

    @Test
    public void start() throws Exception {
        // A permitted printer lets printTicket reach the recording shadow without asking.
        attachPrinter(true);
        // A JSON object becomes a HashMap and other values pass through as parsed; the default
        // "null" parses to JSONObject.NULL.
        Object args = new JSONTokener(System.getProperty("args", "null")).nextValue();
        if (args instanceof JSONObject json) {
            var map = new HashMap<String, Object>();
            json.keys().forEachRemaining(key -> map.put(key, json.opt(key)));
            args = map;
        }
        List<Object> reply = call(activity, System.getProperty("channel", channel), System.getProperty("method", "hasUsbPrinter"), args);
        System.out.println("reply: " + reply);
        System.out.println("printer received: " + Arrays.toString(UsbPrinter.received.toByteArray()));
        // Only checks that some reply arrived.
        assertFalse(reply.isEmpty());
    }

    public static List<Object> call(MainActivity activity, String channel, String method, Object arguments) throws InterruptedException {
        Reply reply = new Reply();
        // reply is filled by whichever ChannelResult method the handler calls, possibly later.
        activity.getFlutterEngine().invokeMethod(channel, method, arguments, reply);
        // Up to 100 passes, idling the main looper and sleeping 20 ms after the first, give
        // background work about two seconds; an empty list on return means no reply came.
        for (int i = 0; i < 100 && reply.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(i == 0 ? 0 : 20);
        }
        return reply;
    }

    // The Dart side's reply: [success, value], [error, code, message, details] or [notImplemented].
    public static class Reply extends ArrayList<Object> implements replies.ChannelResult {
        public void success(Object result) {
            // Two items, so index 1 holds the value.
            addAll(Arrays.asList("success", result));
        }

        public void error(String code, String message, Object details) {
            // Index 1 holds the error code.
            addAll(Arrays.asList("error", code, message, details));
        }

        public void notImplemented() {
            // A single item, which expect reads at index 0.
            add("notImplemented");
        }
    }

    static UsbDevice attachPrinter(boolean permitted) {
        // received is static, so bytes from earlier tests are cleared first.
        UsbPrinter.received.reset();
        // Interface class 7 is the USB printer class, which PrinterFinder looks for.
        UsbInterface printer = new UsbInterface(0, 0, "printer", 7, 1, 2);
        // Attributes 2 make a bulk endpoint, and address 1 lacks the IN bit, so it is an output
        // endpoint.
        printer.setEndpoints(new Parcelable[] {new UsbEndpoint(1, 2, 64, 0)});
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mInterfaces", new UsbInterface[] {printer});
        // permitted decides whether permission is already granted, which chooses between printing
        // at once and asking the user.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    @Implements(UsbDeviceConnection.class)
    public static class UsbPrinter extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream received = new ByteArrayOutputStream();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Records exactly the bytes sent and reports them all written.
            received.write(buffer, 0, length);
            return length;
        }
    }

    void expect(Object expected, String method, Object arguments) throws Exception {
        List<?> reply = call(activity, channel, method, arguments);
        // Index 1 for success or error replies, index 0 for notImplemented.
        assertEquals(expected, reply.get(reply.size() > 1 ? 1 : 0));
    }

    @Test
    public void print() throws Exception {
        attachPrinter(true);
        // At 2 characters per line "abc" becomes "ab" and "c", then "d"; no logo key means no
        // raster, and the stream ends in GS V 0.
        expect(true, "printTicket", Map.of("content", "abc\nd", "printerCharsPerLine", 2, "feedLines", 9, "cut", "no"));
        assertArrayEquals(new byte[] {27, '@', 'a', 'b', 10, 'c', 10, 'd', 10, 10, 10, 10, 10, 29, 'V', 0}, UsbPrinter.received.toByteArray());
    }

    @Test
    public void permission() throws Exception {
        // feedLines -3 adds no feeds and cut is false, so the expected stream stops after the
        // newline following "hi".
        var job = Map.of("content", "hi", "cut", false, "feedLines", -3);
        // Withheld permission makes printTicket ask and wait for the broadcast built here.
        var intent = new Intent("com.example.app.USB_PERMISSION").setPackage("com.lottix.app").putExtra("device", attachPrinter(false));
        for (boolean granted : new boolean[] {false, true}) {
            var reply = new Reply();
            // This call waits in the activity for the permission answer.
            activity.getFlutterEngine().invokeMethod(channel, "printTicket", job, reply);
            // A second call while one is waiting is refused.
            expect("PRINT_IN_PROGRESS", "printTicket", job);
            // FLAG_NO_CREATE returns the pending intent the activity already made, or null, making
            // send throw; the extra keys match UsbManager's device and grant extras.
            PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE).send(activity, 0, intent.putExtra("permission", granted));
            shadowOf(activity.getMainLooper()).idle();
            // A refusal answers PERMISSION_DENIED; a grant prints and answers true.
            assertEquals(granted ? true : "PERMISSION_DENIED", reply.get(1));
        }
        // Only the granted round printed.
        assertArrayEquals(new byte[] {27, '@', 'h', 'i', 10}, UsbPrinter.received.toByteArray());
        // Exactly one receiver stays registered after both rounds.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(intent).size());
    }

    @Test
    public void refusals() throws Exception {
        // A non-map argument is answered INVALID_ARGUMENTS.
        expect("INVALID_ARGUMENTS", "printTicket", 1);
        // No printer is attached in this test, so a valid job gets NO_PRINTER and hasUsbPrinter is
        // false.
        expect("NO_PRINTER", "printTicket", Map.of("content", ""));
        expect(false, "hasUsbPrinter", null);
        expect("notImplemented", "x", null);
    }

    @Test
    public void bluetooth() throws Exception {
        // Clears the plugin's static connection so the test starts disconnected.
        PrinterPlugin.connection = null;
        channel = PrinterPlugin.CHANNEL;
        expect(true, "connect", "00:11:22:33:44:55");
        // Kept so the socket can be checked after disconnect.
        var socket = PrinterPlugin.connection.socket;
        expect(true, "disconnect", null);
        assertFalse(socket.isConnected());
        // Disconnecting again with nothing connected is an error.
        expect("disconnection_error", "disconnect", null);
        expect("notImplemented", "x", null);
    }
}
