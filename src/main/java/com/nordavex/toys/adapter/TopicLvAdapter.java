/*
 * Lists topics in a ListView and shows each title wrapped in hash marks; a title Toys renders as
 * #Toys#. Recycled rows are reused, and only their text is replaced.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.TopiclistBean;

import java.util.List;

/**
 * 话题列表，每行一个“#话题#”。
 */
public class TopicLvAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TopiclistBean> list;

    public TopicLvAdapter(Context context, List<TopiclistBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_topic)).setText("#" + list.get(position).getTitle() + "#");
        return convertView;
    }
}
