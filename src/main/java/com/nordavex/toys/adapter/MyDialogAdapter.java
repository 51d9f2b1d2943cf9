/*
 * Lists one comment's replies in the all-replies dialog, one item_comment3 row per reply in list
 * order, showing the avatar, name, content and a time formatted by DateUtilsTime.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavex.toys.R;
import com.nordavex.toys.bean.MyCommentlistBean;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.view.NoScrollListView;

import java.util.List;

/**
 *   描述:回复列表的适配器
 */
public class MyDialogAdapter extends BaseAdapter {
    List<MyCommentlistBean.ResultEntity.ReplylistEntity> listt;
    Context context;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * appear once the list is redrawn.
     */
    public MyDialogAdapter( Context context,List<MyCommentlistBean.ResultEntity.ReplylistEntity>  listt) {
        this.context = context;
        this.listt = listt;
    }

    @Override
    public int getCount() {
        return listt == null ? 0:listt.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses its cached holder; only a new row inflates item_comment3 and looks
        // up its views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment3, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.iv_huifu = (TextView) convertView.findViewById(R.id.iv_huifu);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
            holder.ll_huifu1 = (LinearLayout) convertView.findViewById(R.id.ll_huifu1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String buimage = listt.get(i).getBuimage();

            // An avatar of "0" shows the default small avatar. Any other value is loaded by Glide,
            // centre-cropped, with no fade.
            if (buimage.equals("0")){
                holder.iv_image.setImageResource(R.mipmap.noavatar_small);
            }else {
                Glide.with(context)
                        .load(listt.get(i).getBuimage())
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.iv_image);
            }
        holder.tv_name.setText(listt.get(i).getBusername());
        holder.tv_content.setText(listt.get(i).getContent());
        String dateline = listt.get(i).getDateline();
        String standardDate = DateUtilsTime.getStandardDate(dateline);
        holder.tv_time.setText(""+standardDate);
        return convertView;
    }

    /**
     * Same fields as the comment adapter's holder. Of these, getView sets text only on the name,
     * content and time views and an image only on the avatar.
     */
    class ViewHolder {
        ImageView iv_image;//头像
        TextView iv_huifu;//回复
        TextView tv_name;//昵称
        TextView tv_time;//时间
        TextView tv_content;//内容
        TextView tv_content2;//回复的内容
        TextView tv_zan;//点赞数
        TextView tv_name2;//回复的昵称
        TextView tv_chakan;//查看全部回复
        ImageView iv_zan;//点赞图片
        LinearLayout ll_huifu1;
        LinearLayout ll_list;
        /** 评论列表 */
        NoScrollListView comment_lv;

    }
}
