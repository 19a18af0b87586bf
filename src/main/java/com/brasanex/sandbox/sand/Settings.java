/*
 * Edits simulation and toolbar preferences and reports the outcome to the main activity. onCreate
 * loads stored values into the static flags and fields and paints each control; toggle flips a
 * flag or cycles a value without saving anything. click on the save button writes everything to
 * preferences, stores a start-up config in Engine.keyConfigs[1], sends the same values live to the
 * Engine and sets result 888 or 889 depending on whether rows was pressed. Closing any other way
 * leaves preferences unchanged.
 */
package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.R;

public class Settings extends BaseActivity
{
	/**
	 * Parallel to simColorCodes: entry i is the swatch shown for simulation colour code i.
	 */
	public static final int[] backgroundColors = { 0xFF000000, 0xFF444444, 0xFF000066, 0xFF660066};
	public static final int[] simColorCodes = {0, 16936, 12, 24588};

	public int bgIndex;
	public boolean rowsChanged = false;
	
	/**
	 * Static, so the values outlive a single Settings instance; viewOn is never read from or
	 * written to preferences and keeps only this in-memory value.
	 */
	public static boolean
	viewOn,
	neverUnlock,
	rotate,
	borders,
	spouts,
	autozoom;
	
	public int simColor;
	public Toast toast;
	
	public int rows ;

	/**
	 * Zoom slider positions 0 to 3 index this array.
	 */
	public static final int[] zoomLevels = {1, 2, 4, 8};
	
	 
	public void click(View v)
	{
		if (v.getId() == R.id.popup_save) {
			SeekBar seek = findViewById(R.id.set_zoom);
			int newlevel = zoomLevels[seek.getProgress()];


			// Brush slider progress is stored plus one, so progress 0 saves size 1; onCreate
			// subtracts one when loading.
			final int newbrush = ( 1 + ((SeekBar) findViewById(R.id.brush_size)).getProgress() ); 


			getmShareP().addInt("brush_size",  newbrush);
			
			getmShareP().addInt("zoom", newlevel);
			getmShareP().addInt("rows", rows);
			getmShareP().addInt("sim_color", simColor);
			getmShareP().addBoolean("rotate", rotate);
			getmShareP().addBoolean("borders", borders);
			getmShareP().addBoolean("spouts", spouts);
			getmShareP().addBoolean("autozoom", autozoom);
			getmShareP().addBoolean("never_unlock", neverUnlock);

			int spouts_val = (spouts ? 3 : 0) ;
			
			// config applied when the engine starts
			Engine.keyConfigs[1] = new short[] {
				14,
				100, (short) newlevel,
				101, (short) (viewOn?1:0), 
				104, (short) simColor,
				103, (short) (borders?1:0),
				107, (short) (autozoom?1:0),
				102, (short) spouts_val,
				109, (short) newbrush,
				2,
			}; 

			// Sends the same seven code/value pairs as the start-up config above, except zoom uses
			// code 7 here and 100 there; 14 is the array length.
			Engine.sendarray(new short[] {
							 
				103, (short) (borders?1:0),
				102, (short) spouts_val,		 
				101, (short) (viewOn?1:0), 
				104, (short) simColor,		 
				107, (short) (autozoom?1:0),		
				109, (short) newbrush,
				7, (short) newlevel,
			 
			}	, (short)14);
			
			// Sand rebuilds its toolbar grid only on 888.
			setResult(rowsChanged?888:889);
		}
		 
		finish();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		requestWindowFeature( Window.FEATURE_NO_TITLE); //disable top bar

		setContentView( R.layout.settings );
		
		rows = getmShareP().getInt("rows", 2);

		// The default 0x4228 equals simColorCodes[1]; a stored value not in the array leaves
		// bgIndex at 0.
		simColor =  getmShareP().getInt("sim_color", 0x4228);

		// index of the current background color
		for (int i=0; i< simColorCodes.length; i++ )  {
			if (simColor == simColorCodes[i]) {
				bgIndex = i;	
				break;
			}
		}

		rotate  =  getmShareP().getBoolean("rotate", true); 

		borders  = getmShareP().getBoolean("borders", true);

		spouts = getmShareP().getBoolean("spouts", false);
		
		autozoom = getmShareP().getBoolean("autozoom", true);

		neverUnlock = getmShareP().getBoolean("never_unlock", false);

		findViewById(R.id.set_rotate).setBackgroundResource(rotate?R.drawable.grey:R.drawable.grey_un);
		findViewById(R.id.set_borders)	.setBackgroundResource(borders?R.drawable.grey:R.drawable.grey_un);
		findViewById(R.id.set_spouts)	.setBackgroundResource(spouts?R.drawable.grey:R.drawable.grey_un);
		findViewById(R.id.set_autozoom).setBackgroundResource(autozoom?R.drawable.grey:R.drawable.grey_un);
		findViewById(R.id.set_view)		.setBackgroundResource(viewOn?R.drawable.grey:R.drawable.grey_un);
		findViewById(R.id.never_unlock)	.setBackgroundColor(neverUnlock?0xFFBBBBBB:0xFF777777); 
		findViewById(R.id.set_bg)		.setBackgroundColor(backgroundColors[bgIndex]);
		
		((TextView) findViewById(R.id.set_rows))

			.setText( String.valueOf(rows) );

		((SeekBar) findViewById(R.id.brush_size))
				.setProgress
				(
							getmShareP().getInt("brush_size", 5) - 1
				);

		// Sand passes the engine's current zoom as an extra; otherwise the stored zoom is used. A
		// value not in zoomLevels puts the slider at position 2, and e.g. zoom 8 gives position 3.
		int startzoom = (intent.hasExtra("zoom") ? intent.getIntExtra("zoom", 4) : getmShareP().getInt("zoom", 4));
		int levelInt = 2;
		SeekBar seek = findViewById(R.id.set_zoom);
		for (int i=0; i < zoomLevels.length; i++ ) {
			if ( startzoom == zoomLevels[i]) {
				levelInt = i;
				break;
			}
		}

		seek.setProgress( levelInt );
		// In developer mode a long press on the back button returns 4242, which Sand answers by
		// opening Dev.
		if (getmShareP().getInt("dev_mode", 0) == 1) {
			View kp = findViewById(R.id.popup_back);
			kp.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Settings.this.setResult(4242);
					finish();
					return true;
				}
			});
		}
	}

	public void toggle(View v)
	{
		Resources res = getResources();
		boolean togglestate;
		int textRes;

		if (v.getId() == R.id.set_rotate) {
			rotate = !rotate;
			togglestate = rotate;
			textRes = R.string.setting_rotate;
		} else if (v.getId() == R.id.set_borders) {
			borders = !borders;
			togglestate = borders;
			textRes = R.string.setting_borders;
		} else if (v.getId() == R.id.set_spouts) {
			spouts = !spouts;
            togglestate = spouts;
			textRes = R.string.setting_spouts;
		} else {
			// never_unlock flips its flag and then reaches the final return, so it shows no toast
			// and its colour is not repainted.
			if (v.getId() == R.id.never_unlock)	{
				res.getString(R.string.setting_show_pro);
				neverUnlock = !neverUnlock;
			}
			if (v.getId() == R.id.set_view) {
				viewOn = !viewOn;
				togglestate = viewOn;
				textRes = R.string.setting_view;
			} else if (v.getId() == R.id.set_autozoom) {
				autozoom = !autozoom;
				togglestate = autozoom;
				textRes = R.string.setting_autozoom;
			} else
			 {
				if (v.getId() == R.id.set_bg) {
					// cycle through the background colors
					bgIndex += 1;
					// Cycles 0 to 3 and wraps, keeping the index inside both colour arrays.
					if (bgIndex == 4) bgIndex = 0;			

					simColor=simColorCodes[bgIndex];	
					v.setBackgroundColor( backgroundColors[ bgIndex ] );
					return;
				}
				if (v.getId() == R.id.set_rows) {
					// Cycles 1 to 4; rowsChanged is set on any press, even one that comes back to
					// the starting value.
					rows++;
					if (rows > 4) rows = 1;
					((TextView) v).setText(String.valueOf(rows));

					rowsChanged = true;
				}
				return;
			 }
		}

		String msg = res.getString(textRes); 
		
		// The existing toast is updated only while it is on screen; otherwise a new long toast is
		// shown.
		if ( toast != null && toast.getView() != null && toast.getView().isShown()) {
			toast.setText(msg);
		} else {
			toast  = Toast.makeText( getApplicationContext(), msg, Toast.LENGTH_LONG);
			toast.show();
		}

		v.setBackgroundResource(togglestate?R.drawable.grey:R.drawable.grey_un );
	} 

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
}
