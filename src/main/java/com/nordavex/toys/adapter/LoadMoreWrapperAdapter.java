/*
 * Binds a list of recommended-video entries into RecyclerView rows inflated from one layout,
 * filling each row's like state, like count, title, author name, cover image and avatar. A tap or
 * long press on a row is passed by position to optional listener interfaces set through the two
 * setters. The adapter keeps a reference to the list given to its constructor and reads it on
 * every bind and count, so callers that change that list must notify the adapter. Cover images are
 * loaded with Glide sized to half the screen width, and avatar paths without a scheme get a fixed
 * host prefix before loading through MyApplication.
 */
package com.nordavex.toys.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavex.toys.R;
import com.nordavex.toys.bean.RecommendvideolistBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.CornerTransform;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.view.CircleImageview;
import com.nordavex.toys.view.CustomRoundAngleImageView;

import java.util.List;

public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; when null a long press is still consumed but reported to no one.
     */
    private LoadMoreWrapperAdapter.OnItemLongClickListener longClickListener;//长按

    /**
     * Optional; when null a tap on a row does nothing.
     */
    private LoadMoreWrapperAdapter.OnItemClickListener listener;


    private List<RecommendvideolistBean.ResultEntity> vlist;
    Context context;
    private int width;

    /**
     * The activity serves as the context for resources, Glide and avatar loading.
     */
    public LoadMoreWrapperAdapter(Activity activity, List<RecommendvideolistBean.ResultEntity> vlist) {
        this.vlist = vlist;
        this.context = activity;
    }

    public void setOnItemClickListener(LoadMoreWrapperAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(LoadMoreWrapperAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            // The parent is passed only so the layout params resolve; attachToRoot is false
            // because RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sample, parent, false);
            return new RecyclerViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns RecyclerViewHolder.
        RecyclerViewHolder holder1 = (RecyclerViewHolder) holder;
        // Forces every bound row to wrap its content height, whatever height the layout or a
        // previous bind left on it.
        ViewGroup.LayoutParams lp=holder.itemView.getLayoutParams();
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(lp);
        // The listener receives the position captured in this bind.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                // Returning true consumes the long press even without a listener, so no ordinary
                // click follows it.
                return true;
            }
        });
        // A fabulous value of "0" shows the not-liked icon and "1" the liked icon; both show the
        // like count.
        String num = vlist.get(position).getFabulous();
        if (num.equals("0")) {
            holder1.iv_zan.setImageResource(R.mipmap.no_zan);
            holder1.tv_zan.setText(vlist.get(position).getFabulousnumber());

        } else if (num.equals("1")) {

            holder1.iv_zan.setImageResource(R.mipmap.yes_zan);
            holder1.tv_zan.setText(vlist.get(position).getFabulousnumber());

        }
        // Null text is replaced with an empty string so a recycled row does not keep the previous
        // item's title or author.
        if (vlist.get(position).getTitle() != null) {
            holder1.tv_title.setText(vlist.get(position).getTitle());

        } else {
            holder1.tv_title.setText("");
        }

            if (vlist.get(position).getUname() != null) {
                holder1.tv_author.setText(vlist.get(position).getUname());
            } else {
                holder1.tv_author.setText("");
            }

        CornerTransform cornerTransform = new CornerTransform(context, DataUtils.dip2px(context, 10));
        cornerTransform.setExceptCorner(false, false, true, true);

        long time = System.currentTimeMillis();
        String tim = String.valueOf(time);
        if (vlist.get(position).getImageurl() != null) {
            // Decodes the cover at half the screen width, e.g. 1080 px wide gives 540;
            // Integer.MIN_VALUE as height is Glide's original-size value.
            int defaultWidth = context.getResources().getDisplayMetrics().widthPixels;
            int width1 = defaultWidth / 2;
            Glide.with(context)
                    .load(vlist.get(position).getImageurl())
                    .override(width1, Integer.MIN_VALUE)
                    .placeholder(R.mipmap.load_img3)
                    .fitCenter()
                    .into(holder1.iv_image1);


        } else {
            // Without an image url the row shows a fixed local image instead.
            holder1.iv_image1.setImageResource(R.mipmap.load_img21);
        }

        if (vlist.get(position).getUimage() != null) {
            String uimage = vlist.get(position).getUimage();

            // Prefixed only when neither scheme occurs anywhere in the string, e.g. a path like
            // "/u/a.png" gets the host added in front.
            if (uimage.indexOf("http://") == -1 && uimage.indexOf("https://") == -1) {
                uimage = "http://toys.example" + uimage;
            }

            MyApplication.LoadImgWith(context, uimage, holder1.iv_author);
        } else {
            // Cleared so a recycled row does not show the previous author's avatar.
            holder1.iv_author.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return vlist == null ? 0 : vlist.size();
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating, e.g. 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, int dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView iv_image1;
        TextView tv_title;
        TextView tv_zan;
        CircleImageview iv_author;
        TextView tv_author;
        RelativeLayout ll_item;
        ImageView iv_zan;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            iv_image1 = itemView.findViewById(R.id.iv_image1);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            tv_author = itemView.findViewById(R.id.tv_author);
            iv_author = itemView.findViewById(R.id.iv_author);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_zan = itemView.findViewById(R.id.iv_zan);


        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Receives the adapter position of the long-pressed row.
     */
    public interface OnItemLongClickListener {
        void onClick(int position);
    }
}
