/*
 * Binds a list of MyworksBean.ResultEntity rows into R.layout.item_work cards, each with a count
 * and a thumbnail. It follows the same flow as the other card adapters: onCreateViewHolder
 * inflates, MyViewHolder caches views, and onBindViewHolder fills them and wires the click
 * handlers. Card taps and long presses go to optional listeners. The type here is an int, image
 * rows load their first address with no prefix added, and thumbnail taps pass getWorksid to
 * VideoActivity or InformalActivity2.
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
import com.nordavex.toys.bean.MyworksBean;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;

import java.util.Arrays;
import java.util.List;

public class RecyclerAdapterwroks extends RecyclerView.Adapter<RecyclerAdapterwroks.MyViewHolder> {
    Context context;
    /**
     * The caller's list object itself, read at bind time and again at tap time.
     */
    List<MyworksBean.ResultEntity> klist;


    public RecyclerAdapterwroks(Context context, List<MyworksBean.ResultEntity> klist) {
        this.context = context;
        this.klist = klist;
    }

    /**
     * Null until set; each handler checks for null when a tap arrives, so setting a listener late
     * is enough.
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onClick(int pos);
    }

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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work, parent, false);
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
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                // Returning true consumes the long press, so the card's click listener is not
                // fired for the same touch.
                return true;
            }
        });

        // The count comes from getNewaddnum and is passed straight to setText.
        holder.tv_zannum.setText(klist.get(position).getNewaddnum());
        // Only 1 (video) and 2 (images) load a picture; any other value leaves the thumbnail
        // showing what the recycled view last held.
        int type = klist.get(position).getType();

//        1代表视频，2 代表图片
        if (type == 1) {
            MyApplication.LoadImgWith(context, klist.get(position).getImageurl(), holder.iv_image1);
        } else if (type == 2) {
            // imageurl holds comma-separated addresses; only the first is shown, e.g.
            // "x.jpg,y.jpg" loads "x.jpg".
            List<String> imgs = Arrays.asList(klist.get(position).getImageurl().split(","));
            Log.e("oing3", imgs.get(0));
            // The first entry is loaded exactly as stored, with no server prefix added.
            MyApplication.LoadImgWith(context, imgs.get(0), holder.iv_image1);
        }
        // This handler on the thumbnail takes taps on the image, so those taps open a page and do
        // not reach the card listener.
        holder.iv_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read again when the tap happens, using the position captured at bind
                // time.
                int type = klist.get(position).getType();

                if (type == 1) {
                    //   跳转视频播放页面
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("vids", klist.get(position).getWorksid());
                    context.startActivity(intent);
                } else if (type == 2) {
                    //   跳转图片详情页面
                    Intent intent = new Intent(context, InformalActivity2.class);

                    // Image rows pass the same getWorksid value under "tid" that video rows pass
                    // under "vids".
                    intent.putExtra("tid", klist.get(position).getWorksid());
                    // Image rows also get "tit" set to a single space as their title extra.
                    intent.putExtra("tit", " ");
                    context.startActivity(intent);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind ever reads klist.
        return klist == null ? 0 : klist.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image1;

        private TextView tv_zannum;
        private ImageView iv_bofang;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_image1 = (ImageView) itemView.findViewById(R.id.iv_image1);
            tv_zannum = (TextView) itemView.findViewById(R.id.tv_zannum);
            iv_bofang = (ImageView) itemView.findViewById(R.id.iv_bofang);
        }
    }


}
