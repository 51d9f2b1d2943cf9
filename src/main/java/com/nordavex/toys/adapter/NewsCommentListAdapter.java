/*
 * Binds comment rows that each show the commenter's image, name, text, a formatted time and a
 * preview image of the commented work. Each row also holds a nested list of replies with its own
 * Huifulistdapter. The row's type picks how the preview URL is built and which screen a tap on the
 * preview opens: type "1" leads to VideoActivity and type "2" to InformalActivity2, both given the
 * row's works id.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.pinglistBean;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsCommentListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    List<pinglistBean.ResultEntity> plist;
    private Context context;
    private String titles;
    private int scont;
    /**
     * Replaced on every bind, so it only ever points to the reply adapter of the last row bound.
     */
    private Huifulistdapter hAdapter;
    /**
     * A scratch list shared by all rows; it is cleared and refilled for each type "2" row and is
     * read only during that bind.
     */
    private List<String> mage=new ArrayList<>();
    public NewsCommentListAdapter(Context context, List<pinglistBean.ResultEntity> plist) {
        this.context = context;
        this.plist=plist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return plist==null?0:plist.size();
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
                    R.layout.item_newscomment, parent, false);
            holder.iv_image = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            holder.iv_xiangqing = (ImageView) convertView
                    .findViewById(R.id.iv_xiangqing);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_name= (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.tv_time= (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.huifu_lv = (NoScrollListView) convertView
                    .findViewById(R.id.huifu_lv);
            // 保存数据
            convertView.setTag(holder);

        } else {
            // 取得viewHlder
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        // An exception partway through binding skips the remaining steps for this row, and the
        // view is still returned.
        try {
            String comment_image = plist.get(position).getComment_image();
            if(comment_image != null && comment_image.indexOf("http://app-server.example") == -1){
                comment_image="http://app-server.example"+comment_image;
            }
               MyApplication.LoadImgWith(context, comment_image,holder.iv_image);
            String type = plist.get(position).getType();
            if(type.equals("1")){
                MyApplication.LoadImgWith(context, plist.get(position).getImageurl(),holder.iv_xiangqing);
            }else if(type.equals("2")){
                String imgurl = plist.get(position).getImageurl();
                List<String> mageu = Arrays.asList(imgurl.split(","));
                mage.clear();
                for (int j = 0; j < mageu.size(); j++) {
                    String total = mageu.get(j);

                    if (total.indexOf("http://app-server.example") == -1) {
                        total = "http://app-server.example" + total;

                    }
                    mage.add(total);
                }
                MyApplication.LoadImgWith(context, mage.get(0),holder.iv_xiangqing);
            }
            holder.tv_content.setText(plist.get(position).getContent());
            holder.tv_name.setText(plist.get(position).getComment_username());
            String dateline = plist.get(position).getDateline();
            String standardDate = DateUtilsTime.getStandardDate(dateline);
            holder.tv_time.setText(standardDate+"");
            List replylist = plist.get(position).getReplylist();
            // A missing reply list becomes an empty one, so the nested list is cleared instead of
            // showing replies from a recycled row.
            if (replylist == null) {
                replylist = new ArrayList();
            }
            Log.e("replysize",""+replylist.size());
            hAdapter=new Huifulistdapter(context,replylist);
            holder.huifu_lv.setAdapter(hAdapter);

            holder.iv_xiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("log2", plist.get(position).getWorksid());
                    // The type is read again when the view is tapped, and a type other than "1" or
                    // "2" does nothing.
                    String type = plist.get(position).getType();
                    if(type.equals("1")){
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("vids", plist.get(position).getWorksid());
                        context.startActivity(intent);
                    }else  if(type.equals("2")){
                        Intent intent = new Intent(context, InformalActivity2.class);
                        intent.putExtra("tid",plist.get(position).getWorksid());
                        context.startActivity(intent);
                    }

                }
            });

        } catch (Exception e) {
        }

        return convertView;
    }


    class GameVideoViewHolder {
        private ImageView iv_image,iv_xiangqing;
        private TextView tv_content,tv_name,tv_time;
        NoScrollListView huifu_lv;
    }

}
