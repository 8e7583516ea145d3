/*
 * Lists special-topic articles in a RecyclerView, showing each article's relative post date,
 * title, hit count, picture, and a play icon when it has a video. Tapping a plain article opens
 * the web detail page. Tapping a video article opens the player directly on Wi-Fi. Otherwise the
 * tap stores the article id in bannerId and shows a confirm dialog with this adapter as its
 * callback. positiveViewOnClickListener then starts the player with that stored id, so the result
 * depends on the id saved by the latest such tap.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.SpecialListBean;
import cn.garrenix.chexingwuyou.ui.activity.SpecialVideoPlayActivity;
import cn.garrenix.chexingwuyou.ui.activity.SpecialWebViewActivity;
import cn.garrenix.chexingwuyou.utils.CircularBorderDialog;
import cn.garrenix.chexingwuyou.utils.DateUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.TDevice;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CircularBorderDialog.InfoChooseDialogInterface {

    /**
     * The constructor replaces this empty list with its argument, so callers must pass a non-null
     * list for getItemCount and binding to work.
     */
    private List<SpecialListBean> list = new ArrayList<>();
    private Context context;
    /**
     * Id of the video article waiting on the non-Wi-Fi dialog; it is written in the row click
     * handler and read in positiveViewOnClickListener.
     */
    private String bannerId;

    public SpecialListAdapter(List<SpecialListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_list, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps the first 10 characters, the yyyy-MM-dd date part of the post time; a shorter
        // string makes substring throw.
        String posttime = list.get(position).getPosttime().substring(0, 10);
        String today = DateUtils.getNowTimeStr();
        // The day gap between the post date and today, as computed by DateUtils. A gap of 0 shows
        // the today label, 1 shows the yesterday label, and any other value shows the date itself;
        // for example, an article posted the day before gets 1 and the yesterday label.
        long intervalDays = DateUtils.getIntervalDays(posttime, today);
        if (intervalDays == 0) {
            ((HoldView) (holder)).create_time.setText("今天");
        } else if (intervalDays == 1) {
            ((HoldView) (holder)).create_time.setText("昨天");
        } else {
            ((HoldView) (holder)).create_time.setText(posttime);
        }
        ((HoldView) (holder)).articleTitle.setText(list.get(position).getTitle());
        ((HoldView) (holder)).read_amount.setText("阅读量:" + list.get(position).getHits());
        // isEmpty is called on getPic, so the picture must not be null. An empty url loads the
        // bundled placeholder directly; otherwise the same placeholder stands in while the image
        // loads and if it fails.
        if (list.get(position).getPic().isEmpty()) {
            Glide.with(context).load(R.mipmap.article_placeholder).into(((HoldView) (holder)).articlePic);
        } else {
            Glide.with(context).load(list.get(position).getPic()).placeholder(R.mipmap.article_placeholder).error(R.mipmap.article_placeholder).into(((HoldView) (holder)).articlePic);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either value hides the play
        // icon and sends the tap to the web page.
        if (TextUtils.isEmpty(list.get(position).getVideo())) {
            ((HoldView) (holder)).videoPlayImg.setVisibility(View.GONE);
        } else {
            ((HoldView) (holder)).videoPlayImg.setVisibility(View.VISIBLE);
        }
        ((HoldView) (holder)).viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                跳转网页详情，传递 id，标题，图片，描述
                if (TextUtils.isEmpty(list.get(position).getVideo())) {
                    Intent intent = new Intent();
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("pic", list.get(position).getPic());
                    intent.putExtra("desc", list.get(position).getDesc());
                    intent.setClass(context, SpecialWebViewActivity.class);
                    context.startActivity(intent);
                } else {
                    // Wi-Fi is checked at tap time, not at bind time, so the same row can open the
                    // player directly or through the dialog depending on the network at that
                    // moment.
                    boolean wifiOpen = TDevice.isWifiOpen();
                    if (wifiOpen) {
                        KLog.i("网络连接处于Wifi状态");
                        context.startActivity(new Intent(context, SpecialVideoPlayActivity.class)
                                .putExtra("id", list.get(position).getId()));
                    } else {
                        KLog.i("网络连接处于非Wifi状态");
                        // The id is saved before the dialog opens because the dialog callbacks
                        // only report which button was pressed, not which article was tapped.
                        bannerId = list.get(position).getId();
                        CircularBorderDialog.showInfoChooseDialog(context, "您即将在非WIFI环境下观看视频"
                                , "取消"
                                , "继续浏览"
                                , SpecialListAdapter.this);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Expects the list to be non-null.
        return list.size();
    }

    /**
     * Looks up its views once when the holder is created, so each bind only sets data.
     */
    private class HoldView extends RecyclerView.ViewHolder {
        private TextView articleTitle;
        private ImageView articlePic;
        private LinearLayout viewLl;
        private TextView read_amount;
        private TextView create_time;
        private ImageView videoPlayImg;

        public HoldView(View itemView) {
            super(itemView);
            articleTitle = (TextView) itemView.findViewById(R.id.article_title);
            articlePic = (ImageView) itemView.findViewById(R.id.article_pic);
            viewLl = (LinearLayout) itemView.findViewById(R.id.view_ll);
            read_amount = (TextView) itemView.findViewById(R.id.read_amount);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
            videoPlayImg = (ImageView) itemView.findViewById(R.id.video_play_img);
        }
    }

    /**
     * Cancel does nothing; bannerId keeps its value until the next non-Wi-Fi video tap overwrites
     * it.
     */
    @Override
    public void cancelViewOnClickListener() {

    }

    /**
     * Starts the player for the id saved by the latest non-Wi-Fi video tap.
     */
    @Override
    public void positiveViewOnClickListener() {
        context.startActivity(new Intent(context, SpecialVideoPlayActivity.class)
                .putExtra("id", bannerId));
    }

}
