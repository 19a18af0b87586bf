package com.brasanex.sandbox.sand;

/**
 * One toolbar slot: its name, the icons for state 0 (iconOff) and any other state (iconOn), the
 * tool code sent to the engine and its state.
 */
public class ToolItem {

	public int nameRes;
	public int iconOff;
	public int iconOn;
	public int code;
	public int state;

	public ToolItem(int nameRes, int iconOff, int iconOn, int code, int state) {
		this.nameRes = nameRes;
		this.iconOff = iconOff;
		this.iconOn = iconOn;
		this.code = code;
		this.state = state;
	}
}
