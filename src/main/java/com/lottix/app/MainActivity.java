/*
 * Flutter activity that registers two method-channel handlers and prints a ticket over USB.
 * printTicket opens the device, claims the printer interface and sends the encoded job to a bulk
 * OUT endpoint. It then always releases and closes the connection before replying once, with
 * success or one of three error codes.
 */
package com.lottix.app;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.channels.CallbackDispatcher;
import bluetooth.PrinterPlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import printing.PrintJob;
import receivers.UsbPermissionReceiver;
import replies.ChannelResult;

public class MainActivity extends FlutterActivity {
    public static final String CHANNEL = "com.lottix.app/printer";
    public ChannelResult pendingResult;
    public PrintJob pendingJob;
    public final UsbPermissionReceiver permissionReceiver = new UsbPermissionReceiver(this);
    public boolean receiverRegistered;

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        // The printer channel goes to a dispatcher bound to this activity; the Bluetooth channel
        // goes to a new PrinterPlugin.
        engine.setMethodCallHandler(CHANNEL, new CallbackDispatcher(0, this));
        engine.setMethodCallHandler(PrinterPlugin.CHANNEL, new PrinterPlugin());
    }

    public static void printTicket(ChannelResult result, UsbManager usbManager, UsbDevice device, PrintJob job) {
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            result.error("OPEN_FAILED", "Ouverture USB impossible.", null);
            return;
        }
        UsbInterface printer = util.PrinterFinder.printerInterface(device);
        // force=true lets the system detach a kernel driver holding the interface; on failure the
        // connection is closed before replying.
        if (printer == null || !connection.claimInterface(printer, true)) {
            connection.close();
            result.error("CLAIM_FAILED", "Interface imprimante indisponible.", null);
            return;
        }
        // -1 means nothing sent yet, and the loop keeps trying bulk OUT endpoints until a transfer
        // returns zero or more. Example: with a bulk IN endpoint, a bulk OUT one returning -1 and
        // a bulk OUT one returning 120, the job is encoded and sent twice and the reply is
        // success.
        int sent = -1;
        for (int i = 0; i < printer.getEndpointCount(); i++) {
            UsbEndpoint endpoint = printer.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT && sent < 0) {
                byte[] bytes = job.encode();
                // Times out after 5000 ms; bulkTransfer returns the byte count, or a negative
                // value on failure.
                sent = connection.bulkTransfer(endpoint, bytes, bytes.length, 5000);
            }
        }
        connection.releaseInterface(printer);
        connection.close();
        // Also reached when no endpoint is bulk OUT, since sent stays -1.
        if (sent < 0) {
            result.error("TRANSFER_FAILED", "Envoi USB impossible.", null);
        } else {
            result.success(true);
        }
    }
}
