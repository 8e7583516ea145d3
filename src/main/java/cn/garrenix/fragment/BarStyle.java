/*
 * Enum with a single constant, BarStyleNormal.
 */
package cn.garrenix.fragment;

public enum BarStyle {
	BarStyleNormal
}
