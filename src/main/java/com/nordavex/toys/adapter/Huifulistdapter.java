/*
 * Shows reply entries in a list widget, one text row per entry. getCount sizes the widget from the
 * reply list passed to the constructor. getView inflates item_huifu1 only when no recycled row is
 * passed in, keeps the text view in a holder stored as the row's tag, and fills it with the
 * replier name and the content joined by a full-width colon.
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
import com.nordavex.toys.bean.pinglistBean;

import java.util.List;

public class Huifulistdapter extends BaseAdapter {
    private Context context;
    List<pinglistBean.ResultEntity.ReplylistEntity> hList;
    LayoutInflater inflater;
    private int scont;
    private String titles;
    public Huifulistdapter(Context context, List<pinglistBean.ResultEntity.ReplylistEntity> hList) {
        this.context = context;
        this.hList=hList;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
         // A null reply list counts as empty, so the widget shows no rows instead of failing.
         return hList==null?0:hList.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        // The row id is simply the row position.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GameVideoViewHolder holder;
        // Rows are recycled: a new holder is built only for a freshly inflated view; otherwise the
        // holder stored as the tag earlier is read back.
        if (convertView == null) {
            holder = new GameVideoViewHolder();
            convertView = inflater.inflate(R.layout.item_huifu1, parent, false);
            holder.tv_huifu=convertView.findViewById(R.id.tv_huifu);
            convertView.setTag(holder);
        } else {
            holder = (GameVideoViewHolder) convertView.getTag();
        }
        try {
            if (hList != null) {
                if (hList.get(position) != null) {
                    // For example, a reply by "A" with content "hi" shows "A：hi"; a null entry
                    // leaves whatever text the recycled row already held.
                    holder.tv_huifu.setText(hList.get(position).getB_username()+"："+hList.get(position).getContent());
                }
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    class GameVideoViewHolder {
        private RelativeLayout info_layout;
        private TextView tv_author,tv_huifu,tv_goodnum;
        private WebView webView;
        private ImageView iv_author,mIcon,mPlayBtnView;
    }

}
