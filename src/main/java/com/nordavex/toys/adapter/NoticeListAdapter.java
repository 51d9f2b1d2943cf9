/*
 * Binds notice rows with an image, a title, the content and a formatted time. A details link is
 * shown only when the notice has an H5 address, and tapping it opens WelH5Activity with that
 * address. The image URL is used as given, with no host added.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.NewslistBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.WelH5Activity;
import com.nordavex.toys.utils.DateUtilsTime;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    List<NewslistBean.ResultEntity> nolist;
    private Context context;
    private String titles;
    private int scont;
    public NoticeListAdapter(Context context, List<NewslistBean.ResultEntity> nolist) {
        this.context = context;
        this.nolist=nolist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as empty.
        return nolist==null?0:nolist.size();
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
        // The holder is kept as the view tag so that recycled rows skip the view lookups.
        if (convertView == null) {
            holder = new GameVideoViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_notice, parent, false);
            holder.iv_image = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.tv_xiangqing = (TextView) convertView
                    .findViewById(R.id.tv_xiangqing);
            // 保存数据
            convertView.setTag(holder);

        } else {
            // 取得viewHlder
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        // An exception while binding leaves the rest of the row unbound and still returns the
        // view.
        try {
            NewslistBean.ResultEntity resultEntity = nolist.get(position);
            MyApplication.LoadImgWith(context,resultEntity.getUimage() ,holder.iv_image);
            holder.tv_content.setText(resultEntity.getContents());
            holder.tv_title.setText(resultEntity.getTitle());
            String dateline = resultEntity.getDateline();
            String standardDate = DateUtilsTime.getStandardDate(dateline);
            holder.tv_time.setText(standardDate+"");
            String details = resultEntity.getH5();
            // Visibility is set in both branches because a recycled row may come from a notice
            // whose link state was different.
            if(details == null || details.equals("")){
                holder.tv_xiangqing.setVisibility(View.GONE);
            }else{
                holder.tv_xiangqing.setVisibility(View.VISIBLE);
                // The handler captures this row's address, so a recycled view opens the current
                // notice, not the earlier one.
                holder.tv_xiangqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WelH5Activity.class);
                        intent.putExtra("url",details);
                        context.startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {
        }

        return convertView;
    }


    class GameVideoViewHolder {
        private ImageView iv_image;
        private TextView tv_content,tv_title,tv_time,tv_xiangqing;
    }

}
