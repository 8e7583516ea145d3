/*
 * Feeds a ListView with people from a list of AnswererAttentionsPerson, reusing rows through a
 * ButterKnife-bound ViewHolder stored in each row's tag. getView shows the avatar through Glide
 * with caching off, the nickname, and a one-line vehicle summary built from the JSON in
 * getNewestBindVehicleRecord.
 */
package cn.garrenix.chexingwuyou.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.garrenix.chexingwuyou.R;
import cn.garrenix.chexingwuyou.bean.AnswererAttentionsPerson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class AttentionMinePersonAdapter extends BaseAdapter{

    private Context context;
    private List<AnswererAttentionsPerson> answererAttentionsPersonList;

    public AttentionMinePersonAdapter(Context context,List<AnswererAttentionsPerson> answererAttentionsPersonList){
        this.context=context;
        this.answererAttentionsPersonList=answererAttentionsPersonList;
    }

    @Override
    public int getCount() {
        return answererAttentionsPersonList==null?0:answererAttentionsPersonList.size();
    }

    @Override
    public Object getItem(int i) {
        return answererAttentionsPersonList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and bound once; recycled ones reuse the holder from their tag.
        if (convertView==null){
           convertView= LayoutInflater.from(context).inflate(R.layout.item_attention_mine_person,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
           holder= (ViewHolder) convertView.getTag();
        }
        AnswererAttentionsPerson answererAttentionsPerson=answererAttentionsPersonList.get(position);

        // Memory and disk caches are both skipped, so the avatar is fetched anew on every bind; a
        // failed load shows avatar_default.
        Glide.with(context).load(answererAttentionsPerson.getAvatar())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.avatar_default)
                .into(holder.attentionMinePersonIconImg);
        holder.attentionMinePersonNameTv.setText(answererAttentionsPerson.getNickName());
        try {
            // Any exception while parsing or reading the fields lands in the catch, which clears
            // the line.
            JSONObject jsonObject = JSON.parseObject(answererAttentionsPerson.getNewestBindVehicleRecord());

            String firstVehicleRecord = "";
            // BrandItem gates the rest: without it the line stays empty even if Pailiang or
            // CarYear exist. Each ! becomes a space and the parts are joined by single spaces,
            // e.g. BrandItem Make!Model with Pailiang 1.6L gives Make Model 1.6L. A CarYear adds
            // that year followed by 年生产 (produced).
            if (!TextUtils.isEmpty(jsonObject.getString("BrandItem"))) {
                firstVehicleRecord = jsonObject.getString("BrandItem").replace("!", " ");
                if (!TextUtils.isEmpty(jsonObject.getString("Pailiang"))) {
                    firstVehicleRecord = firstVehicleRecord + " " + jsonObject.getString("Pailiang");
                }
                if (!TextUtils.isEmpty(jsonObject.getString("CarYear"))) {
                    firstVehicleRecord = firstVehicleRecord + " " + jsonObject.getString("CarYear") + "年生产";
                }
            }
            holder.firstVehicleRecordTv.setText(firstVehicleRecord);

        }catch (Exception e){
            e.printStackTrace();
            // The line is cleared rather than left showing the record this recycled row displayed
            // before.
            holder.firstVehicleRecordTv.setText("");
        }

        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.attention_mine_person_icon_img) ImageView attentionMinePersonIconImg;
        @Bind(R.id.attention_mine_person_name_tv) TextView attentionMinePersonNameTv;
        @Bind(R.id.first_vehicle_record_tv) TextView firstVehicleRecordTv;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
