/*
 * Hosts the simulation Engine view and a toolbar of tools, and turns touches, toolbar taps,
 * activity results and device tilt into short arrays passed to Engine.sendarray. onCreate reads
 * preferences, swaps the placeholder view for a new Engine, builds ToolItem entries from four
 * parallel resource arrays and opens Welcome on the first run. Save and Settings are started for a
 * result, with menuOpen keeping a second one from opening; onActivityResult clears that flag and
 * maps each result code to an engine command or a UI update. Toolbar state lives in activeTool,
 * toolActive and pendingToolIndex, while ToolItem.state is changed through setToolState and
 * setUnlockState, which notify the adapter.
 */
package com.brasanex.sandbox.sand;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.common.help.HelperManager;
import com.cc.common.ui.BaseActivity;
import com.cc.common.util.SharedPreferencesUtil;
import com.brasanex.sandbox.GameSoundMedia;
import com.brasanex.sandbox.R;

import java.io.File;
import java.util.ArrayList;

/**
 Main Activity which hosts the main view ("Engine") and the toolbar.
 Opens the Welcome, Save and Settings screens.

 sends touch, toolbar and rotation events to the Engine
 */

public class Sand extends BaseActivity
{
	/**
	 * Same list the adapter shows; positions here are the view tags read in tool_click and the
	 * positions notified in setToolState and setUnlockState.
	 */
	public ArrayList<ToolItem> tools;
	
	public ToolbarAdapter toolAdapter;
	private GameSoundMedia bgMedia;
	public Toast toast;

	/**
	 * Position of the tool whose open state was set to 1, so the next different selection can
	 * reset it to 0.
	 */
	public int pendingToolIndex = 0;

	public boolean rotate;

	/**
	 * Reports tilt to the Engine as one of eight sectors while the activity itself stays at
	 * SCREEN_ORIENTATION_NOSENSOR; enabled in onResume, disabled in onPause and onDestroy.
	 */
	public OrientationEventListener orientationListener = null;

	public SharedPreferencesUtil prefs = null;

	public Engine engine = null;
	 
	/**
	 * Last sector (0 to 7) reported by OrientationListener; a command is sent only when a new
	 * reading differs from it.
	 */
	public short orientation=0;
	
	/**
	 * Code of the selected tool, -1 before any selection; read by onTouchEvent for the portal hint
	 * and by tool_click.
	 */
	public short activeTool = -1;
	/**
	 * True after the selected tool was tapped a second time (command 110); the next tool tap
	 * clears it.
	 */
	public boolean toolActive = false;
	// set once all premium tools have been unlocked
	public boolean unlockedAll = false;
	 
	/**
	 * Set before starting Settings or Save and cleared in onActivityResult, so a double tap cannot
	 * start a second screen.
	 */
	public boolean menuOpen = false;

	/**
	 * Set by a second finger and cleared when the last finger lifts, so the portal hint appears
	 * only after a one-finger gesture.
	 */
	public boolean secondPointerDown = false;

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent extras)
	{
		super.onActivityResult (requestCode,resultCode,extras);
		
		menuOpen=false;
		
		// RESULT_OK returns with nothing else done; menuOpen above is cleared for every result,
		// including a cancelled screen returning 0, which only reaches the log at the end.
		if (resultCode == RESULT_OK) return;
		if (resultCode == 404) {
			getmShareP().addInt("dev_mode", 0);
			return;
		}
		if (resultCode == 456) {
			return;
		}
		if (resultCode == 555) {
			Engine.sendarray(new short[]{102, 2}, (short) 2);
			return;
		}
		if (resultCode == 999) {
			return;
		}
		if (resultCode == 4269) {
			recoverPurchase(true);
			return;
		}
		// Save returns the chosen slot in the "slot" extra; 1 is used if it is missing.
		if (resultCode == Save.SAVE_SLOT) {
			Engine.sendarray(new short[] { 10, extras.getShortExtra("slot", (short) 1) }, (short) 2);
			return;
		}
		if (resultCode == Save.LOAD_SLOT) {
			Engine.sendarray(new short[] { 11, extras.getShortExtra("slot", (short) 1) }, (short) 2);
			return;
		}
		if (resultCode == 4242) {
			// developer debug view...
			Engine.requestPause(1 , true,false);
			startActivityForResult( new Intent( Sand.this ,Dev.class) ,0);
			return;
		}
		if (resultCode == 4243) {
			Engine.sendarray(new short[] { 8 }, (short) 1);
			return;
		}
		// Settings returns 888 when the rows control was pressed and 889 otherwise; only 888
		// rebuilds the grid with the stored row count, while both reload the rotate flag and,
		// unless everything is unlocked, the lock state (3 if never_unlock is set, else 2).
		if (resultCode == 888 ||resultCode == 889) {
			if (resultCode == 888) {
				((RecyclerView) findViewById(R.id.scroll_tools)).setLayoutManager(new GridLayoutManager(this, prefs.getInt("rows", 2) , LinearLayoutManager.HORIZONTAL, false));
			}

			if (!unlockedAll) setUnlockState( prefs.getBoolean("never_unlock",false)?3:2);
			rotate = prefs.getBoolean("rotate",true);			
			
			return;
		}
		Log.d("sand", "misc resultCode (" + resultCode + ")");	
	}
	@Override
	public void onBackPressed() {
		Engine.requestPause(1 ,false,true);		
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sand);
		
		prefs = getmShareP();

		rotate = prefs.getBoolean("rotate",true);

		final int runs = prefs.getInt("runs", 0);
		boolean firstRun = false;
		prefs.addInt("runs", runs + 1); 
		prefs.addInt("ver", 14138);

		if (runs == 0) {
			prefs.addInt("ver_first", 14138);
			firstRun = true;
		}

		// Spout value passed to the Engine: 3 when the stored "spouts" preference is true,
		// otherwise 1 on the first run and 0 after. E.g. a third launch with no preference stored
		// gives 0.
		int spouts = (firstRun ? 1 : 0);
		if (getmShareP().getBoolean("spouts", false ) ) {
			spouts = (prefs.getBoolean("spouts", true) ? 3 : 0);
		}


		engine = new Engine(
			this, 1,
			prefs.getInt("sim_color", 3),  //background color
			prefs.getInt("zoom", 0), //current save "zoom"
			spouts,
			prefs.getBoolean("borders", true),
			prefs.getBoolean("autozoom", true),
				3);

		// The Engine takes the placeholder's child index and layout params, so it keeps the
		// placeholder's place in the layout.
		final View surface = findViewById(R.id.sand_view);
        ViewGroup parent = (ViewGroup) surface.getParent();
        int index = parent.indexOfChild(surface);
        engine.setLayoutParams(surface.getLayoutParams());
        parent.removeViewAt(index);
        parent.addView(engine, index);
		
		//toolbar

		Resources res = getResources();
        TypedArray tmpICons = res.obtainTypedArray(R.array.tool_icons); 
        TypedArray tmpTaps = res.obtainTypedArray(R.array.tool_taps);
        TypedArray tmpNames = res.obtainTypedArray(R.array.tool_names);
        TypedArray tmpCodes = res.obtainTypedArray(R.array.tool_codes);

        tools = new ArrayList<>();
               
        // The four arrays are read by the same index, with the icon array setting the count; a
        // shorter array yields 0 for its missing entries.
        for (int i=0; i < tmpICons.length(); i++)
        {
            tools.add(
					new ToolItem(
							tmpNames.getResourceId(i, 0),
							tmpICons.getResourceId(i, 0) ,
							tmpTaps.getResourceId(i, 0),
							tmpCodes.getInt(i, 0), 0));
        }

        tmpICons.recycle(); tmpTaps.recycle(); tmpNames.recycle(); tmpCodes.recycle();
		         
		 RecyclerView recyclerView = findViewById(R.id.scroll_tools);
		
		 recyclerView.setNestedScrollingEnabled(false);
		 
		 toolAdapter = new ToolbarAdapter(this,tools);
		 
		 recyclerView.setAdapter(toolAdapter);
		 
		 // The grid scrolls horizontally with "rows" rows, default 2; onActivityResult rebuilds it
		 // after Settings changes the count.
		 recyclerView.setLayoutManager(new GridLayoutManager(this, prefs.getInt("rows", 2),LinearLayoutManager.HORIZONTAL, false)); //rows

	    //initial rotation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		//8 way rotation		
		orientationListener = new OrientationListener(this);
		
		// State 0 sets unlockedAll and gives the premium tools their unlocked icons.
		setUnlockState(0);

		// Open welcome on first run
		if ( runs == 0 ) {
			startActivityForResult(new Intent( this,  Welcome.class),0);
		}

        File s = getApplicationContext().getFilesDir();
		if (!s.exists())
			s.mkdirs();

		bgMedia = new GameSoundMedia(this);
		playBgM();
		
	}

	/**
	 * A "sound" preference of 0 plays R.raw.bg and any other value stops all playback; called from
	 * onCreate and onResume, and does nothing while bgMedia is null.
	 */
	public void playBgM() {
		if (bgMedia == null) {
			return;
		}

		if (getmShareP().getInt("sound", 0) == 0) { 	    	  
			bgMedia.playInMediaPlayer(R.raw.bg, null, true);  
		} else {
			bgMedia.stopAll();
		}
	}

	/**
	 onDestroy - remove sensor.
	 */
	@Override
	public void onDestroy() {		
		orientationListener.disable();

		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		if (engine != null) engine.onPause();
		
		Engine.requestPause(1, false,false);

		// disable orientation events
		orientationListener.disable();

		if (bgMedia != null) {
			bgMedia.stopAll();
		}
	}
	 
	@Override
	public void onResume()
	{
		super.onResume();		
		Engine.configIndex = 1;
		if (engine != null) engine.onResume();
		
	   	// (re)enable orientation events
		orientationListener.enable();
				
		playBgM();

		HelperManager.getInstance(this).showCp(this,true, true );
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Log.d("sand", "onstop");
		
		Engine.resumeIfCurrent(1);

	}
 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		super.onTouchEvent(event);	

		// get pointer index from the event object
		int pointerIndex = event.getActionIndex();

		// get pointer ID
		short pointerId = (short) event.getPointerId(pointerIndex);			

		// Coordinates are cast to short, dropping the fractional part.
		short x = (short) event.getX(pointerIndex);
		short y = (short) event.getY(pointerIndex);
		
        // get masked (not specific to a pointer) action
       int maskedAction = event.getActionMasked();
 
	    // Each event becomes one engine command: 201 for a pointer going down, 202 for movement,
	    // 203 for a pointer lifting, each followed by pointer id, x and y.
	    switch (maskedAction) {
	    	 
	        case MotionEvent.ACTION_POINTER_DOWN:
				secondPointerDown = true;
				// fall through
	        case MotionEvent.ACTION_DOWN: {
				// pointer down
				Engine.sendarray(new short[]{201,pointerId,x,y}, (short)4);
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: { // a pointer was moved
				// A move event carries every active pointer, so one 202 command is sent per
				// pointer, not just for the action index.
				for(int i=0;i<event.getPointerCount();i++)
					Engine.sendarray(new short[]{202,(short)event.getPointerId(i),
						(short)event.getX(i), (short)event.getY(i) }, (short)4);
	            break;
	        }
	        case MotionEvent.ACTION_UP: {

	        	// 89 is the portal tool
	        	if (!secondPointerDown && activeTool == 89) showToast(getString(R.string.hint_portal), true);
				secondPointerDown = false;
				Engine.sendarray(new short[]{203,pointerId,x,y}, (short)4);
	            break;
	        }
	        case MotionEvent.ACTION_POINTER_UP: {
				Engine.sendarray(new short[]{203,pointerId,x,y}, (short)4);
	            break;
	        }
	    }		
	    return true;
	}

	// unlocks (true) or locks (false) the premium tools and stores the choice
	public void recoverPurchase(boolean bruteForceRestore)
	{
		if ( !bruteForceRestore ) {
			setUnlockState(2);
		} else {
			setUnlockState(0);
		}
		prefs.addBoolean("recover_pro", bruteForceRestore);
	}

	public void tool_click(View view)
	{
		// The view's tag holds the tool's position in tools.
		final int position=(Integer) view.getTag();
		ToolItem item = tools.get( position );		 

		final short newTool = (short) item.code;
		
		final int nameTag = item.nameRes;
		
		// Speed, view, clear, settings and save are matched by their name resource and send
		// commands or open screens instead of selecting a tool.
		if ( nameTag == R.string.speed) {
			Engine.sendarray(new short[]{ 106 ,16 }, (short)2); 
		} else if ( nameTag == R.string.setting_view) {
			Engine.sendarray(new short[]{ 101 ,16 }, (short)2);
		} else if ( nameTag == R.string.clear) {
			Engine.sendarray(new short[]{ 3 }, (short)1); 
		} else if ( nameTag == R.string.setting_settings) {
			// Settings gets the engine's current zoom so its slider starts there; the return skips
			// the toast below.
			if (!menuOpen) {
				menuOpen = true;

				Engine.requestPause(1, true,true);

				Intent intent = new Intent( this, Settings.class); 

				intent.putExtra("zoom", Engine.getzoom());

				startActivityForResult( intent, 0);
			}
			return;
		} else if ( nameTag == R.string.setting_save) {
			// When a menu is already open this branch does not return, so only the toast below is
			// shown.
			if (!menuOpen) {
				menuOpen = true;

				Engine.requestPause(1, true,false);

				startActivityForResult(new Intent(this, Save.class), 0);
				return;
			}
		}
		else {
			
			// A first tap on a tool selects it (108); a second tap on the same tool sends 110 and
			// shows its open state; a further tap closes it. E.g. tool code 5 from no selection:
			// {108,5}, then {110,5} with state 1, then {108,5} again with state 0.
			if (newTool == activeTool && !toolActive) { 

				Engine.sendarray(new short[] {110, activeTool }, (short)2);
				toolActive = true;
				pendingToolIndex = position;	
				setToolState(pendingToolIndex, 1); //display open animation
				
			} else { 
				//close if open
				if (toolActive) setToolState(pendingToolIndex, 0);

				activeTool = newTool;
				toolActive = false;
				
				Engine.sendarray(new short[] {108, activeTool }, (short)2);
			
				if (HelperManager.getInstance(this).getShowW() == 1) {
					HelperManager.getInstance(this).showCp(this, true,false);


				}
			}
		} 

		showToast(getResources().getString(item.nameRes), false);
	}
 
	public void setToolState(int pos, int gotoState) {
		
		// Negative positions are ignored, and the adapter is notified only when the state actually
		// changes, with the item as payload.
		if (pos >=0 ) {
			ToolItem item = tools.get(pos); 
			
			if (item.state != gotoState)
			{
				item.state = gotoState;
				toolAdapter.notifyItemRangeChanged(pos, 1 ,item);
			}			
		}		
	}

	// updates the icons of the premium tools: 0 = unlocked, 2 = locked, other values grey them out
	public void setUnlockState(int gotoState )
	{
		// Walks tools in order while stepping through the premium name array, so premium entries
		// are matched only if they appear in tools in that array's order; the loop stops once
		// every premium entry is matched. E.g. premium [A, C] against tools [A, B, C]: A matches
		// at 0, B is skipped, C matches at 2, then the next pass breaks.
		if (gotoState == 0) {
			unlockedAll = true;
		}
		
		int packageCount = 0;
		Resources res = getResources();

		TypedArray tmpPack = res.obtainTypedArray(R.array.premium);
		TypedArray tmpPicks = null;
		// For states other than 0 and 2 no icon array is loaded and matched tools get the grey
		// icon.
		if (gotoState == 0) {
			tmpPicks = res.obtainTypedArray(R.array.premium_unlocked);
		}
		else if (gotoState == 2) {
			tmpPicks = res.obtainTypedArray(R.array.premium_locked);
		}

		int count = tools.size();
		for (int i = 0; i < count  ; i++)
		{
			if (packageCount + 1 > tmpPack.length()) {
				break;
			}
			if (tmpPack.getResourceId(packageCount, 0) == tools.get(i).nameRes) {
				
				ToolItem item = tools.get(i);
				
				// This state field also holds the 0/1 open state that setToolState writes for the
				// same items.
				if (item.state != gotoState)
				{
					if (gotoState != 0 && gotoState != 2) {
						item.iconOn=R.drawable.grey;
					} else {
						item.iconOn = tmpPicks.getResourceId(packageCount, R.drawable.grey);
					}
					item.state = gotoState;
					toolAdapter.notifyItemRangeChanged(i, 1 , item);
				}
				
				packageCount++;
			}
		}	
		if (tmpPicks != null) tmpPicks.recycle();
		tmpPack.recycle();
		
	}

	public void showToast(String message, boolean longToast) {
		// One toast is reused; its duration is fixed when it is created, so longToast only takes
		// effect on the first call.
		if ( toast == null) {
			toast = Toast.makeText(getApplicationContext(), message, longToast?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
			toast.show();
		} else {

			toast.setText(message);
			toast.show();
		}
	}

	//8 way screen rotation
	public class OrientationListener extends OrientationEventListener
	{
		public OrientationListener(Context context) 
		{
	    	super(context);
	    }

		@Override
	    public void onOrientationChanged(int orientation)
		{
			// Readings map to eight 30-degree sectors centred on multiples of 45; the 15-degree
			// gaps between them return without change, so a tilt near a boundary does not flip
			// back and forth. E.g. 80 gives 2, while 65 keeps the previous sector.
			if (orientation == ORIENTATION_UNKNOWN) return;

			short newWay=0;
			
			if (orientation >= 30 && orientation < 60) {
				newWay = 1;
			} else if (orientation >= 75 && orientation < 105) {
				newWay = 2;
			} else if (orientation >= 120 && orientation < 150) {
				newWay = 3;
			} else if (orientation >= 165 && orientation < 195) {
				newWay = 4;
			} else if (orientation >= 210 && orientation < 240) {
				newWay = 5;
			} else if (orientation >= 255 && orientation < 285) {
				newWay = 6;
			} else if (orientation >= 300 && orientation < 330) {
				newWay = 7;
			} else if (orientation >= 345 || orientation < 15 ) {	
				newWay = 0;	
			} else	return;

	        // The new sector is stored even when rotation is off, so turning rotate on later sends
	        // nothing until the next sector change.
	        if (newWay != Sand.this.orientation) {
	        	Sand.this.orientation = newWay;
				if (rotate)
                    Engine.sendarray(new short[]{105, newWay}, (short) 2);
            }  
	    }
	}
}
