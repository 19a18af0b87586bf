/*
 * Opens each smaller screen by itself with the intent it would receive and checks the result it
 * sets. Save marks stored slots and returns the one chosen, About turns on dev mode only after
 * exactly seven logo taps, Dev returns one code per button, Freemium shows a price and reads a bit
 * pattern from its toggles, and Help and Welcome close. Save and Dev are also fed back into a live
 * Sand.
 */
package com.brasanex.sandbox.sand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brasanex.sandbox.R;
import com.cc.common.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Save, About, Dev, Freemium, Help and Welcome. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Same preferences file the screens read and write.
     */
    private final SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    @Test
    public void saveMarksSavedSlotsHighlightsTheTappedOneAndReturnsIt() throws Exception {
        // A file named save3 in the files directory is what marks slot 3 as saved.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "save3").createNewFile());
        Sand sand = SandTest.open();
        SandTest.tool(sand, SandTest.SAVE).performClick();
        Intent request = SandTest.started(sand);
        // Save opens with the same intent Sand sent, as it would on a device.
        Save save = open(Save.class, request);
        assertEquals(R.drawable.saved, shadowOf(((ImageButton) save.findViewById(R.id.slot3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.slot_empty, shadowOf(((ImageButton) save.findViewById(R.id.slot2)).getDrawable()).getCreatedFromResId());

        // Tapping slot 5 and then save gives slot 5 the highlight colour, leaves slot 1 with the
        // plain background, and returns SAVE_SLOT with the slot as a short extra.
        tap(save, R.id.slot5, R.id.slot_save);
        assertEquals(0xFF8BC34A, ((ColorDrawable) save.findViewById(R.id.slot5).getBackground()).getColor());
        assertEquals(0xFF000000, ((ColorDrawable) save.findViewById(R.id.slot1).getBackground()).getColor());
        assertEquals(Save.SAVE_SLOT, shadowOf(save).getResultCode());
        assertEquals(5, shadowOf(save).getResultIntent().getShortExtra("slot", (short) 0));
        // Feeding the result back clears Sand's menuOpen, so tools can open screens again.
        shadowOf(sand).receiveResult(request, Save.SAVE_SLOT, shadowOf(save).getResultIntent());
        assertFalse(sand.menuOpen);

        // With no slot tapped, load returns slot 1, the default selection.
        Save load = open(Save.class, new Intent());
        tap(load, R.id.slot_load);
        assertEquals(Save.LOAD_SLOT, shadowOf(load).getResultCode());
        assertEquals(1, shadowOf(load).getResultIntent().getShortExtra("slot", (short) 0));
    }

    @Test
    public void sevenLogoTapsThenLeavingAboutTurnsOnDevMode() {
        // Eight taps leave dev mode off while seven below turn it on, so only exactly seven
        // counts.
        About eight = open(About.class, null);
        for (int i = 0; i < 8; i++) {
            tap(eight, R.id.smellymoo_image);
        }
        eight.onBackPressed();
        assertEquals(0, prefs.getInt("dev_mode", 0));

        About about = open(About.class, null);
        tap(about, R.id.menu_help);
        assertEquals(Help.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        for (int i = 0; i < 7; i++) {
            tap(about, R.id.smellymoo_image);
        }
        // Leaving About with Back finishes it and stores dev_mode after the seventh tap.
        about.onBackPressed();
        assertTrue(about.isFinishing());
        assertEquals(1, prefs.getInt("dev_mode", 0));
    }

    @Test
    public void devButtonsReturnTheirCodesAndUnsetLeavesDevMode() {
        // Pairs of button id and the result code that button must return before finishing.
        int[][] buttons = {{R.id.popup_reduce, 4243}, {R.id.popup_revoke, 456}, {R.id.popup_unset, 404}, {R.id.popup_fuzz, 555}};
        for (int[] button : buttons) {
            Dev dev = open(Dev.class, null);
            tap(dev, button[0]);
            assertEquals(button[1], shadowOf(dev).getResultCode());
            assertTrue(dev.isFinishing());
        }
        // With dev mode on, a 4242 result from Settings makes Sand open Dev; the code that Dev's
        // unset button returns then clears dev_mode.
        prefs.addInt("dev_mode", 1);
        Sand sand = SandTest.open();
        SandTest.tool(sand, SandTest.SETTINGS).performClick();
        shadowOf(sand).receiveResult(SandTest.started(sand), 4242, null);
        Intent request = SandTest.started(sand);
        Dev dev = open(Dev.class, request);
        tap(dev, R.id.popup_unset);
        shadowOf(sand).receiveResult(request, shadowOf(dev).getResultCode(), null);
        assertEquals(0, prefs.getInt("dev_mode", 1));
    }

    @Test
    public void freemiumPriceAndBitPatterns() {
        // The price extra replaces each $ in the template; without the extra the price line is
        // hidden.
        Freemium priced = open(Freemium.class, new Intent().putExtra("price", "6"));
        String template = priced.getString(R.string.inapp_price);
        assertEquals(template.replace("$", "6"), ((TextView) priced.findViewById(R.id.price)).getText().toString());
        Freemium plain = open(Freemium.class, new Intent());
        assertEquals(View.GONE, plain.findViewById(R.id.price).getVisibility());

        // ex2 tapped twice turns itself off again, leaving four toggles on; 0xA5 has four bits set
        // (0, 2, 5 and 7), one for each.
        tap(plain, R.id.ex1, R.id.ex2, R.id.ex2, R.id.ex3, R.id.ex6, R.id.ex8);
        assertEquals(0xA5, plain.cheatFlags);
        // This pattern opens the cheat panel, hides the advert and keeps the screen open.
        tap(plain, R.id.unlock);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.cheat).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.advert).getVisibility());
        assertFalse(plain.isFinishing());

        Freemium other = open(Freemium.class, new Intent());
        tap(other, R.id.ex2, R.id.ex4, R.id.ex5, R.id.ex7, R.id.ex8);
        // Another pattern makes unlock return -1, Activity.RESULT_OK, and leaves the cheat panel
        // hidden.
        tap(other, R.id.unlock);
        assertEquals(-1, shadowOf(other).getResultCode());
        assertEquals(View.GONE, other.findViewById(R.id.cheat).getVisibility());

        Freemium never = open(Freemium.class, new Intent());
        tap(never, R.id.never);
        // never returns its own code 999, while the back button returns RESULT_CANCELED and
        // finishes.
        assertEquals(999, shadowOf(never).getResultCode());
        Freemium back = open(Freemium.class, new Intent());
        tap(back, R.id.freemium_back);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }

    @Test
    public void helpAndWelcomeCloseFromTheirButtonAndFromBack() {
        Help help = open(Help.class, null);
        // The close button and Back both go to finish(), and Welcome inherits both.
        tap(help, R.id.help_close);
        assertTrue(help.isFinishing());
        Welcome welcome = open(Welcome.class, null);
        tap(welcome, R.id.welcome_close);
        assertTrue(welcome.isFinishing());
        Help back = open(Help.class, null);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
