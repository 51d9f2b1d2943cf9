/*
 * A RecyclerView holder that only passes its item view to the superclass.
 */
package com.nordavex.toys.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);


    }
}
