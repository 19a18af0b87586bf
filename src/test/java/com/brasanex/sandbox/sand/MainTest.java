/*
 * Opens a fresh Main before each test and checks each menu control. The sand view and menu entries
 * start their screens, the sound button flips the stored sound flag and its icon, feedback opens a
 * mail app or shows a toast, the privacy entry withdraws consent through two dialogs, and Back
 * asks before finishing.
 */
package com.brasanex.sandbox.sand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.brasanex.sandbox.R;
import com.brasanex.sandbox.Start;
import com.cc.common.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private Main main;
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Main's own preferences helper, so the tests read back exactly the file Main writes.
        prefs = main.getmShareP();
    }

    private String nextStarted() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * getCreatedFromResId gives the resource a drawable was made from, so icons compare as
     * resource ids.
     */
    private int soundIcon(Main screen) {
        return shadowOf(screen.btn_sound.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sandViewAndMenuEntryPauseConfigZeroAndOpenSand() {
        // The view in the layout is the same object as the static Main.engineView, so state set
        // through one is seen through the other.
        assertSame(Main.engineView, main.findViewById(R.id.sand_view));
        // Reset first, so the assert below shows that the click itself pauses the engine.
        Engine.paused = false;
        main.findViewById(R.id.sand_view).performClick();
        assertTrue(Engine.paused);
        assertEquals(Sand.class.getName(), nextStarted());
        main.findViewById(R.id.menu_sandbox).performClick();
        assertEquals(Sand.class.getName(), nextStarted());
        main.findViewById(R.id.menu_help).performClick();
        assertEquals(Help.class.getName(), nextStarted());
    }

    @Test
    public void openingShowsTheStoredSoundAndOnlyATapFlipsIt() {
        // The default 0 shows the on icon and a tap stores 1 with the off icon, so 0 means sound
        // on and 1 means off.
        assertEquals(0, prefs.getInt("sound", 0));
        assertEquals(R.drawable.ic_menu_sound_on, soundIcon(main));
        main.btn_sound.performClick();
        assertEquals(1, prefs.getInt("sound", 0));
        assertEquals(R.drawable.ic_menu_sound_off, soundIcon(main));

        // A second Main reads the stored 1 and shows the off icon without changing the value, so
        // only a tap writes it.
        Main reopened = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(1, prefs.getInt("sound", 0));
        assertEquals(R.drawable.ic_menu_sound_off, soundIcon(reopened));
    }

    @Test
    public void feedbackOpensAMailAppOrToastsWithoutOne() {
        main.findViewById(R.id.menu_feedback).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the second tap takes the no-mail-client path and toasts.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.menu_feedback).performClick();
        assertEquals("找不到邮箱客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawingTheAgreementStoresItAndOpensTheSecondDialog() {
        // Consent is set first so the negative button has a 1 to turn into 0.
        prefs.addInt("showPrivate", 1);
        main.findViewById(R.id.menu_pp).performClick();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // The agreement's negative button withdraws consent and opens a newer dialog, checked
        // below as a different object.
        Start.press(agreement, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("showPrivate", 1));
        AlertDialog withdrawn = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(agreement, withdrawn);
        assertTrue(withdrawn.isShowing());
        // That dialog's positive button has no listener of its own, so pressing it only closes the
        // dialog.
        Start.press(withdrawn, DialogInterface.BUTTON_POSITIVE);
        assertFalse(withdrawn.isShowing());
    }

    @Test
    public void backAsksTheUnionSdkAndOnlyConfirmFinishes() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Only a key down is sent; Main answers it with a dialog whose negative button keeps the
        // screen and whose positive button finishes it.
        main.dispatchKeyEvent(back);
        Start.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        Start.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
