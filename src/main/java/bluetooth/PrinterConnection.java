/*
 * Wraps a connected Bluetooth socket and captures its input and output streams once, at
 * construction.
 */
package bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PrinterConnection {
    public final BluetoothSocket socket;
    public final InputStream input;
    public final OutputStream output;

    /**
     * An IOException from either stream getter propagates, so no half-built connection is
     * returned.
     */
    public PrinterConnection(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }
}
