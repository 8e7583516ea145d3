/*
 * Shows a list of fine-payment orders through a BaseAdapter, one row per order. getView inflates a
 * row only when no recycled view is supplied and keeps its ViewHolder in the view's tag. It then
 * fills the row from the order at that position: the order id, a time label chosen by status, the
 * time cut to seconds, the amount with a yuan sign, a display name for the payment channel, and
 * the remark. Rows with status 9 also show the refund icon and the remark block.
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
import cn.garrenix.chexingwuyou.bean.PayFineOrder;

import java.util.List;

public class PayFineOrdersAdapter extends BaseAdapter {

    private List<PayFineOrder> payFineOrderList;
    private Context context;

    public PayFineOrdersAdapter(List<PayFineOrder> payFineOrderList, Context context) {
        this.payFineOrderList = payFineOrderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing; getItem
        // and getView still expect a non-null list.
        return payFineOrderList == null ? 0 : payFineOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return payFineOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not stay tied to one order if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its holder stored in the tag; a recycled row hands its
        // holder back, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_fine_orders, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PayFineOrder payFineOrder = payFineOrderList.get(position);
        viewHolder.orderTv.setText(payFineOrder.getOrderid());
        int status = payFineOrder.getStatus();
        // Status 0 and status 1 differ only in the time label (order time, then payment time) and
        // both hide the refund icon and remark; status 9 uses the refund-time label and shows
        // both.
        if (status == 0) {
            viewHolder.timeDescTv.setText("下单时间：");
            viewHolder.orderRefundIv.setVisibility(View.GONE);
            viewHolder.remarkLl.setVisibility(View.GONE);
        } else if (status == 1) {
            viewHolder.timeDescTv.setText("支付时间：");
            viewHolder.orderRefundIv.setVisibility(View.GONE);
            viewHolder.remarkLl.setVisibility(View.GONE);
        } else if (status == 9) {
            viewHolder.timeDescTv.setText("退款时间：");
            viewHolder.orderRefundIv.setVisibility(View.VISIBLE);
            viewHolder.remarkLl.setVisibility(View.VISIBLE);
        }
        // The time string needs at least 19 characters or substring throws; a value shaped like
        // yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd  HH:mm:ss, with the T turned into two spaces.
        String time = payFineOrder.getTime().substring(0, 19).replace("T", "  ");
        viewHolder.timeTv.setText(time);
        // The amount is shown exactly as getMoney returns it, prefixed with the yuan sign and not
        // otherwise formatted.
        viewHolder.moneyTv.setText("￥" + payFineOrder.getMoney());
        String payType = payFineOrder.getPayType();
        // Only the codes weixin and alipay are mapped to Chinese display names; any other value is
        // shown unchanged.
        if ("weixin".equals(payType)) {
            payType = "微信";
        } else if ("alipay".equals(payType)) {
            payType = "支付宝";
        }
        viewHolder.payTypeTv.setText(payType);
        viewHolder.remarkTv.setText(payFineOrder.getRemark());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.order_refund_iv)
        ImageView orderRefundIv;
        @Bind(R.id.order_tv)
        TextView orderTv;
        @Bind(R.id.orderid_ll)
        LinearLayout orderidLl;
        @Bind(R.id.time_desc_tv)
        TextView timeDescTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.money_tv)
        TextView moneyTv;
        @Bind(R.id.pay_type_tv)
        TextView payTypeTv;
        @Bind(R.id.remark_tv)
        TextView remarkTv;
        @Bind(R.id.remark_ll)
        LinearLayout remarkLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
