/*
 * Shows category names in a RecyclerView, painting the item at thisPosition red and all others
 * black. A click only reports the tapped position to the registered listener. The adapter never
 * moves the highlight itself, so the caller must call setThisPosition and then notify the adapter
 * to repaint.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.CustomBean;

import java.util.List;

/**
 * 发布页横排的分类标签，选中的一个是红字。
 */
public class RecyclerAdapter6 extends RecyclerView.Adapter<RecyclerAdapter6.MyViewHolder> {
    private Context context;
    private List<CustomBean> list;
    private OnItemClickListener listener;
    // 选中的位置，默认第一个（默认分类）
    private int thisPosition;

    public RecyclerAdapter6(Context context, List<CustomBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index. Nothing is redrawn until the caller notifies the adapter of a change.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tv, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv.setText(list.get(position).getName());
        // With thisPosition left at its default of 0, the first item is red. An index outside the
        // list turns every item black.
        holder.tv.setTextColor(ContextCompat.getColor(context, position == thisPosition ? R.color.red : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this row was bound. It can be stale if
                    // items are inserted or removed without rebinding.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }
}
