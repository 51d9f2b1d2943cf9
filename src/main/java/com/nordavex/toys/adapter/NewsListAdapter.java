package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.NewslistBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.DateUtilsTime;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    List<NewslistBean.ResultEntity> nlist;
    private Context context;
    private String titles;
    private int scont;
    public NewsListAdapter(Context context, List<NewslistBean.ResultEntity> nlist) {
        this.context = context;
        this.nlist=nlist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return nlist==null?0:nlist.size();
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
        if (convertView == null) {
            holder = new GameVideoViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_news, parent, false);
            holder.iv_image = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            holder.iv_diannum = (ImageView) convertView
                    .findViewById(R.id.iv_diannum);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            // 保存数据
            convertView.setTag(holder);

        } else {
            // 取得viewHlder
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        try {
            NewslistBean.ResultEntity resultEntity = nlist.get(position);
            MyApplication.LoadImgWith(context,resultEntity.getUimage() ,holder.iv_image);
            holder.tv_content.setText(resultEntity.getContents());
            holder.tv_title.setText(resultEntity.getTitle());
            String dateline = resultEntity.getDateline();
            String standardDate = DateUtilsTime.getStandardDate(dateline);
            holder.tv_time.setText(standardDate+"");
            String newadd = resultEntity.getNewadd();
            if(newadd.equals("0")){
                holder.iv_diannum.setVisibility(View.VISIBLE);

            }else if(newadd.equals("1")){
                holder.iv_diannum.setVisibility(View.GONE);

            }

        } catch (Exception e) {
        }

        return convertView;
    }


    class GameVideoViewHolder {
        private ImageView iv_image,iv_diannum;
        private TextView tv_content,tv_title,tv_time;
    }

}
