package cn.garrenix.chexingwuyou.interfaces;

import android.app.Dialog;

public interface HpzlChooseDialogInterface {

    /**
     * 选择号牌种类
     * @param dialog
     * @param hpzlStr
     */
    void hpzlTvOnClickListener(Dialog dialog, String hpzlStr);
}
