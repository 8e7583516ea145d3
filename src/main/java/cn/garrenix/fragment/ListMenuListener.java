/*
 * Contract for a menu list: it supplies the row titles and receives the index of the chosen row.
 */
package cn.garrenix.fragment;

public interface ListMenuListener {
	/** 列表各项的标题 */
	String[] getTitles();

	/** 点击第position项 */
	void onItemSelected(int position);
}
