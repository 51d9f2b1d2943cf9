/*
 * Binds the entries of mList to list rows, one row per entry, by inflating one of five row layouts
 * and filling it from the entry's state, title, view and comment counts and image paths. getView
 * first asks getItemViewType for the row type. It then either inflates the matching layout and
 * caches its child views in a ViewHolder stored as the view's tag, or reads that holder back from
 * a recycled view, and finally binds data in a second switch on the same type. The fifth type
 * draws ad blocks from all_lists, choosing the entry through the adIndex field, which carries over
 * from one getView call to the next. getItemViewType in this class returns TYPE_3 for every
 * position, so the single-image layout is the one inflated and bound.
 */
package com.nordavex.toys.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.ui.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 首页宝贝页面数据
 */

public class HomeListAdapter2 extends BaseAdapter {

    private String count;
    private String ids;
    /**
     * The Activity used for inflating rows, building the ImageSpan drawable, loading images and
     * dialing from ad rows.
     */
    private Activity context;
    /**
     * The constructor keeps the caller's list reference rather than a copy, so later changes the
     * caller makes to that list are what getCount and getView read after the list is refreshed.
     */
    private List<TitlistBean.ResultEntity> mList;
    private List<HashMap<String, Object>> listData3 = new ArrayList<>();
    /**
     * The five type constants run 0 to 4, which keeps every value getItemViewType may return
     * inside the 0 to getViewTypeCount() - 1 range that ListView requires.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    /**
     * Must be at least the number of distinct types; ListView keeps one recycle pool per type
     * index.
     */
    private final int TYPE_COUNT = 5;
    /**
     * Ad entries for the TYPE_5 rows, read by index through adIndex; an empty list hides the ad
     * block.
     */
    private List<BaobeiBean> all_lists;
    /**
     * Kept as a field, not a local, so its value survives between getView calls; the TYPE_5
     * binding for positions past 123 relies on whatever value earlier calls left here.
     */
    int adIndex;
    /**
     * Receives the last number drawn by the loop at the top of getView, always in the range 2 to
     * 9998.
     */
    private int randomNumber;
    private long topicId;
    private int width;



    /**
     * Either argument may be null at construction; a null list makes getCount report zero rows.
     */
    public HomeListAdapter2(Activity context, List<TitlistBean.ResultEntity> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Reports zero for a null list, so the ListView shows nothing instead of failing on
     * mList.size().
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns null for every position; the binding code reads entries straight from mList by
     * position instead of going through this method.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Uses the position as the id, so ids are not stable when entries are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tells ListView to keep five recycle pools so a recycled view is only handed back for a row
     * of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Because every position maps to TYPE_3, every recycled convertView reaching getView carries a
     * ViewHolder3 tag.
     */
    @Override
    public int getItemViewType(int position) {
        //所有条目都使用单图布局
        return TYPE_3;
    }

    /**
     * Builds or reuses the row view in the first two switches and binds the entry at position in
     * the third; all three switch on the same type, so the holder filled earlier is the only one
     * used later.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching type is assigned below; the other four stay null, and each
        // binding branch touches only its own holder.
        ViewHolder holder = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        ViewHolder5 holder5 = null;
        int type = getItemViewType(position);
        // Loop flag: stays 0 until a draw is accepted.
        int r = 0;
        //循环结束标记
        Random random = new Random();
        // random.nextInt(9999) yields 0 to 9998, so the upper test always passes and only draws of
        // 0 or 1 repeat the loop. For example, a draw of 1 leaves r at 0 and draws again, while a
        // draw of 57 sets r to 1 and ends the loop with randomNumber at 57.
        do {
            //随机产生0~9998之间的数
            int j = random.nextInt(9999);
            randomNumber = j;
            if (1 < j && j < 9999) {
                r = 1;
            }
        } while (r == 0);   //随机数不大于1时重新循环
        // A null convertView means no recycled row is available: inflate the layout for this type,
        // look up its children once and attach the holder as the tag so later reuse skips
        // findViewById.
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
                    // View.inflate with a null root inflates the same way as
                    // LayoutInflater.inflate with a null root; the result is assigned back to
                    // convertView below so the method returns the new view.
                    View convertView2 = View.inflate(context, R.layout.item_home22, null);
                    holder2.iv_image1 = (ImageView) convertView2.findViewById(R.id.iv_image1);
                    holder2.iv_image2 = (ImageView) convertView2.findViewById(R.id.iv_image2);
                    holder2.tv_title = (TextView) convertView2.findViewById(R.id.tv_title);
                    holder2.ll_image = (LinearLayout) convertView2.findViewById(R.id.ll_image);
                    holder2.tv_1 = (TextView) convertView2.findViewById(R.id.tv_1);
                    holder2.tv_author = (TextView) convertView2.findViewById(R.id.tv_author);
                    convertView2.setTag(holder2);
                    convertView = convertView2;
                    break;
                case TYPE_3:
                    holder3 = new ViewHolder3();
                    View convertView3 = View.inflate(context, R.layout.item_home33, null);
                    holder3.iv_image1 = (ImageView) convertView3.findViewById(R.id.iv_image1);
                    holder3.tv_title = (TextView) convertView3.findViewById(R.id.tv_title);
                    holder3.ll_image = (LinearLayout) convertView3.findViewById(R.id.ll_image);
                    holder3.tv_author = (TextView) convertView3.findViewById(R.id.tv_author);
                    convertView3.setTag(holder3);
                    convertView = convertView3;
                    break;
                case TYPE_4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home44, null);
                    holder4 = new ViewHolder4();
                    holder4.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder4.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                    holder4.tv_author = (TextView) convertView.findViewById(R.id.tv_author);

                    convertView.setTag(holder4);
                    break;
                case TYPE_5:
                    convertView = View.inflate(context, R.layout.baobei_guanggao, null);
                    holder5 = new ViewHolder5();
                    holder5.ll_gao = (LinearLayout) convertView.findViewById(R.id.ll_gao);
                    holder5.ll_gao3 = (LinearLayout) convertView.findViewById(R.id.ll_gao3);
                    holder5.ll_zixun = (LinearLayout) convertView.findViewById(R.id.ll_zixun);
                    holder5.ll_phone = (LinearLayout) convertView.findViewById(R.id.ll_phone);
                    holder5.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                    holder5.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                    holder5.tv_title5 = (TextView) convertView.findViewById(R.id.tv_title5);
                    holder5.iv_img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
                    holder5.iv_img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
                    holder5.iv_img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
                    holder5.iv_img4 = (ImageView) convertView.findViewById(R.id.iv_img4);
                    holder5.iv_img5 = (ImageView) convertView.findViewById(R.id.iv_img5);
                    convertView.setTag(holder5);
                    break;
            }
        } else {
            // A non-null convertView was created earlier for the same type, because ListView
            // recycles per type, so the tag is cast to the holder class that type's inflate branch
            // stored.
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
                case TYPE_5:
                    holder5 = (ViewHolder5) convertView.getTag();
                    break;
            }
        }
        // Binding happens on every call, whether the view is new or recycled, so each branch must
        // overwrite or reset every child it uses to clear values left from the previous row.
        switch (type) {
            case TYPE_1:
                // Any exception inside this try, such as a null state or null image list, silently
                // abandons the rest of the binding and leaves the row partly filled from its
                // previous use.
                try {
                    // An empty image list hides the picture; otherwise the first path is appended
                    // to a fixed host prefix and passed with the view to
                    // MyApplication.LoadImgWith.
                    if (mList.get(position).getImageUrl().size() == 0) {
                        holder.iv_image1.setVisibility(View.GONE);
                    } else {
                        holder.iv_image1.setVisibility(View.VISIBLE);
                        MyApplication.LoadImgWith(context,"http://app.example"+ mList.get(position).getImageUrl().get(0), holder.iv_image1);
                    }

                    // With a view count of 120 and a comment count of 5, this reads 浏览量：120
                    // followed by four spaces and 5评.
                    holder.tv_1.setText("" + "浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");
                    String state = mList.get(position).getState();
                    String title = mList.get(position).getTitle();
                    // Hidden first so a label from a recycled row never carries over; states 1, 3
                    // and 1,2,3 make it visible again with their own text.
                    holder.tv_author.setVisibility(View.GONE);
                    // The state is matched as an exact string: 0 shows the plain title, 1 adds the
                    // 置顶 label, 2 prefixes a 专题 image, 3 adds the 热 label, and 1,2,3 combines the
                    // label with the image. Any other string sets no title, so tv_title keeps its
                    // earlier text.
                    if (state.equals("0")) {
                        holder.tv_title.setText(title);
                    } else if (state.equals("1")) {          //1：置顶  2:专题  3:热
                        holder.tv_author.setVisibility(View.VISIBLE);
                        holder.tv_author.setText("置顶");
                        holder.tv_title.setText(title);
                    } else if (state.equals("2")) {
                        // For a title of abc, contents is 专题 abc; indexOf returns 0 and end is 2,
                        // so both spans cover the two prefix characters and leave the space and
                        // title plain.
                        String contents = "专题 " + title;
                        int start1 = contents.indexOf("专题");
                        int end1 = start1 + "专题".length();
                        int start = contents.indexOf("专题");
                        int end = start + "专题".length();
                        SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                        //为ImageSpan设置图片
                        ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        // The ImageSpan draws the drawable in place of the two prefix characters,
                        // and the white colour covers the same range; SPAN_EXCLUSIVE_INCLUSIVE
                        // lets text inserted at the range's end join the spans, while text
                        // inserted at its start does not.
                        ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.tv_title.setText(ss1);
                    } else if (state.equals("3")) {
                        holder.tv_author.setVisibility(View.VISIBLE);
                        holder.tv_author.setText("热");
                        holder.tv_title.setText(title);
                    } else if (state.equals("1,2,3")) {
                        holder.tv_author.setVisibility(View.VISIBLE);
                        holder.tv_author.setText("置顶");
                        String contents = "专题 " + title;
                        int start1 = contents.indexOf("专题");
                        int end1 = start1 + "专题".length();
                        int start = contents.indexOf("专题");
                        int end = start + "专题".length();
                        SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                        //为ImageSpan设置图片
                        ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.tv_title.setText(ss1);
                    }
                } catch (Exception e) {
                }
                break;
            case TYPE_2:
                try {
                    // Same counter line as TYPE_1, written before the title so it is filled even
                    // when the image step below throws.
                    holder2.tv_1.setText("" + "浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");
                    String state = mList.get(position).getState();
                    String title = mList.get(position).getTitle();
                    holder2.tv_author.setVisibility(View.GONE);
                    if (state.equals("0")) {
                        holder2.tv_title.setText(title);
                    } else if (state.equals("1")) {
                        holder2.tv_author.setVisibility(View.VISIBLE);
                        holder2.tv_author.setText("置顶");
                        holder2.tv_title.setText(title);
                    } else if (state.equals("2")) {
                        String contents = "专题 " + title;
                        int start1 = contents.indexOf("专题");
                        int end1 = start1 + "专题".length();
                        int start = contents.indexOf("专题");
                        int end = start + "专题".length();
                        SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                        //为ImageSpan设置图片
                        ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        holder2.tv_title.setText(ss1);
                    } else if (state.equals("3")) {
                        holder2.tv_author.setVisibility(View.VISIBLE);
                        holder2.tv_author.setText("热");
                        holder2.tv_title.setText(title);
                    } else if (state.equals("1,2,3")) {
                        holder2.tv_author.setVisibility(View.VISIBLE);
                        holder2.tv_author.setText("置顶");
                        String contents = "专题 " + title;
                        int start1 = contents.indexOf("专题");
                        int end1 = start1 + "专题".length();
                        int start = contents.indexOf("专题");
                        int end = start + "专题".length();
                        SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                        //为ImageSpan设置图片
                        ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        holder2.tv_title.setText(ss1);
                    }
                    // An empty list hides ll_image. Otherwise at least two paths are needed: with
                    // exactly one, get(1) throws after the first load has started, and iv_image2
                    // stays cleared.
                    if (mList.get(position).getImageUrl().size() == 0) {

                        holder2.ll_image.setVisibility(View.GONE);
                    } else {
                        holder2.ll_image.setVisibility(View.VISIBLE);
                        holder2.iv_image2.setImageDrawable(null);
                        MyApplication.LoadImgWith(context, "http://app.example" + mList.get(position).getImageUrl().get(0), holder2.iv_image1);
                        MyApplication.LoadImgWith(context, "http://app.example" + mList.get(position).getImageUrl().get(1), holder2.iv_image2);
                    }

                } catch (Exception e) {
                }
                break;
            case TYPE_3:
                try {
                    // TYPE_3 has no counter line because ViewHolder3 has no tv_1; only the title,
                    // the label and one image are bound.
                    String state = mList.get(position).getState();
                    String title = mList.get(position).getTitle();
                    holder3.tv_author.setVisibility(View.GONE);
                    if (state.equals("0")) {

                        holder3.tv_title.setText(title);
                    } else if (state.equals("1")) {
                        holder3.tv_author.setVisibility(View.VISIBLE);
                        holder3.tv_author.setText("置顶");
                        holder3.tv_title.setText(title);
                    } else if (state.equals("2")) {
                        String contents = "专题 " + title;
                        int start1 = contents.indexOf("专题");
                        int end1 = start1 + "专题".length();
                        int start = contents.indexOf("专题");
                        int end = start + "专题".length();
                        SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                        //为ImageSpan设置图片
                        ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        holder3.tv_title.setText(ss1);
                    } else if (state.equals("3")) {
                        holder3.tv_author.setVisibility(View.VISIBLE);
                        holder3.tv_author.setText("热");
                        holder3.tv_title.setText(title);
                    } else if (state.equals("1,2,3")) {
                        holder3.tv_author.setVisibility(View.VISIBLE);
                        holder3.tv_author.setText("置顶");
                        String contents = "专题 " + title;
                        int start1 = contents.indexOf("专题");
                        int end1 = start1 + "专题".length();
                        int start = contents.indexOf("专题");
                        int end = start + "专题".length();
                        SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                        //为ImageSpan设置图片
                        ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        holder3.tv_title.setText(ss1);
                    }
                    // An empty image list hides ll_image; otherwise only the first path is loaded
                    // into iv_image1, and any further paths are ignored.
                    if (mList.get(position).getImageUrl().size() == 0) {

                        holder3.ll_image.setVisibility(View.GONE);
                    } else {
                        holder3.ll_image.setVisibility(View.VISIBLE);
                        MyApplication.LoadImgWith(context, "http://app.example" + mList.get(position).getImageUrl().get(0), holder3.iv_image1);
                    }


                } catch (Exception e) {
                }
                break;
            // Unlike the other branches, TYPE_4 has no try/catch, so a null state or a failing
            // list lookup throws out of getView to the ListView.
            case TYPE_4: {

                // Same counter text as TYPE_1, for example 浏览量：120 and 5评 separated by four
                // spaces.
                holder4.tv_1.setText("" + "浏览量：" + mList.get(position).getWatchnumber() + "    " + mList.get(position).getCommentnumber() + "评");
                String state = mList.get(position).getState();
                String title = mList.get(position).getTitle();
                holder4.tv_author.setVisibility(View.GONE);
                if (state.equals("0")) {
                    holder4.tv_title.setText(title);
                } else if (state.equals("1")) {
                    holder4.tv_author.setVisibility(View.VISIBLE);
                    holder4.tv_author.setText("置顶");
                    holder4.tv_title.setText(title);
                } else if (state.equals("2")) {
                    String contents = "专题 " + title;
                    int start1 = contents.indexOf("专题");
                    int end1 = start1 + "专题".length();
                    int start = contents.indexOf("专题");
                    int end = start + "专题".length();
                    SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                    //为ImageSpan设置图片
                    ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                    ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                    holder4.tv_title.setText(ss1);
                } else if (state.equals("3")) {
                    holder4.tv_author.setVisibility(View.VISIBLE);
                    holder4.tv_author.setText("热");
                    holder4.tv_title.setText(title);
                } else if (state.equals("1,2,3")) {
                    holder4.tv_author.setVisibility(View.VISIBLE);
                    holder4.tv_author.setText("置顶");
                    String contents = "专题 " + title;
                    int start1 = contents.indexOf("专题");
                    int end1 = start1 + "专题".length();
                    int start = contents.indexOf("专题");
                    int end = start + "专题".length();
                    SpannableStringBuilder ss1 = new SpannableStringBuilder(contents);
                    //为ImageSpan设置图片
                    ss1.setSpan(new ImageSpan(context, R.mipmap.zhuanti1), start1, end1, Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                    ss1.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                    holder4.tv_title.setText(ss1);
                }
                break;
            }
            // Ad rows: position 3 and positions 11, 19 and onward in steps of 8 fill the ad block
            // from all_lists; any other position hides it.
            case TYPE_5:
                try {
                    // Position 3 is the first ad slot and always restarts at entry 0, whatever
                    // value adIndex held before.
                    if (position == 3) {
                        // An empty all_lists hides the whole ad block and leaves the rest of the
                        // holder untouched.
                        if (all_lists.size() == 0) {
                            holder5.ll_gao.setVisibility(View.GONE);
                        } else {

                            holder5.ll_gao.setVisibility(View.VISIBLE);

                            adIndex = 0;
                            String urltype = all_lists.get(adIndex).getAdlist().getUrltype();
                            Log.e("geturltype", urltype);
                            // urltype 1 hides the phone area and 2 shows it; any other value
                            // leaves ll_phone as the previous binding set it.
                            if (urltype.equals("1")) {
                                holder5.ll_phone.setVisibility(View.GONE);
                            } else if (urltype.equals("2")) {
                                holder5.ll_phone.setVisibility(View.VISIBLE);
                                // The listener is set again on each bind and replaces the one from
                                // the row's earlier use; tapping calls MyApplication.diallPhone
                                // with a fixed number.
                                holder5.tv_phone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //拨打电话广告
                                        MyApplication.diallPhone(context, "12300000000");
                                    }
                                });
                            }
                            all_lists.get(adIndex).getAdlist().getType();
                            String title = all_lists.get(adIndex).getAdlist().getTitle();

                            // num is the picture count as a string, http is the prefix prepended
                            // to each entry of list1 to form an image URL.
                            String num = all_lists.get(adIndex).getPiclist().getNum();
                            String http = all_lists.get(adIndex).getPiclist().getHttp();
                            List<String> list1 = all_lists.get(adIndex).getPiclist().getList();

                            // Every ad shown hides ll_zixun, shows ll_gao3 and puts the ad title
                            // in tv_title2.
                            holder5.ll_zixun.setVisibility(View.GONE);
                            holder5.ll_gao3.setVisibility(View.VISIBLE);
                            holder5.tv_title2.setText(title);

                            // num 1 shows only iv_img4 with list1's first path; num 3 hides
                            // iv_img4 and fills iv_img1 to iv_img3 from the first three paths; num
                            // 2 and any other value change no image view, so the previous
                            // binding's pictures stay.
                            if (num.equals("1")) {
                                //如果是一张图片
                                holder5.iv_img4.setVisibility(View.VISIBLE);
                                holder5.iv_img1.setVisibility(View.GONE);
                                holder5.iv_img2.setVisibility(View.GONE);
                                holder5.iv_img3.setVisibility(View.GONE);
                                String img = http + list1.get(0);

                                MyApplication.LoadImgWith(context, img, holder5.iv_img4);

                            } else if (num.equals("2")) {

                            } else if (num.equals("3")) {
                                holder5.iv_img4.setVisibility(View.GONE);
                                holder5.iv_img1.setVisibility(View.VISIBLE);
                                // With num 3, list1 needs at least three entries; with fewer, the
                                // failing get throws inside the try, and the images already
                                // started stay while the later slots keep older content.
                                String img1 = http + list1.get(0);
                                MyApplication.LoadImgWith(context, img1, holder5.iv_img1);
                                holder5.iv_img2.setVisibility(View.VISIBLE);
                                String img2 = http + list1.get(1);
                                MyApplication.LoadImgWith(context, img2, holder5.iv_img2);

                                holder5.iv_img3.setVisibility(View.VISIBLE);
                                String img3 = http + list1.get(2);
                                MyApplication.LoadImgWith(context, img3, holder5.iv_img3);
                            }
                        }
                        // After the position 3 row, this increment and the one after the branches
                        // leave adIndex at 2 if nothing threw.
                        adIndex++;
                    } else if (position == 11||position == 19||position == 27||position == 35||position == 43||position == 51||position == 59||position == 67||position == 75||position == 83||position == 91||position == 99||position == 107||position == 115||position == 123
                            ||position == 131||position == 139||position == 147||position == 155||position == 163||position == 171||position == 179||position == 187||position == 195||position == 203||position == 211||position == 219||position == 227||position == 235||position == 243
                            ||position == 251||position == 259||position == 267||position == 275||position == 283||position == 291||position == 299||position == 307||position == 315) {

                        // The listed positions are 11 plus a multiple of 8, up to 315, 39 in all.
                        // Up to 123, adIndex becomes (position - 3) / 8; for example 43 gives 40 /
                        // 8 = 5. From 131 on, no case assigns adIndex, so the value left by
                        // earlier calls is used, which depends on which rows the ListView bound
                        // before and in what order.
                        if(position == 11){
                            adIndex=1;
                        }else if(position == 19){
                            adIndex=2;
                        }else if(position == 27){
                            adIndex=3;
                        }else if(position == 35){
                            adIndex=4;
                        }else if(position == 43){
                            adIndex=5;
                        }else if(position == 51){
                            adIndex=6;
                        }else if(position ==59){
                            adIndex=7;
                        }else if(position == 67){
                            adIndex=8;
                        }else if(position == 75){
                            adIndex=9;
                        }else if(position == 83){
                            adIndex=10;
                        }else if(position == 91){
                            adIndex=11;
                        }else if(position == 99){
                            adIndex=12;
                        }else if(position == 107){
                            adIndex=13;
                        }else if(position == 115){
                            adIndex=14;
                        }else if(position == 123){
                            adIndex=15;
                        }
                        // Same empty check as the position 3 row: no ads means the block is
                        // hidden.
                        if (all_lists.size() == 0) {
                            holder5.ll_gao.setVisibility(View.GONE);
                        } else {
                            // Logs the chosen index against the list size, which shows when
                            // adIndex runs past the end.
                            Log.e("gsize2",adIndex+"-------"+all_lists.size());
                            // This read runs before the block is made visible; if adIndex is at or
                            // past all_lists.size(), get throws, the catch swallows it and ll_gao
                            // keeps its earlier visibility.
                            Log.e("geturltype12",all_lists.get(adIndex).getAdlist().getUrltype());
                            holder5.ll_gao.setVisibility(View.VISIBLE);

                            // From here the rendering matches the position 3 row, only with the
                            // entry picked by adIndex.
                            String urltype = all_lists.get(adIndex).getAdlist().getUrltype();
                            Log.e("geturltype", urltype);
                            if (urltype.equals("1")) {
                                holder5.ll_phone.setVisibility(View.GONE);


                            } else if (urltype.equals("2")) {
                                holder5.ll_phone.setVisibility(View.VISIBLE);
                                holder5.tv_phone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //拨打电话广告
                                        MyApplication.diallPhone(context, "12300000000");
                                    }
                                });
                            }
                            all_lists.get(adIndex).getAdlist().getType();
                            String title = all_lists.get(adIndex).getAdlist().getTitle();

                            String num = all_lists.get(adIndex).getPiclist().getNum();
                            String http = all_lists.get(adIndex).getPiclist().getHttp();
                            List<String> list1 = all_lists.get(adIndex).getPiclist().getList();

                            holder5.ll_zixun.setVisibility(View.GONE);
                            holder5.ll_gao3.setVisibility(View.VISIBLE);
                            holder5.tv_title2.setText(title);

                            if (num.equals("1")) {
                                //如果是一张图片
                                holder5.iv_img4.setVisibility(View.VISIBLE);
                                holder5.iv_img1.setVisibility(View.GONE);
                                holder5.iv_img2.setVisibility(View.GONE);
                                holder5.iv_img3.setVisibility(View.GONE);
                                String img = http + list1.get(0);

                                // Same single-picture case as the position 3 row: iv_img4 gets the
                                // first path with the http prefix.
                                MyApplication.LoadImgWith(context, img, holder5.iv_img4);

                            } else if (num.equals("2")) {

                            } else if (num.equals("3")) {
                                holder5.iv_img4.setVisibility(View.GONE);
                                holder5.iv_img1.setVisibility(View.VISIBLE);
                                String img1 = http + list1.get(0);
                                MyApplication.LoadImgWith(context, img1, holder5.iv_img1);
                                holder5.iv_img2.setVisibility(View.VISIBLE);
                                String img2 = http + list1.get(1);
                                MyApplication.LoadImgWith(context, img2, holder5.iv_img2);

                                holder5.iv_img3.setVisibility(View.VISIBLE);
                                String img3 = http + list1.get(2);
                                MyApplication.LoadImgWith(context, img3, holder5.iv_img3);
                            }
                        }
                        // Advances past the entry just used; the increment after the branches adds
                        // one more.
                        adIndex++;
                    }else{
                        // Any TYPE_5 position outside the ad slots hides the ad block.
                        holder5.ll_gao.setVisibility(View.GONE);
                    }

                    // Runs after every branch that did not throw, so each ad-slot bind advances
                    // adIndex by 2 and every other TYPE_5 bind by 1.
                    adIndex++;
                } catch (Exception e) {
                }
                break;
        }
        // Returns the new or recycled view; the holder tag stays on it for the next reuse of the
        // same type.
        return convertView;
    }

    /**
     * Holder for the TYPE_1 row: one image, title, label and counter line.
     */
    class ViewHolder {
        ImageView iv_image1;
        TextView tv_title;
        TextView tv_author;
        TextView tv_1;
    }

    /**
     * Holder for the TYPE_2 row: two images inside ll_image, which is hidden when the entry has no
     * paths.
     */
    class ViewHolder2 {
        ImageView iv_image1, iv_image2;
        TextView tv_title;
        TextView tv_author;
        TextView tv_1;
        LinearLayout ll_image;
    }

    /**
     * Holder for the TYPE_3 row: one image inside ll_image, title and label, with no counter line.
     */
    class ViewHolder3 {
        ImageView iv_image1;
        TextView tv_title;
        TextView tv_author;
        LinearLayout ll_image;
    }

    /**
     * Holder for the TYPE_4 row: text only, title, label and counter line.
     */
    class ViewHolder4 {
        TextView tv_title;
        TextView tv_author;
        TextView tv_1;
    }

    /**
     * Holder for the TYPE_5 ad row; its fields are found once at inflation and reused whenever a
     * recycled ad row is bound.
     */
    class ViewHolder5 {
        LinearLayout ll_gao, ll_gao3, ll_zixun, ll_phone;
        TextView tv_phone, tv_title2, tv_title5;
        ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5;
    }


}
