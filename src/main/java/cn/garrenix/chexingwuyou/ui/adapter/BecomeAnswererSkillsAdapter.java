/*
 * Binds each BecomeAnswererSkillBean to a row of the layout given at construction, through
 * BaseQuickAdapter, writing the bean's content into the row's skill_content text view.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.BecomeAnswererSkillBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BecomeAnswererSkillsAdapter extends BaseQuickAdapter<BecomeAnswererSkillBean, BaseViewHolder> {

    /**
     * data may be null, as annotated; convert expects the layout passed in to contain
     * skill_content.
     */
    public BecomeAnswererSkillsAdapter(@LayoutRes int layoutResId, @Nullable List<BecomeAnswererSkillBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BecomeAnswererSkillBean item) {
        helper.setText(R.id.skill_content, item.getContent());
    }

}
