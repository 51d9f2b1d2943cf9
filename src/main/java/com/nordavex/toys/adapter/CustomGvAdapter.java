/*
 * Shows a grid of checkboxes, one per CustomBean, and keeps each box's checked state in a static
 * map keyed by position. The constructor resets that map to false for every position, and getView
 * reads it when binding a cell. Other code reads or changes the state through getIsSelected.
 * Because the map is static, building a second adapter wipes the selections of the first.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.CustomBean;

import java.util.HashMap;
import java.util.List;

/**
 * 私人定制的兴趣格子：每格一个带名称的勾选框，选中状态按位置记在 isSelected 里。
 */
public class CustomGvAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares it. Its keys are list positions from 0 to size-1, not item
     * ids.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private Context context;
    private List<CustomBean> list;

    public CustomGvAdapter(Context context, List<CustomBean> list) {
        this.context = context;
        this.list = list;
        // Clearing first drops keys left by an older, longer list. For example, 8 old items
        // followed by 5 new ones leaves only keys 0 to 4.
        isSelected.clear();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom, parent, false);
            holder = new ViewHolder();
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.checkbox.setText(list.get(position).getName());
        // The map must hold an entry for this position, or unboxing the missing Boolean throws.
        // This happens when items are added to the list after construction.
        holder.checkbox.setChecked(isSelected.get(position));
        return convertView;
    }

    public class ViewHolder {
        public CheckBox checkbox;
    }
}
