/*
 * Lists search-history strings in a ListView, one R.layout.search_record_list_item row per string
 * in mListv. The inflater is built once in the constructor. getView reuses rows through a
 * GameVideoViewHolder kept in each view's tag, and only that holder's tv_search is ever filled.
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

import java.util.List;

public class SousuoAdapter extends BaseAdapter {

    private int scont;
    private Context context;

    /**
     * Built once from the context here, so getView does not create an inflater for each row.
     */
    LayoutInflater inflater;

    private String titles;

    List<String> mListv;


    public SousuoAdapter(Context context, List<String> mlistv) {
        super();
        this.context = context;
        this.mListv = mlistv;

        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for one.
        return mListv == null ? 0 : mListv.size();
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        GameVideoViewHolder ViewHolder;
        if (convertView == null) {

            ViewHolder = new GameVideoViewHolder();
            // Passing parent with false applies the parent's layout params without attaching the
            // row; the ListView adds it itself.
            convertView = inflater.inflate(R.layout.search_record_list_item, parent,
                    false);

            ViewHolder.tv_search = (TextView) convertView
                    .findViewById(R.id.tv_search);
            convertView.setTag(ViewHolder);
        } else {
            ViewHolder = (GameVideoViewHolder) convertView.getTag();
        }

        // Any exception from reading the list or setting the text is swallowed, leaving the row
        // with its recycled or default text.
        try {
            ViewHolder.tv_search.setText(mListv.get(position));

        } catch (Exception e) {

        }

        return convertView;
    }

    class GameVideoViewHolder {
        private RelativeLayout info_layout;
        private WebView webView;
        private ImageView mPlayBtnView;

        private ImageView iv_author;
        private TextView tv_author;
        private TextView tv_goodnum;
        private TextView tv_search;

        private ImageView mIcon;
    }


}
