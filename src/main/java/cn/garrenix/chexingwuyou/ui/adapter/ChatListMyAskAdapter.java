/*
 * Shows a list of ChatListBean2 consultations as item_chat_list rows in a RecyclerView and handles
 * taps on each row. onBindViewHolder first clears the reused row. It then fills in the avatar,
 * name, date, theme and price, and picks a coloured status label from the status code ("0", "1",
 * "8" or "9"), whether a recipient is set, and whether the begin and end dates match a fixed
 * literal. The click listener repeats the same tests when a row is tapped. It then either shows a
 * toast or writes chat preference keys and opens ChatActivity with the recipient as userId. The
 * list given to the constructor is read on every bind and click.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ChatListBean2;
import cn.garrenix.chexingwuyou.ui.chat.ChatActivity;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.PreferencesUtils;
import cn.garrenix.chexingwuyou.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ChatListMyAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The initializer is replaced by the constructor argument, so the adapter reads the caller's
     * list itself; later changes to it appear only after the adapter is notified.
     */
    private List<ChatListBean2> list = new ArrayList<>();
    /**
     * Used to inflate rows, load avatars with Glide, look up colours, read and write preferences,
     * show toasts and start ChatActivity.
     */
    private Context context;

    public ChatListMyAskAdapter(List<ChatListBean2> list, Context context){
        this.list = list;
        this.context=context;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false gives the row its layout params from
        // the RecyclerView without adding it; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_list,parent,false);
        HoldView holdView = new HoldView(view);

        return holdView;
    }

    /**
     * Rows are reused across positions, so the date, theme, status and price views are reset
     * first; otherwise a row whose data throws below, or whose status matches no branch, would
     * keep the previous item's values.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int position) {
        ((HoldView) holder).chatCratetime.setText("");
        ((HoldView) holder).chatTheme.setText("");
        ((HoldView) holder).chatStatus.setText("");
        ((HoldView) holder).amountPrice.setText("");
        ((HoldView) holder).amountPrice.setVisibility(View.GONE);
        ((HoldView) holder).amountPriceFree.setVisibility(View.GONE);
        // Any exception in this block, such as a null field or a date string shorter than 19
        // characters, stops filling at that point and leaves the remaining fields cleared; the
        // click listener below is still attached.
        try {
            // Glide shows avatar_default while the image loads and if the load fails.
            Glide.with(context).load(list.get(position).getAvatar()).placeholder(R.mipmap.avatar_default).error(R.mipmap.avatar_default).into(((HoldView) holder).chatAvatar);
            // A non-empty nickname is shown as is; otherwise the recipient is shown with the
            // middle four of eleven digits masked (for example 12345678901 becomes 123****8901);
            // if both are empty, the empty nickname is set.
            if (list.get(position).getNickName().isEmpty()) {
                if (list.get(position).getTo().isEmpty()) {
                    ((HoldView) holder).chatNickname.setText(list.get(position).getNickName());
                } else {
                    ((HoldView) holder).chatNickname.setText(list.get(position).getTo().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                }
            } else {
                ((HoldView) holder).chatNickname.setText(list.get(position).getNickName());
            }
            ((HoldView) holder).chatCratetime.setText(list.get(position).getCreatetime().substring(0,10));
            ((HoldView) holder).chatTheme.setText(list.get(position).getTheme());
            // Only the first ten characters of these strings are compared below, so the T-to-space
            // swap does not change any check; the cut to 19 characters still needs strings at
            // least that long.
            String beginTime = list.get(position).getBegintime().substring(0,19).replace("T"," ");
            String endTime = list.get(position).getEndtime().substring(0,19).replace("T"," ");
            // Status 0 shows the free label. Statuses 8 and 9 show the amount with fixed labels.
            // Any other code leaves the status and price views as cleared above.
            if(list.get(position).getStatus().equals("0")){
                ((HoldView) holder).amountPriceFree.setVisibility(View.VISIBLE);
                ((HoldView) holder).amountPrice.setVisibility(View.GONE);
                // With no recipient the label is red while the end date equals the literal and
                // gray otherwise; with a recipient the same test gives green or gray.
                if(list.get(position).getTo().isEmpty()){
                    if (endTime.substring(0,10).equals("0001-01-01")) {
                        ((HoldView) holder).chatStatus.setText("待回复");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.red));
                    }else{
                        ((HoldView) holder).chatStatus.setText("已失效");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }else{
                    if (endTime.substring(0,10).equals("0001-01-01")) {
                        ((HoldView) holder).chatStatus.setText("回复中");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.green));
                    }else{
                        ((HoldView) holder).chatStatus.setText("已关闭");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            }else if(list.get(position).getStatus().equals("1")){
                ((HoldView) holder).amountPriceFree.setVisibility(View.GONE);
                ((HoldView) holder).amountPrice.setVisibility(View.VISIBLE);
                ((HoldView) holder).amountPrice.setText("￥"+list.get(position).getAmount());
                // For status 1, an end date other than the literal always gives the gray label,
                // whatever the begin date is.
                if (endTime.substring(0,10).equals("0001-01-01")) {
                    // With the end date at the literal, the begin date picks red when it equals
                    // the literal too and green when it differs.
                    if(beginTime.substring(0,10).equals("0001-01-01")){
                        ((HoldView) holder).chatStatus.setText("待回复");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.red));
                    }else{
                        ((HoldView) holder).chatStatus.setText("回复中");
                        ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.green));
                    }
                }else{
                    ((HoldView) holder).chatStatus.setText("已关闭");
                    ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }else if(list.get(position).getStatus().equals("8")){
                ((HoldView) holder).amountPriceFree.setVisibility(View.GONE);
                ((HoldView) holder).amountPrice.setVisibility(View.VISIBLE);
                ((HoldView) holder).amountPrice.setText("￥"+list.get(position).getAmount());
                ((HoldView) holder).chatStatus.setText("退款中");
                ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.main_tonality));
            }else if(list.get(position).getStatus().equals("9")){
                ((HoldView) holder).amountPriceFree.setVisibility(View.GONE);
                ((HoldView) holder).amountPrice.setVisibility(View.VISIBLE);
                ((HoldView) holder).amountPrice.setText("￥"+list.get(position).getAmount());
                ((HoldView) holder).chatStatus.setText("已退款");
                ((HoldView) holder).chatStatus.setTextColor(context.getResources().getColor(R.color.gray));
            }

        } catch (Exception e) {
            // The error is only printed; nothing is shown to the user and the row stays partly
            // filled.
            e.printStackTrace();
        }
        ((HoldView) holder).viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bound position and reads the list at tap time, so it
                // acts on whatever item is at that index then; the branches mirror the ones in
                // onBindViewHolder.
                if(list.get(position).getStatus().equals("0")){
                    // With no recipient no chat is opened; the fields are logged and a toast
                    // chosen by the end date is shown, with 3000 passed as the duration argument.
                    if(list.get(position).getTo().isEmpty()){
                        KLog.e("不能自己找自己聊天");
                        KLog.e(list.get(position).getStatus());
                        KLog.e(list.get(position).getTo());
                        KLog.e(list.get(position).getEndtime());
                        KLog.e(list.get(position).getBegintime());
                        String endTime = list.get(position).getEndtime().substring(0,19).replace("T"," ");
                        if(endTime.substring(0,10).equals("0001-01-01")){
                            ToastUtils.show(context, "请您耐心等待答主回复", 3000);
                        }else{
                            ToastUtils.show(context, "该咨询已失效", 3000);
                        }
                    }else{
                        // With a recipient, an end date equal to the literal opens the chat with
                        // chatType fastChat; any other end date opens it with chatIsClose set to
                        // true.
                        String endTime = list.get(position).getEndtime().substring(0,19).replace("T"," ");
                        if(endTime.substring(0,10).equals("0001-01-01")){
                            String from = PreferencesUtils.getInstance().getString(context, "User", "");
                            String to = list.get(position).getTo();
                            PreferencesUtils.getInstance().putString(context,"chatType","fastChat");
                            PreferencesUtils.getInstance().putString(context,"answererAvatar",list.get(position).getAvatar());
                            // The key for each pair joins the stored User value, "To" and the
                            // recipient id, so user a and recipient b give aTobisNewChat.
                            PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChat", false);
                            // Every path that starts ChatActivity writes chatIsClose, so a value
                            // left over from an earlier tap is always overwritten.
                            PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", false);
                            // On every path that opens the chat, the recipient id is passed as the
                            // userId extra.
                            context.startActivity(new Intent(context, ChatActivity.class)
                                    .putExtra("userId",list.get(position).getTo()));
                        }else{
                            PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", true);
                            context.startActivity(new Intent(context, ChatActivity.class)
                                    .putExtra("userId",list.get(position).getTo()));
                        }

                    }
                }else if (list.get(position).getStatus().equals("1")){
                    // Status 1 writes chatType findAnswerer instead of fastChat.
                    String beginTime = list.get(position).getBegintime().substring(0,19).replace("T"," ");
                    String endTime = list.get(position).getEndtime().substring(0,19).replace("T"," ");
                    if(endTime.substring(0,10).equals("0001-01-01")){
                        // When the begin date also equals the literal, the item id is stored as
                        // findAnswererChatId and isNewChatGetMsg for the pair is set true, in
                        // addition to isNewChat being set false.
                        if(beginTime.substring(0,10).equals("0001-01-01")){
                            PreferencesUtils.getInstance().putString(context,"chatType","findAnswerer");
                            PreferencesUtils.getInstance().putString(context,"answererAvatar",list.get(position).getAvatar());
                            PreferencesUtils.getInstance().putString(context,"findAnswererChatId",list.get(position).getId());
                            String from = PreferencesUtils.getInstance().getString(context, "User", "");
                            String to = list.get(position).getTo();
                            PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChatGetMsg", true);
                            PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChat", false);
                            PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", false);
                            context.startActivity(new Intent(context, ChatActivity.class)
                                    .putExtra("userId",list.get(position).getTo()));
                        }else{
                            // Otherwise the same keys as the open status 0 path are written, apart
                            // from the chatType value.
                            String from = PreferencesUtils.getInstance().getString(context, "User", "");
                            String to = list.get(position).getTo();
                            PreferencesUtils.getInstance().putString(context,"chatType","findAnswerer");
                            PreferencesUtils.getInstance().putString(context,"answererAvatar",list.get(position).getAvatar());
                            PreferencesUtils.getInstance().putBoolean(context, from + "To" + to + "isNewChat", false);
                            PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", false);
                            context.startActivity(new Intent(context, ChatActivity.class)
                                    .putExtra("userId",list.get(position).getTo()));
                        }
                    }else{
                         // An end date other than the literal opens the chat with chatIsClose true
                         // and writes no chatType or avatar.
                         PreferencesUtils.getInstance().putBoolean(context, "chatIsClose", true);
                        context.startActivity(new Intent(context, ChatActivity.class)
                                .putExtra("userId",list.get(position).getTo()));
                    }
                }else if(list.get(position).getStatus().equals("8")){
                    // Statuses 8 and 9 only show a fixed toast on tap; any other status code does
                    // nothing.
                    ToastUtils.show(context, "您好，您的问题超过2小时无应答，系统自动关闭该问题，费用会在三个工作日退到支付账户内。", 3000);
                }else if(list.get(position).getStatus().equals("9")){
                    ToastUtils.show(context, "您好,费用已退到支付账户内。", 3000);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read straight from the shared list, so that list must not be null.
        return list.size();
    }

    /**
     * Looking up the row's views once per inflation means each bind reuses the references instead
     * of calling findViewById again.
     */
    private class HoldView extends RecyclerView.ViewHolder {

        private ImageView chatAvatar;
        private TextView chatNickname,
                chatStatus,
                chatCratetime,
                chatSkillsCategory,
                chatCarDesc,
                chatTheme,
                amountPrice,//已支付
                amountPriceFree;//免费
        private LinearLayout viewLl;
        public HoldView(View itemView) {
            super(itemView);
            // Each cast must match the view type in item_chat_list, or creating the holder throws
            // a ClassCastException.
            chatAvatar = (ImageView) itemView.findViewById(R.id.chat_avatar);
            chatNickname = (TextView) itemView.findViewById(R.id.chat_nickname);
            chatStatus = (TextView) itemView.findViewById(R.id.chat_status);
            chatCratetime = (TextView) itemView.findViewById(R.id.chat_cratetime);
            chatSkillsCategory = (TextView) itemView.findViewById(R.id.chat_skills_category);
            chatCarDesc = (TextView) itemView.findViewById(R.id.chat_car_desc);
            chatTheme = (TextView) itemView.findViewById(R.id.chat_theme);
            amountPrice = (TextView) itemView.findViewById(R.id.amount_price);
            amountPriceFree = (TextView) itemView.findViewById(R.id.amount_price_free);
            viewLl = (LinearLayout) itemView.findViewById(R.id.view_ll);
        }

    }


}
