/*
 * A grid adapter that always reports fourteen cells, each inflated from the item_work layout.
 * Views are reused through a ViewHolder kept in the view tag. getView sets no content on the
 * cells, so each shows the layout as inflated.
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
import com.nordavex.toys.grid.VideoModel;

import java.util.List;

public class DraftgvAdapter extends BaseAdapter {
    private Context context;
    List<VideoModel> vlist;

    public DraftgvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at 14, so the grid's size does not depend on any list held by the
        // adapter.
        return 14;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the stable id, giving each of the 14 cells a distinct id from 0
        // to 13.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new cell is inflated and looked up; a recycled one returns its holder from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_work, null);
            holder = new ViewHolder();
            holder.iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
            holder.tv_bofangnum = (TextView) view.findViewById(R.id.tv_zannum);
            holder.iv_bofang = (ImageView) view.findViewById(R.id.iv_bofang);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        return view;
    }

    class ViewHolder {
        ImageView iv_image1;
        RelativeLayout ll_item;
        TextView tv_title;
        TextView tv_content;
        TextView tv_chakan;
        TextView iv_huifu;
        RelativeLayout ll_huifu1;
        TextView tv_content2;
        TextView tv_name2;
        TextView tv_zan;
        TextView tv_author;
        TextView tv_bofangnum;
        ImageView iv_bofang;
        TextView tv_time;
    }
}
