/*
 * Feeds a list widget with one row per AnswererListBean. Each row shows the avatar, the nickname
 * and up to two speciality labels parsed from a JSON string, and tapping it opens
 * AnswererInfoActivity with that answerer's fields. Rows are recycled through a ViewHolder stored
 * as the view's tag, so getView sets every visibility and text it touches on each call; otherwise
 * a reused row would keep the previous answerer's values.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererListBean;
import cn.garrenix.chexingwuyou.ui.activity.AnswererInfoActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MineAttentionAnswererAdapter extends BaseAdapter {
    private Context context;
    private List<AnswererListBean> answererListBeanList;


    public MineAttentionAnswererAdapter(Context context, List<AnswererListBean> answererListBeanList) {
        this.context = context;
        this.answererListBeanList = answererListBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget asks for no views.
        return answererListBeanList == null ? 0 : answererListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return answererListBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the layout_ parameters on the item's root element are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_mine_attention_answerer, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final AnswererListBean answererListBean = answererListBeanList.get(i);
        // Both Glide caches are turned off, so the avatar is fetched again on every bind; a failed
        // load shows avatar_default.
        Glide.with(context).load(answererListBean.getAvatar())
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                .error(R.mipmap.avatar_default)//加载失败后显示的图片
                .into(viewHolder.answererIconImg);
        viewHolder.answererNameTv.setText(answererListBean.getNickname());
        // Hidden on every row, whatever the data.
        viewHolder.professionalTechniciansTv.setVisibility(View.GONE);
        // 擅长领域解析
        String excelfield = answererListBean.getExcelfield();
        // excelfield should be a JSON array of objects, each with a "content" string. For example,
        // [{"content":"A"},{"content":"B"},{"content":"C"}] shows A and B and drops C, while a
        // one-element array shows only the first label.
        if (TextUtils.isEmpty(excelfield)) {
            viewHolder.specialityNum1Tv.setVisibility(View.GONE);
            viewHolder.specialityNum2Tv.setVisibility(View.GONE);
        } else {
            // Malformed JSON or a non-object element throws, and the catch hides both labels, so a
            // reused row does not keep stale specialities.
            try {
                JSONArray objects = JSON.parseArray(excelfield);
                if (objects == null || objects.size() == 0) {
                    viewHolder.specialityNum1Tv.setVisibility(View.GONE);
                    viewHolder.specialityNum2Tv.setVisibility(View.GONE);
                } else if (objects.size() >= 2) {
                    viewHolder.specialityNum1Tv.setVisibility(View.VISIBLE);
                    viewHolder.specialityNum2Tv.setVisibility(View.VISIBLE);
                    viewHolder.specialityNum1Tv.setText(objects.getJSONObject(0).getString("content"));
                    viewHolder.specialityNum2Tv.setText(objects.getJSONObject(1).getString("content"));
                } else {
                    viewHolder.specialityNum1Tv.setVisibility(View.VISIBLE);
                    viewHolder.specialityNum2Tv.setVisibility(View.GONE);
                    viewHolder.specialityNum1Tv.setText(objects.getJSONObject(0).getString("content"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.specialityNum1Tv.setVisibility(View.GONE);
                viewHolder.specialityNum2Tv.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on every bind and captures the final bean from this call, so a
        // tap opens the answerer this row was last bound to.
        viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field travels as its own extra; excelField carries the raw JSON string,
                // unparsed.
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
                        .putExtra("openid", answererListBean.getOpenid())
                );
            }
        });

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.answerer_icon_img)
        ImageView answererIconImg;
        @Bind(R.id.answerer_name_tv)
        TextView answererNameTv;
        @Bind(R.id.speciality_num1_tv)
        TextView specialityNum1Tv;
        @Bind(R.id.speciality_num2_tv)
        TextView specialityNum2Tv;
        @Bind(R.id.professional_technicians_tv)
        TextView professionalTechniciansTv;
        @Bind(R.id.item_ll)
        LinearLayout itemLl;

        ViewHolder(View view) {
            // Fills the @Bind fields once per inflated row; reused rows get their holder back from
            // the view tag instead.
            ButterKnife.bind(this, view);
        }
    }
}
