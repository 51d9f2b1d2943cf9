/*
 * Shows picked local image files in a RecyclerView, followed by an add tile while fewer than nine
 * paths are set. setData must run before the first bind, because getItemCount and onBindViewHolder
 * read the path list without a null check. Each bound row passes its position to the tap and
 * long-press listeners set from outside, and a long press first vibrates the device briefly.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavex.toys.R;

import java.io.File;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.UriViewHolder> {

    private Context context;

    private List<String> mPaths;

    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public ImagesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row. Later changes made to the same list
     * object only show after another notify call.
     */
    public void setData(List<String> strings) {
        this.mPaths = strings;
        notifyDataSetChanged();
    }

    // 第几个获得焦点
    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }


    /**
     * Always returns false, so no row is treated as a header.
     */
    public boolean isHeader(int position) {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }


    @Override
    public UriViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new UriViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uri_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(UriViewHolder holder, final int position) {
        // The row one past the last path is the add tile, drawn from a bundled drawable. At
        // position 9 that tile's image is hidden.
        if(position ==mPaths.size()){
            Bitmap bmp= BitmapFactory.decodeResource(context.getResources(),R.drawable.addtupian);
            holder.image.setImageBitmap(bmp);
            if(position ==9){
                holder.image.setVisibility(View.GONE);
            }
        }else {
            // Every other row loads the image straight from the file path stored at its position.
            File file=new File(mPaths.get(position));
            Glide.with(context).load(file).into(holder.image);
        }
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
                // Vibrates for 150 ms before the listener is told. Returning false marks the long
                // press as not consumed.
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                //设置震动时间
                vibrator.vibrate(150);
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                return false;
            }
        });
    }



    @Override
    public int getItemCount() {
        // With 3 paths there are 4 rows, the last one being the add tile. From 9 paths on, the
        // count equals the number of paths, so no add tile is shown.
        if(mPaths.size()<9){
            return mPaths.size()+1;
        }else{
            return mPaths.size();
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }

    static class UriViewHolder extends RecyclerView.ViewHolder {

        private TextView mUri;
        private TextView mPath;
        private ImageView image;

        UriViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
        }
    }
}
