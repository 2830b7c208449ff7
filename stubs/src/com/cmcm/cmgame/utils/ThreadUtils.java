// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the main-thread handler and one background worker thread.
package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ThreadUtils() {}

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else MAIN.post(task);
    }

    /** Runs the task on the worker thread, named after a NamedRunnable while it runs. */
    public static void post(final Runnable task) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String old = thread.getName();
                if (task instanceof NamedRunnable) thread.setName(((NamedRunnable) task).name);
                try {
                    task.run();
                } finally {
                    thread.setName(old);
                }
            }
        });
    }

    public abstract static class NamedRunnable implements Runnable {
        final String name;

        public NamedRunnable(String name) { this.name = name; }
    }
}
