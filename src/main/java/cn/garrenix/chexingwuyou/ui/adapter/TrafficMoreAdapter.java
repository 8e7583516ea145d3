/*
 * Shows traffic-help topics as a RecyclerView list of titles. Tapping a row opens the topic detail
 * screen, passing that topic's search id as the id extra.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.TrafficToHelpBean;
import cn.garrenix.chexingwuyou.ui.activity.TrafficTopicDetailActivity;

import java.util.List;

public class TrafficMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TrafficToHelpBean> list ;
    private Context context;

    public TrafficMoreAdapter(List<TrafficToHelpBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row layout's own layout parameters
        // apply and RecyclerView adds the view itself.
        View view  = LayoutInflater.from(context).inflate(R.layout.item_traffic_more,parent,false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((HoldView) (holder)).articleTitle.setText(list.get(position).getTitle());
//       跳转详情
        ((HoldView) (holder)).viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TrafficTopicDetailActivity.class)
                     .putExtra("id",list.get(position).getSearchId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list; this count is not guarded against null.
        return list.size();
    }

    private class HoldView extends RecyclerView.ViewHolder{
        private TextView articleTitle;
        private LinearLayout viewLl;

        public HoldView(View itemView) {
            super(itemView);
            articleTitle = (TextView) itemView.findViewById(R.id.traffic_title_tv);
            viewLl = (LinearLayout) itemView.findViewById(R.id.view_ll);
        }
    }
}
