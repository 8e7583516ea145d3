/*
 * Callback the news list uses to open a selected Information item.
 */
package cn.garrenix.fragment;

import cn.garrenix.model.Information;

public interface ZXSHInterface {
	void openInformation(Information information);
}
