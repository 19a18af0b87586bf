/*
 * Exercises the Sand activity under Robolectric: what its start builds from preferences and the ad
 * config, how touch events and toolbar taps change the selected tool and its icon, how Settings
 * and Save open one at a time until a result returns, the art of premium tools in each unlock
 * state, and how orientation readings map to eight rotation steps. ScreensTest and EngineTest
 * reuse its static helpers to open Sand and press tools.
 */
package com.brasanex.sandbox.sand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanex.sandbox.R;
import com.cc.common.help.Config;
import com.cc.common.help.HelperManager;
import com.cc.common.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The sandbox screen, its touch, toolbar and rotation. */
@RunWith(RobolectricTestRunner.class)
public class SandTest {

    /**
     * Adapter positions of toolbar slots, not the engine's tool codes: tapping SAND at position 0
     * sets activeTool 1, and FIRE at 3 sets 4.
     */
    static final int SAND = 0, PORTAL = 4, FIRE = 3, SPEED = 5, VIEW = 6, CLEAR = 7, SETTINGS = 8, SAVE = 9;

    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() {
        // Same preferences file that Sand reads, so values written before buildActivity reach its
        // start.
        prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /**
     * Drops the first started-for-result intent, Welcome on a first run, so later started() calls
     * see only what a test triggers.
     */
    static Sand open() {
        Sand sand = Robolectric.buildActivity(Sand.class).setup().get();
        shadowOf(sand).getNextStartedActivityForResult();
        return sand;
    }

    static View tool(Sand sand, int position) {
        // Idles the main looper so the RecyclerView has laid out its holders;
        // findViewHolderForAdapterPosition returns null for a slot that is not laid out, and
        // reading itemView from it would throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bar = sand.findViewById(R.id.scroll_tools);
        return bar.findViewHolderForAdapterPosition(position).itemView;
    }

    static int icon(Sand sand, int position) {
        // Toolbar slots are ImageButtons; the icon is compared by the resource it was made from.
        return shadowOf(((ImageButton) tool(sand, position)).getDrawable()).getCreatedFromResId();
    }

    static Intent started(Activity activity) {
        // Each call takes one queued intent; null means nothing was started since the last call.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    @Test
    public void startBuildsTheEngineFromSettingsWithToolbarWelcomeMusicAndInterstitial() {
        // rows becomes the toolbar's span count, while sim_color and zoom land in the active key
        // config at indexes 1 and 4, as the asserts below check.
        prefs.addInt("rows", 3);
        prefs.addInt("sim_color", 12);
        prefs.addInt("zoom", 8);
        Config config = new Config();
        config.adOpen = true;
        config.gdtCp = "cp";
        // With adOpen on and an interstitial id set, showCp logs under its tag when it requests an
        // ad; the log check below relies on that.
        HelperManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentConfig(config);
        // ShadowMediaPlayer needs media info for the raw resource's URI before MediaPlayer.create
        // can open it; here a 500 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.bg), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Cleared so the log assertion sees only entries from this launch.
        ShadowLog.clear();

        Sand sand = Robolectric.buildActivity(Sand.class).setup().get();

        // Sand has no sand_view of its own; its engine view is the first child of the toolbar's
        // parent.
        assertNull(sand.findViewById(R.id.sand_view));
        assertSame(sand.engine, ((android.view.ViewGroup) sand.findViewById(R.id.scroll_tools).getParent()).getChildAt(0));
        // Sand switches the engine to config 1, so the stored settings land in keyConfigs[1].
        assertEquals(1, Engine.configIndex);
        assertEquals(12, Engine.keyConfigs[1][1]);
        assertEquals(8, Engine.keyConfigs[1][4]);
        // One toolbar item for each entry of the tool_names array.
        assertEquals(sand.getResources().obtainTypedArray(R.array.tool_names).length(), sand.tools.size());
        RecyclerView bar = sand.findViewById(R.id.scroll_tools);
        assertEquals(3, ((GridLayoutManager) bar.getLayoutManager()).getSpanCount());
        assertTrue(sand.unlockedAll);
        // No runs count is stored, so this counts as a first run and Welcome starts.
        assertEquals(Welcome.class.getName(), started(sand).getComponent().getClassName());
        // Both fields are private and read by reflection; a non-null, playing player shows the
        // background track started.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(sand, "bgMedia"), "player");
        assertTrue(player.isPlaying());
        assertFalse(ShadowLog.getLogsForTag(HelperManager.TAG).isEmpty());
    }

    @Test
    public void laterRunsSkipWelcomeAndSoundOffStopsTheMusic() {
        // runs 1 marks a later run, so Welcome is skipped; sound 1 means off, so no player is
        // left.
        prefs.addInt("runs", 1);
        prefs.addInt("sound", 1);
        Sand sand = Robolectric.buildActivity(Sand.class).setup().get();
        assertNull(started(sand));
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(sand, "bgMedia"), "player"));
    }

    /**
     * Builds an event with pointer ids 0 to pointers-1, each a pixel further than the last; the
     * action may carry a pointer index in its upper bits.
     */
    private static MotionEvent touch(int action, int pointers) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + i;
            coords[i].y = 20 + i;
        }
        return MotionEvent.obtain(0, 0, action, pointers, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void liftingWithThePortalHintsUnlessTheGestureWentMultiTouch() {
        Sand sand = open();
        // Selecting the portal slot toasts the tool's name.
        tool(sand, PORTAL).performClick();
        String portal = sand.getString(R.string.tool_portal);
        assertEquals(portal, ShadowToast.getTextOfLatestToast());
        // Pointer index 1 shifted into the action marks a second finger going down or up.
        int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Sand consumes the first down by returning true.
        assertTrue(sand.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1)));
        sand.onTouchEvent(touch(second, 2));
        sand.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 2));
        sand.onTouchEvent(touch(secondUp, 2));
        // After a gesture that went multi-touch, the final lift must not toast the portal hint, so
        // the latest toast is still the tool name.
        sand.onTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        assertEquals(portal, ShadowToast.getTextOfLatestToast());
        // A plain one-finger tap then does show the hint.
        sand.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        sand.onTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        assertEquals(sand.getString(R.string.hint_portal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMaterialIsSelectedThenOpenedThenClosed() {
        Sand sand = open();
        // The first tap on a material selects it without activating it: activeTool takes its code
        // and the icon stays off.
        tool(sand, SAND).performClick();
        assertEquals(1, sand.activeTool);
        assertFalse(sand.toolActive);
        assertEquals(sand.getString(R.string.tool_sand), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.tool_sand, icon(sand, SAND));

        // A second tap on the same slot activates it: state 1 and the on icon.
        tool(sand, SAND).performClick();
        assertTrue(sand.toolActive);
        assertEquals(1, sand.tools.get(SAND).state);
        assertEquals(R.drawable.tool_sand_on, icon(sand, SAND));

        // Choosing another material resets the old slot to state 0 with its off icon and leaves
        // the new one selected but inactive.
        tool(sand, FIRE).performClick();
        assertEquals(4, sand.activeTool);
        assertFalse(sand.toolActive);
        assertEquals(0, sand.tools.get(SAND).state);
        assertEquals(R.drawable.tool_sand, icon(sand, SAND));
    }

    @Test
    public void specialToolsActAndSettingsOrSaveOpenOnceUntilAResult() {
        Sand sand = open();
        // These three act at once and only toast their names; activeTool stays -1, so none becomes
        // the drawing tool.
        for (int position : new int[] {SPEED, VIEW, CLEAR}) {
            tool(sand, position).performClick();
            assertEquals(sand.getString(sand.tools.get(position).nameRes), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(-1, sand.activeTool);

        // Reset so the check below proves that opening Settings pauses the engine.
        Engine.paused = false;
        tool(sand, SETTINGS).performClick();
        assertTrue(Engine.paused);
        Intent settings = started(sand);
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        // Settings receives the engine's current zoom as an extra.
        assertEquals(Engine.getzoom(), settings.getIntExtra("zoom", -1));
        // While Settings is open, further taps on Settings or Save start nothing.
        tool(sand, SETTINGS).performClick();
        tool(sand, SAVE).performClick();
        assertNull(started(sand));

        // Any result, even a cancel, lets the next menu tool open, so Save now starts.
        shadowOf(sand).receiveResult(settings, Activity.RESULT_CANCELED, null);
        tool(sand, SAVE).performClick();
        assertEquals(Save.class.getName(), started(sand).getComponent().getClassName());
    }

    @Test
    public void premiumToolsShowLockedGreyOrUnlockedArt() {
        Sand sand = open();
        // State 2 shows lock art on fire and portal and leaves sand as it is, state 3 greys fire,
        // and state 0 unlocks it, so two taps reach its on icon.
        sand.setUnlockState(2);
        assertEquals(R.drawable.lock_fire, icon(sand, FIRE));
        assertEquals(R.drawable.lock_portal, icon(sand, PORTAL));
        assertEquals(R.drawable.tool_sand, icon(sand, SAND));
        sand.setUnlockState(3);
        assertEquals(R.drawable.grey, icon(sand, FIRE));
        sand.setUnlockState(0);
        assertEquals(0, sand.tools.get(FIRE).state);
        tool(sand, FIRE).performClick();
        tool(sand, FIRE).performClick();
        assertEquals(R.drawable.tool_fire_on, icon(sand, FIRE));
    }

    @Test
    public void rotationFollowsEightSectorsAndIgnoresTheGaps() {
        Sand sand = open();
        // Each pair is a reading in degrees and the step it must leave: 40 and 350 show that a
        // sector reaches some degrees either side of a multiple of 45, 65 and 250 keep the step
        // already held, and -1, the listener's value for a flat device, changes nothing.
        int[][] readings = {{40, 1}, {65, 1}, {90, 2}, {135, 3}, {180, 4}, {225, 5}, {250, 5}, {270, 6}, {315, 7}, {350, 0},
                {45, 1}, {10, 0}, {-1, 0}};
        for (int[] reading : readings) {
            sand.orientationListener.onOrientationChanged(reading[0]);
            assertEquals("reading " + reading[0], reading[1], sand.orientation);
        }
    }
}
