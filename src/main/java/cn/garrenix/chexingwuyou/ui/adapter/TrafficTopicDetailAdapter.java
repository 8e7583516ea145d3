/*
 * Shows the answers to a traffic topic, one TrafficAnswerBean per row, with the answerer's avatar,
 * name, answer text and a time line. getView inflates a row only when no recycled view is given.
 * It binds that row's views once into a ViewHolder kept as the view's tag. On every call it
 * refills those views from the bean at the position.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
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
import cn.garrenix.chexingwuyou.bean.TrafficAnswerBean;
import cn.garrenix.chexingwuyou.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 *交通专题回答适配器
 *
 */
public class TrafficTopicDetailAdapter extends BaseAdapter {

    private Context context;
    private List<TrafficAnswerBean> trafficAnswerBeanList;

    public TrafficTopicDetailAdapter(Context context,List<TrafficAnswerBean> trafficAnswerBeanList){
        this.context=context;
        this.trafficAnswerBeanList=trafficAnswerBeanList;
    }
    @Override
    public int getCount() {
        // A null list shows no rows; getItem and getView assume a non-null list and a position
        // below this count.
        return trafficAnswerBeanList==null?0:trafficAnswerBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return trafficAnswerBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(null==convertView){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_traffic_topic_detail,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        TrafficAnswerBean trafficAnswerBean=trafficAnswerBeanList.get(position);
        // Both Glide caches are off, so the avatar is fetched again on every bind, and a failed
        // load shows the default avatar.
        Glide.with(context).load(trafficAnswerBean.getAnswerAvator()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.avatar_default).into(viewHolder.avatarImg);
        viewHolder.nameTv.setText(trafficAnswerBean.getAnswerName());
        viewHolder.answerContentTv.setText(trafficAnswerBean.getAnswerContent());
        // getAnswerTime must hold a decimal number that fits a long, or Long.valueOf throws
        // NumberFormatException while the row is built.
        viewHolder.timeTv.setText("时间："+DateUtils.strTodate(Long.valueOf(trafficAnswerBean.getAnswerTime())));
        return convertView;
    }

    /**
     * Holds the row's views, found once per inflated row, so a recycled row skips the lookup.
     */
    static class ViewHolder{
        @Bind(R.id.avatar_img)
        ImageView avatarImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.user_ll)
        LinearLayout userLl;
        @Bind(R.id.answer_content_tv)
        TextView answerContentTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
