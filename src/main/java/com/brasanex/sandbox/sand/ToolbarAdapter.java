/*
 * RecyclerView adapter that shows one image button per ToolItem in a raw list, choosing the off or
 * on icon from each item's state.
 */
package com.brasanex.sandbox.sand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brasanex.sandbox.R;

import java.util.ArrayList;

public class ToolbarAdapter extends RecyclerView.Adapter<ToolbarAdapter.ToolViewHolder> {
	
	private Context mContext;
	public ArrayList items;
	
	public class ToolViewHolder extends RecyclerView.ViewHolder {
		
		public ImageButton toolButton;
		
		public ToolViewHolder(View v) {
			super(v);
			toolButton = v.findViewById(R.id.toolbutton);
		}

	}

    public ToolbarAdapter(Context mContext, ArrayList items) {
        this.mContext = mContext;
        this.items = items;
    }

	@Override
	public ToolbarAdapter.ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false);
		return new ToolViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ToolbarAdapter.ToolViewHolder holder, int position) {
		// Elements must be ToolItem or this cast throws; state 0 picks iconOff and any other value
		// iconOn.
		ToolItem item = (ToolItem) items.get(position);
		if (item.state == 0) {
			holder.toolButton.setImageResource(item.iconOff);
		} else {
			holder.toolButton.setImageResource(item.iconOn);
		}
		// Tags the button with its list position, replacing any tag left by an earlier bind of
		// this recycled holder.
		holder.toolButton.setTag(position);
	}

	@Override
	public int getItemCount() {
		// The count follows the shared list, so changes to items show only after the adapter is
		// notified.
		return items.size();
	}


}
