/*
 * Binds a list of TitlistBean.ResultEntity items to a ListView using four row layouts, chosen per
 * item from the number in its type string: one image, two images, three images, or text only.
 * getItemViewType parses that string, and getView uses the result twice: to inflate and tag a
 * fresh row with the matching holder, and to cast the tag back on a recycled row. Every row shows
 * a title, a line with view and comment counts, and an author label that appears only in the first
 * three positions. New_get asks the comment SDK for a topic's comment count and stores it from the
 * callback, while getListItemData flattens a Comment into a map of display fields.
 */
package com.nordavex.toys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.ui.MyApplication;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 首页ListView的适配器
 */
public class HomeListAdapter extends BaseAdapter {
    /**
     * Held by reference exactly as passed to the constructor; getCount treats a null list as
     * empty.
     */
    private List<TitlistBean.ResultEntity> mList;
    private Context context;
    /**
     * Assigned only by the success callback in New_get, so it holds the last count received, or
     * null if none has arrived.
     */
    private String count;
    /**
     * Overwritten with a new random value on every getView call.
     */
    private int scont;
    /**
     * These four constants serve both as the numbers expected in each item's type string and as
     * the view-type ids the ListView recycles by, so they must stay within 0 to TYPE_COUNT - 1.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_COUNT = 4;
    private String ids;
    private long topicId;
    private List<HashMap<String, Object>> listData3 = new ArrayList<>();

    public HomeListAdapter(Context context, List<TitlistBean.ResultEntity> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Must match the number of distinct values getItemViewType can return, so the ListView keeps a
     * separate recycle pool for each layout.
     */
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_4;
        TitlistBean.ResultEntity resultEntity = mList.get(position);
        String types = mList.get(position).getType();
        // A null or non-numeric type string makes parseInt throw NumberFormatException, which
        // nothing here catches, so it propagates out of this method and out of getView.
        int i = Integer.parseInt(types);
        switch (i) {
            case TYPE_1:
                type = TYPE_1;
                break;
            case TYPE_2:
                type = TYPE_2;
                break;
            case TYPE_3:
                type = TYPE_3;
                break;
            case TYPE_4:
                type = TYPE_4;
                break;
        }
        // Any other number keeps the text-only TYPE_4.
        return type;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set; the other three stay null and are never
        // read, because the later switch branches on the same type.
        ViewHolder holder = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        int type = getItemViewType(position);
        // A fresh row is inflated with no parent and its holder is stored as the view tag. A
        // recycled row comes from the pool for the same view type, so its tag can be cast to the
        // matching holder class.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home11, null);
                    holder = new ViewHolder();
                    holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                    holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                    holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                    convertView.setTag(holder);
                    break;
                case TYPE_2:
                    holder2 = new ViewHolder2();
                    convertView = View.inflate(context, R.layout.item_home22, null);
                    holder2.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                    holder2.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
                    holder2.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder2.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);
                    holder2.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                    holder2.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    holder3 = new ViewHolder3();
                    convertView = View.inflate(context, R.layout.item_home33, null);
                    holder3.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                    holder3.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
                    holder3.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
                    holder3.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder3.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);
                    holder3.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                    holder3.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                    convertView.setTag(holder3);
                    break;
                case TYPE_4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home44, null);
                    holder4 = new ViewHolder4();
                    holder4.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder4.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                    holder4.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                    convertView.setTag(holder4);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
                case TYPE_4:
                    holder4 = (ViewHolder4) convertView.getTag();
                    break;
            }
        }
        boolean end = false;
        Random ran = new Random();
        do {
            // Draws of 0 or 1 fail the check below and are redrawn, so scont always ends in the
            // range 2 to 9998.
            scont = ran.nextInt(9999); //产生0-9998的随机数
            if (1 < scont && scont < 9999) end = true;
        } while (end == false);// 控制只要产生的随机点落入指定的区域内时，则保存；否则重新产生随机点


        // Each branch sets every visibility and image it touches, because a recycled row keeps the
        // text, visibility and images of the item it showed before.
        switch (type) {
            case TYPE_1:
                // Any exception in this block, such as a null image list, is swallowed, which
                // leaves the row partly bound.
                try {
                    holder.tv_title.setText(mList.get(position).getTitle());
                    // For example, watchnumber 120 and commentnumber 5 produce "浏览量：120    5评".
                    holder.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " +
                            mList.get(position).getCommentnumber() + "评");
                    // Positions 0, 1 and 2 show the author label and every later position hides
                    // it. Both states are set explicitly because a recycled row may carry the
                    // other one.
                    if (position <= 2) {
                        holder.tv_author.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_author.setVisibility(View.GONE);
                    }
                    List<String> imageUrl1 = mList.get(position).getImageUrl();
                    if (imageUrl1.size() == 0) {
                        holder.iv_image1.setVisibility(View.GONE);
                    } else {
                        holder.iv_image1.setVisibility(View.VISIBLE);
                        // The item's image path is appended to a fixed host prefix, and the image
                        // is loaded through MyApplication.LoadImgWith.
                        MyApplication.LoadImgWith(context, "http://img.example" + mList.get(position).getImageUrl().get(0), holder.iv_image1);
                    }
                } catch (Exception e) {
                }
                break;
            case TYPE_2:
                try {
                    holder2.tv_title.setText(mList.get(position).getTitle());
                    holder2.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " +
                            mList.get(position).getCommentnumber() + "评");
                    if (position <= 2) {
                        holder2.tv_author.setVisibility(View.VISIBLE);
                    } else {
                        holder2.tv_author.setVisibility(View.GONE);
                    }
                    List<String> imageUrl2 = mList.get(position).getImageUrl();
                    // This layout shows two images. An image view without a matching entry is
                    // cleared.
                    if (imageUrl2.size() == 0) {
                        // With no images the whole strip is hidden, so its image views keep
                        // whatever a recycled row last loaded, but that content is not visible.
                        holder2.ll_image.setVisibility(View.GONE);
                    } else {
                        holder2.ll_image.setVisibility(View.VISIBLE);
                        MyApplication.LoadImgWith(context, "http://img.example" + mList.get(position).getImageUrl().get(0), holder2.iv_image1);
                        if (imageUrl2.size() > 1) {
                            MyApplication.LoadImgWith(context, "http://img.example" + mList.get(position).getImageUrl().get(1), holder2.iv_image2);
                        } else {
                            holder2.iv_image2.setImageDrawable(null);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case TYPE_3:
                try {
                    holder3.tv_title.setText(mList.get(position).getTitle());
                    holder3.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " +
                            mList.get(position).getCommentnumber() + "评");
                    if (position <= 2) {
                        holder3.tv_author.setVisibility(View.VISIBLE);
                    } else {
                        holder3.tv_author.setVisibility(View.GONE);
                    }
                    List<String> imageUrl3 = mList.get(position).getImageUrl();
                    // This layout shows three images. Image views without a matching entry are
                    // cleared.
                    if (imageUrl3.size() == 0) {
                        holder3.ll_image.setVisibility(View.GONE);
                    } else {
                        holder3.ll_image.setVisibility(View.VISIBLE);
                        MyApplication.LoadImgWith(context, "http://img.example" + mList.get(position).getImageUrl().get(0), holder3.iv_image1);
                        if (imageUrl3.size() > 1) {
                            MyApplication.LoadImgWith(context, "http://img.example" + mList.get(position).getImageUrl().get(1), holder3.iv_image2);
                        } else {
                            holder3.iv_image2.setImageDrawable(null);
                        }
                        // With exactly two URLs this check fails, and the third view is cleared so
                        // it does not show a stale image from a recycled row.
                        if (imageUrl3.size() > 2) {
                            MyApplication.LoadImgWith(context, "http://img.example" + mList.get(position).getImageUrl().get(2), holder3.iv_image3);
                        } else {
                            holder3.iv_image3.setImageDrawable(null);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case TYPE_4:
                // This branch has no try block, so an exception while binding a text-only row
                // propagates to the ListView.
                holder4.tv_title.setText(mList.get(position).getTitle());
                holder4.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() + "    " +
                        mList.get(position).getCommentnumber() + "评");
                if (position <= 2) {
                    holder4.tv_author.setVisibility(View.VISIBLE);
                } else {
                    holder4.tv_author.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    // 获取畅言评论数
    public String New_get(final int tid) {
        // The topic key is the fixed prefix followed by the decimal tid; for example, tid 42
        // appends "42". tid is also passed separately as the numeric argument.
        final String ss2 = "CYAN_APP_ID_PLACEHOLDER" +"" + tid;
        // On success the count is shown in a toast and stored in count with a trailing space, for
        // example "7 ". On failure only the error message is toasted, and count keeps its earlier
        // value.
        MyApplication.sdk.getCommentCount(ss2, "", tid, new CyanRequestListener<TopicCountResp>() {

            @Override
            public void onRequestSucceeded(TopicCountResp data) {
                Toast.makeText(context, data.count + "", Toast.LENGTH_SHORT).show();
                count = data.count + " ";
            }

            @Override

            public void onRequestFailed(CyanException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        return count;
    }

    // 将评论转换为列表项数据
    private HashMap<String, Object> getListItemData(Comment comment) {
        // Builds a map with the keys img, id, nickname, time and content. create_time is passed to
        // Date, which reads it as milliseconds since the epoch, and is formatted with the shared
        // MyApplication.sdf. A comment whose passport is null throws a NullPointerException at
        // this point.
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("img", comment.passport.img_url);
        map2.put("id", comment.passport.isv_refer_id);
        map2.put("nickname", comment.passport.nickname);
        map2.put("time", MyApplication.sdf.format(new Date(comment.create_time)));
        map2.put("content", comment.content);
        return map2;
    }

    /**
     * Holder for the single-image layout item_home11, cached as the row tag so findViewById runs
     * only when a row is first inflated.
     */
    class ViewHolder {
        TextView tv_title, tv_author, tv_1;
        ImageView iv_image1;
    }

    /**
     * Holder for the two-image layout item_home22; ll_image wraps both image views so they can be
     * hidden together.
     */
    class ViewHolder2 {
        TextView tv_title, tv_author, tv_1;
        ImageView iv_image1, iv_image2;
        LinearLayout ll_image;
    }

    /**
     * Holder for the three-image layout item_home33; as with the two-image holder, ll_image hides
     * all three images at once.
     */
    class ViewHolder3 {
        TextView tv_title, tv_author, tv_1;
        ImageView iv_image1, iv_image2, iv_image3;
        LinearLayout ll_image;
    }

    /**
     * Holder for the text-only layout item_home44, which has no image views.
     */
    class ViewHolder4 {
        TextView tv_title, tv_author, tv_1;
    }

}
