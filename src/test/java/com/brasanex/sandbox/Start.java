package com.brasanex.sandbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The app's start under Robolectric (the README's start command): launches SplashActivity as the
 * launcher does, accepts the agreement, and follows each screen the app opens, printing it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches the splash, presses the agreement's given button, and returns the last screen reached. */
    public static Activity launch(int agreementButton) {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            press(agreement, agreementButton);
        }
        Intent next;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("screen: " + screen.getClass().getName());
        }
    }

    /** Presses a dialog's button as a person would; the dialog handles it on the main looper. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() {
        Activity last = launch(DialogInterface.BUTTON_POSITIVE);
        System.out.println("ended on: " + last.getClass().getSimpleName());
    }
}
