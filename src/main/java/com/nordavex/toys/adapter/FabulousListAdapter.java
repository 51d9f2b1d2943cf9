/*
 * Fills one row per zanlistBean.ResultEntity with the entry's avatar, a work thumbnail, its uname
 * and a formatted dateline. getView builds or reuses a row through GameVideoViewHolder, clears
 * every widget, then fills it inside one try block. The click listeners set while binding read
 * zlist again by position when tapped. The thumbnail opens VideoActivity or InformalActivity2
 * depending on the entry's type, and the avatar opens UserhomepageActivity unless the uid belongs
 * to the current user.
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
import android.widget.Toast;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.zanlistBean;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.UserhomepageActivity;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.DateUtilsTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FabulousListAdapter extends BaseAdapter{
    private String titles;
    private int scont;
    private Context context;
    /**
     * Scratch list shared by all getView calls for type "2" entries. It is cleared before each
     * fill, so it only holds the URLs of the entry bound most recently.
     */
    private List<String> mage=new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Kept by reference, so changes the caller makes to the list show up after
     * notifyDataSetChanged.
     */
    List<zanlistBean.ResultEntity> zlist;
    public FabulousListAdapter(Context context, List<zanlistBean.ResultEntity> zlist) {
        this.context = context;
        this.zlist = zlist;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of throwing.
        return zlist == null ? 0 : zlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so code that needs an entry reads zlist at the position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GameVideoViewHolder holder = null;
        // Inflating against parent with attachToRoot false keeps the layout params of
        // item_newsfabulous, and the ListView attaches the row itself.
        if (convertView == null) {
            holder = new GameVideoViewHolder();
            convertView = inflater.inflate(R.layout.item_newsfabulous, parent, false);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tv_xiangqing = (ImageView) convertView.findViewById(R.id.tv_xiangqing);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        // A recycled row still carries the last entry's images, text and listeners. Clearing them
        // first means a throw further down leaves the row blank instead of showing another entry's
        // data.
        holder.iv_image.setImageDrawable(null);
        holder.tv_xiangqing.setImageDrawable(null);
        holder.tv_name.setText("");
        holder.tv_time.setText("");
        holder.iv_image.setOnClickListener(null);
        holder.tv_xiangqing.setOnClickListener(null);
        try {
            String uimage=zlist.get(position).getUimage();
            if (uimage.indexOf("http://")==-1 && uimage.indexOf("https://")==-1) {
                uimage="http://app.example"+uimage;
            }
            MyApplication.LoadImgWith(context,uimage,holder.iv_image);

            String type=zlist.get(position).getType();
            // Type "1" loads imageurl unchanged, type "2" handles a comma-separated list, and any
            // other type leaves the thumbnail empty.
            if (type.equals("1")){
                MyApplication.LoadImgWith(context,zlist.get(position).getImageurl(),holder.tv_xiangqing);
            }else if (type.equals("2")){
                String imges=zlist.get(position).getImageurl();
                List<String> images= Arrays.asList(imges.split(","));
                mage.clear();
                for (String imageurl:images) {
                    // Each piece without the host prefix gets it. For example "a.jpg,b.jpg" gives
                    // two prefixed URLs, and only the first one (mage.get(0)) is shown.
                    if (imageurl.indexOf("http://app.example")==-1){
                        imageurl="http://app.example"+imageurl;
                    }
                    mage.add(imageurl);
                }
                MyApplication.LoadImgWith(context,mage.get(0),holder.tv_xiangqing);
            }
            holder.tv_name.setText(zlist.get(position).getUname());
            String time=zlist.get(position).getDateline();
            String type2 = DateUtilsTime.getStandardDate(time);
            holder.tv_time.setText(""+type2);

            // position is final so this listener can capture it. The entry is looked up again at
            // tap time, and worksid is sent as "vids" for type "1" or as "tid" for type "2".
            holder.tv_xiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("log2",zlist.get(position).getWorksid());

                    String type=zlist.get(position).getType();
                    if (type.equals("1")) {
                        Intent intent=new Intent(context, VideoActivity.class);
                        intent.putExtra("vids",zlist.get(position).getWorksid());
                        context.startActivity(intent);
                    }else if (type.equals("2")) {
                        Intent intent = new Intent(context, InformalActivity2.class);
                        intent.putExtra("tid", zlist.get(position).getWorksid());
                        context.startActivity(intent);
                    }
                }
            });
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the entry's uid equals TotalApi.getuid(context), a toast is shown instead
                    // of navigating; otherwise the uid is passed to UserhomepageActivity as
                    // "uids".
                    if (zlist.get(position).getUid().equals(TotalApi.getuid(context))) {
                        Toast.makeText(context,"这是您本人头像",Toast.LENGTH_LONG).show();
                    }else{
                        Intent  intent =new Intent(context, UserhomepageActivity.class);
                        intent.putExtra("uids",""+zlist.get(position).getUid());
                        context.startActivity(intent);
                    }

                }
            });
        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * Caches the views found once per inflated row and is stored as the row's tag.
     */
    class GameVideoViewHolder {

        private TextView tv_name;
        private ImageView iv_image;
        private TextView tv_content;
        private ImageView tv_xiangqing;
        private TextView tv_time;
    }
}
