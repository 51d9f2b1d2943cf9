/*
 * Shows search history strings in a list. Each row is inflated from search_record_list_item once
 * and then reused through convertView, with tv_search set to the string at that position.
 */
package com.nordavex.toys.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavex.toys.R;

import java.util.List;

/**
 * 搜索历史的列表项。
 */
public class SearchRecordsAdapter extends BaseAdapter {
    private Context context;
    private List<String> records;

    public SearchRecordsAdapter(Context context, List<String> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the records list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row its layout params without
            // adding it; the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_record_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_search)).setText(records.get(position));
        return convertView;
    }
}
