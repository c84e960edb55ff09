/*
 * Handles Bluetooth printer calls from a method channel. "connect" opens an RFCOMM socket to the
 * device whose address is the call's argument and stores it in a shared static connection.
 * "disconnect" is handed to a single-thread executor, and any other method is answered as not
 * implemented. All replies go through PluginResult, so they reach the channel on the main thread.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.channels.TaskRunner;
import bridge.PluginResult;
import channel.ChannelCall;
import replies.ChannelResult;

public final class PrinterPlugin implements messaging.CallHandler {
    public static final String CHANNEL = "com.lottix.app/bluetooth";
    /**
     * Static, so one connection is shared by every plugin instance; a later successful connect
     * replaces it.
     */
    public static PrinterConnection connection;
    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        PluginResult pluginResult = new PluginResult(result);
        if ("connect".equals(call.method)) {
            try {
                // arguments must be a String address; a non-String value fails the cast and is
                // reported as connect_error, with the stack trace as details.
                BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice((String) call.arguments)
                        .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                // Blocks the calling thread until the link is up or fails.
                socket.connect();
                connection = new PrinterConnection(socket);
                pluginResult.success(Boolean.TRUE);
            } catch (Exception e) {
                pluginResult.error("connect_error", e.getMessage(), stackTraceOf(e));
            }
        } else if ("disconnect".equals(call.method)) {
            executor.execute(new TaskRunner(this, pluginResult));
        } else {
            pluginResult.notImplemented();
        }
    }

    public static String stackTraceOf(Exception e) {
        return Log.getStackTraceString(e);
    }
}
