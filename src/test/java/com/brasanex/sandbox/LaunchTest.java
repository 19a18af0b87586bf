/*
 * Drives the splash and its consent dialog under Robolectric and checks what each answer leaves
 * behind: the stored showPrivate flag, the sign-in toast, the ad switch and the next screen.
 * Start.launch follows the whole chain of started screens, so most checks here see only the screen
 * it ends on, plus preferences and shared singletons.
 */
package com.brasanex.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.brasanex.sandbox.sand.Main;
import com.cc.common.help.HelperManager;
import com.cc.common.ui.SplashAdActivity;
import com.cc.common.util.SharedPreferencesUtil;
import com.vivo.unionsdk.open.VivoAccountCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Launch and privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void declineClosesTheSplash() {
        // Negative is the decline button; launch returns the splash itself because declining
        // starts no further screen.
        Activity splash = Start.launch(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        // Declining must leave the consent flag at 0; the default passed here is also 0, so a key
        // that was never written passes as well.
        assertEquals(0, new SharedPreferencesUtil(splash).getInt("showPrivate", 0));
        // The sign-in toast that the next test expects must not appear after a decline.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void agreeSignsInAndReachesMainThenLaterLaunchSkipsTheDialog() {
        // Agreeing leads through sign-in to Main; each five-second idle inside launch lets delayed
        // starts fire before the next screen is looked for.
        Activity last = Start.launch(DialogInterface.BUTTON_POSITIVE);
        assertTrue(last instanceof Main);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SharedPreferencesUtil(last).getInt("showPrivate", 0));
        // Consent must leave a config with adOpen set in the shared HelperManager; without any
        // config, isAdOpen returns false.
        assertTrue(HelperManager.getInstance(last).isAdOpen());

        // Clears the dialogs recorded during the first launch, so the null check below sees only
        // what the second splash shows.
        ShadowDialog.reset();
        // Still the same test, so showPrivate is 1 in preferences: this launch must skip the
        // agreement and show the tips line instead.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("软件著作权编号：2022SR0877476",
                ((TextView) again.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void agreementCannotBeDismissedAndLinksBothDocuments() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Back is sent both to the activity and to the dialog; the dialog is built non-cancelable,
        // so it must still be showing.
        splash.onBackPressed();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        // Spans come in text order, so index 0 is the user agreement link and index 1 the privacy
        // link.
        URLSpan[] links = message.getSpans(0, message.length(), URLSpan.class);
        assertEquals("https://privacy.example/tlUser.html", links[0].getURL());
        assertEquals("https://privacy.example/zprivacy.html?p0=gztl&p1=00000020", links[1].getURL());
    }

    @Test
    public void cancelledSignInStillMovesOnToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The callback is a private field of SplashAdActivity; the name must match exactly, or
        // getDeclaredField throws NoSuchFieldException and the test errors.
        Field callback = SplashAdActivity.class.getDeclaredField("mAcccountCallback");
        callback.setAccessible(true);
        ((VivoAccountCallback) callback.get(splash)).onVivoAccountLoginCancel();
        // Runs main-looper tasks due within five seconds, so a start posted with a delay up to
        // that long has happened before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
