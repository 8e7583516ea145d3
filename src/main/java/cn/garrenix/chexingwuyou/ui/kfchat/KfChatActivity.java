/*
 * Runs a chat with a customer-service agent through the Hyphenate helpdesk client. Sent and
 * received messages both pass through onMessage, which appends to the in-memory list and calls the
 * adapter's refresh, so the list shows the conversation in arrival order; no stored history is
 * loaded here. The message listener is registered at the end of onCreate and removed in onDestroy,
 * and it moves each batch onto the UI thread before touching the list. A sent message is shown
 * before the server answers, and a failed send only raises a timeout toast.
 */
package cn.garrenix.chexingwuyou.ui.kfchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.BaseActivity;
import cn.garrenix.chexingwuyou.ui.kfchat.chatrow.ChatRowMessageMore;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @module 无忧客服：与客服的会话，经环信客服客户端收发，消息以 ChatRowMessageMore 行显示
 **/
public class KfChatActivity extends BaseActivity {
    /**
     * Backing list for the adapter. It is changed only on the UI thread: the listener posts
     * through runOnUiThread, and send runs from a click.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText inputEt;
    /**
     * The chat manager calls this with a batch of messages. Its thread is not assumed to be the UI
     * thread, so the whole batch is handed to runOnUiThread before the list or adapter changes.
     */
    private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(final List<Message> received) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Message message : received) {
                        KfChatActivity.this.onMessage(message);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kf_chat);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputEt = (EditText) findViewById(R.id.kf_chat_input);
        // Adapter over the messages list. An item's id is simply its position.
        adapter = new MessageAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Message getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Builds a new ChatRowMessageMore on every call. convertView is not reused.
                return new ChatRowMessageMore(KfChatActivity.this, messages.get(position), position, this);
            }
        };
        ((ListView) findViewById(R.id.kf_chat_lv)).setAdapter(adapter);
        findViewById(R.id.kf_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Registered after the adapter exists, because an arriving message calls adapter.refresh.
        // The matching removal in onDestroy stops the client from holding on to this finished
        // activity.
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private void send() {
        // The text is trimmed, so blank input counts as empty: it shows a prompt and nothing is
        // sent.
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        Message message = new Message(Message.Direct.SEND, new EMTextMessageBody(text));
        // Added to the list before sending so the row appears at once. A later error does not
        // remove it.
        onMessage(message);
        inputEt.setText("");
        ChatClient.getInstance().chatManager().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // The error callback is not assumed to be on the UI thread, so the toast is posted
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(KfChatActivity.this, getString(R.string.network_request_timeout));
                    }
                });
            }
        });
    }

    // 客服消息到达（发出的消息同样经此显示）
    void onMessage(Message message) {
        // There is no duplicate check, so a message delivered twice shows twice.
        messages.add(message);
        adapter.refresh();
    }
}
