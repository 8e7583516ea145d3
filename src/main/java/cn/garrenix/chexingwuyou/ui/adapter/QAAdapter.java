/*
 * Binds question-and-answer items to rows of a BaseQuickAdapter list, using a row layout that the
 * caller supplies.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.QABean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QAAdapter extends BaseQuickAdapter<QABean, BaseViewHolder> {


    public QAAdapter(@LayoutRes int layoutResId, @Nullable List<QABean> data) {
        super(layoutResId, data);
    }

    /**
     * The layout passed to the constructor must contain views with the ids question and answer,
     * because every row sets both texts from its item.
     */
    @Override
    protected void convert(BaseViewHolder helper, QABean item) {
        helper.setText(R.id.question, item.getQuestion())
                .setText(R.id.answer, item.getAnswer());
    }

}
