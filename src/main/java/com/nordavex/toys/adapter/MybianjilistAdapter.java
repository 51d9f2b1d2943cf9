/*
 * Shows one text row per entry, filled with the entry's aname value from item_bianji. It reuses
 * recycled row views through a holder kept as the view tag.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.collectionalbumBean;

import java.util.List;

public class MybianjilistAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    List<collectionalbumBean.ResultEntity> clist;
    private Context context;
    private String titles;
    private int scont;
    public MybianjilistAdapter(Context context,
                               List<collectionalbumBean.ResultEntity> clist) {
        this.context = context;
        this.clist=clist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        return clist==null?0:clist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GameVideoViewHolder holder;
        // The holder is stored as the view tag on inflation and read back from recycled views, so
        // the field is looked up only once per view.
        if (convertView == null) {
            holder = new GameVideoViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_bianji, parent, false);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // 保存数据
            convertView.setTag(holder);

        } else {
            // 取得viewHlder
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        // An exception while binding leaves the row's text as it was and still returns the view.
        try {
           holder.tv_name.setText( clist.get(position).getAname());

        } catch (Exception e) {
        }

        return convertView;
    }


    class GameVideoViewHolder {
        private TextView tv_name;
    }

}
