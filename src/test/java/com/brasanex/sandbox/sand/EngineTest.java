/*
 * Drives Engine's static state directly. A surface change on the renderer starts the emulation
 * thread only when none is running, and requestPause ends it only for the active config index,
 * which opening Sand sets to 1. The same thread object must survive repeated surface changes and
 * pauses for other configs.
 */
package com.brasanex.sandbox.sand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cc.common.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine view's surface changes and pauses, through the native stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void surfaceChangeStartsOneEmulationThreadThatThePauseOfTheActiveConfigEnds() throws Exception {
        // Stored before Sand opens so the engine takes zoom 8 from preferences; getzoom confirms
        // it below.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).addInt("zoom", 8);
        SandTest.open();
        Engine.renderer.onSurfaceChanged(null, 320, 480);
        Thread first = Engine.emuThread;
        assertTrue(Engine.running);
        assertTrue(first.isAlive());
        assertEquals(8, Engine.getzoom());

        Engine.renderer.onSurfaceChanged(null, 320, 480);
        assertSame(first, Engine.emuThread);
        // Config 0 is not the active one, so the thread must still be alive after a 200 ms wait.
        Engine.requestPause(0, true, false);
        first.join(200);
        assertTrue(first.isAlive());

        // Pausing config 1, the active one, ends the thread and clears running.
        Engine.requestPause(1, true, false);
        first.join(5000);
        assertFalse(first.isAlive());
        assertFalse(Engine.running);

        // With the first thread gone, a new surface change starts a fresh one.
        Engine.renderer.onSurfaceChanged(null, 320, 480);
        Thread second = Engine.emuThread;
        assertNotSame(first, second);
        assertTrue(second.isAlive());
        // With the second argument false the thread still stops, so that flag does not decide
        // whether it ends.
        Engine.requestPause(1, false, false);
        second.join(5000);
        assertFalse(second.isAlive());
    }
}
