/*
 * Fills a RecyclerView with rows inflated from R.layout.item_resou. It is given no data, and
 * onBindViewHolder leaves each row exactly as the layout inflates it.
 */
package com.nordavex.toys.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavex.toys.R;

public class RecyclerAdapter4 extends RecyclerView.Adapter<RecyclerAdapter4.MyViewHolder> {

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resou, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 15, so the list always shows 15 identical rows.
        return 15;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;


        /**
         * Looks up tv_name once when the holder is created.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }


}
