/*
 * Shows a list of traffic violation records, one IllegalAddextra per row. Each row holds the time,
 * place, behaviour, handling and payment status, penalty points and fine. getView inflates a row
 * only when no recycled view is given and finds its views by id once into a ViewHolder kept in the
 * tag. On every call it rewrites each text and status colour from the record, so a recycled row
 * keeps nothing from its previous record.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.IllegalAddextra;

import java.util.List;

/**
 * 详见页面数据适配器
 *
 */
public class VehicleInfoAdapter extends BaseAdapter {

    private List<IllegalAddextra> illegalAddextraList;
    private Context context;

    public VehicleInfoAdapter(List<IllegalAddextra> illegalAddextraList, Context context) {
        this.illegalAddextraList = illegalAddextraList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return illegalAddextraList.size();
    }

    @Override
    public Object getItem(int position) {
        return illegalAddextraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_info, null);
            viewHolder = new ViewHolder();
            // findViewById returns null for an id missing from item_vehicle_info, and the later
            // setText on that field would then throw.
            viewHolder.wzsjTV = (TextView) convertView.findViewById(R.id.tv_wzsj);
            viewHolder.wzdzTV = (TextView) convertView.findViewById(R.id.tv_wzdz);
            viewHolder.wzxwTV = (TextView) convertView.findViewById(R.id.tv_wzxw);
            viewHolder.clbjTV = (TextView) convertView.findViewById(R.id.tv_clbj);
            viewHolder.jkbjTV = (TextView) convertView.findViewById(R.id.tv_jkbj);
            viewHolder.wzkfTV = (TextView) convertView.findViewById(R.id.tv_wzkf);
            viewHolder.fkjeTV = (TextView) convertView.findViewById(R.id.tv_fkje);
            viewHolder.dealOrPayTV = (TextView) convertView.findViewById(R.id.tv_deal_or_pay);
            viewHolder.illegalsInfoRL = (RelativeLayout) convertView.findViewById(R.id.rl_illegalsInfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IllegalAddextra illegalAddextra = illegalAddextraList.get(position);
        // 日期
        viewHolder.wzsjTV.setText(illegalAddextra.getWfsj());
        // 地点
        viewHolder.wzdzTV.setText(illegalAddextra.getWfdz());
        // 行为
        viewHolder.wzxwTV.setText(illegalAddextra.getWfxw());
        // 处理标记  0 未处理，1已处理
        if ("0".equals(illegalAddextra.getClbj())) {
            // Handling flag "0" gives the unhandled label in the main_tonality colour, with the
            // vehicle_info_illegals_deal string as the action text.
            viewHolder.clbjTV.setTextColor(context.getResources().getColor(R.color.main_tonality));
            viewHolder.clbjTV.setText("【未处理】");
            viewHolder.dealOrPayTV.setText(R.string.vehicle_info_illegals_deal);
            viewHolder.dealOrPayTV.setVisibility(View.VISIBLE);
        } else if ("1".equals(illegalAddextra.getClbj())) {
            // Flag "1" gives the handled label in the normal colour, with the
            // vehicle_info_pay_fine string as the action text.
            viewHolder.clbjTV.setTextColor(context.getResources().getColor(R.color.illegals_list_normal));
            viewHolder.clbjTV.setText("【已处理】");
            viewHolder.dealOrPayTV.setText(R.string.vehicle_info_pay_fine);
            viewHolder.dealOrPayTV.setVisibility(View.VISIBLE);
        }else {
            // Any other value, null included, is shown as unhandled, like "0"; calling equals on
            // the literal keeps a null flag from throwing.
            viewHolder.clbjTV.setTextColor(context.getResources().getColor(R.color.main_tonality));
            viewHolder.clbjTV.setText("【未处理】");
            viewHolder.dealOrPayTV.setText(R.string.vehicle_info_illegals_deal);
            viewHolder.dealOrPayTV.setVisibility(View.VISIBLE);
        }

        // 交款标记 0 未交款，1已交款  9 无需交款
        if ("0".equals(illegalAddextra.getJkbj())) {
            // Payment flag "0" gives the unpaid label in the main_tonality colour.
            viewHolder.jkbjTV.setTextColor(context.getResources().getColor(R.color.main_tonality));
            viewHolder.jkbjTV.setText("【未交款】");
            viewHolder.dealOrPayTV.setVisibility(View.VISIBLE);
        } else if ("1".equals(illegalAddextra.getJkbj())) {
            // Flag "1" gives the paid label in the normal colour.
            viewHolder.jkbjTV.setTextColor(context.getResources().getColor(R.color.illegals_list_normal));
            viewHolder.jkbjTV.setText("【已交款】");
            viewHolder.dealOrPayTV.setVisibility(View.GONE);
        } else if ("9".equals(illegalAddextra.getJkbj())) {
            // Flag "9" uses the same normal colour as a paid record but its own label.
            viewHolder.jkbjTV.setTextColor(context.getResources().getColor(R.color.illegals_list_normal));
            viewHolder.jkbjTV.setText("【无需交款】");
            viewHolder.dealOrPayTV.setVisibility(View.GONE);
        } else {
            // Any other payment value, null included, falls back to the unpaid display of "0".
            viewHolder.jkbjTV.setTextColor(context.getResources().getColor(R.color.main_tonality));
            viewHolder.jkbjTV.setText("【未交款】");
            viewHolder.dealOrPayTV.setVisibility(View.VISIBLE);
        }
        viewHolder.dealOrPayTV.setVisibility(View.GONE);
        // 违章扣分
        viewHolder.wzkfTV.setText(illegalAddextra.getWfjfs() + "分");
        // 罚款
        viewHolder.fkjeTV.setText("￥" + illegalAddextra.getFkje() + "元");
        return convertView;
    }

    /**
     * Caches the row's views, found by id once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView wzsjTV;
        TextView wzdzTV;
        TextView wzxwTV;
        TextView clbjTV;
        TextView jkbjTV;
        TextView wzkfTV;
        TextView fkjeTV;
        TextView dealOrPayTV;
        RelativeLayout illegalsInfoRL;
    }
}
