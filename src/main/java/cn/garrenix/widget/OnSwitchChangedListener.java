/*
 * A callback given the Switch and its new checked state.
 */
package cn.garrenix.widget;

public interface OnSwitchChangedListener {
	void onChanged(Switch view, boolean checked);
}
