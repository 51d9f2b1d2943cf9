/*
 * Shows reply entries for a comment in a ListView, one R.layout.item_reply row per
 * ReplylistEntity. getView reuses a row when the ListView passes one back, keeping its ViewHolder
 * in the view's tag, and writes a single line built from the reply's b_username, a fixed reply
 * label and its content.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.CommentlistBean;

import java.util.List;

public class ReplyListAdapter extends BaseAdapter {

    Context context;
    List<CommentlistBean.ResultEntity.ReplylistEntity> replylist;

    /**
     * Only tv_huifu is looked up and filled; getView never assigns the other fields.
     */
    class ViewHolder {
        ImageView iv_image, iv_zan;
        TextView tv_time, tv_content, tv_read, tv_huifu;
    }


    public ReplyListAdapter(Context context, List<CommentlistBean.ResultEntity.ReplylistEntity> replylist) {
        this.context = context;
        this.replylist = replylist;
    }

    @Override
    public int getCount() {
        return replylist == null ? 0 : replylist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;

        // A new row is inflated and its holder stored in the tag only when no recycled view is
        // offered; a reused view takes its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, null);
            hodler = new ViewHolder();
            hodler.tv_huifu = (TextView) convertView.findViewById(R.id.tv_huifu);

            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        Log.e("guconts11", replylist.size() + "");

        CommentlistBean.ResultEntity.ReplylistEntity commentlistBean = replylist.get(position);
        Log.e("guconts12", commentlistBean.getContent() + "");

        // For b_username "user1" and content "ok" the row reads "user1 回复：ok"; a null field is
        // printed as the text "null" by string concatenation.
        hodler.tv_huifu.setText(commentlistBean.getB_username() + " 回复：" + commentlistBean.getContent());

        return convertView;
    }
}
