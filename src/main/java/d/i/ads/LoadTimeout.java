/*
 * One-shot 10-second timer on the constructing thread's Looper; timedOut becomes true when it
 * fires and stays true, because cancel only removes a pending run. Each load makes its own
 * instance.
 */
package d.i.ads;

import android.os.Handler;

public class LoadTimeout {
    public Handler handler = new Handler();
    public Runnable timeoutTask;
    public boolean timedOut = false;
    public boolean isTimedOut() {
        return timedOut;
    }
    /**
     * Calling start twice overwrites timeoutTask, so cancel can then remove only the latest run.
     */
    public void start(final TimeoutCallback callback) {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                callback.onTimeout();
            }
        };
        // 10 * 1000 ms = 10 seconds.
        handler.postDelayed(timeoutTask,10*1000);
    }
    public void cancel() {
        if(timeoutTask!=null) {
            handler.removeCallbacks(timeoutTask);
        }
    }
    public interface TimeoutCallback {

        void onTimeout();
    }

}
