/*
 * Marks each calendar cell as a day the car may or may not be driven.
 */
package cn.garrenix.widget;

/** 日历格子的类型：可以行驶、不能行驶 */
public enum CalendarCellType {
	CalendarCellTypeCanDrive, CalendarCellTypeCannotDrive
}
