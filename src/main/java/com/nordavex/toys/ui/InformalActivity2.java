/*
 * Shows one item, identified by the "tid" extra, with an image banner, counters, author info,
 * recommendations and the latest comments. A background thread enqueues three Retrofit requests:
 * detail, recommendations and comment list. The detail and recommendation responses reach mHandler
 * as raw JSON; it parses them with Gson, fills the views and attaches the remaining listeners.
 * Until message 0 has been handled, data is null, so the click paths that use it check for null or
 * rely on a catch. Toggle controls keep their on/off state in the view tag "select" or "unSelect",
 * update the visible icon and count first, and then send an add or delete request. Sharing and
 * commenting each open a bottom dialog, and a posted comment triggers a fresh load of the first
 * three comments.
 */
package com.nordavex.toys.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.Umshare.Defaultcontent;
import com.nordavex.toys.adapter.HomeListAdapter2;
import com.nordavex.toys.adapter.VideoCommentListAdapter;
import com.nordavex.toys.adapter.FollowInforListAdapter1;
import com.nordavex.toys.api.CommentApi;
import com.nordavex.toys.api.CommentlistApi;
import com.nordavex.toys.api.Infoamaldetailspage1Api;
import com.nordavex.toys.api.InformalmorerecommendlistApi;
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
import com.nordavex.toys.bean.InformalBean;
import com.nordavex.toys.bean.InformalBean1;
import com.nordavex.toys.bean.TitlistBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.bean.addcollectionBean;
import com.nordavex.toys.bean.addczanBean;
import com.nordavex.toys.bean.deletecollectionBean;
import com.nordavex.toys.bean.deleteczanBean;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.RoundImageView;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.CircleImageview;
import com.nordavex.toys.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class InformalActivity2 extends BaseActivity implements View.OnClickListener {
    private ImageView ivright_title;
    private TextView tv_title;
    private LinearLayout ll_left;
    private Intent intent;
    /**
     * Absolute banner image URLs, built once in mHandler case 0 from the comma-separated image
     * field of data. initBanner passes this same list to the banner, and NetWorkImageHolderView
     * reads its size for the page counter text.
     */
    private List<String> networkImage = new ArrayList<>();
    private ConvenientBanner mBanner;
    private FollowInforListAdapter1 inAdapter;
    private HomeListAdapter2 mAdapter;
    private ImageView iv_fenxiang, iv_zan, iv_ping, iv_shou, iv_addping, iv_follow;
    private TextView tv_fenxiang, tv_zan, tv_ping, tv_shou, tv_addping, tv_uname, tv_chuan, tv_content;
    private LinearLayout ll_p1, ll_p2, ll_zan, ll_ping, ll_shou, ll_search;
    private RelativeLayout rl_addping;
    private LinearLayout ll_huifup11, ll_huifup21;
    private ImageView iv_imagep1, iv_zanp1;
    private TextView tv_namep1, tv_timep1, tv_zannump1, tv_contentp1, tv_huifup11, tv_huifup12, iv_huifunump1;
    private TextView tvnum, et_comment;
    private NoScrollListView lvtuijian, newcomment_lv;
    private ScrollView scrollview;
    /**
     * Detail entity set only by mHandler case 0, and null before that. The collection, follow,
     * share and comment paths all read the item tid and owner uid from it.
     */
    private InformalBean1.DataEntity data;
    private List<TitlistBean.ResultEntity> mList2 = new ArrayList<>();
    /**
     * Backing list of inAdapter. mHandler case 1 appends the recommendation results here, and the
     * item click listener indexes it by the clicked position to read type, tid, image and
     * contents.
     */
    private List<InformalBean.ResultEntity> mList1 = new ArrayList<>();
    /**
     * Numeric item id parsed from the "tid" extra in onCreate. It is sent with the detail,
     * recommendation and comment-list requests and is embedded in the share URL.
     */
    private int tid;
    /**
     * Current user id, or 0 when TotalApi.getuid returned null. The collection and ll_zan handlers
     * treat 0 as not logged in. The comment send button reassigns it from storage, and the
     * requests sent after that use the new value.
     */
    private int uid;
    private List<String> imalist = new ArrayList<>();
    /**
     * Constant 2 passed as an extra argument to the detail, recommendation, comment, collection,
     * zan and fenxiang requests. The follow and comment-list requests do not take it.
     */
    private int id = 2;
    private int p = 1;
    private String zan;
    private String state;
    private String image;
    private CircleImageview iv_uimage;
    //获取用户信息
    private String brand = Build.BRAND;// 手机品牌
    private String models = Build.MODEL;// 手机型号
    /**
     * Brand and model joined by an underscore; for example, brand "BrandX" and model "M1" give
     * "BrandX_M1".
     */
    private String phone_brand = brand + "_" + models;
    /**
     * Device string sent as the last argument of every request and of each Tongji_Get call. It has
     * the shape "imei=<imei>-phone_brand=<brand_model>-android_id=<id>" and is built once when the
     * activity instance is constructed.
     */
    private String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);
    /**
     * Recreated and attached to newcomment_lv on every successful comment-list response.
     */
    private VideoCommentListAdapter vcAdapter;
    /**
     * Comments handed to vcAdapter. Commentlist_get appends at most three per response, and
     * Comment_get clears the list before reloading, so the list does not keep comments from an
     * earlier load.
     */
    private List<CommentlistBean.ResultEntity> pList = new ArrayList<CommentlistBean.ResultEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informal2);
        Bundle extras = getIntent().getExtras();
        // The extras bundle and a numeric "tid" string must be present. A missing bundle or a
        // non-numeric value throws here, before any view is set up.
        String tids = extras.getString("tid");
        tid = (Integer.parseInt(tids));
        String getuid = TotalApi.getuid(this);
        Log.e("getuid", image + "-" + tids);
        // Without a stored id, uid stays at its default 0, which the handlers below read as logged
        // out.
        if (getuid != null) {
            uid = Integer.parseInt(getuid);
        }
        // Order matters: initWidget looks up the views that setWidgetState then wires. The
        // responses reach mHandler through the main looper, so case 1 runs only after onCreate has
        // returned and inAdapter exists.
        initHeader();
        initWidget();
        setWidgetState();
    }

    //初始化标题栏
    public void initHeader() {
        //设置标题栏左边点击事件
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        // Shows the left header area and routes its clicks to onClick, which finishes with a
        // result.
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("发现");
        ivright_title = (ImageView) findViewById(R.id.iv_right_title);
        ivright_title.setVisibility(View.VISIBLE);
        ivright_title.setOnClickListener(this);
    }

    public void initWidget() {
        iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        iv_ping = (ImageView) findViewById(R.id.iv_ping);
        iv_shou = (ImageView) findViewById(R.id.iv_shou);
        iv_addping = (ImageView) findViewById(R.id.iv_addping);
        iv_uimage = (CircleImageview) findViewById(R.id.iv_uimage);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);

        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_ping = (TextView) findViewById(R.id.tv_ping);
        tv_shou = (TextView) findViewById(R.id.tv_shou);
        tv_addping = (TextView) findViewById(R.id.tv_addping);
        tv_uname = (TextView) findViewById(R.id.tv_uname);
        tv_chuan = (TextView) findViewById(R.id.tv_chuan);
        // Replaces the header title view found in initHeader with the body's title view. From here
        // on tv_title refers to the detail title that mHandler case 0 fills, and the header keeps
        // the text set earlier.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);

        ll_p1 = (LinearLayout) findViewById(R.id.ll_p1);
        ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
        ll_ping = (LinearLayout) findViewById(R.id.ll_ping);
        ll_shou = (LinearLayout) findViewById(R.id.ll_shou);
        rl_addping = (RelativeLayout) findViewById(R.id.rl_addping);

        iv_imagep1 = (ImageView) findViewById(R.id.iv_imagep1);
        iv_zanp1 = (ImageView) findViewById(R.id.iv_zanp1);
        tv_namep1 = (TextView) findViewById(R.id.tv_namep1);
        tv_timep1 = (TextView) findViewById(R.id.tv_timep1);
        tv_zannump1 = (TextView) findViewById(R.id.tv_zannump1);
        tv_contentp1 = (TextView) findViewById(R.id.tv_contentp1);
        tv_huifup11 = (TextView) findViewById(R.id.tv_huifup11);
        tv_huifup12 = (TextView) findViewById(R.id.tv_huifup12);
        iv_huifunump1 = (TextView) findViewById(R.id.iv_huifunump1);
        ll_huifup11 = (LinearLayout) findViewById(R.id.ll_huifup11);

        // The banner, counter and two non-scrolling lists all sit inside scrollview. newcomment_lv
        // shows the latest comments and lvtuijian shows the recommendations.
        mBanner = (ConvenientBanner) findViewById(R.id.banner);
        tvnum = (TextView) findViewById(R.id.tv_num);
        newcomment_lv = (NoScrollListView) findViewById(R.id.new_comment_lv);
        lvtuijian = (NoScrollListView) findViewById(R.id.lv_tuijian2);
        scrollview = (ScrollView) findViewById(R.id.scroll_view);
        // Nudges the scroll view 20 pixels down from the top at startup.
        scrollview.smoothScrollTo(0, 20);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // The thread only builds and enqueues the three calls, and Retrofit runs them
        // asynchronously. The thread therefore ends almost at once, and exceptions thrown while
        // building a call are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    infor2_Get();
                    gengduo2_Get();
                    Commentlist_get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setWidgetState() {
        ll_search.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        iv_fenxiang.setOnClickListener(this);
        ll_shou.setOnClickListener(this);

        // lvtuijian ends up with inAdapter, because the second setAdapter replaces the first.
        // mList2 and mAdapter are not attached to any list after this.
        mAdapter = new HomeListAdapter2(this, mList2);
        lvtuijian.setAdapter(mAdapter);
        inAdapter = new FollowInforListAdapter1(content, mList1);
        lvtuijian.setAdapter(inAdapter);
        lvtuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type string picks the target: "1" reopens this activity for the clicked tid,
                // "2" opens InformalActivity1 with contents as well. Any other type opens nothing,
                // but Tongji_Get is still called.
                String types = mList1.get(position).getType();
                if (types.equals("1")) {
                    intent = new Intent(content, InformalActivity2.class);
                    intent.putExtra("tid", mList1.get(position).getTid());
                    intent.putExtra("images", mList1.get(position).getImageurl());
                    startActivity(intent);
                } else if (types.equals("2")) {
                    intent = new Intent(content, InformalActivity1.class);
                    intent.putExtra("tid", mList1.get(position).getTid());
                    intent.putExtra("images", mList1.get(position).getImageurl());
                    intent.putExtra("contents", mList1.get(position).getContents());
                    startActivity(intent);
                }
                // Called on every item click, whichever branch ran, with the field uid, which may
                // be 0.
                MyApplication.Tongji_Get(uid, "更多推荐的图文点击", token);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes with RESULT_OK and a "names" extra so the caller can react to the return.
            case R.id.ll_left_layout:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent.putExtra("names", "资讯"));
                finish();
                break;
            case R.id.ll_search:
                // The comment dialog needs the item tid from data, so taps before the detail loads
                // are ignored.
                if (data == null) break;
                myDialogss(data.getTid());
                MyApplication.Tongji_Get(uid, "评论", token);
                break;
            case R.id.ll_shou:
                // Any exception ends in the toast in the catch below and skips the Tongji_Get
                // call. Examples are data still being null, a missing or non-string tag, or a
                // non-numeric count text.
                try {
                    if (uid != 0) {
                        state = data.getCollection();
                        data.getCollectionnumber();
                        // The count comes from the displayed text, not from data, so repeated taps
                        // move it back and forth. For example, "5" with tag "unSelect" becomes "6"
                        // with an add request, and a second tap returns it to "5" with a delete
                        // request.
                        int collectionnumber = Integer.parseInt(tv_shou.getText().toString());
                        // The tag was set in mHandler case 0 from the collection flag, so a flag
                        // other than "0" or "1" leaves it null and this comparison throws into the
                        // catch.
                        if (iv_shou.getTag().equals("select")) {
                            iv_shou.setTag("unSelect");
                            deletecollection_Get(uid, data.getTid());
                            iv_shou.setImageResource(R.mipmap.shouceng);
                            int shou = collectionnumber - 1;
                            // Clamps at zero, so a count of "0" that is still tagged "select"
                            // shows "0" rather than "-1".
                            if (shou < 0) {
                                tv_shou.setText("0");
                            } else {
                                tv_shou.setText("" + String.valueOf(shou));
                            }
                        } else {
                            iv_shou.setTag("select");
                            addcollection_Get(uid, data.getTid());
                            iv_shou.setImageResource(R.mipmap.shouceng3);
                            int sex = collectionnumber + 1;
                            tv_shou.setText("" + String.valueOf(sex));
                        }
                    } else {
                        Toast.makeText(content, "请先登录", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(content, MyEnterActivity.class));
                    }
                    MyApplication.Tongji_Get(uid, "收藏", token);
                } catch (Exception e) {
                    Toast.makeText(content, "收藏", Toast.LENGTH_LONG).show();
                }
                break;
            // The braces scope the local uid, which shadows the field. That is why the Tongji_Get
            // call below names this.uid explicitly.
            case R.id.iv_follow: {
                if (data == null) break;
                String follow = data.getFollow();
                String uid = data.getUid();
                Log.e("guid", uid + "");
                // The item owner's uid must be numeric, otherwise parseInt throws out of onClick.
                int uids = Integer.parseInt(uid);
                // Reads the stored id afresh instead of the field uid, so a login made after this
                // screen opened is used. With no stored id, nothing toggles, but Tongji_Get still
                // runs.
                if (TotalApi.getuid(content) != null && !"".equals(TotalApi.getuid(content))) {
                    int guid = Integer.parseInt(TotalApi.getuid(content));
                    // Flips tag and icon before the request. addguanzhu_Get and deleteguanzhu_Get
                    // call revertFollow to undo the change when the server errors or the call
                    // fails.
                    if (iv_follow.getTag().equals("select")) {
                        iv_follow.setTag("unSelect");
                        iv_follow.setImageResource(R.mipmap.guanzhu);
                        deleteguanzhu_Get(guid, uids);
                    } else {
                        iv_follow.setTag("select");
                        iv_follow.setImageResource(R.mipmap.yiguanzhu);
                        addguanzhu_Get(guid, uids);
                    }
                }
                MyApplication.Tongji_Get(this.uid, "关注", token);
                break;
            }
            // Opens the share dialog and reports the share to the server immediately, before the
            // user picks a platform or any share completes.
            case R.id.iv_fenxiang:
                if (data == null) break;
                fenDialog(tid, data.getTitle());
                fenxiang_Get(uid, data.getTid());
                MyApplication.Tongji_Get(uid, "分享", token);
                break;
        }
    }

    //资讯详情
    private void infor2_Get() {
        // Every request method builds its own Retrofit with ScalarsConverterFactory, so the body
        // arrives as a raw String and any parsing happens later with Gson.
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        Infoamaldetailspage1Api api = retrofits.create(Infoamaldetailspage1Api.class);
        // Argument order for this endpoint is uid, tid, id, token. The uid is 0 for a logged-out
        // user.
        Call<String> call = api.mInfoamaldetailspage1API(uid, tid, id, token);
        String url = call.request().url().encodedPath();
        Log.e("getinfor2", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only status 200 with a non-empty body is forwarded. A 200 with an empty body
                // does nothing, and any other status shows the server-error toast.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsoninfor2", json);
                        Gson gson = new Gson();

                        try {
                            // Hands the unparsed JSON to mHandler case 0, so parsing and all view
                            // updates run on the main thread.
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = json;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(InformalActivity2.this, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Shows the network toast only. The screen stays unfilled and data remains null.
                Toast.makeText(InformalActivity2.this, "网络连接失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Fetches the recommendation list with the argument order id, tid, uid, token and forwards it
     * to mHandler case 1. Failures are silent.
     */
    private void gengduo2_Get() {
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        InformalmorerecommendlistApi api = retrofits.create(InformalmorerecommendlistApi.class);
        Call<String> call = api.mInformalmorerecommendlistAPI(id, tid, uid, token);
        String url = call.request().url().encodedPath();
        Log.e("getgengduo2", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsongengduo2", json);
                        Gson gson = new Gson();

                        try {
                            // Unlike the detail response, this body goes through
                            // DataUtils.decodeUnicode before being sent as message 1.
                            String decodeUnicode = DataUtils.decodeUnicode(json);
                            Log.e("getjsonin1", decodeUnicode);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = decodeUnicode;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    Toast.makeText(InformalActivity2.this, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to the main looper. Message 0 carries the detail JSON and message 1 the recommendation
     * JSON.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            String json = "";
            switch (msg.what) {
                case 0:
                    // Case 0 parses the detail, builds the banner, fills counts and text, sets the
                    // toggle tags and attaches the listeners that need data.
                    json = msg.obj.toString();
                    try {
                        InformalBean1 informalBean = gson.fromJson(json, InformalBean1.class);
                        data = informalBean.getData();
                        String imgStr = data.getImageurl();
                        List<String> imglist = Arrays.asList(imgStr.split(","));
                        for (String img : imglist) {
                            if (img.indexOf("http://") == -1 && img.indexOf("https://") == -1) {
                                img = "http://api.example" + img;
                            }
                            // Appends without clearing first; only one detail request is made per
                            // screen, so the list holds only this item's images.
                            networkImage.add(img);
                        }
                        Log.e("oing5", imglist.get(0));
                        // Must run after the loop so the banner receives the filled list.
                        initBanner();

                        // Counts are shown as the server's strings. The toggle handlers later
                        // parse these texts back to int, so they must be numeric.
                        tv_fenxiang.setText(data.getSharenumber());
                        tv_zan.setText(data.getFabulousnumber());
                        tv_ping.setText(data.getCommentnumber());
                        tv_shou.setText(data.getCollectionnumber());
                        tv_uname.setText(data.getUname());
                        tv_chuan.setText("# " + data.getCategory());
                        tv_title.setText(data.getTitle());
                        String contents = data.getContents();
                        // Null or empty contents hides the body text view instead of showing an
                        // empty block.
                        if (contents == null || contents.equals("")) {
                            tv_content.setVisibility(View.GONE);
                        } else {
                            tv_content.setText(data.getContents());
                        }
                        // The avatar path gets the same host prefix rule as banner images. A null
                        // value throws here and lands in the load-failed toast.
                        String uIma = data.getUimage();
                        if (uIma.indexOf("http://") == -1 && uIma.indexOf("https://") == -1) {
                            uIma = "http://api.example" + uIma;
                        }
                        MyApplication.LoadImgWith(content, uIma, iv_uimage);
                        String follows = data.getFollow();
                        // The follow button is hidden when the item belongs to the stored user.
                        // Otherwise flag "0" gives "unSelect", and "1" and "2" both give "select".
                        // Any other value leaves the icon and tag untouched.
                        if (data.getUid().equals(TotalApi.getuid(content))) {
                            iv_follow.setVisibility(View.GONE);
                        } else {
                            iv_follow.setVisibility(View.VISIBLE);
                            if (follows.equals("0")) {
                                iv_follow.setImageResource(R.mipmap.guanzhu);
                                iv_follow.setTag("unSelect");
                            } else if (follows.equals("1")) {
                                iv_follow.setImageResource(R.mipmap.yiguanzhu);
                                iv_follow.setTag("select");
                            } else if (follows.equals("2")) {
                                iv_follow.setImageResource(R.mipmap.yiguanzhu);
                                iv_follow.setTag("select");
                            }
                        }
                        // The collection flag sets the iv_shou tag that onClick toggles. Values
                        // other than "0" and "1" leave it unset.
                        String collection = data.getCollection();
                        if (collection.equals("0")) {
                            iv_shou.setImageResource(R.mipmap.shouceng);
                            iv_shou.setTag("unSelect");
                        } else if (collection.equals("1")) {
                            iv_shou.setImageResource(R.mipmap.shouceng3);
                            iv_shou.setTag("select");
                        }
                        // The same scheme for iv_zan, driven by the fabulous flag.
                        String fabulous = data.getFabulous();
                        if (fabulous.equals("0")) {
                            iv_zan.setImageResource(R.mipmap.no_zan);
                            iv_zan.setTag("unSelect");
                        } else if (fabulous.equals("1")) {
                            iv_zan.setImageResource(R.mipmap.yes_zan);
                            iv_zan.setTag("select");
                        }
                        // Attached only here, so ll_zan taps do nothing until the detail has
                        // loaded. The logic mirrors the collection case in onClick, but exceptions
                        // are swallowed silently and there is no Tongji_Get call.
                        ll_zan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (uid != 0) {
                                        zan = data.getFabulous();
                                        data.getFabulousnumber();
                                        // The count is taken from the displayed text, so for
                                        // example "3" becomes "4" on a tap with tag "unSelect" and
                                        // an add request is sent.
                                        int zannumber = Integer.parseInt(tv_zan.getText().toString());
                                        if (iv_zan.getTag().equals("select")) {
                                            iv_zan.setTag("unSelect");
                                            deletezan_Get(uid, data.getTid());
                                            iv_zan.setImageResource(R.mipmap.no_zan);
                                            int zan = zannumber - 1;
                                            Log.e("zannumber1", zan + "");
                                            // Never shows a negative count, for example when the
                                            // text was "0" while tagged "select".
                                            if (zan < 0) {
                                                tv_zan.setText("0");
                                            } else {
                                                tv_zan.setText("" + String.valueOf(zan));
                                            }
                                        } else {
                                            iv_zan.setTag("select");
                                            addzan_Get(uid, data.getTid());
                                            iv_zan.setImageResource(R.mipmap.yes_zan);
                                            int zan = zannumber + 1;
                                            Log.e("zannumber2", zan + "");
                                            tv_zan.setText("" + String.valueOf(zan));
                                        }
                                    } else {
                                        Toast.makeText(content, "请先登录", Toast.LENGTH_LONG).show();
                                        startActivity(new Intent(content, MyEnterActivity.class));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                        // Opens CommentActivity with the tid as a string under "tids" and type
                        // "2". The ll_ping listener below does the same and also calls Tongji_Get.
                        ll_p1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(content, CommentActivity.class);
                                intent.putExtra("tids", data.getTid() + "");
                                intent.putExtra("type", "2");
                                startActivity(intent);
                            }
                        });

                        ll_ping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(content, CommentActivity.class);
                                intent.putExtra("tids", data.getTid() + "");
                                intent.putExtra("type", "2");
                                startActivity(intent);
                                MyApplication.Tongji_Get(uid, "更多评论", token);
                            }
                        });
                        // Opens the same comment dialog as ll_search, after a short toast.
                        rl_addping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(content, "添加评论内容", Toast.LENGTH_SHORT).show();
                                myDialogss(data.getTid());
                            }
                        });
                        // Tapping your own avatar only shows a toast. Any other author opens
                        // UserhomepageActivity with their uid as "uids". Tongji_Get is called in
                        // both cases.
                        iv_uimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uid1 = data.getUid();
                                if (uid1.equals(TotalApi.getuid(content))) {
                                    Toast.makeText(content, "这是您本人头像", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(content, UserhomepageActivity.class);
                                    intent.putExtra("uids", data.getUid() + "");
                                    startActivity(intent);
                                }
                                MyApplication.Tongji_Get(uid, "头像", token);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception in parsing or binding shows the load-failed toast. Views
                        // set before the failure keep their new values, and listeners not yet
                        // attached stay absent.
                        Toast.makeText(InformalActivity2.this, "数据加载失败,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    json = msg.obj.toString();
                    try {
                        // Case 1 appends the results and refreshes the list. A null result list
                        // throws and is swallowed, so nothing changes.
                        InformalBean informalBean = gson.fromJson(json, InformalBean.class);
                        List<InformalBean.ResultEntity> results = informalBean.getResult();
                        mList1.addAll(results);
                        inAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * Configures the banner with a holder factory, the image list, centered gray and red indicator
     * drawables and a 1500 ms scroll duration.
     */
    private void initBanner() {
        Log.e("get13", networkImage.size() + "");
        mBanner.setPages(new CBViewHolderCreator<InformalActivity2.NetWorkImageHolderView>() {
            @Override
            public InformalActivity2.NetWorkImageHolderView createHolder() {
                return new InformalActivity2.NetWorkImageHolderView();
            }
        }, networkImage)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicator_gray, R.drawable.indicator_red})
                .setScrollDuration(1500);
    }

    /**
     * Inner (non-static) holder, so it can reach tvnum and networkImage of the activity. Each
     * holder owns one RoundImageView that the banner recycles through UpdateUI.
     */
    public class NetWorkImageHolderView implements Holder<String> {
        private RoundImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new RoundImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            try {
                // A signature from the current time makes every bind use a new cache key, so Glide
                // loads the URL again instead of reusing an earlier cached result. The placeholder
                // shows while it loads.
                String model = String.valueOf(System.currentTimeMillis());
                Glide.with(context)
                        .load(data)
                        .signature(new StringSignature(model))
                        .placeholder(R.mipmap.load_img)
                        .into(imageView);
                // Writes the counter on each bind. With 3 images, positions 0, 1 and 2 give "3/3",
                // "1/3" and "2/3". Whichever page was bound last decides the text.
                if (position == 0) {
                    tvnum.setText(networkImage.size() + "/" + networkImage.size());
                } else {
                    tvnum.setText(position + "/" + networkImage.size());
                }
            } catch (Exception e) {

            }

        }
    }

    //评论窗
    private void myDialogss(String votes) {
        // votes must be a numeric tid string, otherwise parseInt throws before the dialog is
        // built.
        int ivid = Integer.parseInt(votes);
        Log.e("ivid1", ivid + "-");
        final Dialog dialog = new Dialog(content, R.style.myNewsDialogStyle);
        View view = View.inflate(content, R.layout.comment_reply_edit4, null);
        LinearLayout ll_send_message = (LinearLayout) view.findViewById(R.id.ll_send_message);
        final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        TextView btnSend = (TextView) view.findViewById(R.id.btn_send);

        //弹出对话框的时候光标自动获取焦点并且弹出键盘
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        // Asks for the soft keyboard after 200 ms on the timer thread, by which time dialog.show
        // below has run. The timer then cancels itself so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                timer.cancel();
            }

        }, 200);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom of the screen at full width, with no vertical offset.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.show();

        ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heights = ll_send_message.getRootView().getHeight();
                int height = ll_send_message.getHeight();

            }
        });

        // The send handler closes the dialog and hides the keyboard, then validates and submits
        // the comment.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                InputMethodManager imm = (InputMethodManager) content.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && dialog.getCurrentFocus() != null) {
                    if (dialog.getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Refreshes the field uid from storage so a login made while the screen was open
                // takes effect. This also changes the uid used by later requests on this screen.
                if (TotalApi.getuid(content) != null && !"".equals(TotalApi.getuid(content))) {
                    uid = Integer.parseInt(TotalApi.getuid(content));
                } else {
                    uid = 0;
                }
                // Blank or whitespace-only text and a logged-out user both return with a toast,
                // skipping the clearing and second dismiss. Otherwise Comment_get posts the text
                // for this item.
                try {
                    String comment = et_comment.getText().toString();
                    if (comment == null || comment.trim().equals("")) {
                        Toast.makeText(content, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (uid == 0) {
                        Toast.makeText(content, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //评论提交
                    Comment_get(comment, ivid);
                } catch (Exception e) {

                }
                /*最后清空再*/
                et_comment.setText("");
                dialog.dismiss();
            }
        });
    }

    //评论
    private void Comment_get(String texts, int ivid) {
        // Posts the comment text as uid, item id, id, text, token. On success it toasts the server
        // message, clears pList and reloads the comment list.
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        CommentApi api = retrofits.create(CommentApi.class);

        Call<String> call = api.mcommentAPI(uid, ivid, id, texts, token);
        String url = call.request().url().encodedPath();
        Log.e("getHistory2", url);
        call.enqueue(new Callback<String>() {
            String messagestr;
            private String messageval;
            private String tid1;
            private String comment_image;
            private String comment_uid;
            private String comment_username;

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsonDatacom", json);
                        Gson gson = new Gson();

                        try {
                            CommentBean commentBean = gson.fromJson(json, CommentBean.class);

                            CommentBean.DataEntity data = commentBean.getData();
                            comment_image = data.getComment_image();
                            comment_uid = data.getComment_uid();
                            comment_username = data.getComment_username();
                            tid1 = data.getTid();
                            CommentBean.MessageEntity message = commentBean.getMessage();
                            messageval = message.getMessageval();
                            messagestr = message.getMessagestr();
                            // The toast shows the server's messagestr. A parse failure is
                            // swallowed, and then the list is not reloaded.
                            Toast.makeText(content, messagestr, Toast.LENGTH_LONG).show();
                            // Clearing before the reload stops the fresh response from being added
                            // after the comments already shown.
                            pList.clear();
                            Commentlist_get();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,评论发表失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });

    }

    //    addcollection
    private void addcollection_Get(int uids, String tidss) {
        // tidss must be numeric. Argument order is uids, item id, id, token.
        int ivid = Integer.parseInt(tidss);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        addcollectionApi api = retrofits.create(addcollectionApi.class);
        Call<String> call = api.maddcollectionAPI(uids, ivid, id, token);
        String url = call.request().url().encodedPath();
        Log.e("geaddcollection", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The parsed values are not used, so a 200 changes nothing further on screen. Only
                // non-200 statuses show a toast, and onFailure is empty, so the optimistic icon
                // and count stay as toggled.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsaddcollection", json);
                        Gson gson = new Gson();

                        try {
                            addcollectionBean addCollectionBean = gson.fromJson(json, addcollectionBean.class);
                            addcollectionBean.DataEntity data = addCollectionBean.getData();
                            String aid = data.getAid();
                            String uid = data.getUid();
                            String dateline = data.getDateline();
                            String status = data.getStatus();
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    //    deletecollection
    private void deletecollection_Get(int uids, String tidss) {
        // Same request shape and response handling as addcollection_Get, sent to the delete
        // endpoint.
        int ivid = Integer.parseInt(tidss);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        deletecollectionApi api = retrofits.create(deletecollectionApi.class);
        Call<String> call = api.mdeletecollectionAPI(uids, ivid, id, token);
        String url = call.request().url().encodedPath();
        Log.e("gdeletecollection", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjdeletecollection", json);
                        Gson gson = new Gson();
                        try {
                            deletecollectionBean deleteCollectionBean = gson.fromJson(json, deletecollectionBean.class);
                            deletecollectionBean.DataEntity data = deleteCollectionBean.getData();
                            String status = data.getStatus();
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    //赞addzan
    private void addzan_Get(int uids, String tidss) {
        // Same request shape and response handling as the collection requests, for the add
        // endpoint of ll_zan.
        int ivid = Integer.parseInt(tidss);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        addczanApi api = retrofits.create(addczanApi.class);
        Call<String> call = api.maddczanAPI(uids, ivid, id, token);
        String url = call.request().url().encodedPath();
        Log.e("getaddzan", url);
        call.enqueue(new Callback<String>() {
            private String cid;
            private String uid;
            private String dateline;
            private String status;

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsonaddzan", json);
                        Gson gson = new Gson();
                        try {
                            addczanBean Czanbean = gson.fromJson(json, addczanBean.class);
                            addczanBean.DataEntity data = Czanbean.getData();
                            cid = data.getCid();
                            uid = data.getUid();
                            dateline = data.getDateline();
                            status = data.getStatus();
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    //取消赞deletezan
    private void deletezan_Get(int uids, String tidss) {
        // Counterpart of addzan_Get for the delete endpoint. It too changes nothing on screen
        // after a response.
        int ivid = Integer.parseInt(tidss);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        deleteczanApi api = retrofits.create(deleteczanApi.class);
        Call<String> call = api.mdeleteczanAPI(uids, ivid, id, token);
        String url = call.request().url().encodedPath();
        Log.e("getdeletezan", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsondeletezan", json);
                        Gson gson = new Gson();

                        try {
                            deleteczanBean Czanbean = gson.fromJson(json, deleteczanBean.class);
                            deleteczanBean.DataEntity data = Czanbean.getData();
                            String status = data.getStatus();
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    //最新评论列表
    private void Commentlist_get() {
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        CommentlistApi api = retrofits.create(CommentlistApi.class);
        // Requests with uid, tid, token only; id is not part of this call.
        Call<String> call = api.mcommentlistAPI(uid, tid, token);
        String url = call.request().url().encodedPath();
        Log.e("getCommentlist2", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsonDatacl", json);
                        Gson gson = new Gson();
                        try {
                            CommentlistBean bean = gson.fromJson(json, CommentlistBean.class);
                            String pages = bean.getPages();
                            List<CommentlistBean.ResultEntity> results = bean.getResult();
                            Log.e("getresult", results.size() + "");
                            // Replaces the list adapter on each response, so a reload after
                            // posting starts from a fresh adapter instead of adding to the old
                            // one.
                            vcAdapter = new VideoCommentListAdapter(content, token);
                            newcomment_lv.setAdapter(vcAdapter);

                            vcAdapter.addComment(content);
                            // Copies at most the first three results. Five results add three, two
                            // add two, and an empty list adds none. A null list throws and is
                            // swallowed.
                            for (int i = 0; i < 3 && i < results.size(); i++) {
                                pList.add(results.get(i));
                            }
                            vcAdapter.addrests(pList);
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,评论加载失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });

    }

    // 请求失败时恢复关注按钮
    private void revertFollow(boolean follow) {
        // true restores the not-followed look ("unSelect" and guanzhu icon) and false restores the
        // followed look. The add request passes true and the delete request passes false, undoing
        // the flip made in onClick.
        iv_follow.setTag(follow ? "unSelect" : "select");
        iv_follow.setImageResource(follow ? R.mipmap.guanzhu : R.mipmap.yiguanzhu);
    }

    //    addguanzhu
    private void addguanzhu_Get(int uidss, int follow_uid) {
        // Argument order is follower id, followed id, token. Only a non-200 status or a network
        // failure reverts the button. Any 200, even with a failure status in the body, keeps it.
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        addguanzhuApi api = retrofits.create(addguanzhuApi.class);
        Call<String> call = api.maddguanzhuAPI(uidss, follow_uid, token);
        String url = call.request().url().encodedPath();
        Log.e("geaddguanzhu", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsaddguanzhu", json);
                        Gson gson = new Gson();
                        try {
                            TongyongBean bean = gson.fromJson(json, TongyongBean.class);
                            TongyongBean.DataEntity data = bean.getData();
                            String status = data.getStatus() + "";
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    revertFollow(true);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                revertFollow(true);
            }
        });

    }

    //    deleteguanzhu
    private void deleteguanzhu_Get(int uidss, int follow_uid) {
        // Mirror of addguanzhu_Get for the delete endpoint. Errors and failures restore the
        // followed look.
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        deleteguanzhuApi api = retrofits.create(deleteguanzhuApi.class);
        Call<String> call = api.mdeleteguanzhuAPI(uidss, follow_uid, token);
        String url = call.request().url().encodedPath();
        Log.e("gedeleteguanzhu", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjsdeleteguanzhu", json);
                        Gson gson = new Gson();
                        try {
                            TongyongBean bean = gson.fromJson(json, TongyongBean.class);
                            TongyongBean.DataEntity data = bean.getData();
                            String status = data.getStatus() + "";
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    revertFollow(false);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                revertFollow(false);
            }
        });

    }

    //作品数量接口
    private void works_Get(int uids, String tidss) {
        int ivid = Integer.parseInt(tidss);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        worksnumberApi api = retrofits.create(worksnumberApi.class);
        Call<String> call = api.mworksnumberAPI(uids, ivid, token);
        String url = call.request().url().encodedPath();
        Log.e("gdeworks", url);
        call.enqueue(new Callback<String>() {


            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getjdworks", json);
                        Gson gson = new Gson();
                        try {
                            deletecollectionBean deleteCollectionBean = gson.fromJson(json, deletecollectionBean.class);
                            deletecollectionBean.DataEntity data = deleteCollectionBean.getData();
                            String status = data.getStatus();
                        } catch (Exception e) {

                        }
                    }

                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }


    //分享提交
    private void fenxiang_Get(int uids, String tidss) {
        // Reports the share tap with uids, item id, id, token. The response body is only logged,
        // and failures are silent.
        int ivid = Integer.parseInt(tidss);
        Log.e("ivid1", ivid + "-");
        Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        addfenxiangApi api = retrofits.create(addfenxiangApi.class);
        Call<String> call = api.maddfenxiangAPI(uids, ivid, id, token);
        String url = call.request().url().encodedPath();
        Log.e("getfenxiang", url);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body().toString();
                        Log.e("getfenxiang", json);
                        Gson gson = new Gson();

                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    private void fenDialog(int tids, final String titles) {
        // The shared page URL is the fixed path with the numeric tid as its query value.
        final String url = "http://api.example/Taoqi/gettoutiaocontentBYios?tid=" + tids + "";
        // One listener serves all five buttons and holds the activity only through a
        // WeakReference.
        CustomShareListener mShareListener = new CustomShareListener(content);
        final android.app.Dialog dialog = new android.app.Dialog(this, R.style.myNewsDialogStyle);
        View view = View.inflate(InformalActivity2.this, R.layout.share_dialog, null);
        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);
        TextView tv3 = (TextView) view.findViewById(R.id.textView3);
        TextView tv4 = (TextView) view.findViewById(R.id.textView4);
        TextView tv5 = (TextView) view.findViewById(R.id.textView5);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  // 此处可以设置dialog显示的位置
        // Full width, bottom edge, no vertical offset, matching the comment dialog.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0; // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        dialog.show();
        // tv1 to tv5 share the same web link to WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA, in that
        // order. Each uses Defaultcontent.title as the title, the item title as the description
        // and a bundled image as the thumbnail.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb mShare = new UMWeb(url);
                mShare.setTitle(Defaultcontent.title);
                mShare.setDescription(titles);
                mShare.setThumb(new UMImage(content, R.mipmap.taoqilog06));
                // The share runs asynchronously and reports back to mShareListener. The dialog is
                // dismissed right after the share is started.
                new ShareAction(content).withMedia(mShare).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb mShare = new UMWeb(url);
                mShare.setTitle(Defaultcontent.title);
                mShare.setDescription(titles);
                mShare.setThumb(new UMImage(content, R.mipmap.taoqilog06));
                new ShareAction(content).withMedia(mShare).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb mShare = new UMWeb(url);
                mShare.setTitle(Defaultcontent.title);
                mShare.setDescription(titles);
                mShare.setThumb(new UMImage(content, R.mipmap.taoqilog06));
                new ShareAction(content).withMedia(mShare).setPlatform(SHARE_MEDIA.QQ).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb mShare = new UMWeb(url);
                mShare.setTitle(Defaultcontent.title);
                mShare.setDescription(titles);
                mShare.setThumb(new UMImage(content, R.mipmap.taoqilog06));
                new ShareAction(content).withMedia(mShare).setPlatform(SHARE_MEDIA.QZONE).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb mShare = new UMWeb(url);
                mShare.setTitle(Defaultcontent.title);
                mShare.setDescription(titles);
                mShare.setThumb(new UMImage(content, R.mipmap.taoqilog06));
                new ShareAction(content).withMedia(mShare).setPlatform(SHARE_MEDIA.SINA).setCallback(mShareListener).share();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume and onPause are called in pairs on every foreground and
        // background transition of this screen.
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * Static nested class, so a pending share callback does not keep the activity reachable beyond
     * the weak reference.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<Activity> mActivity;

        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE gets its own toast. Every other platform gets the success toast
            // unless it is one of the constants listed below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                        platform != SHARE_MEDIA.EMAIL &&
                        platform != SHARE_MEDIA.FLICKR &&
                        platform != SHARE_MEDIA.FOURSQUARE &&
                        platform != SHARE_MEDIA.TUMBLR &&
                        platform != SHARE_MEDIA.POCKET &&
                        platform != SHARE_MEDIA.PINTEREST &&

                        platform != SHARE_MEDIA.INSTAGRAM &&
                        platform != SHARE_MEDIA.GOOGLEPLUS &&
                        platform != SHARE_MEDIA.YNOTE &&
                        platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same exclusion list as onResult. For the remaining platforms it shows a failure
            // toast and logs the throwable's message when one is present.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL &&
                    platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE &&
                    platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET &&
                    platform != SHARE_MEDIA.PINTEREST &&

                    platform != SHARE_MEDIA.INSTAGRAM &&
                    platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE &&
                    platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation shows a toast for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
