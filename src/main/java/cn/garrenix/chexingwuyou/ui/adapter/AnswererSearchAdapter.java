/*
 * Backs a ListView of search results, one row per answerer, with the same text fields as the main
 * answerer list and a divider between rows. getView reuses recycled rows through a holder stored
 * in the row's tag, whose fields are bound by annotation. Tapping a row opens the answerer's
 * profile screen with every field passed as an intent extra.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.ui.activity.AnswererInfoActivity;
import cn.garrenix.chexingwuyou.ui.custom.HeadImage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AnswererSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference to the caller's list; no copy is made.
     */
    private List<AnswererListBean> answererListBeanList;

    public AnswererSearchAdapter(Context context, List<AnswererListBean> answererListBeanList) {
        this.context = context;
        this.answererListBeanList = answererListBeanList;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the ListView asks getView and getItem for no
        // position.
        return answererListBeanList == null ? 0 : answererListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return answererListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row and holder are made only when no recycled view is offered; otherwise the tag
        // returns the holder made earlier for that view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answerer_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AnswererListBean answererListBean = answererListBeanList.get(position);
        // Disk and memory caching are both off, so the avatar loads again each time the row binds;
        // a failed load shows the default avatar.
        Glide.with(context).load(answererListBean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).error(R.mipmap.avatar_default).into(viewHolder.answererAvatarHi);
        viewHolder.answererNicknameTv.setText(answererListBean.getNickname());
        viewHolder.answererDescTv.setText("擅长：" + answererListBean.getDesc());
        viewHolder.answererChargeStandardTv.setText("￥" + answererListBean.getChargestandard() + "元/次");
        viewHolder.answererAskNumTv.setText(answererListBean.getAsknum() + "人咨询");
        viewHolder.answererGoodPercentTv.setText("好评率" + answererListBean.getGoodpercent() + "%");

        // The divider is hidden at position 1 and for a one-item list, and shown everywhere else.
        // Example: with three results, positions 0 and 2 show it and position 1 hides it; with one
        // result, position 0 hides it.
        if (answererListBeanList.size() > 1) {
            if (position == 1) {
                viewHolder.splitView.setVisibility(View.GONE);
            } else {
                viewHolder.splitView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.splitView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this position's bean, so a recycled row
        // opens the profile of the answerer it now shows.
        viewHolder.viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看个人信息
                context.startActivity(new Intent(context, AnswererInfoActivity.class)
                        .putExtra("avatar", answererListBean.getAvatar())
                        .putExtra("nickname", answererListBean.getNickname())
                        .putExtra("desc", answererListBean.getDesc())
                        .putExtra("excelField", answererListBean.getExcelfield())
                        .putExtra("chargeStandard", answererListBean.getChargestandard())
                        .putExtra("askNum", answererListBean.getAsknum())
                        .putExtra("goodPercent", answererListBean.getGoodpercent())
                        .putExtra("phone", answererListBean.getPhone())
                        .putExtra("serial", answererListBean.getSerial())
                        .putExtra("openid", answererListBean.getOpenid()));
            }
        });

        return convertView;
    }

    /**
     * Fields are package-private so the binder class in this package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.answerer_avatar_hi)HeadImage answererAvatarHi;
        @Bind(R.id.answerer_nickname_tv)TextView answererNicknameTv;
        @Bind(R.id.answerer_desc_tv)TextView answererDescTv;
        @Bind(R.id.answerer_charge_standard_tv)TextView answererChargeStandardTv;
        @Bind(R.id.answerer_ask_num_tv)TextView answererAskNumTv;
        @Bind(R.id.answerer_good_percent_tv)TextView answererGoodPercentTv;
        @Bind(R.id.split_view)View splitView;
        @Bind(R.id.view_ll)LinearLayout viewLl;

        ViewHolder(View view) {
            // Binds the annotated fields to this row's views once, when the holder is built for a
            // new row.
            ButterKnife.bind(this,view);
        }
    }
}
