/*
 * Binds video results to RecyclerView rows, each holding a MyVideoPlayer and a title.
 * onBindViewHolder gives the row's video URL to the player, starts playback only for the first
 * row, and has Glide load the player's thumbnail from that same URL. It then labels the row with
 * its index. The list is kept exactly as passed to the constructor.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavex.toys.R;
import com.nordavex.toys.bean.FindvideodetailspageBean;
import com.nordavex.toys.widget.MyVideoPlayer;

import java.util.HashMap;
import java.util.List;

public class ListVideoAdapter extends RecyclerView.Adapter<ListVideoAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    List<FindvideodetailspageBean.ResultEntity> list;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;
    public ListVideoAdapter(Context context, List<FindvideodetailspageBean.ResultEntity> list){
        this.context=context;
        this.list=list;
    }

    // 第几个获得焦点
    private int thisPosition;
    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> map) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载视频 每条布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.e("get3",list.get(position).getVideourl());
        // The player gets a new URL on every bind, so a recycled row switches to the video of the
        // row it now shows.
        holder.mp_video.setUp(list.get(position).getVideourl(),0);
        // Only position 0 starts playing as soon as it is bound; other rows are only set up.
        if (position == 0){
            holder.mp_video.startVideo();
        }
        // The video URL itself is given to Glide as the image source for the player's thumbnail
        // view.
        Glide.with(context).load(list.get(position).getVideourl()).into(holder.mp_video.thumbImageView);
        // The title uses the zero-based position, so the first row reads "第0个视频".
        holder.tv_title.setText("第"+position+"个视频");

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView shows nothing.
        return list == null ? 0 : list.size();
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyVideoPlayer mp_video;
        public TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            mp_video = (MyVideoPlayer) view.findViewById(R.id.mp_video);
            tv_title= (TextView) view.findViewById(R.id.tv_title);

        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }
}
