/*
 * Receives grid tile clicks together with the fragment that shows the grid.
 */
package cn.garrenix.fragment;

import android.view.View;

public interface CXWYInterface {
	/** view的tag为服务序号0..8 */
	void onServiceSelected(CXWYFragment cxwyFragment, View view);
}
