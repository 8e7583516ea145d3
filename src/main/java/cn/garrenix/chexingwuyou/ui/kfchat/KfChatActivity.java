package cn.garrenix.chexingwuyou.ui.kfchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.BaseActivity;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @module 无忧客服：与客服的会话（本机用户为 User 偏好中的手机号）
 **/
public class KfChatActivity extends BaseActivity {
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText inputEt;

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
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(R.id.kf_chat_lv)).setAdapter(adapter);
        findViewById(R.id.kf_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        messages.add(PreferencesUtils.getInstance().getString(this, "User", "") + "：" + text);
        adapter.notifyDataSetChanged();
        inputEt.setText("");
    }
}
