/*
 * Binds a list of FollowuworksBean.ResultEntity rows into R.layout.item_like cards, each showing a
 * count, a title and a thumbnail loaded through MyApplication.LoadImgWith. onCreateViewHolder
 * inflates the card, MyViewHolder looks up its views once, and onBindViewHolder fills them from
 * klist at the bound position. Card taps and long presses go to optional listeners set through the
 * two setters. Tapping the thumbnail opens VideoActivity or InformalActivity2, chosen by the row's
 * type string.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.FollowuworksBean;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;

import java.util.Arrays;
import java.util.List;

public class RecyclerAdapter3 extends RecyclerView.Adapter<RecyclerAdapter3.MyViewHolder> {
    Context context;
    /**
     * Holds the caller's list object itself, so rows the caller changes show up at the next bind.
     */
    List<FollowuworksBean.ResultEntity> klist;

    public RecyclerAdapter3(Context context, List<FollowuworksBean.ResultEntity> klist) {
        this.context = context;
        this.klist = klist;
    }

    /**
     * Both stay null until a setter runs; the click handlers check them at tap time, so setting a
     * listener after rows are bound still takes effect.
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onClick(int pos);
    }

    /**
     * Uses the same method name as OnItemClickListener, so one class cannot implement both with
     * different behavior.
     */
    public interface OnItemLongClickListener {
        void onClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    //创建viewholder,相当于listview的getview
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, parent, false);
        return new MyViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //绑定数据和监听也是从这里入手
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        // Returning true marks the long press as consumed, so Android does not also deliver the
        // card's normal click for the same touch.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                return true;
            }
        });

        // The count shown is whatever getFabulousnum returns, passed straight to setText.
        holder.tv_zannum.setText(klist.get(position).getFabulousnum());
        // Only "1" and "2" are handled; any other type loads nothing, so a recycled holder keeps
        // the image from the row it showed before.
        String type = klist.get(position).getType();

//        1代表视频，2 代表图片
        if (type.equals("1")) {
            // For video rows imageurl is one cover address and is loaded whole.
            String imageurl = klist.get(position).getImageurl();
            MyApplication.LoadImgWith(context, imageurl, holder.iv_image1);
        } else if (type.equals("2")) {
            // For image rows imageurl is a comma-separated list and only the first entry is shown;
            // a value with no comma splits into a one-element list, e.g. "a.jpg" gives ["a.jpg"].
            List<String> imgs = Arrays.asList(klist.get(position).getImageurl().split(","));
            Log.e("oing3", imgs.get(0));

            String s = imgs.get(0);
            String h = "http://media.example";
            String s1 = "";

            // 相对路径时补上服务器地址
            if (s.indexOf(h) == -1) {
                // Joined without adding a separator, so the result is only a valid address when s
                // begins with a slash, e.g. "/p/a.jpg" becomes h + "/p/a.jpg".
                s1 = h + s;
            } else {
                s1 = s;
            }
            MyApplication.LoadImgWith(context, s1, holder.iv_image1);
        }
        Log.e("get3", "刷新3" + klist.get(position).getImageurl());

        // The thumbnail has its own click handler, so a tap on the image opens a page instead of
        // reaching the card listener above.
        holder.iv_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type is read again at tap time from klist at the position captured when the row
                // was bound.
                String type = klist.get(position).getType();

                if (type.equals("1")) {
                    //   跳转视频播放页面
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("vids", klist.get(position).getVid());
                    context.startActivity(intent);
                } else if (type.equals("2")) {
                    //   跳转图片详情页面
                    Intent intent = new Intent(context, InformalActivity2.class);

                    // Image rows send getVid under the key "tid", while video rows send the same
                    // getter under "vids".
                    intent.putExtra("tid", klist.get(position).getVid());
                    context.startActivity(intent);
                }


            }
        });
        Log.e("get2", "刷新2" + klist.get(position).getTitle());

        // An empty title clears tv_title.
        if (!klist.get(position).getTitle().equals("")) {
            holder.tv_title.setText(klist.get(position).getTitle());
        } else {
            holder.tv_title.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never runs and klist is never read.
        return klist == null ? 0 : klist.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image1;

        private TextView tv_zannum;
        private ImageView iv_bofang;

        private TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so each later bind reuses them without
            // searching the layout again.
            iv_image1 = (ImageView) itemView.findViewById(R.id.iv_image1);
            tv_zannum = (TextView) itemView.findViewById(R.id.tv_zannum);
            iv_bofang = (ImageView) itemView.findViewById(R.id.iv_bofang);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


}
