/*
 * Lets the user pick one of eight slots and hands it back to the calling activity with a save or
 * load result. onResume marks the slots whose file "save1" to "save8" exists in the app files
 * directory, slot records the highlighted choice, and save puts that slot into the launching
 * intent and returns it as the result data.
 */
package com.brasanex.sandbox.sand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.R;

import java.io.File;

public class Save extends BaseActivity
{	 
	/**
	 * Slot number 1 to 8 sent back in the "slot" extra; stays 1 when no slot was tapped.
	 */
	public short slot = 1;
	 
	/**
	 * Id of the highlighted button, so slot can reset its background before highlighting the next
	 * one.
	 */
	public int selectedSlotId =R.id.slot1;
	
	static final int SAVE_SLOT = 700;
	static final int LOAD_SLOT = 701; 
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//disable top bar
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		setContentView(R.layout.save);
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		File extDir = getApplicationContext().getFilesDir();

		if (!extDir.exists()) extDir.mkdirs();

		// A slot button keeps its layout image unless its matching file exists.
		for(int i=1 ;i<=8; i++) {
			File file = new File(extDir, "save" + i );
			if(file.exists()) {
				int id = R.id.slot1;

				switch (i)
				{
				case 1: id = R.id.slot1; break;
				case 2: id = R.id.slot2; break;
				case 3: id = R.id.slot3; break;
				case 4: id = R.id.slot4; break;
				case 5: id = R.id.slot5; break;
				case 6: id = R.id.slot6; break;																							                 
				case 7: id = R.id.slot7; break;
				case 8: id = R.id.slot8; break;
				}
				((ImageButton) findViewById(id)).setImageResource( R.drawable.saved );
			}
		}
	}
	
	@Override
	protected void onPause()
	{  super.onPause();}
	
	public void save(View view )
	{
		Intent i = getIntent();
		// Any other view returns 0, which Sand only logs; a back press also finishes without
		// setting a result.
		int result = 0;
		
	   if (view.getId() == R.id.slot_save) {	
		    i.putExtra("slot", slot );
		    result = SAVE_SLOT;	       
	   }
	   else if  (view.getId() == R.id.slot_load ) {
	    	i.putExtra("slot", slot );
		    result = LOAD_SLOT; 
	   } 
	    setResult(result,i);

	    finish();
	}
	
	public void slot(View view)
	{

		findViewById(selectedSlotId).setBackgroundColor(	0xFF000000);
		view.setBackgroundColor( 0xFF8BC34A);

		// Any view that is not slot2 to slot8 counts as slot 1.
		slot=1;
		if (view.getId() == R.id.slot2 ) slot = 2;
		else if (view.getId() == R.id.slot3 ) slot= 3;
		else if (view.getId() == R.id.slot4 ) slot= 4;
		else if (view.getId() == R.id.slot5 ) slot= 5;
		else if (view.getId() == R.id.slot6 ) slot= 6;
		else if (view.getId() == R.id.slot7 ) slot= 7;
		else if (view.getId() == R.id.slot8 ) slot= 8;
		selectedSlotId = view.getId();
	}
	
}
