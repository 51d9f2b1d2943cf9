/*
 * Lists images with optional captions: one row per entry in the URL list, with the caption list
 * read at the same index. getView recycles rows through a holder kept as the view's tag, and turns
 * paths without a scheme into absolute URLs. Glide then loads each image at half the screen width,
 * keeps the source height, and shows a placeholder while loading.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.nordavex.toys.R;

import java.util.List;

public class Imageadapter extends BaseAdapter {
    private Context context;
    List<String> mListv;
    /**
     * Read at the same positions as mListv, so each caption belongs to the image with the same
     * index.
     */
    List<String> clist;
    LayoutInflater inflater;
    private int scont;
    private String titles;
    public Imageadapter(Context context, List<String> mListv, List<String> clist) {
        this.context = context;
        this.mListv=mListv;
        this.clist=clist;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
         // The row count follows the URL list only; a null URL list shows no rows.
         return mListv==null?0:mListv.size();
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
            convertView = inflater.inflate(R.layout.item_image, parent, false);
            holder.iv_image1=convertView.findViewById(R.id.iv_image1);
            holder.tv_content=convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        try {
            if (mListv != null) {
                if (mListv.get(position) != null) {
                    String url = mListv.get(position);
                    int indexs = url.indexOf("http://");
                    if (indexs == -1 && url.indexOf("https://") == -1) {
                        url ="http://app.example" + url;
                    }
                    // On a screen 1080 pixels wide, the image is requested 540 pixels wide, and
                    // Target.SIZE_ORIGINAL keeps the height of the source.
                    int width = context.getResources().getDisplayMetrics().widthPixels / 2;
                    Glide.with(context).load(url)
                            .override(width, Target.SIZE_ORIGINAL)
                            .placeholder(R.mipmap.load_img3)
                            .fitCenter()
                            .into(holder.iv_image1);
                    // A null caption hides the text view. When the whole caption list is null, the
                    // view keeps the visibility the recycled row already had.
                    if(clist!=null){
                        if(clist.get(position)!=null) {
                            holder.tv_content.setVisibility(View.VISIBLE);
                            holder.tv_content.setText(clist.get(position));
                        }else{
                            holder.tv_content.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return convertView;
    }



    class GameVideoViewHolder {
        private RelativeLayout info_layout;
        private TextView tv_author,tv_content,tv_goodnum;
        private WebView webView;
        private ImageView iv_author,mIcon,iv_image1;
    }

}
