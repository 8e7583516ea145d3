/*
 * Supplies traffic-help topics to a BaseAdapter list, one title row each. getView reuses a
 * recycled row and its tagged ViewHolder when one is given, sets the title, and decides whether
 * the divider shows. It also attaches a click listener that opens the topic detail screen with the
 * item's search id.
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
import cn.garrenix.chexingwuyou.bean.TrafficToHelpBean;
import cn.garrenix.chexingwuyou.ui.activity.TrafficTopicDetailActivity;

import java.util.List;

public class TrafficToHelpAdapter extends BaseAdapter {

    private Context context;
    private List<TrafficToHelpBean> trafficToHelpBeanList;

    public TrafficToHelpAdapter(Context context, List<TrafficToHelpBean> trafficToHelpBeanList) {
        this.context = context;
        this.trafficToHelpBeanList = trafficToHelpBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView still expect it to be non-null.
        return trafficToHelpBeanList == null ? 0 : trafficToHelpBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return trafficToHelpBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_to_help, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this item; a recycled row gets a new
        // listener for its new item on the next getView.
        final TrafficToHelpBean trafficToHelpBean = trafficToHelpBeanList.get(position);
        viewHolder.trafficTitleTv.setText(trafficToHelpBean.getTitle());
        // With two or more items the divider is hidden only at position 1 and shown everywhere
        // else, so three items give shown, hidden, shown; with one item the divider is hidden.
        if (trafficToHelpBeanList.size() > 1) {
            if (position == 1) {
                viewHolder.splitView.setVisibility(View.GONE);
            } else {
                viewHolder.splitView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.splitView.setVisibility(View.GONE);
        }
        // Replaced on every getView call, so a recycled row always opens the topic it currently
        // shows.
        viewHolder.viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TrafficTopicDetailActivity.class)
                        .putExtra("id", trafficToHelpBean.getSearchId()));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.traffic_title_tv)
        TextView trafficTitleTv;
        @Bind(R.id.split_view)
        View splitView;
        @Bind(R.id.view_ll)
        LinearLayout viewLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
