/*
 * Feeds a ListView of article rows and ad rows from two lists held by reference. getItemViewType
 * picks one of five row layouts. The fixed positions 3, 11, 19 and so on up to 315, every eighth
 * position from 3, are ad rows. Every other position uses the numeric type string of the mList
 * entry at that position. getView inflates a layout and caches its child views in a holder tag
 * when no view is recycled, or else reuses the tagged holder, and then binds text and images for
 * that type. Ad rows read all_lists through the shared index p, while the row count follows mList
 * alone.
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

import com.nordavex.toys.R;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.ui.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * getCount, getItemViewType and getView all index mList by the same position, so an ad position
 * also uses up an mList entry that is never displayed.
 */
public class HomeListAdapter1 extends BaseAdapter {


    private Context context;

    /**
     * The five type values run from 0 to 4 because the ListView expects getItemViewType to return
     * values below getViewTypeCount; adding a layout needs a new constant and a larger TYPE_COUNT.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private final int TYPE_5 = 4;
    private final int TYPE_COUNT = 5;
    private int scont;
    private List<HashMap<String, Object>> listData3 = new ArrayList<HashMap<String, Object>>();
    /**
     * Article rows, one per list position; the size of this list sets getCount.
     */
    private List<TitlistBean.ResultEntity> mList;
    /**
     * Ad entries; the ad row at position 3 + 8k shows entry k when that entry exists.
     */
    private List<BaobeiBean> all_lists;

    private String ids;
    private String count;
    private long topicId;
    /**
     * Index into all_lists that is kept across getView calls; each ad branch sets it before
     * reading, so the value left over from a previous call does not change what is shown.
     */
    int p;

    /**
     * Keeps both lists by reference; getView reads them again on every call, so later changes to
     * the caller's lists appear when rows are next bound.
     */
    public HomeListAdapter1(Context context, List<TitlistBean.ResultEntity> mList, List<BaobeiBean> all_lists) {
        this.context = context;
        this.mList = mList;
        this.all_lists = all_lists;
    }


    /**
     * Five layouts, so the ListView keeps five separate pools of recycled views.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int positoin) {
        // Ad slots are the fixed positions 3 + 8k for k = 0 to 39, for example 19 = 3 + 8*2;
        // positions past 315 never get an ad row, even in a longer list.
        if (positoin == 3 || positoin == 11 || positoin == 19 || positoin == 27 || positoin == 35
                || positoin == 43 || positoin == 51 || positoin == 59 || positoin == 67 || positoin == 75
                || positoin == 83 || positoin == 91 || positoin == 99 || positoin == 107 || positoin == 115
                || positoin == 123 || positoin == 131 || positoin == 139 || positoin == 147 || positoin == 155
                || positoin == 163 || positoin == 171 || positoin == 179 || positoin == 187 || positoin == 195
                || positoin == 203 || positoin == 211 || positoin == 219 || positoin == 227 || positoin == 235
                || positoin == 243 || positoin == 251 || positoin == 259 || positoin == 267 || positoin == 275
                || positoin == 283 || positoin == 291 || positoin == 299 || positoin == 307 || positoin == 315   ) {
            return TYPE_5;
        } else {
            //0:一大图；1:俩小图；2:三小图
            String types = mList.get(positoin).getType();
            // The type string must be an integer; a null or non-numeric string throws
            // NumberFormatException, and getView calls this method outside any try block.
            int type = Integer.parseInt(types);
            switch (type) {
            case 0:
                return TYPE_1;

            case 1:
                return TYPE_2;

            case 2:
                return TYPE_3;

            case 3:
                return TYPE_4;

            // Type 3 and any other number, such as 7 or -1, fall back to the text-only layout.
            default:
                return TYPE_4;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data is reachable only through mList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is assigned; the others stay null, and each
        // binding case below reads only its own holder.
        ViewHolder viewHolder = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;
        ViewHolder4 viewHolder4 = null;
        ViewHolder5 viewHolder5 = null;
        int type = getItemViewType(position);
        // A recycled convertView always comes from a row of the same type, because the ListView
        // pools views per type, so the tag casts in the else branch match the holder class.
        if (convertView == null) {
            switch (type) {
            case TYPE_1:
                // Each case inflates its layout once and stores the looked-up child views in a
                // holder set as the view's tag, so later reuse skips findViewById.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home11, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                convertView.setTag(viewHolder);
                break;

            case TYPE_2:
                viewHolder2 = new ViewHolder2();
                convertView = View.inflate(context, R.layout.item_home22, null);
                viewHolder2.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                viewHolder2.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
                viewHolder2.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder2.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);
                viewHolder2.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder2.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                convertView.setTag(viewHolder2);
                break;

            case TYPE_3:
                viewHolder3 = new ViewHolder3();
                convertView = View.inflate(context, R.layout.item_home33, null);
                viewHolder3.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                viewHolder3.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
                viewHolder3.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
                viewHolder3.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder3.ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);
                viewHolder3.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder3.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                convertView.setTag(viewHolder3);
                break;

            case TYPE_4:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home44, null);
                viewHolder4 = new ViewHolder4();
                viewHolder4.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder4.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder4.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                convertView.setTag(viewHolder4);
                break;

            case TYPE_5:
                convertView = View.inflate(context, R.layout.baobei_guanggao, null);
                viewHolder5 = new ViewHolder5();
                viewHolder5.ll_gao = (LinearLayout) convertView.findViewById(R.id.ll_gao);
                viewHolder5.ll_gao3 = (LinearLayout) convertView.findViewById(R.id.ll_gao3);
                viewHolder5.ll_zixun = (LinearLayout) convertView.findViewById(R.id.ll_zixun);
                viewHolder5.tv_title2  =(TextView) convertView.findViewById(R.id.tv_title2);
                viewHolder5.tv_title5  =(TextView) convertView.findViewById(R.id.tv_title5);
                viewHolder5.iv_img1 =(ImageView) convertView.findViewById(R.id.iv_img1);
                viewHolder5.iv_img2 =(ImageView) convertView.findViewById(R.id.iv_img2);
                viewHolder5.iv_img3 =(ImageView) convertView.findViewById(R.id.iv_img3);
                viewHolder5.iv_img4 =(ImageView) convertView.findViewById(R.id.iv_img4);
                viewHolder5.iv_img5 =(ImageView) convertView.findViewById(R.id.iv_img5);
                convertView.setTag(viewHolder5);
                break;

            default:
                break;
            }
        } else {
            // Reuse path: fetches the holder that was stored when this view was first inflated.
            switch (type) {
            case TYPE_1:
                viewHolder = (ViewHolder) convertView.getTag();
                break;

            case TYPE_2:
                viewHolder2 = (ViewHolder2) convertView.getTag();
                break;

            case TYPE_3:
                viewHolder3 = (ViewHolder3) convertView.getTag();
                break;

            case TYPE_4:
                viewHolder4 = (ViewHolder4) convertView.getTag();
                break;

            case TYPE_5:
                viewHolder5 = (ViewHolder5) convertView.getTag();
                break;

            default:
                break;
            }
        }
        Random ran =new Random();
        boolean end = false;
        do{
            scont = ran.nextInt(9999);
            if(1<scont && scont<9999){
                end = true;
            }
        }while(!end) ;

        // Binding sets visibility as well as content, because a recycled view still carries the
        // settings of the last row it showed.
        switch (type) {
        case TYPE_1:
            // Any exception during binding is swallowed, which leaves the remaining views as the
            // recycled row had them.
            try {
                viewHolder.tv_title.setText(mList.get(position).getTitle());
                // The second text line joins the watch count and the comment count with four
                // spaces between them and fixed labels around them; for counts 120 and 5 it reads
                // as the label, 120, four spaces, 5 and the suffix.
                viewHolder.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() +
                        "    " + mList.get(position).getCommentnumber() +
                        "评");
                // The author view appears only on the first three rows, positions 0 to 2, and is
                // hidden on every later row, including recycled ones.
                if (position <= 2) {
                    viewHolder.tv_author.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_author.setVisibility(View.GONE);
                }
                //图片
                if (mList.get(position).getImageUrl().size() == 0) {
                    // An empty path list hides the picture; a null list throws, and the
                    // surrounding catch handles it.
                    viewHolder.iv_image1.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_image1.setVisibility(View.VISIBLE);
                    // Image paths are relative: each one is appended to the same fixed host prefix
                    // before loading.
                    MyApplication.LoadImgWith(context, "http://toys.example" + mList.get(position).getImageUrl().get(0),
                            viewHolder.iv_image1);
                }
            } catch (Exception e) {}
            break;

        case TYPE_2:
            try {
                viewHolder2.tv_title.setText(mList.get(position).getTitle());
                viewHolder2.tv_1.setText("浏览量：" +
                        mList.get(position).getWatchnumber() + "    " +
                        mList.get(position).getCommentnumber() +
                        "评");
                if (position <= 2) {
                    viewHolder2.tv_author.setVisibility(View.VISIBLE);
                } else {
                    viewHolder2.tv_author.setVisibility(View.GONE);
                }
                //图片
                if (mList.get(position).getImageUrl().size() == 0) {
                    // With no paths, the whole image container is hidden rather than the single
                    // image views.
                    viewHolder2.ll_image.setVisibility(View.GONE);
                } else {
                    viewHolder2.ll_image.setVisibility(View.VISIBLE);
                    // Shows up to two entries of getImageUrl. An image view without a matching
                    // entry is cleared.
                    MyApplication.LoadImgWith(context, "http://toys.example" + mList.get(position).getImageUrl().get(0),
                            viewHolder2.iv_image1);
                    if (mList.get(position).getImageUrl().size() > 1) {
                        MyApplication.LoadImgWith(context, "http://toys.example" + mList.get(position).getImageUrl().get(1),
                                viewHolder2.iv_image2);
                    } else {
                        viewHolder2.iv_image2.setImageDrawable(null);
                    }
                }
            } catch (Exception e) {}
            break;

        case TYPE_3:
            try {
                viewHolder3.tv_title.setText(mList.get(position).getTitle());
                viewHolder3.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() +
                        "    "+ mList.get(position).getCommentnumber()  +
                        "评");
                if (position <= 2) {
                    viewHolder3.tv_author.setVisibility(View.VISIBLE);
                } else {
                    viewHolder3.tv_author.setVisibility(View.GONE);
                }
                //图片
                if (mList.get(position).getImageUrl().size() == 0) {
                    // Same scheme as the two-image row: the container is hidden when there are
                    // zero paths, and otherwise each image slot is loaded or cleared.
                    viewHolder3.ll_image.setVisibility(View.GONE);

                } else {
                    viewHolder3.ll_image.setVisibility(View.VISIBLE);
                    // Shows up to three entries of getImageUrl. Image views without a matching
                    // entry are cleared.
                    MyApplication.LoadImgWith(context, "http://toys.example" + mList.get(position).getImageUrl().get(0),
                            viewHolder3.iv_image1);
                    if (mList.get(position).getImageUrl().size() > 1) {
                        MyApplication.LoadImgWith(context, "http://toys.example" + mList.get(position).getImageUrl().get(1),
                                viewHolder3.iv_image2);
                    } else {
                        viewHolder3.iv_image2.setImageDrawable(null);
                    }
                    // With exactly two paths the size is 2, so this check fails and the third view
                    // is cleared instead of keeping a recycled picture.
                    if (mList.get(position).getImageUrl().size() > 2) {
                        MyApplication.LoadImgWith(context, "http://toys.example" + mList.get(position).getImageUrl().get(2),
                                viewHolder3.iv_image3);
                    } else {
                        viewHolder3.iv_image3.setImageDrawable(null);
                    }

                }
            } catch (Exception e) {}
            break;

        case TYPE_4:
            // The text-only row has no try block, so an exception here, such as one from a null
            // entry, propagates out of getView.
            viewHolder4.tv_title.setText(mList.get(position).getTitle());
            viewHolder4.tv_1.setText("浏览量：" + mList.get(position).getWatchnumber() +
                    "    " + mList.get(position).getCommentnumber() +
                    "评");
            if (position <= 2) {
                viewHolder4.tv_author.setVisibility(View.VISIBLE);
            } else {
                viewHolder4.tv_author.setVisibility(View.GONE);
            }

            break;

        case TYPE_5:
            try {

                // Position 3 is the first ad slot. It resets p to 0 so it shows all_lists[0]. Each
                // later slot sets p from its own position, so slots 3 and 11 show entries 0 and 1
                // whatever order getView is called in.
                if (position == 3) {
                    // An empty all_lists hides the ad container at the first ad slot.
                    if (all_lists.size() == 0) {
                        viewHolder5.ll_gao.setVisibility(View.GONE);
                    } else {
                        viewHolder5.ll_gao.setVisibility(View.VISIBLE);
                        p = 0;
                        all_lists.get(p).getAdlist().getType();
                        String title = all_lists.get(p).getAdlist().getTitle();
                        String pnum = all_lists.get(p).getPiclist().getNum();
                        String http = all_lists.get(p).getPiclist().getHttp();
                        List<String> listdata = all_lists.get(p).getPiclist().getList();
                        // When an entry exists, the other ad variant is hidden and the picture
                        // variant is shown, with the title taken from the ad part of the entry.
                        viewHolder5.ll_zixun.setVisibility(View.GONE);
                        viewHolder5.ll_gao3.setVisibility(View.VISIBLE);
                        viewHolder5.tv_title2.setText(title);
                        // A num of "1" shows one picture in iv_img4 and hides the other three; "3"
                        // shows iv_img1 to iv_img3 and hides iv_img4; any other value changes no
                        // picture view. A null num throws at equals, and the catch stops the
                        // binding.
                        if (pnum.equals("1")) {
                            viewHolder5.iv_img4.setVisibility(View.VISIBLE);
                            viewHolder5.iv_img1.setVisibility(View.GONE);
                            viewHolder5.iv_img2.setVisibility(View.GONE);
                            viewHolder5.iv_img3.setVisibility(View.GONE);
                            // Each picture URL is the entry's own http prefix plus a list item;
                            // num "1" needs at least one item and num "3" needs at least three,
                            // otherwise get throws and the catch ends the binding.
                            String url4 = http + listdata.get(0);
                            MyApplication.LoadImgWith(context, url4, viewHolder5.iv_img4);
                        } else if (pnum.equals("2")) {

                        } else if (pnum.equals("3")) {
                            viewHolder5.iv_img4.setVisibility(View.GONE);
                            viewHolder5.iv_img1.setVisibility(View.VISIBLE);
                            String url1 = http + listdata.get(0);
                            MyApplication.LoadImgWith(context, url1, viewHolder5.iv_img1);
                            viewHolder5.iv_img2.setVisibility(View.VISIBLE);
                            String url2 = http + listdata.get(1);
                            MyApplication.LoadImgWith(context, url2, viewHolder5.iv_img2);
                            viewHolder5.iv_img3.setVisibility(View.VISIBLE);
                            String url3 = http + listdata.get(2);
                            MyApplication.LoadImgWith(context, url3, viewHolder5.iv_img3);
                        }
                    }
                    // Leaves p at 1 after the first slot, even when all_lists was empty.
                    p++;
                } else if (position == 11 || position == 19 || position == 27 || position == 35
                        || position == 43 || position == 51 || position == 59 || position == 67
                        || position == 75 || position == 83 || position == 91 || position == 99
                        || position == 107 || position == 115 || position == 123 || position == 131
                        || position == 139 || position == 147 || position == 155 || position == 163
                        || position == 171 || position == 179 || position == 187 || position == 195
                        || position == 203 || position == 211 || position == 219 || position == 227
                        || position == 235 || position == 243 || position == 251 || position == 259
                        || position == 267 || position == 275 || position == 283 || position == 291
                        || position == 299 || position == 307 || position == 315 ) {
                    // Uses the all_lists entry for this slot, (position - 3) / 8. When there is no
                    // such entry, the ad row is hidden.
                    p = (position - 3) / 8;
                    // For example, position 19 gives p = 2; if all_lists holds only two entries, p
                    // equals the size and the ad container is hidden.
                    if (p >= all_lists.size()) {
                        viewHolder5.ll_gao.setVisibility(View.GONE);
                    } else {
                        viewHolder5.ll_gao.setVisibility(View.VISIBLE);
                        all_lists.get(p).getAdlist().getType();
                        String title = all_lists.get(p).getAdlist().getTitle();
                        String pnum = all_lists.get(p).getPiclist().getNum();
                        String http = all_lists.get(p).getPiclist().getHttp();
                        List<String> listsale = all_lists.get(p).getPiclist().getList();
                        viewHolder5.ll_zixun.setVisibility(View.GONE);
                        viewHolder5.ll_gao3.setVisibility(View.VISIBLE);
                        viewHolder5.tv_title2.setText(title);
                        // Same picture rules as the first slot: num "1" uses iv_img4 alone, and
                        // num "3" uses iv_img1 to iv_img3 and needs three list items.
                        if (pnum.equals("1")) {
                            viewHolder5.iv_img4.setVisibility(View.VISIBLE);
                            viewHolder5.iv_img1.setVisibility(View.GONE);
                            viewHolder5.iv_img2.setVisibility(View.GONE);
                            viewHolder5.iv_img3.setVisibility(View.GONE);
                            String url4 = http + listsale.get(0);
                            MyApplication.LoadImgWith(context, url4, viewHolder5.iv_img4);
                        } else if (pnum.equals("2")) {

                        } else if (pnum.equals("3")) {
                            viewHolder5.iv_img4.setVisibility(View.GONE);
                            viewHolder5.iv_img1.setVisibility(View.VISIBLE);
                            String url1 = http + listsale.get(0);
                            MyApplication.LoadImgWith(context, url1, viewHolder5.iv_img1);
                            viewHolder5.iv_img2.setVisibility(View.VISIBLE);
                            String url2 = http + listsale.get(1);
                            MyApplication.LoadImgWith(context, url2, viewHolder5.iv_img2);
                            viewHolder5.iv_img3.setVisibility(View.VISIBLE);
                            String url3 = http + listsale.get(2);
                            MyApplication.LoadImgWith(context, url3, viewHolder5.iv_img3);
                        }
                    }
                    // Advances p past the entry just shown.
                    p++;
                } else {
                    viewHolder5.ll_gao.setVisibility(View.GONE);
                }
            } catch (Exception e) {}
            break;
        }

        // Returns either the newly inflated view or the recycled one; the ListView places it in
        // the list.
        return convertView;
    }


    //Viewholder-------------------------------------------------------------------------------
    class ViewHolder {
        /**
         * Child views of the one-image row, looked up once at inflation and kept in the view's
         * tag.
         */
        TextView tv_title, tv_1, tv_author;
        ImageView iv_image1;
    }

    class ViewHolder2 {
        /**
         * Child views of the two-image row; ll_image is the container that binding hides when
         * there are no image paths.
         */
        TextView tv_title, tv_1, tv_author;
        ImageView iv_image1, iv_image2;
        LinearLayout ll_image;
    }

    class ViewHolder3 {
        /**
         * Child views of the three-image row, with the same roles as the two-image holder plus a
         * third image.
         */
        TextView tv_title, tv_author, tv_1;
        ImageView iv_image1, iv_image2, iv_image3;
        LinearLayout ll_image;
    }

    class ViewHolder4 {
        /**
         * Text-only row: the title, the counts line and the author, with no images.
         */
        TextView tv_title, tv_author, tv_1;
    }

    class ViewHolder5 {
        /**
         * Child views of the ad row; binding toggles ll_gao per slot, and when an entry exists it
         * always shows ll_gao3 and hides ll_zixun.
         */
        TextView tv_title2,tv_title5;
        ImageView iv_img1,iv_img2,iv_img3,iv_img4,iv_img5 ;
        LinearLayout ll_gao, ll_gao3, ll_zixun;
    }
}
