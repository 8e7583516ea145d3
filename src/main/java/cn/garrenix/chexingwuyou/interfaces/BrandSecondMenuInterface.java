/*
 * Callback that hands a chosen BrandSecond entry back to its listener.
 */
package cn.garrenix.chexingwuyou.interfaces;

import cn.garrenix.chexingwuyou.bean.BrandSecond;

public interface BrandSecondMenuInterface {

    void getBrandSecond(BrandSecond brandSecond);
}
