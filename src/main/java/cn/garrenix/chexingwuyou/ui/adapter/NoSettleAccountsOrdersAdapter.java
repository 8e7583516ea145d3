/*
 * Fills one list row per PayFineOrder: order id, a time label that depends on status, a net
 * amount, payment channel, remark and settlement state. It also colours the whole row by the
 * order's age. The list and Context are kept by reference from the constructor. getCount reports
 * zero for a null list, while getItem and getView index into it directly. getView reuses a
 * recycled row through the ViewHolder stored in its tag, then overwrites text and colours from the
 * current order. The time string it formats is reused for the age test, so both depend on the same
 * 19-character prefix.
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
import cn.garrenix.chexingwuyou.utils.DateUtils;

import java.util.List;

public class NoSettleAccountsOrdersAdapter extends BaseAdapter{

    /**
     * Held as passed in, not copied, so the caller's later changes to this list show up once the
     * adapter is told the data changed.
     */
    private List<PayFineOrder> ansswererConsultIncomeOrderList;
    private Context context;

    public NoSettleAccountsOrdersAdapter(List<PayFineOrder> ansswererConsultIncomeOrderList, Context context) {
        this.ansswererConsultIncomeOrderList = ansswererConsultIncomeOrderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ansswererConsultIncomeOrderList == null ? 0 : ansswererConsultIncomeOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return ansswererConsultIncomeOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoSettleAccountsOrdersAdapter.ViewHolder viewHolder;
        // A row is inflated only when the ListView has none to recycle. The holder is bound once
        // and kept in the tag, so later calls skip the id lookups.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_no_settle_accounts_orders,null);
            viewHolder = new NoSettleAccountsOrdersAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PayFineOrder payFineOrder = ansswererConsultIncomeOrderList.get(position);

        viewHolder.orderTv.setText(payFineOrder.getOrderid());
        int status = payFineOrder.getStatus();
        // Statuses 0, 1 and 9 choose the time label and whether the refund image and remark block
        // show. Any other status sets none of them, so a recycled row keeps the label and
        // visibilities left by its previous order.
        if(status==0){
            viewHolder.timeDescTv.setText("下单时间：");
            viewHolder.orderRefundIv.setVisibility(View.GONE);
            viewHolder.remarkLl.setVisibility(View.GONE);
        }else if(status == 1){
            viewHolder.timeDescTv.setText("支付时间：");
            viewHolder.orderRefundIv.setVisibility(View.GONE);
            viewHolder.remarkLl.setVisibility(View.GONE);
        }else if(status == 9){
            viewHolder.timeDescTv.setText("退款时间：");
            viewHolder.orderRefundIv.setVisibility(View.VISIBLE);
            viewHolder.remarkLl.setVisibility(View.VISIBLE);
        }
        // Keeps the first 19 characters and replaces T with two spaces, so a value of the form
        // yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd  HH:mm:ss. A time shorter than 19 characters
        // throws StringIndexOutOfBoundsException.
        String time = payFineOrder.getTime().substring(0, 19).replace("T", "  ");
        viewHolder.timeTv.setText(time);
        String moneyStr = payFineOrder.getMoney();
        // Double.valueOf throws NumberFormatException for a non-numeric amount.
        double moneyInt = Double.valueOf(moneyStr);
        // The net amount is 80% of the order money less 0.6% of that 80%, that is money × 0.8 ×
        // 0.994. For 10 this gives 8.0 − 0.048 = 7.952.
        moneyInt = moneyInt*0.8 - moneyInt*0.8*0.006;
        moneyStr = moneyInt+"";
        // The substring from the dot includes the dot, so a length of 3 or more means at least two
        // decimals. Those are cut, not rounded: 7.952 becomes 7.95. A single decimal, such as 0.0,
        // is padded to 0.00.
        if(moneyStr.contains(".")){
            int indexOf = moneyStr.indexOf(".");
            if(moneyStr.substring(indexOf).length()>=3) {
                moneyStr = moneyStr.substring(0, indexOf + 3);
            }else if(moneyStr.substring(indexOf).length()==2) {
                moneyStr += "0";
            }
        }
        viewHolder.moneyTv.setText("￥"+moneyStr);
        // Known channel codes are shown in Chinese; any other value is shown as received.
        String payType = payFineOrder.getPayType();
        if("weixin".equals(payType)){
            payType = "微信";
        }else if("alipay".equals(payType)){
            payType = "支付宝";
        }
        viewHolder.payTypeTv.setText(payType);
        viewHolder.remarkTv.setText(payFineOrder.getRemark());
        // Only "0" and "1" set the settlement text; any other value leaves the recycled row's
        // earlier text in place.
        if("0".equals(payFineOrder.getPayStatus())){
            viewHolder.payStatusTv.setText("未结算");
        }else if("1".equals(payFineOrder.getPayStatus())){
            viewHolder.payStatusTv.setText("已结算");
        }

        // The formatted time is compared with the current time, and the result is read as seconds
        // and divided by 86400 in long arithmetic, which truncates toward zero. So −604800 gives
        // −7 and passes the test below, while −604799 gives −6 and does not.
        long days = DateUtils.getDiff(time, DateUtils.getCurrentTime())/60/60/24;
        // At −7 days or less the row is black, with main_tonality for the title and amount.
        // Otherwise every text view uses order_cannot_settle_accounts. Both branches set all
        // fifteen text views, so a recycled row never keeps the other branch's colours.
        if(days <= -7){
            viewHolder.itemTitleTv.setTextColor(context.getResources().getColor(R.color.main_tonality));
            viewHolder.orderDesTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.orderTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.typeDesTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.typeTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.timeDescTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.timeTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.moneyDesTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.moneyTv.setTextColor(context.getResources().getColor(R.color.main_tonality));
            viewHolder.payTypeDesTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.payTypeTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.remarkDesTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.remarkTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.payStatusDesTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.payStatusTv.setTextColor(context.getResources().getColor(R.color.black));
        }else {
            viewHolder.itemTitleTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.orderDesTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.orderTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.typeDesTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.typeTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.timeDescTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.timeTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.moneyDesTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.moneyTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.payTypeDesTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.payTypeTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.remarkDesTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.remarkTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.payStatusDesTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
            viewHolder.payStatusTv.setTextColor(context.getResources().getColor(R.color.order_cannot_settle_accounts));
        }
        return convertView;
    }

    /**
     * Holds the row's views after a single ButterKnife lookup. Its fields are package-private so
     * the binder in this package can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.type_tv)
        TextView typeTv;
        @Bind(R.id.pay_status_des_tv)
        TextView payStatusDesTv;
        @Bind(R.id.remark_des_tv)
        TextView remarkDesTv;
        @Bind(R.id.pay_type_des_tv)
        TextView payTypeDesTv;
        @Bind(R.id.money_des_tv)
        TextView moneyDesTv;
        @Bind(R.id.type_des_tv)
        TextView typeDesTv;
        @Bind(R.id.order_des_tv)
        TextView orderDesTv;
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
        @Bind(R.id.pay_status_tv)
        TextView payStatusTv;
        @Bind(R.id.item_title_tv)
        TextView itemTitleTv;

        /**
         * Binding in the constructor means every holder is complete before getView reads from it.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
