/*
 * Identifies each navigation-bar control; the bar's buttons carry these values as view tags.
 */
package cn.garrenix.fragment;

public enum NavigationBarItem {
	BarSegmentedLeft, BarSegmentedRight, BarButtomItemBack, BarButtomItemPrev,
	BarButtomItemLeft1, BarButtomItemLeft2, BarButtomItemRight1, BarButtomItemRight2
}
