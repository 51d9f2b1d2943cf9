/*
 * Lists TitlistBean.ResultEntity entries as rows built from item_serach_zixun, filling in only the
 * title and one image. getView reuses rows through ViewHolder3 stored in the view tag. The image
 * URL is the host prefix plus the first element of the entry's getImageUrl() list.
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
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.ui.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFollowInformalLvAdapter extends BaseAdapter {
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
    private List<TitlistBean.ResultEntity> mList;
    private long topicId;


    int p;

    public HomeFollowInformalLvAdapter(Activity context,List<TitlistBean.ResultEntity>mList) {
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
            // Inflated with no parent, so the ListView applies its default row layout params.
            convertView = View.inflate(context, R.layout.item_serach_zixun, null);
            holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);//图片

            holder.iv_guanzhu = (ImageView) convertView.findViewById(R.id.iv_guanzhu);//关注
            holder.iv_touxiang = (ImageView) convertView.findViewById(R.id.iv_touxiang);//圆形头像
            holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);//点赞
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);//标题
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);//简介
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//昵称
            holder.tv_zannum = (TextView) convertView.findViewById(R.id.tv_zannum);//赞的数量
            holder.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);//动态加载图片的地方
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder3) convertView.getTag();
        }
        // The title is set before the image. An entry with an empty image list throws on get(0)
        // and that is caught here, so the row still shows its title.
        try {
            String title = mList.get(position).getTitle();
            holder.tv_title.setText(title);
            // For example ["/x.jpg","/y.jpg"] loads the prefix plus "/x.jpg", and later elements
            // are not used.
            MyApplication.LoadImgWith(context,"http://app.example"+mList.get(position).getImageUrl().get(0),holder.iv_image1);
        } catch (Exception e) {
        }


        return convertView;
    }


    /**
     * Holds every view looked up once per inflated row; getView writes only tv_title and
     * iv_image1.
     */
    class ViewHolder3 {
        ImageView iv_image1;//图片
        TextView tv_title;//标题
        TextView tv_content;//主要内容
        ImageView iv_guanzhu;//关注
        ImageView iv_touxiang;//圆形头像
        ImageView iv_zan;//点赞
        TextView tv_name;//昵称
        TextView tv_zannum;//赞的数量
        LinearLayout ll_image;


    }
}
