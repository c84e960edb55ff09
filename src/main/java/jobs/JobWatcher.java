/*
 * Ties a print job to the channel result it must answer; start runs a TaskRunner for it on a new
 * thread kept in worker, and each call makes another thread.
 */
package jobs;

import android.print.PrintJob;

import app.channels.TaskRunner;
import replies.ChannelResult;

public final class JobWatcher {
    public final PrintJob job;
    public final ChannelResult result;
    public volatile Thread worker;

    public JobWatcher(PrintJob job, ChannelResult result) {
        this.job = job;
        this.result = result;
    }

    public void start() {
        worker = new Thread(new TaskRunner(16, this));
        worker.start();
    }
}
