/*
 * One consultation's chat with userId (the other party's phone). The IM service can't be had, so
 * messages go through the server: /v2/chat/add sends one to the consultation chatid (or opens the
 * consultation with a free answerer, its first message the theme, or takes a quick question when
 * chatType is fastChat), /v2/chat/lst reads that consultation (without an Id, the newest between
 * the two) with its messages. The starters hand over through preferences: chatType,
 * answererAvatar, the tapped consultation's Id (findAnswererChatId, the paid one's chatId, the
 * quick question's fastChatId: each read once), fastChatTitle, chatIsClose and the
 * "<from>To<to>isNewChat" flag, a consultation not opened yet.
 */
package cn.garrenix.chexingwuyou.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.BaseActivity;
import cn.garrenix.chexingwuyou.ui.activity.LoginActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity {

    /**
     * The other party's identifier from the intent; it is the "to" of every request and the title
     * when not a quick question.
     */
    private String userId;
    /**
     * The signed-in user from preferences; messages whose From equals it are drawn as this user's
     * own.
     */
    private String user;
    private boolean fastChat;
    /**
     * Empty until a consultation is known; send and loadMessages both set it from the server's
     * reply.
     */
    private String chatId;
    private String fastChatId;
    /**
     * Filled only by loadMessages and read by MessageAdapter, which is an inner class over this
     * same list.
     */
    private final List<JSONObject> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText inputEt;
    private TextView sendTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        user = PreferencesUtils.getInstance().getString(this, "User", "");
        // Any chatType other than fastChat, including none, means an ordinary consultation.
        fastChat = "fastChat".equals(PreferencesUtils.getInstance().getString(this, "chatType", ""));
        ((TextView) findViewById(R.id.chat_title_tv)).setText(fastChat
                ? PreferencesUtils.getInstance().getString(this, "fastChatTitle", userId) : userId);
        findViewById(R.id.chat_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The answerer's avatar URL is fixed for the screen and drawn only beside the other
        // party's messages.
        adapter = new MessageAdapter(this, PreferencesUtils.getInstance().getString(this, "answererAvatar", ""));
        ((ListView) findViewById(R.id.chat_message_lv)).setAdapter(adapter);
        inputEt = (EditText) findViewById(R.id.chat_input_et);
        sendTv = (TextView) findViewById(R.id.chat_send_tv);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEt.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    send(text);
                }
            }
        });
        // The caller's closed flag disables input before the server says anything; loadMessages
        // then sets it from Endtime.
        setClosed(PreferencesUtils.getInstance().getBoolean(this, "chatIsClose", false));
        // All three keys are taken even on recreation, so none can leak into the next chat opened.
        String answerId = take("findAnswererChatId"), paidId = take("chatId"), questionId = take("fastChatId");
        // A recreated screen keeps its saved Id; otherwise the found answerer's Id wins over the
        // paid one, e.g. "" and "57" give "57", and two empties give "" so the list call asks for
        // the newest consultation between the two.
        chatId = savedInstanceState != null ? savedInstanceState.getString("chatId", "") : answerId.isEmpty() ? paidId : answerId;
        fastChatId = fastChat ? questionId : "";

        //新对话：第一条消息建立咨询；快速提问：接下（或找到）该问题的咨询
        String isNewChat = user + "To" + userId + "isNewChat";
        // The key is built per pair, e.g. user A to B gives AToBisNewChat; it is cleared at once
        // so only the first opening counts as new.
        boolean newChat = PreferencesUtils.getInstance().getBoolean(this, isNewChat, false);
        PreferencesUtils.getInstance().putBoolean(this, isNewChat, false);
        // A quick question is joined by an empty send, whose reply supplies chatId and then loads
        // the messages.
        if (!fastChatId.isEmpty()) {
            send("");
        } else if (!newChat) {
            loadMessages();
        }
    }

    // A consultation Id its caller stored, read once, so that a later start without one finds none;
    // the screen keeps its own across a recreation.
    private String take(String key) {
        String id = PreferencesUtils.getInstance().getString(this, key, "");
        PreferencesUtils.getInstance().putString(this, key, "");
        return id;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the Id the server has assigned so a recreated screen reopens the same
        // consultation.
        outState.putString("chatId", chatId);
    }

    /**
     * Only enabled states follow the flag; the closed hint is set when closing and not cleared
     * when reopening.
     */
    private void setClosed(boolean closed) {
        inputEt.setEnabled(!closed);
        sendTv.setEnabled(!closed);
        if (closed) {
            inputEt.setHint(R.string.chat_closed);
        }
    }

    /**
     * A new map per call, so each request adds its own fields without touching another's.
     */
    private Map<String, String> authParams() {
        Map<String, String> params = new HashMap<>();
        params.put("serial", PreferencesUtils.getInstance().getString(this, "Serial", ""));
        params.put("access_token", PreferencesUtils.getInstance().getString(this, "access_token", ""));
        return params;
    }

    private void send(final String text) {
        Map<String, String> params = authParams();
        params.put("bindid", "");
        params.put("to", userId);
        // With no consultation yet the text also becomes its theme, which is how the first message
        // opens it.
        params.put("theme", chatId.isEmpty() ? text : "");
        params.put("title", text);
        params.put("orderid", "");
        params.put("chatid", chatId);
        if (fastChat) {
            params.put("fastchatid", fastChatId);
        }
        OkGo.<String>post("https://api.service.example/v2/chat/add").tag(this).params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = parse(response.body());
                        if (jsonObject == null) {
                            return;
                        }
                        // Code 0 is success and its result Id, e.g. 123, becomes chatId "123"
                        // before the list is reloaded.
                        if (jsonObject.getIntValue("code") == 0) {
                            chatId = "" + jsonObject.getJSONObject("result").getIntValue("Id");
                            inputEt.setText("");
                            loadMessages();
                        } else if (jsonObject.getIntValue("code") == 2) {
                            relogin();
                        } else {
                            // On other codes the list is still reloaded so the screen shows what
                            // the server actually holds.
                            ToastUtils.showShort(ChatActivity.this, "消息发送失败");
                            loadMessages();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error the typed text stays in the box so it can be sent
                        // again.
                        ToastUtils.showShort(ChatActivity.this, getString(R.string.network_request_timeout));
                    }
                });
    }

    private void loadMessages() {
        Map<String, String> params = authParams();
        params.put("from", user);
        params.put("to", userId);
        params.put("theme", "");
        params.put("title", "");
        params.put("chatid", chatId);
        // Only the first page of ten consultations is asked for, and only the first one returned
        // is shown.
        params.put("page", "0");
        params.put("size", "10");
        OkGo.<String>post("https://app.service.example/v2/chat/lst").tag(this).params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = parse(response.body());
                        if (jsonObject == null) {
                            return;
                        }
                        if (jsonObject.getIntValue("code") == 2) {
                            relogin();
                            return;
                        }
                        JSONArray chats = jsonObject.getJSONArray("result");
                        // Cleared before the check, so an empty or missing result empties the list
                        // on screen.
                        messages.clear();
                        if (chats != null && chats.size() > 0) {
                            JSONObject chat = chats.getJSONObject(0);
                            // Adopting the server's Id lets later sends go to the consultation
                            // that was found by the pair alone.
                            chatId = chat.getString("Id");
                            JSONArray rows = chat.getJSONArray("Messages");
                            for (int i = 0; rows != null && i < rows.size(); i++) {
                                messages.add(rows.getJSONObject(i));
                            }
                            // An Endtime beginning 0001-01-01 counts as not ended; any other value
                            // disables input.
                            setClosed(!chat.getString("Endtime").startsWith("0001-01-01"));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort(ChatActivity.this, getString(R.string.network_request_timeout));
                    }
                });
    }

    /**
     * Returns null when the body is not a JSON object, and both callers then stop without a
     * message.
     */
    private static JSONObject parse(String body) {
        try {
            return JSON.parseObject(body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens login on top of this screen; this activity is not finished.
     */
    private void relogin() {
        ToastUtils.showShort(this, "您的账号在其它地方登录或登录已超时，请重新登录");
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity so their callbacks do not run on a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Renders messages as bubbles: the row root is cast to LinearLayout, so item_chat_message must
     * have one as its root.
     */
    private class MessageAdapter extends BaseAdapter {
        private final Context context;
        private final String avatar;

        MessageAdapter(Context context, String avatar) {
            this.context = context;
            this.avatar = avatar;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
            JSONObject message = messages.get(position);
            // A message counts as the user's own only when From equals the stored user exactly; it
            // is then right-aligned without avatar.
            boolean mine = user.equals(message.getString("From"));
            ((LinearLayout) view).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            ImageView avatarIv = (ImageView) view.findViewById(R.id.chat_message_avatar);
            avatarIv.setVisibility(mine ? View.GONE : View.VISIBLE);
            if (!mine) {
                // Glide shows the default avatar both while loading and when the URL is empty or
                // fails.
                Glide.with(context).load(avatar).placeholder(R.mipmap.avatar_default)
                        .error(R.mipmap.avatar_default).into(avatarIv);
            }
            ((TextView) view.findViewById(R.id.chat_message_tv)).setText(message.getString("Content"));
            return view;
        }
    }
}
