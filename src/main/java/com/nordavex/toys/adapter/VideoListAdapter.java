/*
 * Binds a list of video rows to recyclable list item views and turns taps on those views into
 * network requests. Each item holds a JzvdStd player, the author's avatar and follow button, four
 * counters, and a preview of the first comment with up to two replies. getView builds or reuses a
 * VideoHolder, fills it from the row at its position, and sends per-bind requests for the works
 * count, stats and the comment preview. It also attaches click listeners that read the row again
 * at click time. The zan, collection and follow toggles change the icon, tag and row before their
 * request is sent, and only the follow requests undo that change on failure. Every request builds
 * its own Retrofit client with a scalars converter and parses the raw string body with Gson.
 */
package com.nordavex.toys.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.Umshare.Defaultcontent;
import com.nordavex.toys.api.CommentApi;
import com.nordavex.toys.api.CommentlistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addcollectionApi;
import com.nordavex.toys.api.addczanApi;
import com.nordavex.toys.api.addfenxiangApi;
import com.nordavex.toys.api.addguanzhuApi;
import com.nordavex.toys.api.deletecollectionApi;
import com.nordavex.toys.api.deleteczanApi;
import com.nordavex.toys.api.deleteguanzhuApi;
import com.nordavex.toys.api.worksnumberApi;
import com.nordavex.toys.bean.CommentBean;
import com.nordavex.toys.bean.CommentlistBean;
import com.nordavex.toys.bean.FindvideodetailspageBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.bean.addcollectionBean;
import com.nordavex.toys.bean.addczanBean;
import com.nordavex.toys.bean.deletecollectionBean;
import com.nordavex.toys.bean.deleteczanBean;
import cn.jzvd.JzvdStd;
import com.nordavex.toys.ui.CommentActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.MyEnterActivity;
import com.nordavex.toys.ui.UserhomepageActivity;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.CircleImageview;
import com.nordavex.toys.view.NoScrollListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Keeps the caller's list by reference, so the setters called from the click handlers change the
 * caller's row objects, and getCount follows whatever size that list has when the ListView asks.
 */
public class VideoListAdapter extends BaseAdapter {


    LayoutInflater mInflater;
    Activity context;
    /**
     * Rows are read by position in getView, and again inside each listener when the tap happens,
     * so a listener always sees the row now stored at that index rather than a snapshot.
     */
    List<FindvideodetailspageBean.ResultEntity> videolist;

    /**
     * Scratch values written by the zan and collection click handlers; each click overwrites them
     * before use.
     */
    private int zannumber;
    private String zan, state;
    private int shoucengnum,zannumbers,shoucengnums;
    //为1的位置显示视频条目
    int[] videoIndexs = {1, 1, 1, 1, 1, 1, 1,1,1,1,1,1,1,1,1};
    //视频评论
    private VideoCommentListAdapter vcAdapter;
    private List<CommentlistBean.ResultEntity> cList1 = new ArrayList<CommentlistBean.ResultEntity>();
    /**
     * Logged-in user id, or 0 when TotalApi has none. getView and the comment dialog's send
     * handler rewrite it, and Comment_get and Commentlist_get read this field rather than taking
     * the id as a parameter.
     */
    private int uid;
    /**
     * Passed unchanged to every API call and to each MyApplication.Tongji_Get stats call.
     */
    String token;


    /**
     * The inflater is taken once from the activity, so every item inflated in getView uses the
     * activity's context.
     */
    public VideoListAdapter(Activity context, List<FindvideodetailspageBean.ResultEntity> videolist, String token) {
        super();
        this.context = context;
        this.token=token;
        mInflater = LayoutInflater.from(context);

        this.videolist = videolist;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView then asks for no views at all.
        return videolist == null ? 0 : videolist.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object is exposed through the adapter; code that needs a row reads videolist
        // directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids do not distinguish rows.
        return 0;
    }

    /**
     * Caches the child views of one inflated item_videoview layout. It is stored as that view's
     * tag so a recycled view skips every findViewById call, and its fields are captured by the
     * click listeners and by the async comment-preview callback.
     */
    class VideoHolder {
        JzvdStd jz_video;
        ImageView iv_fenxiang;
        ImageView iv_zan;
        ImageView iv_ping;
        ImageView iv_shou;
        ImageView iv_addping;
        CircleImageview iv_uimage;
        ImageView iv_follow;
        TextView tv_fenxiang;
        TextView tv_zan;
        TextView tv_ping;
        TextView tv_shou;
        TextView tv_addping;
        TextView tv_uname;
        TextView tv_chuan;
        TextView tv_title;
        LinearLayout ll_ping, ll_shou, ll_zan;
        //评论列表
        NoScrollListView com_lv;
        /**
         * Tapping this area opens the bottom comment input dialog for the row's vid.
         */
        RelativeLayout rl_addping;


        /**
         * Views of the first comment-preview slot; Commentlist_get fills them from the first
         * comment in the response.
         */
        ImageView iv_imagep1, iv_zanp1;
        TextView tv_namep1, tv_timep1, tv_zannump1, tv_contentp1, tv_huifup11, tv_huifup12, iv_huifunump1;

        //详情中的评论列表
        LinearLayout ll_p1, ll_p2;
        LinearLayout ll_huifup11, ll_huifup21;
        /**
         * Views of the second comment-preview slot. They are passed to Commentlist_get, which only
         * hides ll_p2 when the result is empty and otherwise leaves them unchanged.
         */
        ImageView iv_imagep2, iv_zanp2;
        TextView tv_namep2, tv_timep2, tv_zannump2, tv_contentp2, tv_huifup21, tv_huifup22, iv_huifunump2;
    }

    /**
     * Returns the item view for a position, inflating item_videoview only when convertView is
     * missing or carries no VideoHolder tag. The binding order matters: the uid is refreshed first
     * because the works, stats and comment requests and the listeners all read it. The counters
     * and toggle icons are set from the row, then the comment preview is requested, and the
     * listeners are attached last so they capture the final holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoListAdapter.VideoHolder viewHolder;
        // viewHolder stays null when there is no view to reuse or its tag is something other than
        // a VideoHolder; either case leads to a fresh inflate below.
        if (convertView != null && convertView.getTag() != null) {
            if (convertView.getTag() instanceof VideoListAdapter.VideoHolder) {
                viewHolder = (VideoListAdapter.VideoHolder) convertView.getTag();
            } else {
                viewHolder = null;
            }
        } else {
            viewHolder = null;
        }
        // Every entry of videoIndexs is 1, so positions 0 to 14 pass through the array test and
        // positions 15 and up pass through the length test. When the test fails, convertView is
        // returned exactly as it was passed in.
        if (position >= videoIndexs.length || videoIndexs[position] == 1) {
            VideoListAdapter.VideoHolder holder;
            // A non-null viewHolder already implies that convertView exists and carries a
            // VideoHolder tag, so the cast here cannot fail.
            if (viewHolder != null && convertView.getTag() instanceof VideoListAdapter.VideoHolder) {
                holder = (VideoListAdapter.VideoHolder) convertView.getTag();
            } else {
                holder = new VideoListAdapter.VideoHolder();
                // Inflated without a parent; the new view replaces convertView and is returned at
                // the end of the method.
                convertView = mInflater.inflate(R.layout.item_videoview, null);

                holder.jz_video = (JzvdStd) convertView.findViewById(R.id.jz_video);
                holder.iv_fenxiang = (ImageView) convertView.findViewById(R.id.iv_fenxiang);
                holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
                holder.iv_ping = (ImageView) convertView.findViewById(R.id.iv_ping);
                holder.iv_shou = (ImageView) convertView.findViewById(R.id.iv_shou);
                holder.iv_addping = (ImageView) convertView.findViewById(R.id.iv_addping);
                holder.iv_uimage = (CircleImageview) convertView.findViewById(R.id.iv_uimage);
                holder.iv_follow = (ImageView) convertView.findViewById(R.id.iv_follow);
                holder.tv_fenxiang = (TextView) convertView.findViewById(R.id.tv_fenxiang);
                holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
                holder.tv_ping = (TextView) convertView.findViewById(R.id.tv_ping);
                holder.tv_shou = (TextView) convertView.findViewById(R.id.tv_shou);
                holder.tv_addping = (TextView) convertView.findViewById(R.id.tv_addping);
                holder.tv_uname = (TextView) convertView.findViewById(R.id.tv_uname);
                holder.tv_chuan = (TextView) convertView.findViewById(R.id.tv_chuan);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

                holder.rl_addping = (RelativeLayout) convertView.findViewById(R.id.rl_addping);
                holder.iv_imagep1 = (ImageView) convertView.findViewById(R.id.iv_imagep1);
                holder.iv_zanp1 = (ImageView) convertView.findViewById(R.id.iv_zanp1);
                holder.tv_namep1 = (TextView) convertView.findViewById(R.id.tv_namep1);
                holder.tv_timep1 = (TextView) convertView.findViewById(R.id.tv_timep1);
                holder.tv_zannump1 = (TextView) convertView.findViewById(R.id.tv_zannump1);
                holder.tv_contentp1 = (TextView) convertView.findViewById(R.id.tv_contentp1);
                holder.tv_huifup11 = (TextView) convertView.findViewById(R.id.tv_huifup11);
                holder.tv_huifup12 = (TextView) convertView.findViewById(R.id.tv_huifup12);
                holder.iv_huifunump1 = (TextView) convertView.findViewById(R.id.iv_huifunump1);
                holder.ll_huifup11 = (LinearLayout) convertView.findViewById(R.id.ll_huifup11);

                holder.iv_imagep2 = (ImageView) convertView.findViewById(R.id.iv_imagep2);
                holder.iv_zanp2 = (ImageView) convertView.findViewById(R.id.iv_zanp2);
                holder.tv_namep2 = (TextView) convertView.findViewById(R.id.tv_namep2);
                holder.tv_timep2 = (TextView) convertView.findViewById(R.id.tv_timep2);
                holder.tv_zannump2 = (TextView) convertView.findViewById(R.id.tv_zannump2);
                holder.tv_contentp2 = (TextView) convertView.findViewById(R.id.tv_contentp2);
                holder.tv_huifup21 = (TextView) convertView.findViewById(R.id.tv_huifup21);
                holder.tv_huifup22 = (TextView) convertView.findViewById(R.id.tv_huifup22);
                holder.iv_huifunump2 = (TextView) convertView.findViewById(R.id.iv_huifunump2);
                holder.ll_huifup21 = (LinearLayout) convertView.findViewById(R.id.ll_huifup21);

                holder.ll_p1 = (LinearLayout) convertView.findViewById(R.id.ll_p1);
                holder.ll_p2 = (LinearLayout) convertView.findViewById(R.id.ll_p2);

                holder.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
                holder.ll_ping = (LinearLayout) convertView.findViewById(R.id.ll_ping);
                holder.ll_shou = (LinearLayout) convertView.findViewById(R.id.ll_shou);
                // Storing the holder as the tag lets the next getView that receives this view
                // reuse every lookup made above.
                convertView.setTag(holder);
            }
            Log.e("imageHe1", videolist.get(position).getTitle());
            // A missing or empty id becomes 0, which the zan and collection handlers treat as
            // logged out and answer with the login screen. Any other value is parsed as an int.
            if (TotalApi.getuid(context) != null && !"".equals(TotalApi.getuid(context))) {
                uid = Integer.parseInt(TotalApi.getuid(context));
            } else {
                uid = 0;
            }

            // The player gets the row's video URL, an empty title and screen mode 0. Glide then
            // loads the cover image into the player's own thumbImageView, so the thumbnail shows
            // before playback starts.
            holder.jz_video.setUp(videolist.get(position).getVideourl(), "", 0);
            Glide.with(context).load(videolist.get(position).getImageurl()).into(holder.jz_video.thumbImageView);

            // These requests go out on every bind, so scrolling a row out of view and back sends
            // both again.
            works_Get(uid, videolist.get(position).getVid());
            MyApplication.Tongji_Get(uid,"视频点击",token);

            // The counters are shown exactly as the row's strings. The zan and collection handlers
            // later parse these TextView texts with Integer.parseInt, so the texts must stay plain
            // integers.
            holder.tv_fenxiang.setText(videolist.get(position).getSharenumber());
            holder.tv_zan.setText(videolist.get(position).getFabulousnumber());
            holder.tv_ping.setText(videolist.get(position).getCommentnumber());
            holder.tv_shou.setText(videolist.get(position).getCollectionnumber());
            holder.tv_uname.setText(videolist.get(position).getUname());
            holder.tv_chuan.setText("# " + videolist.get(position).getTopic());
            holder.tv_title.setText(videolist.get(position).getTitle());
            String image = videolist.get(position).getUimage();
            String imageHe;
            if (image.indexOf("http://") == -1 && image.indexOf("https://") == -1) {
                imageHe = "http://videoapp.example"+ image;
            } else {
                imageHe = image;
            }
            MyApplication.LoadImgWith(context, imageHe, holder.iv_uimage);
            //关注
            String guanz = videolist.get(position).getFollow();
            // Ids are compared as strings. When the row's author is the logged-in user the follow
            // button is hidden; otherwise it is shown and set from the row.
            if (videolist.get(position).getUid().equals(TotalApi.getuid(context))) {
                holder.iv_follow.setVisibility(View.GONE);
            } else {
                holder.iv_follow.setVisibility(View.VISIBLE);
                // "0" or empty maps to the unselected icon and tag, while "1" and "2" both map to
                // the selected ones. Any other value leaves the icon and tag the recycled view
                // already had.
                if (guanz.equals("0") || guanz.equals("")) {
                    holder.iv_follow.setImageResource(R.mipmap.guanzhu);
                    holder.iv_follow.setTag("unSelect");
                } else if (guanz.equals("1")) {
                    holder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                    holder.iv_follow.setTag("select");
                } else if (guanz.equals("2")) {
                    holder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                    holder.iv_follow.setTag("select");
                }
            }

            // Only "0" and "1" are handled here; any other value keeps the icon and tag left on a
            // recycled view. The tag string is what the collection click handler reads to decide
            // the toggle direction.
            String  szsate = videolist.get(position).getCollection();
            if (szsate.equals("0")){
                holder.iv_shou.setImageResource(R.mipmap.shouceng);
                holder.iv_shou.setTag("unSelect");
            }else if (szsate.equals("1")){
                holder.iv_shou.setImageResource(R.mipmap.shouceng2);
                holder.iv_shou.setTag("select");
            }
            //点赞
            String zan = videolist.get(position).getFabulous();
            if (zan.equals("0")){
                holder.iv_zan.setImageResource(R.mipmap.no_zan);
                holder.iv_zan.setTag("unSelect");
            }else if (zan.equals("1")){
                holder.iv_zan.setImageResource(R.mipmap.yes_zan);
                holder.iv_zan.setTag("select");
            }
            // Every comment-preview view is passed along so the async callback can write into this
            // holder's views once the response arrives.
            Commentlist_get(videolist.get(position).getVid(), holder.ll_p1, holder.ll_p2,
                    holder.iv_imagep1, holder.iv_zanp1, holder.tv_namep1, holder.tv_timep1, holder.tv_zannump1,
                    holder.tv_contentp1, holder.tv_huifup11, holder.tv_huifup12, holder.iv_huifunump1, holder.ll_huifup11,
                    holder.iv_imagep2, holder.iv_zanp2, holder.tv_namep2, holder.tv_timep2, holder.tv_zannump2,
                    holder.tv_contentp2, holder.tv_huifup21, holder.tv_huifup22, holder.iv_huifunump2, holder.ll_huifup21
            );


            // Captured by the listeners below, so each click changes the views of the holder that
            // was bound here.
            final VideoListAdapter.VideoHolder finalHolder = holder;
            holder.iv_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share dialog opens and the share request is sent to the server at once,
                    // before any platform is picked in the dialog.
                    fenDialog(videolist.get(position).getVideourl(), videolist.get(position).getTitle());
                    fenxiang_Get(uid, videolist.get(position).getVid());
                    MyApplication.Tongji_Get(uid,"分享",token);
                }
            });

            // Toggles the zan state for the row. Logged-out users, with uid 0, get a toast and the
            // login screen instead.
            holder.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                try {
                    Log.e("guid","111111");
                    if (uid != 0) {

                        zannumber = Integer.parseInt((videolist.get(position).getFabulousnumber()));
                        // The new count is derived from the displayed text, not from the row, so
                        // repeated taps build on the last value shown. Example: text "5" with the
                        // tag "select" gives number1 = 5, which becomes 4 with the tag "unSelect";
                        // tapping again gives 5 with the tag "select".
                        int number1 = Integer.parseInt(finalHolder.tv_zan.getText().toString());
                        // The tag string, not the row field, decides the direction of the toggle.
                        // The request is sent before the count is updated, and a failed request
                        // does not revert the icon or the count.
                        if (finalHolder.iv_zan.getTag().equals("select")) {//判断图片的选中状态
                            //说明已经点过赞
                            finalHolder.iv_zan.setTag("unSelect");
                            //取消点赞
                            deletezan_Get(uid, videolist.get(position).getVid());
                            finalHolder.iv_zan.setImageResource(R.mipmap.no_zan);
                            zannumbers = number1 - 1;
                            Log.e("zannumber1", zannumbers + "");
                            // Guards against a displayed count of 0: 0 - 1 = -1 is shown as "0"
                            // instead of "-1".
                            if (zannumbers < 0) {//判断是否已经显示0了，如果已经是0，就不需要再进行操作了
                                finalHolder.tv_zan.setText("0");
                            } else {
                                finalHolder.tv_zan.setText(zannumbers + "" + "");
                            }

                        } else {
                            finalHolder.iv_zan.setTag("select");
                            //点赞
                            addzan_Get(uid, videolist.get(position).getVid());
                            finalHolder.iv_zan.setImageResource(R.mipmap.yes_zan);
                            zannumbers = number1 + 1;
                            Log.e("zannumber2", zannumbers + "");
                            finalHolder.tv_zan.setText(zannumbers + "" + "");
                        }
                        // The toggled state and count are written back into the row, so a later
                        // rebind of this position, for example after recycling, shows what the
                        // user last saw.
                        videolist.get(position).setFabulous(finalHolder.iv_zan.getTag().equals("select") ? "1" : "0");
                        videolist.get(position).setFabulousnumber(finalHolder.tv_zan.getText().toString());

                    } else {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
                        context.startActivity(new Intent(context, MyEnterActivity.class));
                    }
                    // The stats call is sent whether or not the user is logged in.
                    MyApplication.Tongji_Get(uid,"点赞按钮",token);
                }catch (Exception e){
                    Toast.makeText(context, "点赞",Toast.LENGTH_LONG).show();
                }
                }
            });

            // Tapping the comment preview opens CommentActivity with the vid as a string and the
            // type "1", the same extras the comment counter sends below.
            holder.ll_p1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //详情页面
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("tids", videolist.get(position).getVid() + "");
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            });
            holder.ll_ping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评论
                    MyApplication.Tongji_Get(uid,"评论",token);
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("tids", videolist.get(position).getVid() + "");
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            });
            // Collection toggle, built the same way as the zan handler: the tag decides the
            // direction, the displayed count is adjusted, and the row is updated afterwards.
            holder.ll_shou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //收藏
                try {
                    Log.e("guid","22222");
                    if (uid != 0) {
                        state = videolist.get(position).getCollection();
                        shoucengnum = Integer.parseInt((videolist.get(position).getCollectionnumber()));
                        // Example: text "3" with the tag "unSelect" gives number2 = 3, which
                        // becomes 4 with the tag "select", and the add request is sent. From
                        // "select" the count drops to 2 and the delete request is sent.
                        int number2 = Integer.parseInt(finalHolder.tv_shou.getText().toString());
                        if (finalHolder.iv_shou.getTag().equals("select")) {//判断图片的选中状态
                            //说明已经收藏
                            finalHolder.iv_shou.setTag("unSelect");
                            //取消收藏
                            deletecollection_Get(uid, videolist.get(position).getVid());
                            finalHolder.iv_shou.setImageResource(R.mipmap.shouceng);
                            shoucengnums = number2 - 1;
                            // Keeps a displayed 0 from turning into "-1".
                            if (shoucengnums < 0) {//判断是否已经显示0了，如果已经是0，就不需要再进行操作了
                                finalHolder.tv_shou.setText("0");
                            } else {
                                finalHolder.tv_shou.setText(shoucengnums + "" + "");
                            }
                        } else {
                            finalHolder.iv_shou.setTag("select");
                            //收藏
                            addcollection_Get(uid, videolist.get(position).getVid());
                            finalHolder.iv_shou.setImageResource(R.mipmap.shouceng3);
                            shoucengnums = number2 + 1;
                            finalHolder.tv_shou.setText(shoucengnums + "" + "");
                        }
                        // Writes the collection state and the shown count back into the row, so a
                        // later rebind matches the screen.
                        videolist.get(position).setCollection(finalHolder.iv_shou.getTag().equals("select") ? "1" : "0");
                        videolist.get(position).setCollectionnumber(finalHolder.tv_shou.getText().toString());
                    } else {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
                        context.startActivity(new Intent(context, MyEnterActivity.class));
                    }
                    MyApplication.Tongji_Get(uid,"收藏",token);
                }catch (Exception e){
                    // Any failure in the block, such as unparsable count text, ends in a toast,
                    // and the UI changes made before it remain.
                    Toast.makeText(context, "收藏",Toast.LENGTH_LONG).show();
                }
                }
            });
            holder.rl_addping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评论
                    Toast.makeText(context, "添加评论内容", Toast.LENGTH_SHORT).show();
                    myDialogss(videolist.get(position).getVid());
                }
            });
            // Follow toggle. It acts only when a logged-in id exists; otherwise nothing changes,
            // but the stats call below is still made. The button, its tag and the row are flipped
            // first, and then the request is sent with the button and row so they can be reverted
            // on failure.
            holder.iv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //关注
                    String guid = videolist.get(position).getUid();
                    Log.e("guid",guid+"");
                    // The author id must parse as an int; this parse runs before the login check
                    // and outside any try block.
                    int uids =Integer.parseInt(guid);
                    if (TotalApi.getuid(context) != null && !"".equals(TotalApi.getuid(context))) {
                        int login_uid = Integer.parseInt(TotalApi.getuid(context));
                        if (finalHolder.iv_follow.getTag().equals("select")) {
                            finalHolder.iv_follow.setTag("unSelect");
                            finalHolder.iv_follow.setImageResource(R.mipmap.guanzhu);
                            videolist.get(position).setFollow("0");
                            // A failure of the unfollow request is reverted by revertFollow with
                            // follow = false, which restores the selected state.
                            deleteguanzhu_Get(login_uid, uids, finalHolder.iv_follow, videolist.get(position));
                        } else {
                            finalHolder.iv_follow.setTag("select");
                            finalHolder.iv_follow.setImageResource(R.mipmap.yiguanzhu);
                            videolist.get(position).setFollow("1");
                            // A failure of the follow request is reverted by revertFollow with
                            // follow = true, which restores the unselected state.
                            addguanzhu_Get(login_uid, uids, finalHolder.iv_follow, videolist.get(position));
                        }
                    }
                    MyApplication.Tongji_Get(uid,"关注",token);
                }
            });
            holder.iv_uimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ids are compared as strings, as in getView. Tapping one's own avatar shows a
                    // toast, while any other avatar opens UserhomepageActivity with the author id
                    // in the extra "uids".
                    if (videolist.get(position).getUid().equals(TotalApi.getuid(context))) {
                        Toast.makeText(context, "这是您本人头像", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, UserhomepageActivity.class);
                        intent.putExtra("uids", videolist.get(position).getUid() + "");
                        context.startActivity(intent);
                    }
                    MyApplication.Tongji_Get(uid,"头像",token);
                }
            });


        }
        // For positions that skipped the binding branch, this returns the incoming convertView
        // unchanged, which may be null.
        return convertView;
    }

    //评论
    private void myDialogss(String vid1) {
        // Opens a bottom comment input dialog for one video and posts the entered text on send.
        // The vid is parsed up front, so a non-numeric vid throws before any dialog is built.
        int ivid = Integer.parseInt(vid1);
        Log.e("ivid1", ivid + "-");
        // The dialog is built from comment_reply_edit4 and uses the myNewsDialogStyle style.
        final Dialog dialog = new Dialog(context, R.style.myNewsDialogStyle);
        View view = View.inflate(context, R.layout.comment_reply_edit4, null);
        final LinearLayout ll_send_message = (LinearLayout) view.findViewById(R.id.ll_send_message);
        final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        TextView btnSend = (TextView) view.findViewById(R.id.btn_send);
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();

        //延时弹出软键盘
        Timer timer = new Timer();
        // The keyboard request runs once, 200 ms later, on the Timer's own background thread, and
        // the task cancels its Timer after that single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                timer.cancel();
            }
        }, 200);
        // The content view is set before the window attributes are read. The window is anchored to
        // the bottom and its layout params are given full width.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        // This listener runs on every layout pass of the input row; it only reads the root and row
        // heights.
        ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View rootView = ll_send_message.getRootView();
                int rootViewHeight = rootView.getHeight();
                int displayHeight = ll_send_message.getHeight();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the keyboard is hidden. Hiding happens only when
                // the input method is active and the dialog still has a focused view with a window
                // token.
                dialog.dismiss();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    if (dialog.getCurrentFocus() != null && dialog.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // The login id is read again at send time, so a login completed while the dialog
                // was open is used here.
                if (TotalApi.getuid(context) != null && !"".equals(TotalApi.getuid(context))) {
                    uid = Integer.parseInt(TotalApi.getuid(context));
                } else {
                    uid = 0;
                }
                try {
                    String content = et_comment.getText().toString();
                    // Whitespace-only text counts as empty. This return, like the logged-out
                    // return below, skips clearing the field.
                    if (content == null || content.trim().equals("")) {
                        Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (uid == 0) {
                        Toast.makeText(context, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Comment_get reads the uid field just refreshed above, not a parameter.
                    Comment_get(content, ivid);
                } catch (Exception e) {
                }
                et_comment.setText("");
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts a comment with the uid field, the vid, the constant 1 and the token. With HTTP 200 and
     * a non-empty body, the server's messagestr is shown as a toast; the data fields are read into
     * locals and not applied to any view.
     */
    private void Comment_get(String content, int vid) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CommentApi commentApi = retrofit.create(CommentApi.class);
        Call<String> call = commentApi.mcommentAPI(uid, vid, 1, content,token);
        String url1 = call.request().url().encodedPath();
        Log.e("getHistory2", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 is handled: a 200 with an empty body is ignored, any other
                // status shows a server error toast, and JSON that fails to parse is swallowed by
                // the catch.
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjsonDatacom", json1);
                        Gson gson = new Gson();
                        try {
                            CommentBean couponBean = gson.fromJson(json1, CommentBean.class);
                            CommentBean.MessageEntity message = couponBean.getMessage();
                            String messageval = message.getMessageval();
                            String messagestr = message.getMessagestr();
                            Toast.makeText(context, messagestr, Toast.LENGTH_LONG).show();

                            CommentBean.DataEntity data = couponBean.getData();
                            String comment_image = data.getComment_image();
                            String comment_uid = data.getComment_uid();
                            String comment_username = data.getComment_username();
                            String tid = data.getTid();
                        } catch (Exception e) {
                        }

                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // Network failures only toast; the dialog is already dismissed, so the typed text
                // is not kept anywhere in this code.
                Toast.makeText(context, "网络错误,评论未发送", Toast.LENGTH_LONG).show();
            }
        });
    }

    //收藏与取消
    private void addcollection_Get(int uid, String vid) {
        // Sends the add-collection request for the row, with the constant 1 and the token. The
        // parsed data fields are not applied to the UI, so the state set by the click handler is
        // what the user keeps seeing.
        int ivid = Integer.parseInt(vid);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addcollectionApi bookDemandApi = retrofit.create(addcollectionApi.class);
        Call<String> call = bookDemandApi.maddcollectionAPI(uid, ivid, 1,token);
        String url1 = call.request().url().encodedPath();
        Log.e("geaddcollection", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Status 200 with a body is parsed and otherwise discarded, any other status
                // toasts a server error, and parse exceptions are swallowed.
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjsaddcollection", json1);
                        Gson gson = new Gson();
                        try {
                            addcollectionBean couponBean = gson.fromJson(json1, addcollectionBean.class);
                            addcollectionBean.DataEntity data = couponBean.getData();
                            String aid = data.getAid();
                            String auid = data.getUid();
                            String dateline = data.getDateline();
                            String status = data.getStatus();

                        } catch (Exception e) {

                        }

                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            // A network failure here is silent and leaves the UI in its toggled state.
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }

    /**
     * Sends the delete-collection request in the same form as the add request. Only a non-200
     * status produces a toast; a network failure produces nothing.
     */
    private void deletecollection_Get(int uid, String vid) {
        int ivid = Integer.parseInt(vid);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        deletecollectionApi bookDemandApi = retrofit.create(deletecollectionApi.class);
        Call<String> call = bookDemandApi.mdeletecollectionAPI(uid, ivid, 1, token);
        String url1 = call.request().url().encodedPath();
        Log.e("gdeletecollection", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjdeletecollection", json1);
                        Gson gson = new Gson();
                        try {
                            deletecollectionBean couponBean = gson.fromJson(json1, deletecollectionBean.class);
                            deletecollectionBean.DataEntity data = couponBean.getData();
                            String aid = data.getStatus();

                        } catch (Exception e) {

                        }

                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }

    //点赞与取消
    private void addzan_Get(int uid, String vid) {
        // Sends the add-zan request in the same form as the collection requests. Unlike them, a
        // network failure shows a toast, but neither path reverts the icon or the count.
        int ivid = Integer.parseInt(vid);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addczanApi bookDemandApi = retrofit.create(addczanApi.class);
        Call<String> call = bookDemandApi.maddczanAPI(uid, ivid, 1,token);
        String url1 = call.request().url().encodedPath();
        Log.e("getaddzan", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjsonaddzan", json1);
                        Gson gson = new Gson();
                        try {
                            addczanBean couponBean = gson.fromJson(json1, addczanBean.class);
                            addczanBean.DataEntity data = couponBean.getData();
                            String cid = data.getCid();
                            String cuid = data.getUid();
                            String dateline = data.getDateline();
                            String status = data.getStatus();

                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the delete-zan request. Its outcome is reported only through toasts and is never
     * applied back to the holder.
     */
    private void deletezan_Get(int uid, String vid) {
        int ivid = Integer.parseInt(vid);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        deleteczanApi bookDemandApi = retrofit.create(deleteczanApi.class);
        Call<String> call = bookDemandApi.mdeleteczanAPI(uid, ivid, 1, token);
        String url1 = call.request().url().encodedPath();
        Log.e("getdeletezan", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjsondeletezan", json1);
                        Gson gson = new Gson();
                        try {
                            deleteczanBean couponBean = gson.fromJson(json1, deleteczanBean.class);
                            deleteczanBean.DataEntity data = couponBean.getData();
                            String status = data.getStatus();

                        } catch (Exception e) {

                        }

                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    //获取评论列表
    private void Commentlist_get(String vid,
                                 LinearLayout ll_p1, LinearLayout ll_p2,
                                 ImageView iv_imagep1, ImageView iv_zanp1, TextView tv_namep1,
                                 TextView tv_timep1, TextView tv_zannump1, TextView tv_contentp1,
                                 TextView tv_huifup11, TextView tv_huifup12, TextView iv_huifunump1,
                                 LinearLayout ll_huifup11, ImageView iv_imagep2, ImageView iv_zanp2,
                                 TextView tv_namep2, TextView tv_timep2, TextView tv_zannump2,
                                 TextView tv_contentp2, TextView tv_huifup21, TextView tv_huifup22,
                                 TextView iv_huifunump2, LinearLayout ll_huifup21) {
        // Requests the comment list for one vid with the uid field and fills the first preview
        // slot from the first comment. This method is the only one that guards against responses
        // arriving for a view that has since been rebound to another row.
        List<CommentlistBean.ResultEntity> cList = new ArrayList<CommentlistBean.ResultEntity>();
        int ivid = Integer.parseInt(vid);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CommentlistApi bookDemandApi = retrofit.create(CommentlistApi.class);
        Call<String> call = bookDemandApi.mcommentlistAPI(uid, ivid,token);
        String url1 = call.request().url().encodedPath();
        Log.e("getpingli1", url1);
        // The vid is stamped on ll_p1 before the call starts. Example: a view bound to vid "12" is
        // recycled for vid "15" before the first response arrives; the tag is now "15", so the
        // late response for "12" is dropped at the check below.
        ll_p1.setTag(vid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {

                    } else {

                        String json1 = response.body();
                        Log.e("getjnpingli1", json1);
                        // The tag is checked after the body is known to be non-empty but before
                        // any view is touched; the request itself still completes.
                        if (!vid.equals(ll_p1.getTag())) {
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            CommentlistBean commentlistBean = gson.fromJson(json1, CommentlistBean.class);
                            String pages = commentlistBean.getPages();
                            List<CommentlistBean.ResultEntity> result = commentlistBean.getResult();
                            // A null or empty result hides both preview slots, which also clears
                            // anything a recycled view still showed.
                            if (result == null || result.isEmpty()) {
                                Log.e("ger12", "为空的情况");
                                ll_p1.setVisibility(View.GONE);
                                ll_p2.setVisibility(View.GONE);
                            } else {
                                Log.e("ger1", result.size() + "不为空的情况");
                                Log.e("ge1", ">0");
                                ll_p1.setVisibility(View.VISIBLE);
                                String comment_image = result.get(0).getComment_image();
                                // A null image or the string "0" shows the placeholder avatar; any
                                // other value is handed to Glide with center crop and no
                                // animation.
                                if (comment_image == null || comment_image.equals("0")) {
                                    iv_imagep1.setImageResource(R.mipmap.noavatar_small);
                                } else {
                                Glide.with(context)
                                        .load( comment_image)
                                        .centerCrop()
                                        .dontAnimate()
                                        .into(iv_imagep1);
                                }
                                String fabulous = result.get(0).getFabulous();
                                // A null fabulous value or "0" shows the empty icon and "1" the
                                // filled one; any other value keeps whatever icon the view already
                                // had.
                                if (fabulous == null || fabulous.equals("0")) {
                                    iv_zanp1.setImageResource(R.mipmap.no_zan);
                                } else if (fabulous.equals("1")) {
                                    iv_zanp1.setImageResource(R.mipmap.yes_zan);
                                }
                                tv_zannump1.setText(result.get(0).getFabulousnumber());
                                tv_namep1.setText(result.get(0).getComment_username());
                                tv_contentp1.setText(result.get(0).getContent());
                                String dateline = result.get(0).getDateline();
                                // The raw dateline is converted by DateUtilsTime.getStandardDate
                                // before display.
                                String time = DateUtilsTime.getStandardDate(dateline);
                                tv_timep1.setText("" + time);
                                List<CommentlistBean.ResultEntity.ReplylistEntity> list = result.get(0).getReplylist();
                                // The reply count is the list size, with a null list counting as
                                // 0, so three replies put 3 into the label.
                                iv_huifunump1.setText("共" + (list == null ? 0 : list.size()) + "条回复 >");
                                // With no replies the reply block is hidden; with one reply only
                                // the first line is shown and the second is hidden; with two or
                                // more, only the first two replies are shown.
                                if (list == null || list.isEmpty()) {
                                    Log.e("ger22", "----为空的情况");
                                    ll_huifup11.setVisibility(View.GONE);
                                } else {
                                    Log.e("ger21", "----不为空的情况");
                                    ll_huifup11.setVisibility(View.VISIBLE);
                                    tv_huifup11.setVisibility(View.VISIBLE);
                                    tv_huifup11.setText(list.get(0).getB_username() + "回复：" + list.get(0).getContent());
                                    if (list.size() > 1) {
                                        ll_huifup11.setVisibility(View.VISIBLE);
                                        tv_huifup12.setVisibility(View.VISIBLE);
                                        tv_huifup12.setText(list.get(1).getB_username() + "回复：" + list.get(1).getContent());
                                    } else {
                                        tv_huifup12.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                } else {
                    // A non-200 status toasts, but the preview slots keep whatever they showed
                    // before.
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            // A network failure leaves the preview as it was, including content from a previously
            // bound row.
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }

    // 读取本地Mp4视频文件(mp4文件路径）
    private MediaPlayer getVideoMediaPlayer(File mp4File) {
        // Builds a MediaPlayer for a local file. It returns null when MediaPlayer.create cannot
        // open the file or when an exception is thrown along the way.
        MediaPlayer player = null;
        try {
            Uri uri = Uri.fromFile(mp4File);
            player = MediaPlayer.create(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return player;
    }

    // 请求失败时恢复关注按钮和这一行的关注状态
    private void revertFollow(ImageView iv, FindvideodetailspageBean.ResultEntity row, boolean follow) {
        // Here follow names the direction of the request that failed. Example: a failed follow
        // passes true, which sets the tag "unSelect", the guanzhu icon and the row's follow field
        // to "0". A failed unfollow passes false and restores "select", the yiguanzhu icon and
        // "1".
        iv.setTag(follow ? "unSelect" : "select");
        iv.setImageResource(follow ? R.mipmap.guanzhu : R.mipmap.yiguanzhu);
        row.setFollow(follow ? "0" : "1");
    }

    //关注与取消
    private void addguanzhu_Get(int login_uid, int auid, final ImageView iv, final FindvideodetailspageBean.ResultEntity row) {
        // Sends the follow request from login_uid to auid. A non-200 status or a network failure
        // reverts the button and the row. A 200 response, even one whose body fails to parse,
        // keeps the state set before the call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addguanzhuApi bookDemandApi = retrofit.create(addguanzhuApi.class);
        Call<String> call = bookDemandApi.maddguanzhuAPI(login_uid, auid,token);
        String url1 = call.request().url().encodedPath();
        Log.e("geaddguanzhu", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjsaddguanzhu", json1);
                        Gson gson = new Gson();
                        try {
                            TongyongBean couponBean = gson.fromJson(json1, TongyongBean.class);
                            TongyongBean.DataEntity data = couponBean.getData();
                            String aid = data.getStatus() + "";

                        } catch (Exception e) {

                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    // Undoes the earlier switch to the selected state, so the button and the row
                    // go back to not followed.
                    revertFollow(iv, row, true);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                revertFollow(iv, row, true);
            }
        });
    }

    /**
     * Sends the unfollow request. Its failures restore the followed state through revertFollow
     * with follow = false, mirroring addguanzhu_Get.
     */
    private void deleteguanzhu_Get(int login_uid, int auid, final ImageView iv, final FindvideodetailspageBean.ResultEntity row) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        deleteguanzhuApi bookDemandApi = retrofit.create(deleteguanzhuApi.class);
        Call<String> call = bookDemandApi.mdeleteguanzhuAPI(login_uid, auid,token);
        String url1 = call.request().url().encodedPath();
        Log.e("gedeleteguanzhu", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjsdeleteguanzhu", json1);
                        Gson gson = new Gson();
                        try {
                            TongyongBean couponBean = gson.fromJson(json1, TongyongBean.class);
                            TongyongBean.DataEntity data = couponBean.getData();
                            String aid = data.getStatus() + "";
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    // Restores the followed state after a non-200 status.
                    revertFollow(iv, row, false);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                revertFollow(iv, row, false);
            }
        });
    }

    //作品（观看此视频）该用户作品数量详情页面
    private void works_Get(int uid, String vid) {
        // Sent on every bind of a row with the uid field and the vid. The body is parsed into the
        // deletecollectionBean shape, and the status read from it is discarded.
        int ivid = Integer.parseInt(vid);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        worksnumberApi bookDemandApi = retrofit.create(worksnumberApi.class);
        Call<String> call = bookDemandApi.mworksnumberAPI(uid, ivid,token);
        String url1 = call.request().url().encodedPath();
        Log.e("gdeworks", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-200 status toasts during scrolling as well, since this request runs from
                // getView.
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {
                    } else {
                        String json1 = response.body();
                        Log.e("getjdworks", json1);
                        Gson gson = new Gson();
                        try {
                            deletecollectionBean couponBean = gson.fromJson(json1, deletecollectionBean.class);
                            deletecollectionBean.DataEntity data = couponBean.getData();
                            String aid = data.getStatus();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }

    //分享，详情中的分享
    private void fenxiang_Get(int uid, String vid) {
        // Sends the share request with the constant 1 and the token. A 200 response body is only
        // logged; nothing is parsed or shown from it.
        int ivid = Integer.parseInt(vid);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addfenxiangApi bookDemandApi = retrofit.create(addfenxiangApi.class);
        Call<String> call = bookDemandApi.maddfenxiangAPI(uid, ivid, 1,token);
        String url1 = call.request().url().encodedPath();
        Log.e("getfenxiang", url1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (Utilss.isEmpty(response.body())) {

                    } else {
                        String body = response.body();
                        Log.e("getfenxiang", body + "");
                        Gson gson = new Gson();
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {


            }
        });
    }


    /**
     * Shows a bottom dialog with five share targets. Each button builds a UMWeb link with the
     * video URL, the common title from Defaultcontent, the video title as description and a fixed
     * thumbnail. It then starts the share for that platform and closes the dialog.
     */
    private void fenDialog(String url, String title) {

        // A single listener instance is shared by all five buttons, so every share result is
        // reported through it.
        final CustomShareListener mShareListener = new CustomShareListener(context);
        final Dialog dialog = new Dialog(context, R.style.myNewsDialogStyle);
        View view = View.inflate(context, R.layout.share_dialog, null);
        TextView shareWeixin = (TextView) view.findViewById(R.id.textView1);
        TextView shareWeixinCircle = (TextView) view.findViewById(R.id.textView2);
        TextView shareQq = (TextView) view.findViewById(R.id.textView3);
        TextView shareQzone = (TextView) view.findViewById(R.id.textView4);
        TextView shareSina = (TextView) view.findViewById(R.id.textView5);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        shareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UMWeb is built on each tap, so the url and title captured when the dialog
                // opened are used every time.
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);
                web.setDescription(title);
                web .setThumb(new UMImage(context, R.mipmap.taoqilog06));
                new ShareAction(context).withMedia( web )
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        shareWeixinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);
                web.setDescription(title);
                web .setThumb(new UMImage(context, R.mipmap.taoqilog06));
                new ShareAction(context).withMedia( web )
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);
                web.setDescription(title);
                web .setThumb(new UMImage(context, R.mipmap.taoqilog06));
                new ShareAction(context).withMedia( web )
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        shareQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);
                web.setDescription(title);
                web .setThumb(new UMImage(context, R.mipmap.taoqilog06));
                new ShareAction(context).withMedia( web )
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        shareSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);
                web.setDescription(title);
                web .setThumb(new UMImage(context, R.mipmap.taoqilog06));
                new ShareAction(context).withMedia( web )
                        .setPlatform(SHARE_MEDIA.SINA).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
    }

    /**
     * Static, so it holds no reference to the adapter. It keeps the activity only through a
     * WeakReference, which does not keep the activity alive after it is gone.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<Activity> mActivity;

        private CustomShareListener(Activity activity) {
            // The raw WeakReference constructor yields an unchecked assignment; the referent is
            // the activity passed in.
            mActivity = new WeakReference(activity);
        }

        public void onStart(SHARE_MEDIA share_media) {
        }

        public void onResult(SHARE_MEDIA platform) {
            // The favorite platform is recognised by comparing its enum name, and it gets its own
            // success toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The platforms listed here get no success toast; every other platform gets one.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platform list suppresses the failure toast. The throwable's message is
            // logged only when one is supplied.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        /**
         * A cancellation always toasts, with no platform filter.
         */
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
