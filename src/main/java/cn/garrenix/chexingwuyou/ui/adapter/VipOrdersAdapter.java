/*
 * Binds VipOrder rows into item_pay_fine_orders, mapping status codes and pay-type names to
 * Chinese labels. Unlike the income adapter, the money is shown as stored, with only a ¥ sign in
 * front.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.VipOrder;

import java.util.List;

/**
 * 会员开通订单列表：每行显示订单号、时间、金额、支付方式，退款订单另显示退款标记和备注
 */
public class VipOrdersAdapter extends BaseAdapter {

    private List<VipOrder> vipOrderList;
    private Context context;

    public VipOrdersAdapter(List<VipOrder> vipOrderList, Context context) {
        this.vipOrderList = vipOrderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return vipOrderList == null ? 0 : vipOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return vipOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_fine_orders, null);
        }
        VipOrder vipOrder = vipOrderList.get(position);
        ((TextView) convertView.findViewById(R.id.order_tv)).setText(vipOrder.getOrderid());
        TextView timeDescTv = (TextView) convertView.findViewById(R.id.time_desc_tv);
        int status = vipOrder.getStatus();
        // 退款订单显示退款标记和退款备注
        boolean refund = status == 9;
        // Status 0 labels the order time and status 1 the payment time. Any status other than 0, 1
        // or 9 leaves the label unchanged.
        if (status == 0) {
            timeDescTv.setText("下单时间：");
        } else if (status == 1) {
            timeDescTv.setText("支付时间：");
        } else if (refund) {
            timeDescTv.setText("退款时间：");
        }
        // Both visibilities are reset on every bind because a recycled row may have been a refund.
        // The time below must have at least 19 characters, and its T separator is shown as two
        // spaces.
        convertView.findViewById(R.id.order_refund_iv).setVisibility(refund ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.remark_ll).setVisibility(refund ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(vipOrder.getTime().substring(0, 19).replace("T", "  "));
        ((TextView) convertView.findViewById(R.id.money_tv)).setText("￥" + vipOrder.getMoney());
        String payType = vipOrder.getPayType();
        // Only weixin and alipay are translated; any other pay type shows its raw value.
        if ("weixin".equals(payType)) {
            payType = "微信";
        } else if ("alipay".equals(payType)) {
            payType = "支付宝";
        }
        ((TextView) convertView.findViewById(R.id.pay_type_tv)).setText(payType);
        ((TextView) convertView.findViewById(R.id.remark_tv)).setText(vipOrder.getRemark());
        return convertView;
    }
}
