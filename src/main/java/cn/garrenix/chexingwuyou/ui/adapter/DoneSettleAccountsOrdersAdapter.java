/*
 * Adds no behaviour of its own; rows are built exactly as in the parent from whatever PayFineOrder
 * list is passed.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;

import cn.garrenix.chexingwuyou.bean.PayFineOrder;

import java.util.List;

/**
 * 已结算订单列表：行的显示与咨询收入订单相同（列表只含 PayStatus 为"1"的订单）
 */
public class DoneSettleAccountsOrdersAdapter extends AnswererConsultIncomeOrdersAdapter {

    public DoneSettleAccountsOrdersAdapter(List<PayFineOrder> doneSettleAccountsOrderList, Context context) {
        super(doneSettleAccountsOrderList, context);
    }
}
