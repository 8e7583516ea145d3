/*
 * Draws one row of a customer-service chat in the helpdesk message list. Received messages inflate
 * a custom layout and sent messages the standard sent layout. The base row's hooks share fields:
 * onFindViewById can only find views that onInflatView has already put into this row, and it
 * stores the text view's starting colours so onSetUpView can restore them. For sent messages the
 * user's avatar is loaded from an image file in external storage. For received text messages, the
 * ext entries "ext_url" and "ext_item" decide whether the text looks like a link and where a tap
 * leads.
 */
package cn.garrenix.chexingwuyou.ui.kfchat.chatrow;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.ui.activity.IllegalsStatisticsQueryActivity;
import cn.garrenix.chexingwuyou.ui.activity.KstsReplaceActivity;
import cn.garrenix.chexingwuyou.ui.amap.LocationAMapActivity;
import cn.garrenix.chexingwuyou.ui.kfchat.ChatMessagesMoreActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import java.io.File;

public class ChatRowMessageMore extends ChatRow {

    private TextView contentView;
    //用户头像
    private ImageView ivUserhead;
    /**
     * Colours read from the freshly inflated text view, used to undo the blue link colour when a
     * received message carries no link.
     */
    private ColorStateList defaultTextColors;

    public ChatRowMessageMore(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        //相当于加载的一个布局文件
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ?
                        R.layout.em_row_received_message_more : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        defaultTextColors = contentView.getTextColors();
        ivUserhead = (ImageView) findViewById(R.id.iv_userhead);
    }

    @Override
    protected void onUpdateView() {
        // MessageAdapter has its own refresh; any other BaseAdapter falls back to
        // notifyDataSetChanged.
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).refresh();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSetUpView() {

        if (message.direct() == Message.Direct.SEND) {
            // The body is cast to a text body, so sent rows of this kind expect text messages.
            contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
            //设置头像
            String name = PreferencesUtils.getInstance().getString(activity, "Serial");
            try {
                // The avatar path is <external storage>/chexingwuyou/images/<Serial>.png, with
                // Serial read from preferences; if that file is missing or cannot be decoded,
                // Glide's error drawable shows the default sent avatar instead.
                File file = new File(Environment.getExternalStorageDirectory().getPath()
                        + "/chexingwuyou/images", name + ".png");
                if (file != null) {
                    Glide.with(activity).load(file).error(R.drawable.ease_default_avatar_send).into(ivUserhead);
                } else {
                    Glide.with(activity).load(R.drawable.ease_default_avatar_send).error(R.drawable.ease_default_avatar_send).into(ivUserhead);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //文字转变颜色
        if (message.direct() == Message.Direct.RECEIVE) {
            if (message.getType() == Message.Type.TXT) {

                // Appending "" turns a missing ext value into the text "null", which is why the
                // checks below compare against "null" as well as against the empty string.
                String ext_url = message.ext().get("ext_url") + "";
                ext_url = ext_url.trim();

                String ext_item = message.ext().get("ext_item") + "";
                ext_item = ext_item.trim();

                KLog.e("ext_url", ext_url);
                KLog.e("ext_item", ext_item);

                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                contentView.setText(txtBody.getMessage());

                // A usable ext_url takes priority over ext_item; either one styles the text as a
                // link, even when ext_item matches none of the three page names handled on tap.
                if (ext_url.length() == 0 || ext_url.equals("null") || ext_url == null) {
                    if (ext_item.length() == 0 || ext_item.equals("null") || ext_item == null) {
                        // Plain messages get the underline turned off and the stored default
                        // colours back, so no link look from an earlier setup of this view
                        // remains.
                        contentView.getPaint().setUnderlineText(false);
                        contentView.setTextColor(defaultTextColors);
                    } else {
                        // setFlags replaces every paint flag with the underline flag alone, so
                        // anti-aliasing has to be switched back on in the next line.
                        contentView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        contentView.getPaint().setAntiAlias(true);//抗锯齿
                        contentView.setTextColor(getResources().getColor(R.color.colorBlue));
                    }
                } else {
                    contentView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    contentView.getPaint().setAntiAlias(true);//抗锯齿
                    contentView.setTextColor(getResources().getColor(R.color.colorBlue));
                }
            }

            //设置承载textView的点击事件
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断信息的类型
                    if (message.getType() == Message.Type.TXT) {

                        // The ext values are read again when the tap happens instead of reusing
                        // the ones from the styling step above.
                        String ext_url = message.ext().get("ext_url") + "";
                        ext_url = ext_url.trim();

                        String ext_item = message.ext().get("ext_item") + "";
                        ext_item = ext_item.trim();

                        KLog.e("ext_url", ext_url);
                        KLog.e("ext_item", ext_item);

                        if (ext_url.length() == 0 || ext_url.equals("null") || ext_url == null) {
                            KLog.i("不跳转");
                            if (ext_item.length() == 0 || ext_item.equals("null") || ext_item == null) {
                                KLog.i("不跳转");
                            } else {
                                // Only these three exact item texts open a page; any other
                                // non-empty ext_item was styled as a link, but a tap on it does
                                // nothing.
                                if(ext_item.equals("开四停四"))
                                {
                                    context.startActivity(new Intent(context,KstsReplaceActivity.class));

                                }
                                else if(ext_item.equals("拥堵情况"))
                                {
                                    context.startActivity(new Intent(context, LocationAMapActivity.class));
                                }
                                else if(ext_item.equals("查办违章"))
                                {
                                    context.startActivity(new Intent(context,IllegalsStatisticsQueryActivity.class));
                                }

                            }
                        } else {
                            KLog.i("跳转");
                            // The trimmed URL is handed to ChatMessagesMoreActivity under the
                            // extra key "ext_url".
                            Intent intent = new Intent(context, ChatMessagesMoreActivity.class);
                            intent.putExtra("ext_url", ext_url);
                            context.startActivity(intent);
                        }
                    }

                }
            });

        }
    }

    @Override
    protected void onBubbleClick() {
        // Taps on the text itself are handled by the listener set in onSetUpView; a bubble click
        // only logs.
        KLog.e("点击消息");

    }
}
