/*
 * Shows the user's collected items in a RecyclerView. Each row has a cover image, a title, the
 * author's avatar and name, a like count and a like icon. Each item's isShow flag, read at bind
 * time, puts its row in browse mode or edit mode. In browse mode, tapping the content area opens a
 * video page or a content page, depending on the item type. In edit mode a checkbox is shown, and
 * its state is written back to the item and reported through OnShowItemClickListener. Taps and
 * long presses on the whole row are passed, with the position, to the listeners set by the caller.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.nordavex.toys.R;
import com.nordavex.toys.bean.MycollectionBean;
import com.nordavex.toys.ui.HomeContentPageActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.CornerTransform;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.view.CircleImageview;
import com.nordavex.toys.view.CustomRoundAngleImageView;

import java.util.List;

public class LoadMoreCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int width;
    Context context;
    /**
     * Holds the entry bound last and is overwritten on every bind, so the checkbox listener looks
     * up its own entry by position instead of using this field.
     */
    private MycollectionBean.ResultEntity item;
    private List<MycollectionBean.ResultEntity> mclist;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;
    public LoadMoreCollectionAdapter(Context context, List<MycollectionBean.ResultEntity> mclist) {
        this.mclist=mclist;
        this.context=context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
            this.longClickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载布局，并返回ViewHolder
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
            return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  RecyclerViewHolder viewHolder=(RecyclerViewHolder) holder;
        // Sets every bound row to wrap-content height, replacing whatever height the inflated
        // layout or a recycled row carried.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(layoutParams);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onClick(position);
                    }
                    // Returning true consumes the long press, so the row's tap listener does not
                    // also fire for it.
                    return true;
                }
        });

        //已赞点赞数
        try{
            // A value of 0 shows the empty like icon and 1 the filled one; any other value leaves
            // the recycled row's icon as it was.
            int gdnum=mclist.get(position).getFabulous();
            if(gdnum==0){
                viewHolder.iv_zan.setImageResource(R.mipmap.no_zan);
            }else if(gdnum==1){
                viewHolder.iv_zan.setImageResource(R.mipmap.yes_zan);
            }
            item = mclist.get(position);
            // In edit mode the content area stops taking clicks, so a tap does not open a page. In
            // browse mode it becomes clickable again and gets the listener that opens the item.
            if (item.isShow()) {
                Log.e("getysh1","123467");
                //展示checkbox
                viewHolder.cb.setVisibility(View.VISIBLE);
                //改为不能点击这样跳转页面点击事件
                viewHolder.ll_collect.setClickable(false);

            } else {
                //隐藏checkbox
                viewHolder.cb.setVisibility(View.GONE);
                //改为可以点击这样跳转页面点击事件
                viewHolder.ll_collect.setClickable(true);

                viewHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is read when the tap happens, not at bind time.
                        String typet = mclist.get(position).getType();
                        //跳转
                        if("1".equals(typet)){
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("vids",mclist.get(position).getCid());
                            context.startActivity(intent);
                        }else if("2".equals(typet)){
                            Intent intent = new Intent(context, HomeContentPageActivity.class);
                            intent.putExtra("tid",mclist.get(position).getCid());
                            intent.putExtra("tit"," ");
                            context.startActivity(intent);

                        }

                    }
                });

            }
            viewHolder.tv_title.setText(mclist.get(position).getTitle());
            viewHolder.tv_author.setText(mclist.get(position).getUname());
            viewHolder.tv_zannum.setText(mclist.get(position).getFabulousnum());
            String uimage=mclist.get(position).getUimage();
            // A missing or empty avatar URL loads nothing and clears the avatar.
            if(uimage!=null && !uimage.equals("")){

                MyApplication.LoadImgWith(context,uimage,viewHolder.iv_author);
            }else{
                viewHolder.iv_author.setImageDrawable(null);
            }

            int width = DataUtils.dip2px(context, 10.0F);//圆角半径
            CornerTransform transformation = new CornerTransform(context, width);
            //只是绘制左上角和右上角圆角
            transformation.setExceptCorner(false, false, true, true);

            String name=String.valueOf(System.currentTimeMillis());

            // The cover is requested at half the screen width, keeping the source height. A null
            // URL shows the placeholder drawable directly, without loading.
            int wi = context.getResources().getDisplayMetrics().widthPixels / 2;
            if(mclist.get(position).getImageurl()!=null){
                Glide.with(context).load(mclist.get(position).getImageurl())
                        .override(wi,Target.SIZE_ORIGINAL)
                        .placeholder(R.mipmap.load_img)
                        .fitCenter()
                        .into(viewHolder.iv_image1);

            }else{
                viewHolder.iv_image1.setImageResource(R.mipmap.load_img);
            }

            // The new listener is attached before setChecked below. Restoring the state therefore
            // runs it only when the stored flag differs from the recycled checkbox's state, and it
            // then reports this row's entry rather than the one the row showed before.
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MycollectionBean.ResultEntity item = mclist.get(position);
                    if (isChecked) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                    onShowItemClickListener.onShowItemClick(item);
                }
            });
            // item here is the entry read for this same position earlier in this bind.
            viewHolder.cb.setChecked(item.isChecked());
        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView shows nothing.
        return mclist==null?0:mclist.size();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_author,tv_zannum,tv_zan;
        CustomRoundAngleImageView iv_image1;
        CircleImageview iv_author;
        RelativeLayout ll_item;
        private ImageView iv_zan;
        private LinearLayout ll_collect;
        CheckBox cb;

        RecyclerViewHolder(View view) {
            super(view);
            iv_image1=view.findViewById(R.id.iv_image1);
            tv_title=view.findViewById(R.id.tv_title);
            tv_zan=view.findViewById(R.id.tv_zan);
            tv_author=view.findViewById(R.id.tv_author);
            iv_author=view.findViewById(R.id.iv_author);
            ll_item=view.findViewById(R.id.ll_item);
            iv_zan=view.findViewById(R.id.iv_zan);
            ll_collect=view.findViewById(R.id.ll_collect);
            tv_zannum =view.findViewById(R.id.tv_zannum);
            cb =view.findViewById(R.id.checkBox1);
        }
    }


    public interface OnItemClickListener {
            void onClick(int position);
    }

    public interface OnItemLongClickListener {
            void onClick(int position);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
   public static int dp2px(Context context, int dpValue) {
       // With density 2.0, 10 dp gives 20.5, which the int cast truncates to 20; adding 0.5 makes
       // this round to the nearest pixel for positive inputs.
       final float scale = context.getResources().getDisplayMetrics().density;
       return (int) (dpValue * scale + 0.5f);
   }

    /**
     * Receives each entry whose checkbox changes, after that entry's checked flag has been
     * updated.
     */
    private OnShowItemClickListener onShowItemClickListener;

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }


    public interface OnShowItemClickListener {
        void onShowItemClick(MycollectionBean.ResultEntity item);

    }


}
