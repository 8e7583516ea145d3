/*
 * Binds PayFineOrder rows into item_no_settle_accounts_orders. Each bind maps the status code and
 * pay type to Chinese labels and shows the refund marker and remark only for status 9. The amount
 * is passed through income before display.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.PayFineOrder;

import java.util.List;

/**
 * 答主咨询收入订单列表：金额按到手收入显示（金额的0.8，再扣除其中的0.6%，截断或补足为两位小数），并显示结算状态
 */
public class AnswererConsultIncomeOrdersAdapter extends BaseAdapter {

    private List<PayFineOrder> answererConsultIncomeOrderList;
    private Context context;

    public AnswererConsultIncomeOrdersAdapter(List<PayFineOrder> answererConsultIncomeOrderList, Context context) {
        this.answererConsultIncomeOrderList = answererConsultIncomeOrderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return answererConsultIncomeOrderList == null ? 0 : answererConsultIncomeOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return answererConsultIncomeOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_no_settle_accounts_orders, null);
        }
        PayFineOrder order = answererConsultIncomeOrderList.get(position);
        ((TextView) convertView.findViewById(R.id.order_tv)).setText(order.getOrderid());
        TextView timeDescTv = (TextView) convertView.findViewById(R.id.time_desc_tv);
        int status = order.getStatus();
        // Status 9 marks a refund. Status 0 labels the time as the order time, and status 1 labels
        // it as the payment time.
        boolean refund = status == 9;
        if (status == 0) {
            timeDescTv.setText("下单时间：");
        } else if (status == 1) {
            timeDescTv.setText("支付时间：");
        } else if (refund) {
            timeDescTv.setText("退款时间：");
        }
        // Both visibilities are set on every bind because a recycled row may come from a refund.
        // The time string below must have at least 19 characters, and its T separator is shown as
        // two spaces.
        convertView.findViewById(R.id.order_refund_iv).setVisibility(refund ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.remark_ll).setVisibility(refund ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(order.getTime().substring(0, 19).replace("T", "  "));
        ((TextView) convertView.findViewById(R.id.money_tv)).setText("￥" + income(order.getMoney()));
        String payType = order.getPayType();
        // Only weixin and alipay are translated; any other pay type string is shown as is.
        if ("weixin".equals(payType)) {
            payType = "微信";
        } else if ("alipay".equals(payType)) {
            payType = "支付宝";
        }
        ((TextView) convertView.findViewById(R.id.pay_type_tv)).setText(payType);
        ((TextView) convertView.findViewById(R.id.remark_tv)).setText(order.getRemark());
        TextView payStatusTv = (TextView) convertView.findViewById(R.id.pay_status_tv);
        // PayStatus is compared as a string. Values other than "0" or "1" leave the text
        // unchanged.
        if ("0".equals(order.getPayStatus())) {
            payStatusTv.setText("未结算");
        } else if ("1".equals(order.getPayStatus())) {
            payStatusTv.setText("已结算");
        }
        return convertView;
    }

    // 到手收入：按金额的 0.8 计入，再扣除其中的 0.6%，截断或补足为两位小数
    static String income(String amount) {
        // A null amount throws NullPointerException here, and a non-numeric one throws
        // NumberFormatException.
        double money = Double.valueOf(amount);
        // For an amount of 10: 10×0.8 = 8, and 8×0.006 = 0.048 is subtracted, giving about 7.952.
        String moneyStr = (money * 0.8 - money * 0.8 * 0.006) + "";
        int indexOf = moneyStr.indexOf(".");
        // Digits past the second decimal are cut, not rounded, whatever digits the double prints,
        // so 7.952 becomes 7.95. A string with one decimal, such as 8.0, gets a trailing zero and
        // reads 8.00.
        if (indexOf >= 0 && moneyStr.substring(indexOf).length() >= 3) {
            moneyStr = moneyStr.substring(0, indexOf + 3);
        } else if (indexOf >= 0 && moneyStr.substring(indexOf).length() == 2) {
            moneyStr += "0";
        }
        return moneyStr;
    }
}
