/*
 * Shows the user's collection albums in a ListView, one row per entry with cover image, name,
 * title and works count. Rows are recycled through a ViewHolder kept in the view's tag, and every
 * field is reset on each bind. Tapping a row opens MyCollectionActivity with the album id. An edit
 * button opens MyCollectionEditActivity with the album's id, image url, name and title, and it is
 * hidden for the album whose id is "0".
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.collectionalbumBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.MyCollectionActivity;
import com.nordavex.toys.ui.MyCollectionEditActivity;

import java.util.List;

public class MyCollectionListAdapter1 extends BaseAdapter {

    private Context context;
    private List<collectionalbumBean.ResultEntity> clist;

    public MyCollectionListAdapter1(Context context, List<collectionalbumBean.ResultEntity> clist) {
        this.context = context;
        this.clist = clist;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return clist == null ? 0 : clist.size();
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
    public View getView(final int position, View converView, ViewGroup parent) {
        // Views are inflated and looked up only for new rows; a reused row takes its holder back
        // from the tag.
        ViewHolder holder = null;
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_collection1, parent, false);
            holder = new ViewHolder();
            holder.ll_collect = converView.findViewById(R.id.ll_collect);
            holder.iv_image = converView.findViewById(R.id.iv_image);
            holder.tv_bianji=converView.findViewById(R.id.tv_bianji);
            holder.tv_name = converView.findViewById(R.id.tv_name);
            holder.tv_zuopinnum = converView.findViewById(R.id.tv_zuopinnum);
            holder.tv_title = converView.findViewById(R.id.tv_title);


            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // Any exception while binding stops filling the rest of this row, but the view is still
        // returned.
        try {
            // Only a non-empty image url is loaded.
            if (!clist.get(position).getAimageurl().equals("")) {

                String url = clist.get(position).getAimageurl();
                // The host prefix is added when the url does not already contain it, e.g. a
                // relative path.
                if (url.indexOf("http://toys.example") == -1) {
                    url = "http://toys.example" + url;
                }
                MyApplication.LoadImgWith(context

                        ,url

                        , holder.iv_image);
            }
            holder.tv_name.setText(clist.get(position).getAname());
            holder.tv_title.setText(clist.get(position).getAtitle());
            // The count is shown followed by a works suffix.
            holder.tv_zuopinnum.setText(clist.get(position).getWorksnum()+"个作品");

            holder.ll_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album id is read from the list when the row is tapped, using the
                    // position captured in this bind.
                    Intent intent = new Intent(context, MyCollectionActivity.class);
                    intent.putExtra("albumids", clist.get(position).getAlbumid());
                    context.startActivity(intent);

                }
            });

            // Album id "0" gets no edit button.
            if (clist.get(position).getAlbumid().equals("0")){
                holder.tv_bianji.setVisibility(View.GONE);

            }else {
                // a recycled row may have had the edit button hidden
                holder.tv_bianji.setVisibility(View.VISIBLE);

                holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit screen receives the album's id, image url, name and title under
                        // these extra keys.
                        Intent intent = new Intent(context, MyCollectionEditActivity.class);
                        intent.putExtra("albumids", clist.get(position).getAlbumid());
                        intent.putExtra("aimageurls", clist.get(position).getAimageurl());
                        intent.putExtra("anames", clist.get(position).getAname());
                        intent.putExtra("atitles", clist.get(position).getAtitle());
                        context.startActivity(intent);
                    }
                });
            }


        } catch (Exception e) {

        }


        return converView;
    }

    /**
     * Holds the row's child views so getView does not search for them on every bind.
     */
    class ViewHolder {

        LinearLayout ll_collect;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_zuopinnum;
        TextView tv_title;
        ImageView iv_author;
        ImageView tv_bianji;


    }


}
