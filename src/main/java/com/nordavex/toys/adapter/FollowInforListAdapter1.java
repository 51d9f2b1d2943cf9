/*
 * Lists InformalBean.ResultEntity entries as rows showing a title and one image. getView reuses
 * rows through ViewHolder3 stored in the view tag and binds each row inside a try block.
 */
package com.nordavex.toys.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.InformalBean;
import com.nordavex.toys.ui.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowInforListAdapter1 extends BaseAdapter {
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    private final int TYPE_COUNT = 5;


    private Activity context;
    private List<BaobeiBean> all_lists;
    private String count;
    private List<HashMap<String,Object>> listData3 = new ArrayList<>();

    private int width;
    private String ids;
    private int scont;
    private List<InformalBean.ResultEntity> mList;
    private long topicId;
    int p;

    public FollowInforListAdapter1(Activity context,List<InformalBean.ResultEntity>mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; entries are read from mList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder = null;
        if (convertView == null) {
            holder = new ViewHolder3();
            // View.inflate with no parent drops the root layout params of item_home33, so the
            // ListView applies its default row params.
            convertView = View.inflate(context, R.layout.item_home33, null);
            holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);//图片
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);//标题
            holder.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);//动态加载图片的地方
            holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder3) convertView.getTag();
        }
        try {
            String title = mList.get(position).getTitle();
            // The host prefix is always added, so imageurl is expected to be a relative path. For
            // example "/p.jpg" loads as the prefix plus "/p.jpg".
            MyApplication.LoadImgWith(context,"http://app.example"+mList.get(position).getImageurl(),holder.iv_image1);
            holder.tv_title.setText(title);
        } catch (Exception e) {
        }
        return convertView;
    }


    /**
     * Holds the views looked up once per inflated row.
     */
    class ViewHolder3 {
        ImageView iv_image1;//图片
        TextView tv_title;//标题
        LinearLayout ll_image;
        TextView tv_author;


    }
}
