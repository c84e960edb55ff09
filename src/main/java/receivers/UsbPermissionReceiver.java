/*
 * Answers a USB print request that was waiting on the user's permission choice. It takes the
 * channel result and job parked on MainActivity and clears both. It then prints the ticket or
 * replies PERMISSION_DENIED.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.lottix.app.MainActivity;

import replies.ChannelResult;

public final class UsbPermissionReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public UsbPermissionReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChannelResult result = activity.pendingResult;
        // With no waiting request there is nobody to answer, so the broadcast is ignored.
        if (result == null) {
            return;
        }
        // Cleared before replying, so a repeated broadcast cannot answer the same result twice.
        activity.pendingResult = null;
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // Both the grant extra and a device are needed; a missing device counts as refused.
        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && device != null) {
            MainActivity.printTicket(result, (UsbManager) context.getSystemService(Context.USB_SERVICE), device, activity.pendingJob);
        } else {
            result.error("PERMISSION_DENIED", "Permission USB refusee.", null);
        }
        activity.pendingJob = null;
    }
}
