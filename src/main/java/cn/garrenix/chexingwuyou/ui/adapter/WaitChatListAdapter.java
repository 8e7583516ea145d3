/*
 * The questions waiting for this answerer (WaitChatFragment, "待解答"): the same rows as
 * AskMeChatListAdapter (asker, status, theme), whose row opens the chat with the asker.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;

import cn.garrenix.chexingwuyou.bean.ChatListBean;

import java.util.List;

public class WaitChatListAdapter extends AskMeChatListAdapter {

    public WaitChatListAdapter(List<ChatListBean> list, Context context) {
        super(list, context);
    }
}
