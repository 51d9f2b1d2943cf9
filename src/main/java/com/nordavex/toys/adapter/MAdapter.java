/*
 * Feeds a ListView of video rows, one per entry of a list held by reference. getView inflates the
 * row layout against the parent without attaching it and caches the child views in a holder tag.
 * On each call it binds the watch count, the title and the first image path appended to a fixed
 * host prefix.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.VideolistBean;
import com.nordavex.toys.ui.MyApplication;

import java.util.List;
import java.util.Random;

public class MAdapter extends BaseAdapter{
    LayoutInflater inflater;
    private Context context;
    private int scont;
    private String titles;
    /**
     * 视频列表listView对应的适配器
     */
    List<VideolistBean.ResultEntity> mListv;
    /**
     * Creates the inflater once from the context so that each getView call reuses it.
     */
    public MAdapter (Context context,List<VideolistBean.ResultEntity> mListv) {
        this.context = context;
        this.mListv = mListv;
        inflater = LayoutInflater.from(context);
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
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mListv == null ? 0 : mListv.size();
    }
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        GameVideoViewHolder holder = null;
        // There is only one row type, so any recycled view carries the GameVideoViewHolder tag
        // that was set when it was first inflated.
        if (v == null) {
            holder = new GameVideoViewHolder();
            // Passing the parent with false applies the parent's layout params without adding the
            // view; the ListView adds the row itself.
            v = inflater.inflate(R.layout.list_video_item, parent, false);
            holder.mIcon = (ImageView) v.findViewById(R.id.icon);
            holder.mPlayBtnView = (ImageView) v.findViewById(R.id.play_btn);
            holder.info_layout = (RelativeLayout) v.findViewById(R.id.info_layout);
            holder.tv_goodnum= (TextView) v.findViewById(R.id.tv_goodnum);
            holder.tv_author= (TextView) v.findViewById(R.id.tv_author);
            v.setTag(holder);
        } else {
            holder = (GameVideoViewHolder) v.getTag();
        }

        boolean end = false;
        // Any exception in binding is ignored; the icon is then cleared.
        try {
            Random ran =new Random();
            do{
                scont = ran.nextInt(9999);
                if(1<scont && scont<9999){
                    end = true;
                }
            }while(!end) ;

            // Concatenating with an empty string turns the count into text, whatever type
            // getWatchnumber returns.
            holder.tv_goodnum.setText(mListv.get(position).getWatchnumber()+"");
            String title = mListv.get(position).getTitle();
            holder.tv_author.setText(title);
            // Needs at least one image path. An empty list throws here, and the icon is
            // cleared.
            MyApplication.LoadImgWith(context, "http://toys.example"+mListv.get(position).getImageUrl().get(0),holder.mIcon);
        }catch (Exception e){
            holder.mIcon.setImageDrawable(null);
        }
        return v;
    }

    /**
     * Child views of one video row, stored as the row view's tag and reused whenever that view is
     * recycled.
     */
    class GameVideoViewHolder {
        private ImageView mIcon;
        private RelativeLayout info_layout;
        private TextView tv_title;
        private TextView tv_goodnum;
        private TextView tv_author;
        private WebView webView;
        private ImageView mPlayBtnView;
    }
}
