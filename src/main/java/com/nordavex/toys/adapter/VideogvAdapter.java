/*
 * Fills a grid of recommended videos: each cell shows the like count, title, author name, cover
 * image and author avatar. The list passed to the constructor is kept by reference, not copied, so
 * a caller that changes it must call notifyDataSetChanged. getView reuses recycled cells through a
 * ViewHolder tag. It clears the title and author text when they are null and shows a placeholder
 * when an image URL is null, so a reused cell does not keep the previous video's content. Images
 * load through MyApplication.LoadImgWith.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.RecommendvideolistBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.CornerTransform;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.view.CustomRoundAngleImageView;

import java.util.List;

public class VideogvAdapter extends BaseAdapter {

    private Context context;

    List<RecommendvideolistBean.ResultEntity> vlist;

    private int width;

    public VideogvAdapter(Context context, List<RecommendvideolistBean.ResultEntity> vlist) {
        this.context = context;
        this.vlist = vlist;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of throwing.
        return vlist == null ? 0 : vlist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Recycled cells bring back their holder from the tag, so lookups run once per inflated cell;
     * every field below is set on each path to overwrite the previous video's values.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_sample, null);
            holder = new ViewHolder();
            holder.iv_image1 = (CustomRoundAngleImageView) view.findViewById(R.id.iv_image1);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            holder.tv_author = (TextView) view.findViewById(R.id.tv_author);
            holder.iv_author = (ImageView) view.findViewById(R.id.iv_author);
            holder.ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_zan.setText(vlist.get(position).getFabulousnumber());

        // Null title or author becomes an empty string rather than leaving the recycled cell's old
        // text.
        if (vlist.get(position).getTitle() != null) {
            holder.tv_title.setText(vlist.get(position).getTitle());
        } else {
            holder.tv_title.setText("");
        }

        if (vlist.get(position).getUname() != null) {
            holder.tv_author.setText(vlist.get(position).getUname());
        } else {
            holder.tv_author.setText("");
        }


        // 可以改变圆角的位置
        CornerTransform transformation = new CornerTransform(context, DataUtils.dip2px(context, 10.0F));
        transformation.setExceptCorner(false, false, true, true);
        String str1 = String.valueOf(System.currentTimeMillis());

        // A null cover or avatar URL shows the bundled load_img placeholder; otherwise the URL is
        // handed to MyApplication.LoadImgWith for that image view.
        if (vlist.get(position).getImageurl() != null) {
            MyApplication.LoadImgWith(context, vlist.get(position).getImageurl(), holder.iv_image1);
        } else {
            holder.iv_image1.setImageResource(R.mipmap.load_img);
        }
        if (vlist.get(position).getUimage() != null) {
            MyApplication.LoadImgWith(context, vlist.get(position).getUimage(), holder.iv_author);
        } else {
            holder.iv_author.setImageResource(R.mipmap.load_img);
        }

        return view;
    }

    /**
     * Holds the views looked up once per inflated cell.
     */
    class ViewHolder {

        CustomRoundAngleImageView iv_image1;
        TextView tv_name;
        TextView tv_name2;
        TextView tv_time;
        TextView tv_content;
        TextView tv_content2;
        TextView iv_huifu;
        RelativeLayout ll_huifu1;
        RelativeLayout ll_item;
        TextView tv_chakan;
        TextView tv_title;
        TextView tv_author;
        ImageView iv_author;
        TextView tv_zan;
    }
}
