/*
 * A RecyclerView adapter for saved drafts, each shown in the item_work layout. Taps and long
 * presses pass the adapter position to optional listeners. The fields are read when the event
 * fires, so a listener set after binding still receives it. The thumbnail depends on the draft
 * type: "1" shows a sample frame read from the video path, while "2" and "3" load the first local
 * image file through Glide. A null list is treated as empty.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavex.toys.R;
import com.nordavex.toys.bean.DraftBean;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.util.List;

public class DraftRecyclerAdapter3 extends RecyclerView.Adapter<DraftRecyclerAdapter3.MyViewHolder> {
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;
    Context context;
    List<DraftBean> wlist;
    /**
     * Receives the adapter position of a tapped draft.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Same shape as the tap callback, but fired on a long press.
     */
    public interface OnItemLongClickListener {
        void onClick(int position);
    }

    public DraftRecyclerAdapter3(Context context, List<DraftBean> wlist) {
        this.context = context;
        this.wlist = wlist;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public DraftRecyclerAdapter3.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work, parent, false);
        return new DraftRecyclerAdapter3.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DraftRecyclerAdapter3.MyViewHolder holder, final int position) {
        // The position is captured when the row is bound, and the listener field is checked at
        // click time, so a null listener makes the tap a no-op.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for the same gesture.
                return true;
            }
        });
        // The count text is reset to "0" on every bind, so a recycled row never shows another
        // draft's value.
        holder.tv_bofangnum.setText("0");
        List<String> imageurl = wlist.get(position).getImageurl();
        String videourl = wlist.get(position).getVideourl();
        String type = wlist.get(position).getType();
        // type is compared with equals on the field itself, so each draft needs a non-null type;
        // values other than "1", "2" and "3" leave the image view as the recycled row had it.
        if (type.equals("1")) {
            if (videourl != null) {
                // The reader returns the bitmap directly, so the frame is produced during binding,
                // before the call returns.
                Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(0, videourl);
                holder.iv_image1.setImageBitmap(bitmap);
            } else {
                // Clearing the drawable stops a recycled holder from showing the previous draft's
                // thumbnail when this video draft has no path.
                holder.iv_image1.setImageDrawable(null);
            }
        } else if (type.equals("2")) {
            // Image drafts need at least one entry in imageurl; the first entry is treated as a
            // local file path and wrapped in a File for Glide.
            String s = imageurl.get(0);
            File file = new File(s);
            Glide.with(context).load(file).into(holder.iv_image1);
        } else if (type.equals("3")) {
            String s = imageurl.get(0);
            File file = new File(s);
            Glide.with(context).load(file).into(holder.iv_image1);
        }
    }

    @Override
    public int getItemCount() {
        return wlist == null ? 0 : wlist.size();
    }

    /**
     * Resolves the thumbnail, count text and play icon once per holder, so binding only sets
     * content.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_bofangnum;
        private ImageView iv_bofang, iv_image1;

        public MyViewHolder(View view) {
            super(view);
            iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
            tv_bofangnum = (TextView) view.findViewById(R.id.tv_zannum);
            iv_bofang = (ImageView) view.findViewById(R.id.iv_bofang);
        }
    }
}
