/*
 * Callback that receives the clicked view for a MoreFragment selection.
 */
package cn.garrenix.fragment;

import android.view.View;

public interface MoreInterface {
	void selectItem(View view);
}
