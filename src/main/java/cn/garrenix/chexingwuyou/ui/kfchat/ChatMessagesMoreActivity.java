/*
 * Shows the web page whose address arrives in the ext_url intent extra, using the parent
 * WebPageActivity's showPage with this screen's layout and web view.
 */
package cn.garrenix.chexingwuyou.ui.kfchat;

import android.os.Bundle;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.WebPageActivity;

/**
 * @module 客服消息中的链接（extra: ext_url）
 **/
public class ChatMessagesMoreActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.layout.activity_chat_messages_more, R.id.chat_messages_more_webview, getIntent().getStringExtra("ext_url"));
    }
}
