/*
 * Shows one row per KstsBean with its hphm text and, on tap, opens KstsWebViewActivity with the
 * bean's hpzl, hphm and vehicleBindId. Rows are recycled through a ViewHolder kept in each row's
 * tag. That holder is filled by hand with findViewById when a row is first inflated.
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

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.KstsBean;
import cn.garrenix.chexingwuyou.ui.activity.KstsWebViewActivity;

import java.util.List;

public class KstsAdapter extends BaseAdapter {
    private List<KstsBean> kstsBeanData;
    private Context mContext;

    public KstsAdapter(List<KstsBean> kstsBeanData, Context mContext) {
        this.kstsBeanData = kstsBeanData;
        this.mContext = mContext;
    }

    public int getCount() {
        // A null list reports zero rows, so getView is never asked to read from it.
        return kstsBeanData == null ? 0 : kstsBeanData.size();

    }

    public Object getItem(int position) {
        // Returns the position index itself, not the bean.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a newly inflated row looks up its two views; recycled rows reuse the holder from
        // the tag, and the text and listener below are replaced on every call.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_ksts_cl, null);
            viewHolder = new ViewHolder();
            viewHolder.ksts_hphm = (TextView) convertView
                    .findViewById(R.id.ksts_hphm);
            viewHolder.ksts_ll = (LinearLayout) convertView
                    .findViewById(R.id.ksts_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final KstsBean kstsBean = kstsBeanData.get(position);
        String hphm = kstsBean.getHphm();
        viewHolder.ksts_hphm.setText(hphm);
        // The listener is replaced on each bind and captures this position's bean, so a recycled
        // row opens the vehicle it currently shows.
        viewHolder.ksts_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * 进入Ksts页面
                 */
                Intent intent = new Intent();
                intent.putExtra("hpzl", kstsBean.getHpzl());
                intent.putExtra("hphm", kstsBean.getHphm());
                intent.putExtra("vehicleBindId",kstsBean.getVehicleBindId());
                intent.setClass(mContext, KstsWebViewActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the two views each row needs, so recycled rows skip the lookups.
     */
    class ViewHolder {

        TextView ksts_hphm;
        LinearLayout ksts_ll;
    }

}
