/*
 * A list adapter that shows reply entries, one row each, from the item_comment3 layout. getView
 * reuses recycled rows through a ViewHolder stored in the view tag. Each row gets an avatar, a
 * user name and the reply content. The avatar is a bundled placeholder when the entry's image
 * field is "0", and is otherwise loaded by Glide. A null list is treated as empty.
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
import com.nordavex.toys.bean.CommentlistBean;
import com.nordavex.toys.view.NoScrollListView;

import java.util.List;

public class DialogAdapter extends BaseAdapter {
    Context context;
    List<CommentlistBean.ResultEntity.ReplylistEntity> listt;

    public DialogAdapter(Context context, List<CommentlistBean.ResultEntity.ReplylistEntity> listt) {
        this.context = context;
        this.listt = listt;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in it.
        return listt == null ? 0 : listt.size();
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
    public View getView(int i, View v, ViewGroup viewGroup) {
        DialogAdapter.ViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row gets its cached
        // holder back from the tag set below.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_comment3, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) v.findViewById(R.id.iv_image);
            holder.iv_zan = (ImageView) v.findViewById(R.id.iv_zan);
            holder.iv_huifu = (TextView) v.findViewById(R.id.iv_huifu);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) v.findViewById(R.id.tv_content);
            holder.tv_zan = (TextView) v.findViewById(R.id.tv_zan);
            holder.tv_name2 = (TextView) v.findViewById(R.id.tv_name2);
            holder.ll_huifu1 = (LinearLayout) v.findViewById(R.id.ll_huifu1);
            v.setTag(holder);
        } else {
            holder = (DialogAdapter.ViewHolder) v.getTag();
        }
        // The image field is dereferenced directly, so each entry needs a non-null value; the
        // literal "0" selects the local placeholder instead of a network load.
        if (listt.get(i).getBuimage().equals("0")) {
            holder.iv_image.setImageResource(R.mipmap.noavatar_small);
        } else {
            // centerCrop fills the avatar view, and dontAnimate makes a recycled row swap its
            // picture without a transition.
            Glide.with(context)
                    .load(listt.get(i).getBuimage())
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.iv_image);
        }
        holder.tv_name.setText(listt.get(i).getB_username());
        holder.tv_content.setText(listt.get(i).getContent());
        return v;
    }

    /**
     * Holds the row's child views after the first lookup, so rebinding a recycled row skips
     * repeated findViewById calls.
     */
    class ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        TextView tv_zan;
        ImageView iv_zan;
        NoScrollListView comment_lv;
        TextView iv_huifu;
        LinearLayout ll_list;
        TextView tv_name2;
        TextView tv_content2;
        TextView tv_chakan;
        LinearLayout ll_huifu1;
    }
}
