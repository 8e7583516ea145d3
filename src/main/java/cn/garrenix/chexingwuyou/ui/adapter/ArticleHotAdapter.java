/*
 * Supplies a ListView with hot-article rows from a list of ArticleBean, reusing each row through a
 * ViewHolder kept in the view's tag. getView fills the title, hit count, a today/yesterday/date
 * label and a Glide picture. A tap on the row's view_ll container opens ArticleWebViewActivity
 * with the article's id, title, pic and desc.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.ArticleBean;
import cn.garrenix.chexingwuyou.ui.activity.ArticleWebViewActivity;
import cn.garrenix.chexingwuyou.utils.DateUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ArticleHotAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This starting list is overwritten by the constructor, which may store null; getCount then
     * reports 0, so the ListView never asks getView for a row.
     */
    private List<ArticleBean> articleBeanList=new ArrayList<>();

    public ArticleHotAdapter(Context context,List<ArticleBean> articleBeanList){
        this.mContext=context;
        this.articleBeanList=articleBeanList;
    }

    @Override
    public int getCount() {
        return articleBeanList==null?0:articleBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as a boxed Integer, not the ArticleBean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A fresh row is inflated and its children are looked up once; a recycled convertView
        // already carries its ViewHolder as the tag.
        if (convertView==null){
            // With a null root, the layout_ attributes on the layout's root are not applied
            // against the list.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_article_hot,null);
            holder=new ViewHolder();
            holder.hot_article_pic= (ImageView) convertView.findViewById(R.id.hot_article_pic);
            holder.hot_article_title= (TextView) convertView.findViewById(R.id.hot_article_title);
            holder.view_ll= (LinearLayout) convertView.findViewById(R.id.view_ll);
            holder.read_amount= (TextView) convertView.findViewById(R.id.read_amount);
            holder.create_time= (TextView) convertView.findViewById(R.id.create_time);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // This is held final so the click listener below opens the article bound in this call.
        final ArticleBean articleBean=articleBeanList.get(position);
        holder.hot_article_title.setText(articleBean.getTitle());
        holder.read_amount.setText("阅读量:"+articleBean.getHits());
        //时间比较
        String posttime = articleBean.getPosttime().substring(0,10);
        String nowTimeStr = DateUtils.getNowTimeStr();
        long intervalDays = DateUtils.getIntervalDays(posttime, nowTimeStr);
        // posttime keeps its first ten characters as the date, so it must be non-null and at least
        // ten long. An interval of 0 shows "今天" (today), 1 shows "昨天" (yesterday), and anything
        // else shows that date.
        if (intervalDays == 0) {
            holder.create_time.setText("今天");
        }else if(intervalDays == 1){
            holder.create_time.setText("昨天");
        }else{
            holder.create_time.setText(posttime);
        }

        //图片处理
        if (articleBean.getPic().isEmpty()) {
            Glide.with(mContext).load(R.mipmap.article_placeholder).into(holder.hot_article_pic);
        } else if (articleBean.getPic().contains("://")) {
            // A pic containing "://" loads as a full URL; the else branch prefixes a fixed host to
            // a relative path. Both show the placeholder while loading and on error; pic must be
            // non-null.
            Glide.with(mContext).load(articleBean.getPic()).placeholder(R.mipmap.article_placeholder).error(R.mipmap.article_placeholder).into(holder.hot_article_pic);
        } else {
            Glide.with(mContext).load("http://www.demo-host.example" + articleBean.getPic()).placeholder(R.mipmap.article_placeholder).error(R.mipmap.article_placeholder).into(holder.hot_article_pic);
        }
        holder.view_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("id", articleBean.getId());
                intent.putExtra("title", articleBean.getTitle());
                intent.putExtra("pic", articleBean.getPic());
                intent.putExtra("desc", articleBean.getDesc());
                // mContext must be an Activity, since the Intent has no new-task flag.
                intent.setClass(mContext, ArticleWebViewActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Plain holder stored in convertView's tag and filled once per inflated row.
     */
    class ViewHolder{
        ImageView hot_article_pic;
        TextView hot_article_title;
        LinearLayout view_ll;
        TextView read_amount;
        TextView create_time;
    }
}
