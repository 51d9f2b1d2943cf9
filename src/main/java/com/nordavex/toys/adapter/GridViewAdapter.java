/*
 * Backs a grid of picked image file paths followed by an add tile, and supports dragging cells to
 * reorder them. getCount adds the extra tile while fewer than nine paths are held, and getView
 * draws that tile with the addtupian drawable. During a drag, hideView blanks one cell. swapView
 * moves the path inside bmps and shifts the blank cell to the destination, and showHideView clears
 * it.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordavex.toys.R;

import java.util.List;

/*
 * 点击添加新图片图标的mGridView适配器
 */
public class GridViewAdapter extends BaseAdapter {

    /**
     * Image file paths, each decoded with BitmapFactory.decodeFile. The caller's list is changed
     * in place by removeView and swapView.
     */
    private List<String> bmps;
    private Context context;

    /**
     * -1 means no cell is hidden.
     */
    private int hidePosition = -1;

    private int selectedPosition = -1;


    public GridViewAdapter(Context context, List<String> bmps) {
        this.context = context;
        this.bmps = bmps;
    }

    @Override
    public int getCount() {
        // For example 3 paths give 4 cells, the last being the add tile. 9 paths give exactly 9
        // cells and no add tile.
        return bmps.size() < 9 ? bmps.size() + 1 : bmps.size();
    }

    @Override
    public String getItem(int position) {
        // Valid only below bmps.size(), because the add tile has no path behind it.
        return bmps.get(position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("log115",""+bmps.size()+"-");
        // 复用的视图可能之前被隐藏过
        holder.image.setVisibility(View.VISIBLE);
        if (position == bmps.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.addtupian));
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
            }
        } else if(position != hidePosition){
            Log.e("log116",""+bmps.get(position));
            // The file is decoded at full size on every bind.
            Bitmap bitmap = BitmapFactory.decodeFile(bmps.get(position));
            holder.image.setImageBitmap(bitmap);
        }else{
            holder.image.setVisibility(View.GONE);
        }

        // Each bind resets the image view's id to the row's current position.
        holder.image.setId(position);
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
    }

    public void hideView(int pos) {
        hidePosition = pos;
        // Redraws the grid so the given cell shows as blank during a drag.
        notifyDataSetChanged();
    }

    public void showHideView() {
        hidePosition = -1;
        notifyDataSetChanged();
    }

    public void removeView(int pos) {
        // Removing a path shifts the later paths back by one, and the add tile reappears once
        // fewer than nine remain.
        bmps.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Insert first, then remove. For example [A,B,C,D] dragged from 0 to 2 becomes [A,B,C,A,D] and
     * then [B,C,A,D]. Dragged from 3 to 1 it becomes [A,D,B,C,D] and then [A,D,B,C]. Equal
     * positions only move the blank cell.
     */
    public void swapView(int draggedPos, int destPos) {
        // 从前向后拖动，其他item的position都-1
        if (draggedPos < destPos) {
            bmps.add(destPos + 1, getItem(draggedPos));
            bmps.remove(draggedPos);
        }
        // 从后向前拖动，其他item的position都+1
        else if (draggedPos > destPos) {
            bmps.add(destPos, getItem(draggedPos));
            bmps.remove(draggedPos + 1);
        }
        hidePosition = destPos;
        notifyDataSetChanged();
    }

}
