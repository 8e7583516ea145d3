/*
 * Callback that hands a chosen BrandFirst entry back to its listener.
 */
package cn.garrenix.chexingwuyou.interfaces;

import cn.garrenix.chexingwuyou.bean.BrandFirst;

public interface BrandFirstMenuInterface {

    void getBrandFirst(BrandFirst brandFirst);
}
