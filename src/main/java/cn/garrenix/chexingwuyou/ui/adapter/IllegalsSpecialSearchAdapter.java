/*
 * Lists SpecialListBean items in a list widget with a picture, title, relative post date and, for
 * items that carry a video, a play icon. Tapping an item without a video opens
 * SpecialWebViewActivity with its id, title, pic and desc. Tapping an item with a video opens
 * SpecialVideoPlayActivity right away on Wi-Fi; otherwise it shows a confirmation dialog through
 * CircularBorderDialog. The adapter itself is the dialog's callback, so the item's id is stored in
 * bannerId before the dialog opens and read back when the positive button is pressed.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import cn.garrenix.chexingwuyou.bean.SpecialListBean;
import cn.garrenix.chexingwuyou.ui.activity.SpecialVideoPlayActivity;
import cn.garrenix.chexingwuyou.ui.activity.SpecialWebViewActivity;
import cn.garrenix.chexingwuyou.utils.CircularBorderDialog;
import cn.garrenix.chexingwuyou.utils.DateUtils;
import cn.garrenix.chexingwuyou.utils.KLog;
import cn.garrenix.chexingwuyou.utils.TDevice;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Desc:专题专栏搜索适配器
 * <p/>
 */
public class IllegalsSpecialSearchAdapter extends BaseAdapter implements CircularBorderDialog.InfoChooseDialogInterface {
    private Context context;
    private List<SpecialListBean> specialListBeanList;
    /**
     * Id of the video item whose non-Wi-Fi dialog was shown last. It is set only in the click
     * handler and read only by positiveViewOnClickListener. One field serves all rows, so it holds
     * the id from the latest non-Wi-Fi video tap.
     */
    private String bannerId;

    public IllegalsSpecialSearchAdapter(Context context, List<SpecialListBean> specialListBeanList) {
        this.context = context;
        this.specialListBeanList = specialListBeanList;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty; the other methods assume a non-null list.
        return specialListBeanList == null ? 0 : specialListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return specialListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with no parent and its ButterKnife holder is stored in the tag.
        // Recycled rows fetch the holder back, so every field below must be set again on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_illegals_special_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SpecialListBean specialListBean = specialListBeanList.get(position);
        //替换时间显示
        String postTime = specialListBean.getPosttime().substring(0, 10);
        String nowTime = DateUtils.getNowTimeStr();
        // Interval 0 shows 今天, 1 shows 昨天, and anything else shows the first ten characters of
        // posttime, which must be at least ten long.
        long interval = DateUtils.getIntervalDays(postTime, nowTime);
        if (interval == 0) {
            viewHolder.specialPostTimeTv.setText("今天");
        } else if (interval == 1) {
            viewHolder.specialPostTimeTv.setText("昨天");
        } else {
            viewHolder.specialPostTimeTv.setText(postTime);
        }
        viewHolder.specialTitleTv.setText(specialListBean.getTitle());
        // The picture skips both Glide caches, so it is fetched again on every bind; a failed load
        // falls back to the placeholder.
        Glide.with(context)
                .load(specialListBean.getPic())
                .diskCacheStrategy(DiskCacheStrategy.NONE) //不缓存到磁盘
                .skipMemoryCache(true) //不缓存到内存
                .error(R.mipmap.article_placeholder)
                .into(viewHolder.specialIconImg);
        // TextUtils.isEmpty treats null and "" the same, so either value hides the play icon and
        // makes a tap open the web page instead of the player.
        if (TextUtils.isEmpty(specialListBean.getVideo())) {
            viewHolder.videoPlayImg.setVisibility(View.GONE);
        } else {
            viewHolder.videoPlayImg.setVisibility(View.VISIBLE);
        }
        // With more than one item, only position 1 hides its split line; with one item or none the
        // line is hidden. With four items, rows 0, 2 and 3 show the line.
        if (specialListBeanList.size() > 1) {
            if (position == 1) {
                viewHolder.splitView.setVisibility(View.GONE);
            } else {
                viewHolder.splitView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.splitView.setVisibility(View.GONE);
        }
        /**
         * 进入专题详情或播放视频
         */
        viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(specialListBean.getVideo())) {
                    Intent intent = new Intent();
                    intent.putExtra("id", specialListBean.getId());
                    intent.putExtra("title", specialListBean.getTitle());
                    intent.putExtra("pic", specialListBean.getPic());
                    intent.putExtra("desc", specialListBean.getDesc());
                    intent.setClass(context, SpecialWebViewActivity.class);
                    context.startActivity(intent);
                } else {
                    // TDevice decides whether Wi-Fi is active. On Wi-Fi the player starts with
                    // just the id; otherwise the id is saved first so the dialog callback can
                    // start the same activity.
                    if (TDevice.isWifiOpen()) {
                        KLog.i("网络连接处于Wifi状态");
                        context.startActivity(new Intent(context, SpecialVideoPlayActivity.class)
                                .putExtra("id", specialListBean.getId()));
                    } else {
                        KLog.i("网络连接处于非Wifi状态");
                        bannerId = specialListBean.getId();
                        CircularBorderDialog.showInfoChooseDialog(context, "您即将在非WIFI环境下观看视频", "取消", "继续浏览",IllegalsSpecialSearchAdapter.this);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Choosing cancel does nothing here; bannerId keeps its value until the next non-Wi-Fi video
     * tap.
     */
    @Override
    public void cancelViewOnClickListener() {

    }

    /**
     * Runs when the non-Wi-Fi dialog is confirmed and relies on bannerId having been set just
     * before that dialog was shown.
     */
    @Override
    public void positiveViewOnClickListener() {
        context.startActivity(new Intent(context, SpecialVideoPlayActivity.class)
                .putExtra("id", bannerId));
    }

    static class ViewHolder {
        @Bind(R.id.special_icon_img)
        ImageView specialIconImg;
        @Bind(R.id.video_play_img)
        ImageView videoPlayImg;
        @Bind(R.id.special_title_tv)
        TextView specialTitleTv;
        @Bind(R.id.special_post_time_tv)
        TextView specialPostTimeTv;
        @Bind(R.id.split_view)
        View splitView;
        @Bind(R.id.item_ll)
        LinearLayout itemLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
