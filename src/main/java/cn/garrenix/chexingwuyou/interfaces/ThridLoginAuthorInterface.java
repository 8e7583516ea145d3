/*
 * Callback that passes the int thridPlateform value when the open view is clicked.
 */
package cn.garrenix.chexingwuyou.interfaces;

public interface ThridLoginAuthorInterface {

    void openTextViewOnClickListener(int thridPlateform);
}
