/*
 * Robolectric tests for the Settings activity and how Sand reacts to its result. Values are
 * written to SharedPreferencesUtil before a screen is built, and the tests check the drawables,
 * colors and seek bar positions it shows. Clicks change the static Settings flags, and a save
 * writes preferences, a row of Engine.keyConfigs and the engine zoom. Tests that open Settings
 * through Sand keep the launch intent so that the result can be passed back to Sand.
 */
package com.brasanex.sandbox.sand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanex.sandbox.R;
import com.cc.common.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and its result in Sand. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() {
        // Settings and Sand read this same store on the application context, so values written
        // here reach the activities under test.
        prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    private static int background(Settings settings, int id) {
        // The shadow reports the resource id the background was inflated from, so assertions
        // compare against R.drawable ids.
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int color(Settings settings, int id) {
        // Works only when the background is a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) settings.findViewById(id).getBackground()).getColor();
    }

    private static int progress(Settings settings, int id) {
        return ((SeekBar) settings.findViewById(id)).getProgress();
    }

    /** Opens Settings from Sand's toolbar, as the player does. */
    private static Settings openFrom(Sand sand, Intent[] request) {
        // The click makes Sand start Settings, and the next line captures that intent.
        SandTest.tool(sand, SandTest.SETTINGS).performClick();
        // The array acts as an out parameter, since the caller needs this intent later for
        // receiveResult.
        request[0] = SandTest.started(sand);
        // setup() runs the full create/start/resume cycle, so the screen has read the stored
        // values before it is returned.
        return Robolectric.buildActivity(Settings.class, request[0]).setup().get();
    }

    @Test
    public void showsTheStoredValues() {
        prefs.addBoolean("rotate", false);
        prefs.addBoolean("spouts", true);
        prefs.addBoolean("never_unlock", true);
        prefs.addInt("sim_color", 12);
        prefs.addInt("rows", 3);
        prefs.addInt("brush_size", 7);
        prefs.addInt("zoom", 2);
        // Preferences are written before the build because the screen reads them while it is being
        // set up.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(R.drawable.grey_un, background(settings, R.id.set_rotate));
        assertEquals(R.drawable.grey, background(settings, R.id.set_borders));
        assertEquals(R.drawable.grey, background(settings, R.id.set_spouts));
        // Stored brush size 7 shows as progress 6.
        assertEquals(0xFFBBBBBB, color(settings, R.id.never_unlock));
        assertEquals(0xFF000066, color(settings, R.id.set_bg));
        assertEquals("3", ((TextView) settings.findViewById(R.id.set_rows)).getText().toString());
        assertEquals(6, progress(settings, R.id.brush_size));
        assertEquals(1, progress(settings, R.id.set_zoom));
    }

    @Test
    public void togglesFlipAndBackgroundAndRowsCycle() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.set_rotate).performClick();
        assertFalse(Settings.rotate);
        assertEquals(R.drawable.grey_un, background(settings, R.id.set_rotate));
        assertEquals(settings.getString(R.string.setting_rotate), ShadowToast.getTextOfLatestToast());
        // Settings.viewOn is static and earlier tests may leave it either way, so only the flip is
        // asserted.
        boolean view = Settings.viewOn;
        settings.findViewById(R.id.set_view).performClick();
        assertEquals(!view, Settings.viewOn);
        settings.findViewById(R.id.never_unlock).performClick();
        assertTrue(Settings.neverUnlock);

        // Each click on set_bg moves simColor to the next code in this list, and the last code
        // shows as 0xFF444444.
        int[] colors = {12, 24588, 0, 16936};
        for (int code : colors) {
            settings.findViewById(R.id.set_bg).performClick();
            assertEquals(code, settings.simColor);
        }
        assertEquals(0xFF444444, color(settings, R.id.set_bg));
        View rows = settings.findViewById(R.id.set_rows);
        // The rows value goes up with each click and wraps from 4 back to 1.
        for (String shown : new String[] {"3", "4", "1"}) {
            rows.performClick();
            assertEquals(shown, ((TextView) rows).getText().toString());
        }
        assertTrue(settings.rowsChanged);
    }

    @Test
    public void saveStoresConfiguresTheEngineAndSandRereadsRowsRotateAndZoom() {
        Sand sand = SandTest.open();
        Intent[] request = new Intent[1];
        Settings settings = openFrom(sand, request);
        ((SeekBar) settings.findViewById(R.id.set_zoom)).setProgress(3);
        ((SeekBar) settings.findViewById(R.id.brush_size)).setProgress(4);
        settings.findViewById(R.id.set_rows).performClick();
        settings.findViewById(R.id.set_rotate).performClick();
        // Pins the static flag so that the saved engine row does not depend on earlier tests.
        Settings.viewOn = false;
        settings.findViewById(R.id.popup_save).performClick();

        assertEquals(8, prefs.getInt("zoom", 0));
        // Brush progress 4 is saved as size 5, one more than the bar shows.
        assertEquals(5, prefs.getInt("brush_size", 0));
        assertEquals(3, prefs.getInt("rows", 0));
        assertFalse(prefs.getBoolean("rotate", true));
        assertArrayEquals(new short[] {14, 100, 8, 101, 0, 104, 16936, 103, 1, 107, 1, 102, 0, 109, 5, 2}, Engine.keyConfigs[1]);
        assertEquals(8, Engine.getzoom());
        assertEquals(888, shadowOf(settings).getResultCode());

        // Sends the saved result back to Sand with the intent that launched Settings, which makes
        // Sand reread rows and rotate.
        shadowOf(sand).receiveResult(request[0], 888, shadowOf(settings).getResultIntent());
        RecyclerView bar = sand.findViewById(R.id.scroll_tools);
        assertEquals(3, ((GridLayoutManager) bar.getLayoutManager()).getSpanCount());
        assertFalse(sand.rotate);

        Settings again = openFrom(sand, request);
        // Zoom was saved as 8 and shows again as progress 3.
        assertEquals(3, progress(again, R.id.set_zoom));
        again.findViewById(R.id.popup_save).performClick();
        assertEquals(889, shadowOf(again).getResultCode());
    }

    @Test
    public void devModeLongPressOnBackReturns4242AndSandOpensDev() {
        Settings plain = Robolectric.buildActivity(Settings.class).setup().get();
        // Without dev_mode the long press is not consumed.
        assertFalse(plain.findViewById(R.id.popup_back).performLongClick());

        // Written before Sand opens, so it is already stored when Settings is started from Sand.
        prefs.addInt("dev_mode", 1);
        Sand sand = SandTest.open();
        Intent[] request = new Intent[1];
        Settings settings = openFrom(sand, request);
        assertTrue(settings.findViewById(R.id.popup_back).performLongClick());
        assertEquals(4242, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        shadowOf(sand).receiveResult(request[0], 4242, null);
        // Result code 4242 makes Sand start Dev.
        assertEquals(Dev.class.getName(), SandTest.started(sand).getComponent().getClassName());
    }
}
