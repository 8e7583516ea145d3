/*
 * Parcelable type that also supplies a text description through getDesc.
 */
package cn.garrenix.chexingwuyou.interfaces;

import android.os.Parcelable;

public interface IContent extends Parcelable{

    /**
     * 返回描述
     * @return
     */
    String getDesc();
}
