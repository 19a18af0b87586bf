/*
 * Hands tasks to the main looper: scheduleTaskOnUiThread always queues with a delay, while
 * runTaskOnUiThread runs the task at once when already on the main thread and queues it otherwise.
 */
package com.cc.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main (UI) looper.
 */
public class TaskExecutor {

    public static void scheduleTaskOnUiThread(long delayMs, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    public static void runTaskOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
