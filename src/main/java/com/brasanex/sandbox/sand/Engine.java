/*
 * GL surface view that drives a native sand simulation held in static state shared by every
 * instance. Construction stores a key/value config row and picks a scale from screen size. When
 * the surface is sized, the renderer pushes that row to native config and, if no loop is running,
 * starts one emulation thread running the native loop, while each frame calls native rendering.
 * Static helpers let activities pause or resume the engine only when their config index is the
 * current one.
 */
package com.brasanex.sandbox.sand;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Engine extends GLSurfaceView {

	static {
		System.loadLibrary("sandengine");
		System.loadLibrary("sandtest");
	}

	private void loadNativeSo(Context ctx) {
	}

	public static native void config(int surfaceWidth, int surfaceHeight, short[] nconfig, short cfgLen);
	public static native void emulationloop();
	public static native void force(short command);
	public static native int getzoom();
	public static native void pause();
	public static native void renderframe();
	public static native void sendarray(short[] array, short length);

	public static class EngineRenderer implements Renderer {

		public void onDrawFrame(GL10 arg0) {
			renderframe();
		}

		public void onSurfaceChanged(GL10 arg0, int w, int h) {
			paused = false;
			// With the config and size unchanged and the loop running, it sends command 5 instead
			// of reconfiguring.
			if (lastConfigIndex == configIndex && surfaceWidth == w && surfaceHeight == h && running) {
				force((short)5);
				return;
			}
			lastConfigIndex = configIndex;
			surfaceWidth = w;
			surfaceHeight = h;
			config(w, h, keyConfigs[configIndex], (short)keyConfigs[configIndex].length);
			// running guards against a second thread; the thread clears it once emulationloop
			// returns, so a later surface change starts a fresh one.
			if (running == false) {
				running = true;
				Log.d("sand", "thread start");
				emuThread = new EmulationThread();
				emuThread.setName("emu");
				emuThread.start();
			}
		}

		public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {

		}

	}

	public static class EmulationThread extends Thread {
		public void run() {
			emulationloop();
			running = false;
		}

	}
	public static int surfaceWidth = 0, surfaceHeight = 0;
	public static Thread emuThread = null;
	public static EngineRenderer renderer = null;
	public static volatile boolean running = false;
	public static boolean paused = false;
	public static int configIndex = -1;
	public static int lastConfigIndex = -1;

	/**
	 * Row 0 is the default config; row 1 stays null until the long constructor fills it, so
	 * configIndex 1 must not reach onSurfaceChanged before then.
	 */
	public static short[][] keyConfigs = new short[][]{
			{
					100, 4,
					106, 1,
					101, 0,
					104, 0,
					102, 2,
					103, 0,
					107, 0,
					2},
			null
	};

	public final void setupRenderer(Context context, int keysIndex) {
		configIndex = keysIndex;
		int scale = 2;
		setEGLContextClientVersion(2);
		setEGLConfigChooser(5, 6, 5, 0, 0, 0);
		short[] keys = keyConfigs[0];
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// Scale uses the mean of width and height: 480x320 at density 1 gives 400, so scale 1;
			// 1080x1920 at density 3 gives 1500, so scale 4; anything in between keeps 2.
			int medianDimension = (metrics.widthPixels + metrics.heightPixels) / 2;
			if (metrics.density < 2 && medianDimension <= 400) {
				scale = 1;
			} else if (metrics.density >= 2 && medianDimension >= 800) {
				scale = 4;
			}
		}
		// The scale always goes into row 0, whatever keysIndex is.
		keys[1] = (short)scale;
		setRenderer(renderer = new EngineRenderer());
	}

	public Engine(Context context) {
		super(context);
		loadNativeSo(context);
		setupRenderer(context, 0);
	}

	public Engine(Context context, AttributeSet attribs) {
		super(context, attribs);
		loadNativeSo(context);
		setupRenderer(context, 0);
	}

	public Engine(Context context, int index, int simColor, int zoom, int spouts, boolean borders, boolean autozoom, int brushSize) {
		super(context);
		loadNativeSo(context);
		// zoom 0 copies keyConfigs[0][1], which is read before setupRenderer recomputes it,
		// so on first use it holds 4.
		keyConfigs[index] = new short[]{
				104, (short)simColor,
				14, 100,
				(zoom == 0) ? keyConfigs[0][1] : (short)zoom, 101,
				0, 102,
				(short)spouts, 103,
				(borders) ? (short)1 : 0, 107,
				(autozoom) ? (short)1 : 0, 109,
				(short)brushSize,
				2
		};
		setupRenderer(context, index);
	}

	public static void requestPause(int index, boolean paused, boolean lag) {
		// Calls for a config index other than the current one do nothing.
		if (index == configIndex) {
			if (paused) {
				Engine.paused = true;
			}
			if (lag) {
				force((short)9);
			}
			pause();
		}
	}

	public static void resumeIfCurrent(int index) {
		if (index == configIndex && paused == false) {
			force((index == 1) ? (short)12 : (short)13);
		}
	}
}
