/*
 * Shows one picture-and-text post. On creation it reads the post id from the launching intent,
 * binds the header and body views, and starts the detail, recommendation and comment-list
 * requests. Retrofit delivers the detail and recommendation replies, which are posted to mHandler;
 * the handler parses them with Gson, fills the views, and only then attaches the like, comment and
 * add-comment listeners. Until the detail has loaded, the field data stays null and onClick
 * ignores most taps. Follow, like and collect taps change the icon, its tag and the shown count at
 * once and then send a request, and only follow is rolled back on failure, through revertFollow.
 * Comments typed in the bottom dialog are sent by Comment_get, which then reloads the comment
 * preview, and the share sheet hands a web link to the Umeng share SDK.
 */
package com.nordavex.toys.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.Umshare.Defaultcontent;
import com.nordavex.toys.adapter.Imageadapter;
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
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.bean.addcollectionBean;
import com.nordavex.toys.bean.addczanBean;
import com.nordavex.toys.bean.deletecollectionBean;
import com.nordavex.toys.bean.deleteczanBean;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.utils.MyListView;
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

/**
 * Serves as the click listener for the header and for the body controls that exist before any data
 * arrives. Listeners that read the loaded post are created later, inside mHandler, once data is
 * set.
 */
public class InformalActivity1  extends BaseActivity implements View.OnClickListener{
	/**
	 * Counter, label and comment-preview views. tv_title is first bound to the header title in
	 * initHeader and then rebound to the post title view in initWidget, so every later setText on
	 * it changes the post title, not the header.
	 */
	private TextView tv_uname,tv_chuan,tv_title,tv_fenxiang,tv_zan,tv_ping,tv_shou,tv_namep1,
            tv_timep1,tv_zannump1,tv_contentp1,tv_huifup11,tv_huifup12,iv_huifunump1,tv_namep2,
			tv_timep2,tv_zannump2,tv_contentp2,tv_huifup21,tv_huifup22,iv_huifunump2;
	private TextView tv_addping;
    private ImageView iv_fenmian,iv_fenxiang,iv_zan,iv_ping,iv_addping,iv_shou;
    private CircleImageview iv_uimage;
    private ImageView ivright_title,iv_follow,iv_imagep1,iv_zanp1,iv_imagep2,iv_zanp2;
    private LinearLayout ll_left,ll_search,ll_zan,ll_ping,ll_shou,ll_huifup11,ll_huifup21;
    private LinearLayout ll_p1,ll_p2;
    /**
     * Detail of the post, null until mHandler handles the detail reply. onClick checks it before
     * use, and the like, comment-slot and add-comment listeners are only registered after it is
     * assigned.
     */
    private InformalBean1.DataEntity data;
    private Intent intent;
    private RelativeLayout rl_addping;
    private ScrollView scrollview;
    private NoScrollListView image_lv,com_lv,newcomment_lv;
    private MyListView lvtuijian1;
    private Imageadapter  imAdapter;
    private FollowInforListAdapter1 inAdapter;
	/**
	 * Recommended posts shown by inAdapter. mHandler appends each recommendation reply here, and
	 * the item listener reads the same list by position, so the list and the adapter must change
	 * together, followed by notifyDataSetChanged.
	 */
	private List<InformalBean.ResultEntity> mList1=new ArrayList<InformalBean.ResultEntity>();
    private String zan;
    private int id=1;
    private String state;

    private int p=1;
    private String image;
    private String tidss;
    /**
     * Comments handed to vcAdapter. Commentlist_get appends up to three entries, and Comment_get
     * clears the list first, so a reload after posting does not show the same comments twice.
     */
    private List<CommentlistBean.ResultEntity> pList = new  ArrayList<CommentlistBean.ResultEntity>();

    private String brand= Build.BRAND;
    private String models= Build.MODEL;
    /**
     * Brand and model joined by an underscore, for example brand X and model Y give X_Y; the
     * result is embedded in token.
     */
    private String phone_brand=brand+"_"+models;
    /**
     * uid is the signed-in user id, or 0 when no id is stored; several handlers treat uid != 0 as
     * the login check, and the comment dialog refreshes it on send. tid is the numeric post id
     * parsed in onCreate.
     */
    private int uid,tid,type;
    /**
     * Device descriptor of the form imei=...-phone_brand=...-android_id=..., computed once when
     * the activity object is built. It is sent as the last argument of every request and every
     * MyApplication.Tongji_Get call in this class.
     */
    private String token="imei="+MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(content);
    /**
     * Image URLs and text segments taken from the detail reply and handed together to
     * Imageadapter. mHandler only appends to these lists and never clears them.
     */
    private List<String> imalist=new ArrayList<>();
    private List<String> clist=new ArrayList<>();
    private VideoCommentListAdapter vcAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informal1);
        // The post id arrives as a String extra named tid. A missing extras bundle or a
        // non-numeric value throws here, before any view is set up.
        tidss = getIntent().getExtras().getString("tid");
        tid=Integer.parseInt(tidss);
        String u= TotalApi.getuid(this);
        Log.e("getuid","-"+tidss);
        // A null stored id leaves uid at 0, which the rest of the class treats as signed out. A
        // stored id that is not numeric throws from parseInt.
        if(u!=null){
            uid=Integer.parseInt(u);
        }
        // The order matters. initWidget starts the requests and setWidgetState creates inAdapter,
        // but replies are handled on the main thread only after onCreate returns, so inAdapter
        // already exists when mHandler calls notifyDataSetChanged on it.
        initHeader();
		initWidget();
		setWidgetState();
	}
	/**
	 * 初始化头部控件
	 */
	public void initHeader(){
		//标题
		ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
		// The back area and the right header icon both go to onClick. The back case there works
		// even before the detail has loaded.
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_main_title);
		tv_title.setText("发现");
		ivright_title=(ImageView)findViewById(R.id.iv_right_title);
		ivright_title.setVisibility(View.VISIBLE);
		ivright_title.setOnClickListener(this);
	}
	
	/**
	 * 初始化控件
	 */
	public void initWidget(){
        // Binds the body views. This must finish before any reply is handled, because the
        // callbacks and mHandler write into these fields directly.
        iv_fenmian=(ImageView)findViewById(R.id.iv_image1);
        iv_fenxiang=(ImageView)findViewById(R.id.iv_fenxiang);
        iv_zan=(ImageView)findViewById(R.id.iv_zan);
        iv_ping=(ImageView)findViewById(R.id.iv_ping);
        iv_shou=(ImageView)findViewById(R.id.iv_shou);
        iv_addping=(ImageView)findViewById(R.id.iv_addping);
        iv_uimage=(CircleImageview)findViewById(R.id.iv_uimage);
        iv_follow=(ImageView)findViewById(R.id.iv_follow);
        tv_fenxiang=(TextView)findViewById(R.id.tv_fenxiang);
        tv_zan=(TextView)findViewById(R.id.tv_zan);
        tv_ping=(TextView)findViewById(R.id.tv_ping);
        tv_shou=(TextView)findViewById(R.id.tv_shou);
        tv_addping=(TextView)findViewById(R.id.tv_addping);
        tv_uname=(TextView)findViewById(R.id.tv_uname);
        tv_chuan=(TextView)findViewById(R.id.tv_chuan);
        // Rebinds tv_title from the header title view to the post title view. The header keeps the
        // text set in initHeader, and the detail reply later writes the post title here.
        tv_title=(TextView)findViewById(R.id.tv_title);
        ll_p1=(LinearLayout)findViewById(R.id.ll_p1);
        rl_addping=(RelativeLayout)findViewById(R.id.rl_addping);
        ll_zan=(LinearLayout)findViewById(R.id.ll_zan);
        ll_ping=(LinearLayout)findViewById(R.id.ll_ping);
        ll_shou=(LinearLayout)findViewById(R.id.ll_shou);
        //第一条评论的内容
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

		scrollview = (ScrollView) findViewById(R.id.scroll_view);
		image_lv = (NoScrollListView) findViewById(R.id.image_lv);

        // Holds the comments, at most three, that Commentlist_get() loads on entry and again after
        // each posted comment.
        newcomment_lv = (NoScrollListView) findViewById(R.id.new_comment_lv);

        lvtuijian1 = (MyListView) findViewById(R.id.lv_tuijian1);
        scrollview.smoothScrollTo(0, 20);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // Each call only enqueues a Retrofit request and returns, so this thread ends almost at
        // once. The three replies may arrive in any order, through callbacks that Retrofit on
        // Android runs on the main thread. The catch only sees exceptions thrown while the
        // requests are built or enqueued.
        new Thread(new Runnable() {
			public void run() {
			
				try {
                    infor1_Get();
                     gengduo_Get();
                    Commentlist_get();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Registers the listeners that do not need the detail and creates inAdapter over mList1. The
	 * like, comment-slot, comment-counter and add-comment listeners are added later, in mHandler.
	 */
	public void setWidgetState(){
        iv_follow.setOnClickListener(this);
        ll_shou.setOnClickListener(this);
        iv_fenxiang.setOnClickListener(this);
        iv_uimage.setOnClickListener(this);


		// inAdapter shares mList1, so entries that mHandler appends appear after
		// notifyDataSetChanged.
		inAdapter=new FollowInforListAdapter1(content,mList1);
        lvtuijian1.setAdapter(inAdapter);

        lvtuijian1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
             // The item's type picks the target. "1" opens InformalActivity2 with tid and images;
             // "2" opens a new instance of this activity with tid, images and contents. Any other
             // value opens nothing, but the stats call below still runs, and a null type throws
             // here.
             String   types=mList1.get(pos).getType();
                if(types.equals("1")){
                    intent=new Intent(content,InformalActivity2.class);
                    intent.putExtra("tid", mList1.get(pos).getTid());
                    intent.putExtra("images", mList1.get(pos).getImageurl());
                    startActivity(intent);
                } else if (types.equals("2")){
                    intent=new Intent(content,InformalActivity1.class);
                    intent.putExtra("tid", mList1.get(pos).getTid());
                    intent.putExtra("images", mList1.get(pos).getImageurl());
                    intent.putExtra("contents", mList1.get(pos).getContents());
                    startActivity(intent);
                }
                MyApplication.Tongji_Get(uid, "更多推荐的图文点击",token);
			}
		});
        ll_search.setOnClickListener(this);
	}
    @Override
	public void onClick(View v) {
		// This local shadows the field id for the length of the call.
		int id=v.getId();
		// Until data is set, every tap except back and collect is ignored, because the other cases
		// read fields of data. Collect is let through: a signed-out user gets the login prompt,
		// and a signed-in tap before loading ends in that case's catch.
		if(data==null&&id!=R.id.ll_left_layout&&id!=R.id.ll_shou) return;
		switch (id) {
		case R.id.ll_left_layout:
			// Returns the extra names to the caller with RESULT_OK before closing.
			setResult(RESULT_OK, new Intent().putExtra("names", "资讯"));
			finish();
			break;
		case R.id.iv_follow:
            //资讯的作者id
            String guid=data.getUid();
            String gfollow= data.getFollow();
            Log.e("guid",""+guid);
            // The author id must parse as an int for the follow request; a non-numeric id throws
            // out of onClick.
            int gguid=Integer.parseInt(guid);
            // The stored id is read again here instead of using the field, so a follow uses
            // whoever is signed in at tap time. A signed-out tap changes nothing but still reaches
            // the stats call below. The local uid shadows the field, and the stats call after this
            // block uses the field.
            if(TotalApi.getuid(content)!=null&&!"".equals(TotalApi.getuid(content))){
                int uid=Integer.parseInt(TotalApi.getuid(content));
                // The tag mirrors the follow state set in mHandler: "select" means following. Icon
                // and tag flip before the request is sent, and revertFollow flips them back if the
                // add or delete request fails.
                if(iv_follow.getTag().equals("select")){
                    iv_follow.setTag("unSelect");
                    iv_follow.setImageResource(R.mipmap.guanzhu);
                    deleteguanzhu_Get(uid,gguid);
                }else{
                    iv_follow.setTag("select");
                    iv_follow.setImageResource(R.mipmap.yiguanzhu);
                    addguanzhu_Get(uid,gguid);
                }
            }

			MyApplication.Tongji_Get(uid, "关注",token);
			break;
		//点击评论
		case R.id.ll_search:
            // Opens the comment dialog for this post. The id string is parsed inside myDialogss,
            // which throws if it is not numeric.
            myDialogss(data.getTid());
		    MyApplication.Tongji_Get(uid, "评论",token);
			break;
		case R.id.iv_uimage:
            //资讯
            String gniid=data.getUid();
            // Compares the author id with the stored id as strings. On a match the user is told
            // this is their own avatar; otherwise the author's home page opens with the id in the
            // uids extra.
            if(gniid.equals(TotalApi.getuid(content))){
                Toast.makeText(content,"这是您本人头像",Toast.LENGTH_LONG).show();
            }else{
                Intent intent=new Intent(content,UserhomepageActivity.class);
                intent.putExtra("uids","" + data.getUid());
                startActivity(intent);
            }
            MyApplication.Tongji_Get(uid, "头像",token);
			break;
		case R.id.iv_fenxiang:
            // Opens the share sheet and reports the share to the server in the same tap, before
            // the user picks a platform or cancels.
            fenDialog(tid,data.getTitle());
            fenxiang_Get(uid,data.getTid());
            MyApplication.Tongji_Get(uid, "分享",token);
			break;
          case R.id.ll_shou:
              try{
                  Log.e("dianij","dianji1");
                  // uid != 0 serves as the signed-in check. Signed-out users get a login prompt
                  // and are sent to MyEnterActivity.
                  if(uid!=0){
                      state = data.getCollection();
                      String shou=data.getCollectionnumber();
                      // The new count comes from the text already shown, not from data, so
                      // repeated taps keep adjusting the local figure. A non-numeric text throws
                      // into the catch below.
                      int shoua=Integer.parseInt(tv_shou.getText().toString());
                      // Icon, tag and count change right away. Unlike follow, collect has no
                      // rollback, so they stay as set whatever the collection request returns.
                      if (iv_shou.getTag().equals("select")){
                          iv_shou.setTag("unSelect");
                          deletecollection_Get(uid,data.getTid());
                          iv_shou.setImageResource(R.mipmap.shouceng);
                          // Removing subtracts one but never shows a negative number: a shown 5
                          // becomes 4, and a shown 0 would become -1, so 0 is shown instead.
                          int shoub=shoua-1;
                          if(shoub<0){
                              tv_shou.setText("0");
                          }else{
                              tv_shou.setText(""+String.valueOf(shoub));
                          }
                      }else{
                          iv_shou.setTag("select");
                          addcollection_Get(uid,data.getTid());
                          iv_shou.setImageResource(R.mipmap.shouceng3);
                          tv_shou.setText(""+ String.valueOf(shoua+1));
                      }
                  }else{
                      Toast.makeText(content,"请先登录",Toast.LENGTH_LONG).show();
                      startActivity(new Intent(content,MyEnterActivity.class));
                  }
                  MyApplication.Tongji_Get(uid, "收藏",token);
              }catch (Exception e){
                  Toast.makeText(content,"收藏",Toast.LENGTH_LONG).show();
              }
            break;

		default:
			break;
		}
	}
    /**
     * Requests the post detail for uid and tid, with the fixed value 1 as the third argument. A
     * non-empty 200 body is handed unparsed to mHandler as message 0. A non-200 code or a network
     * failure shows a toast, and an empty 200 body does nothing.
     */
    private void infor1_Get(){
        // A new Retrofit instance is built for each request with the scalars converter, so the
        // body reaches the callback as a plain String that Gson parses later.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        Infoamaldetailspage1Api retrofit1=retrofit.create(Infoamaldetailspage1Api.class);
        Call<String> call =retrofit1.mInfoamaldetailspage1API(uid,tid,1,token);
        Log.e("getinfor1",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {

                        String jsonlistt1=response.body();
                        Log.e("getjsoninfor1",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                            //交给mHandler在主线程解析显示
                            Message msgs = Message.obtain();
                            msgs.what = 0;
                            msgs.obj = jsonlistt1;
                            mHandler.sendMessage(msgs);
                        } catch (Exception e) {
                        }

                    }
                }else{
                    Toast.makeText(InformalActivity1.this,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(InformalActivity1.this,"网络连接失败,请稍后再试",Toast.LENGTH_LONG).show();
            }
        });
    }
	/**
	 * Built with the no-argument constructor during activity construction, so it runs on the main
	 * thread's looper. Message 0 carries the detail JSON and message 1 the recommendation JSON,
	 * both as raw strings.
	 */
	private Handler mHandler=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
                String msgJson;
                Gson gson=new Gson();
                switch (msg.what) {
                    case 0:
                        try {
                            msgJson= msg.obj.toString();
                            // A reply without a data object leaves data null, and the next line
                            // then throws into the outer catch, which shows the load-failure
                            // toast.
                            InformalBean1  jsonp=gson.fromJson(msgJson,  InformalBean1.class);
                            data=jsonp.getData();
                            List<String> im=Arrays.asList(data.getImageurl().split(","));
                            String url;
                            for(String s:im){
                                if(s.indexOf("http://toys.example")==-1 && s.indexOf("https://")==-1)
                                    url="http://toys.example" + s;
                                else
                                    url=s;
                                imalist.add(url);
                            }
                            // split always returns at least one element, even for an empty string,
                            // so get(0) does not throw when imageurl is empty.
                            Log.e("oing38",imalist.get(0));
                            String contents=data.getContents();
                            // Text segments are separated by |, written as the class [|] because a
                            // bare | means alternation in a regex. An empty contents string skips
                            // the split and leaves clist empty; a null contents throws into the
                            // outer catch.
                            if(!contents.equals("")){
                                List<String> co=Arrays.asList(contents.split("[|]"));
                                clist.addAll(co);
                                Log.e("oing78",clist.get(0));
                            }

                            //listview:显示图片和文字
                            imAdapter = new Imageadapter(content,imalist,clist);
                            image_lv.setAdapter(imAdapter);
                            // Exceptions in this inner block are swallowed. Views bound before the
                            // failing line keep their new values, and the listeners registered
                            // after that line are never attached.
                            try {
                                // An empty author name leaves the name view as it was in the
                                // layout.
                                if(!data.getUname().equals("")){//资讯作者名字为空不显示
                                    tv_uname.setText(data.getUname());
                                }

                                //分享数目
                                tv_fenxiang.setText(data.getSharenumber());

                                //点赞数量
                                tv_zan.setText(data.getFabulousnumber());

                                //评论数目
                                tv_ping.setText(data.getCommentnumber());

                                //收藏数目
                                tv_shou.setText(data.getCollectionnumber());
                                //赋值资讯作者类别
                                tv_chuan.setText("# " + data.getCategory());

                                //赋值资讯标题
                                tv_title.setText(data.getTitle());
                                //头像
                                String userimge = data.getUimage();
                                if (userimge.indexOf("http://") == -1 && userimge.indexOf("https://") == -1) {
                                    userimge = "http://toys.example" + userimge;
                                }
                                MyApplication.LoadImgWith(content,userimge, iv_uimage);

                                String guanzhus= data.getFollow();
                                // The follow button is hidden on the user's own post. When signed
                                // out, the stored id does not match, so the button is shown.
                                if(data.getUid().equals(TotalApi.getuid(content))){
                                    iv_follow.setVisibility(View.GONE);
                                }else{
                                    iv_follow.setVisibility(View.VISIBLE);
                                    // Follow state "0" shows not following, and "1" and "2" both
                                    // show following. Any other value leaves the icon and the tag
                                    // unset, and the tag is what onClick compares.
                                    if(guanzhus.equals("0")){
                                        iv_follow.setImageResource(R.mipmap.guanzhu);
                                        iv_follow.setTag("unSelect");
                                    }else if(guanzhus.equals("1")){
                                        iv_follow.setImageResource(R.mipmap.yiguanzhu);
                                        iv_follow.setTag("select");
                                    }else if(guanzhus.equals("2")){
                                        iv_follow.setImageResource(R.mipmap.yiguanzhu);
                                        iv_follow.setTag("select");
                                    }
                                }
                                //判断用户是否收藏过
                                String shous=data.getCollection();
                                // Collection state "0" or "1" sets the icon and the tag that the
                                // collect tap toggles. Other values leave both as they were.
                                if(shous.equals("0")){
                                    iv_shou.setImageResource(R.mipmap.shouceng);
                                    iv_shou.setTag("unSelect");
                                }else if(shous.equals("1")){
                                    iv_shou.setImageResource(R.mipmap.shouceng3);
                                    iv_shou.setTag("select");
                                }

                                //判断用户是否对资讯点赞
                                String dian = data.getFabulous();
                                // Like state "0" or "1" sets the icon and the tag that the like
                                // listener toggles. Other values leave both unchanged.
                                if (dian.equals("0")) {
                                    iv_zan.setImageResource(R.mipmap.no_zan);
                                    iv_zan.setTag("unSelect");
                                } else if (dian.equals("1")) {
                                    iv_zan.setImageResource(R.mipmap.yes_zan);
                                    iv_zan.setTag("select");
                                }

                                // The like listener is attached only here, after data is set, so
                                // this code gives taps before loading no handler. It follows the
                                // same local toggle as collect: tag and icon flip, the count is
                                // taken from the shown text, and the request follows.
                                ll_zan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0){
                                        try{
                                            if(uid!=0){
                                                zan = data.getFabulous();
                                                //服务器拿到的资讯点赞的数量
                                                String a=data.getFabulousnumber();
                                                //点赞未点击前的点赞数量
                                                int num=Integer.parseInt(tv_zan.getText().toString());
                                                //判断在未点击前是否点过赞
                                                if (iv_zan.getTag().equals("select")){
                                                    iv_zan.setTag("unSelect");
                                                    deletezan_Get(uid, data.getTid());
                                                    iv_zan.setImageResource(R.mipmap.no_zan);
                                                    int num1=num-1;
                                                    Log.e("zannumber1",""+num1);
                                                    // Worked example: with the icon selected, a shown 3
                                                    // goes to 2, and a shown 0 would go to -1, so 0 is
                                                    // shown.
                                                    if(num1<0){
                                                        tv_zan.setText("0");
                                                    }else{
                                                        tv_zan.setText(""+ String.valueOf(num1));//点赞的数量
                                                    }
                                                }else{
                                                    iv_zan.setTag("select");
                                                    addzan_Get(uid, data.getTid());
                                                    iv_zan.setImageResource(R.mipmap.yes_zan);
                                                    int num2=num+1;
                                                    Log.e("zannumber2",""+num2);
                                                    tv_zan.setText("" + String.valueOf(num2));//点赞的数量
                                                }
                                            }else{
                                                Toast.makeText(content,"请先登录",Toast.LENGTH_LONG).show();
                                                startActivity(new Intent(content,MyEnterActivity.class));
                                            }

                                        }catch (Exception e){}
                                    }
                                });

                                //更多评论
                                ll_p1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(content, CommentActivity.class);
                                        intent.putExtra("tids", ""+data.getTid());
                                        intent.putExtra("type", "2");
                                        startActivity(intent);
                                    }
                                });
                                ll_ping.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0){
                                        Intent intent = new Intent(content, CommentActivity.class);
                                        intent.putExtra("tids", ""+data.getTid());
                                        intent.putExtra("type", "2");
                                        startActivity(intent);
                                        MyApplication.Tongji_Get(uid, "更多评论",token);
                                    } });

                                //添加评论
                                rl_addping.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(content, "添加评论内容", Toast.LENGTH_SHORT).show();
                                        myDialogss(data.getTid());
                                    }
                                });

                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            Toast.makeText(content,"数据加载失败,请稍后再试",Toast.LENGTH_LONG).show();
                        }
                        break;

                    // Recommendation entries are appended and never replace earlier ones. A reply
                    // whose result is null makes addAll throw, and that reply is ignored.
                    case 1:
                        try {
                            msgJson= msg.obj.toString();
                            InformalBean json1=gson.fromJson(msgJson, InformalBean.class);
                            List<InformalBean.ResultEntity> jsn=json1.getResult();
                        	mList1.addAll(jsn);
                            inAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
        }
	};

    /**
     * 评论弹出框，只校验输入内容，不发送
     */
    private void myDialogss() {
        // Builds the same bottom dialog as myDialogss(String) but uses the activity itself as
        // context. On send the dialog is dismissed, and the text is cleared unless the input was
        // blank.
        final Dialog dialog1 = new Dialog(this,R.style.myNewsDialogStyle);
        View view2  = View.inflate(this, R.layout.comment_reply_edit4, null);
        LinearLayout ll_send_message = (LinearLayout)view2.findViewById(R.id.ll_send_message);
        final EditText et_comment = (EditText)view2.findViewById(R.id.et_comment);
        TextView tv_send=(TextView)view2.findViewById(R.id.btn_send);
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        // The keyboard is requested from a Timer thread 200 ms later, which gives the show() call
        // below time to run first. The task cancels its own Timer, so the thread ends after one
        // run.
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager)et_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                timer.cancel();
            }
        }, 200);
        dialog1.setContentView(view2);
        Window window = dialog1.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes(); //获取对话框当前的参数值
        layoutParams.y = 0; //设置Dialog距离底部的距离
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        dialog1.show();
        ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = ll_send_message.getRootView().getHeight();//获取布局高度
                int heights = ll_send_message.getHeight();
            }
        });
        //发送
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the input is checked, so a blank send closes it
                // and shows a toast. Only non-blank input reaches the line that clears the text.
                dialog1.dismiss();

                InputMethodManager imm = (InputMethodManager)InformalActivity1.this.getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when a focused view with a window token exists;
                // otherwise this step is skipped.
                if (imm.isActive()&&InformalActivity1.this.getCurrentFocus()!=null){
                    if (InformalActivity1.this.getCurrentFocus().getWindowToken()!=null) {
                        imm.hideSoftInputFromWindow(InformalActivity1.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                try {
                    String pinglun = et_comment.getText().toString();
                    if (pinglun == null || pinglun.trim().equals("")) {
                        // A duration of 0 is the value of Toast.LENGTH_SHORT.
                        Toast.makeText(content,
                                "请输入评论内容", 0).show();
                        return;
                    }
                } catch (Exception e) {
                }
                et_comment.setText("");
                dialog1.dismiss();
            }
        });
    }
    /**
     * 自定义评论弹出框
     */
    private void myDialogss(final String tid) {
        // The id is parsed before the dialog is built, so a non-numeric id throws and no dialog
        // appears. The final int is captured by the send listener.
        final int ivid=Integer.parseInt(tid);
        Log.e("ivid1",ivid+"-");
        final Dialog dialog1 = new Dialog(content,R.style.myNewsDialogStyle);
        //使用自定义布局
        View view2  = View.inflate(content, R.layout.comment_reply_edit4, null);
        LinearLayout ll_send_message = (LinearLayout)view2.findViewById(R.id.ll_send_message);
        final EditText et_comment = (EditText)view2.findViewById(R.id.et_comment);
        TextView tv_send=(TextView)view2.findViewById(R.id.btn_send);
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        //延迟弹出键盘
        final Timer timer=new Timer();
        // Same delayed keyboard request as in the other dialog: it waits for show() below, then
        // the Timer stops itself.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager)et_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                timer.cancel();
            }
        }, 200);
        dialog1.setContentView(view2);
        Window window = dialog1.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes(); //获取对话框当前的参数值
        layoutParams.y = 0; //设置Dialog距离底部的距离
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        dialog1.show();
        ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = ll_send_message.getRootView().getHeight();//获取布局高度
                int heights = ll_send_message.getHeight();
            }
        });
        //发送
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();

                // The focused view is looked up on the dialog window, where the text field lives,
                // not on the activity window.
                InputMethodManager imm = (InputMethodManager)content.getSystemService(content.INPUT_METHOD_SERVICE);
                if (imm.isActive()&&dialog1.getCurrentFocus()!=null){
                    if (dialog1.getCurrentFocus().getWindowToken()!=null) {
                        imm.hideSoftInputFromWindow(dialog1.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                //判断是否登陆
                String a= TotalApi.getuid(content);
                // Login is read again at send time and written to the field uid, so a sign-in made
                // after the page opened is picked up, and later requests from this activity use
                // the new value. A missing or empty stored id sets uid to 0.
                if(a!=null&&!"".equals(TotalApi.getuid(content))){
                    uid=Integer.parseInt(TotalApi.getuid(content));
                }else{
                    uid=0;
                }

                try {
                    String pinglun = et_comment.getText().toString();
                    // Checks run in order. Blank text only shows a toast; then a signed-out user
                    // is told to log in; only a non-blank comment from a signed-in user is sent.
                    // Both early returns skip clearing the text.
                    if (pinglun == null || pinglun.trim().equals("")) {
                        Toast.makeText(content,
                                "请输入评论内容", 0).show();
                        return;
                    }
                    if(uid == 0){
                        Toast.makeText(content,"您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Comment_get(pinglun, ivid);
                } catch (Exception e) {
                }
                et_comment.setText("");
                dialog1.dismiss();
            }
        });
    }
    //评论
    private void Comment_get(String ping,int ivid){
        // Posts the comment text for post ivid as the current uid, with the fixed value 2. On a
        // readable 200 reply it toasts the server's message string and reloads the preview.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        CommentApi retrofit1=retrofit.create(CommentApi.class);
        Call<String> call =retrofit1.mcommentAPI(uid,ivid,2,ping,token);
        Log.e("getHistory2",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonlistt1=response.body();
                        Log.e("getjsonDatacom",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                            // A reply missing its data or message object throws inside the try and
                            // is dropped silently, so neither the toast nor the reload happens.
                            CommentBean  jsonp=gson.fromJson(jsonlistt1, CommentBean.class);
                            CommentBean.DataEntity da=jsonp.getData();
                            String     comment_image = da.getComment_image();
                            String ci = da.getComment_uid();
                            String cu = da.getComment_username();
                            String cd = da.getTid();
                            CommentBean.MessageEntity messa = jsonp.getMessage();
                            String mval = messa.getMessageval();
                            String mstr = messa.getMessagestr();
                            Toast.makeText(content,mstr,Toast.LENGTH_LONG).show();
                            // pList must be cleared first, because Commentlist_get appends to it.
                            // Otherwise the earlier comments would appear again beside the
                            // reloaded ones.
                            pList.clear();
                            Commentlist_get();

                        } catch (Exception e) {

                        }

                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content,"网络错误,评论发表失败,请稍后再试",Toast.LENGTH_LONG).show();
            }
        });
    }
    //点击收藏
    private void addcollection_Get(int ui,String a){
        // Asks the server to add post a to user ui's collection, with the fixed value 2. The id
        // string must be numeric, or this throws before any request. The parsed reply changes no
        // view, so the icon and count set in onClick stand whatever the server says, and a network
        // failure is silent.
        int ivid=Integer.parseInt(a);
        Log.e("ivid1",ivid+"-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        addcollectionApi retrofit1=retrofit.create(addcollectionApi.class);
        Call<String> call =retrofit1.maddcollectionAPI(ui,ivid,2,token);
        Log.e("geaddcollection",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                         String jsonlistt1=response.body();
                        Log.e("getjsaddcollection",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                            addcollectionBean jsonp=gson.fromJson(jsonlistt1, addcollectionBean.class);
                            addcollectionBean.DataEntity data=jsonp.getData();
                            String a=data.getAid();
                            String b=data.getUid();
                            String c=data.getDateline();
                            String d=data.getStatus();

                        } catch (Exception e) {

                        }

                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    /**
     * Removes post a from user ui's collection. It mirrors addcollection_Get: same argument order,
     * only a toast on a non-200 code, and silence on network failure.
     */
    private void deletecollection_Get(int ui,String a){
        int ivid=Integer.parseInt(a);
        Log.e("ivid1",ivid+"-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        deletecollectionApi retrofit1=retrofit.create(deletecollectionApi.class);
        Call<String> call =retrofit1.mdeletecollectionAPI(ui,ivid,2,token);
        Log.e("gdeletecollection",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                      String jsonlistt1=response.body();
                        Log.e("getjdeletecollection",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                            deletecollectionBean jsonp=gson.fromJson(jsonlistt1, deletecollectionBean.class);
                            deletecollectionBean.DataEntity data=jsonp.getData();
                            String d=data.getStatus();

                        } catch (Exception e) {

                        }

                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    //点赞
    private void addzan_Get(int ui,String a){
        // Sends a like for post a by user ui. The like listener calls it after the icon and count
        // have already changed. Only a non-200 code gives feedback, and the parsed fields are not
        // applied to any view.
        int ivid=Integer.parseInt(a);
        Log.e("ivid1",ivid+"-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        addczanApi retrofit1=retrofit.create(addczanApi.class);
        Call<String> call =retrofit1.maddczanAPI(ui,ivid,2,token);
        Log.e("getaddzan",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {

                        String jsonlistt1=response.body();
                        Log.e("getjsonaddzan",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                            addczanBean jsonp=gson.fromJson(jsonlistt1, addczanBean.class);
                            addczanBean.DataEntity data=jsonp.getData();
                            String a=data.getCid();
                            String b=data.getUid();
                            String c=data.getDateline();
                            String d=data.getStatus();

                        } catch (Exception e) {

                        }

                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    /**
     * Withdraws the like for post a. It has the same shape and feedback as addzan_Get, with the
     * parsed status left unapplied.
     */
    private void deletezan_Get(int ui,String a) {
        int ivid = Integer.parseInt(a);
       Log.e("ivid1", ivid + "-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        deleteczanApi retrofit1 = retrofit.create(deleteczanApi.class);
        Call<String> call = retrofit1.mdeleteczanAPI(ui, ivid,2,token);
        Log.e("getdeletezan", call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                       String jsonlistt1 = response.body();
                        Log.e("getjsondeletezan", jsonlistt1);
                        Gson gson = new Gson();
                        try {
                            deleteczanBean jsonp = gson.fromJson(jsonlistt1, deleteczanBean.class);
                            deleteczanBean.DataEntity data = jsonp.getData();
                            String a = data.getStatus();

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

    //资讯更多评论
    private void Commentlist_get(final String tid) {
        // Fills the fixed first comment slot for the given post id. It shows the first comment's
        // avatar, like state and count, author, text and relative time, plus up to two of its
        // replies.
        final List<CommentlistBean.ResultEntity> urllist =new ArrayList<>();
        // The id string must be numeric; it is parsed before the request is built.
        int ivid=Integer.parseInt(tid);
        Log.e("ivid1",ivid+"-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();


        CommentlistApi retrofit1=retrofit.create(CommentlistApi.class);
        Call<String> call =retrofit1.mcommentlistAPI(uid,ivid,token);
        Log.e("getpingli1",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        //获取全部数据
                        String jsonlistt1 = response.body();
                        Log.e("getjnpingli1", jsonlistt1);
                        Gson gson = new Gson();
                        try {
                            //评论内容赋值

                            CommentlistBean jsonp = gson.fromJson(jsonlistt1, CommentlistBean.class);
                            String pager = jsonp.getPages();
                             List<CommentlistBean.ResultEntity> result1 = jsonp.getResult();
                              // A null or empty result hides the slot. A non-empty one shows it
                              // and binds entry 0 only.
                              if (result1 != null && !result1.isEmpty()) {
                                Log.e("ger1", result1.size() + "不为空的情况");
                                Log.e("ge1", ">0");
                                    ll_p1.setVisibility(View.VISIBLE);
                                String image3 = result1.get(0).getComment_image();
                                // An avatar value of "0" selects the bundled placeholder. Any
                                // other value is loaded by Glide exactly as given, with no prefix
                                // added.
                                if (image3.equals("0")) {
                                    iv_imagep1.setImageResource(R.mipmap.noavatar_small);
                                } else {
                                    Glide.with(content).load(image3).centerCrop().dontAnimate().into(iv_imagep1);
                                }
                                    String dian1 = result1.get(0).getFabulous();
                                    // Like state "0" or "1" picks the icon; other values leave the
                                    // previous icon.
                                    if (dian1.equals("0")) {
                                        iv_zanp1.setImageResource(R.mipmap.no_zan);
                                           } else if (dian1.equals("1")) {
                                        iv_zanp1.setImageResource(R.mipmap.yes_zan);
                                     }
                                    tv_zannump1.setText(result1.get(0).getFabulousnumber());
                                    tv_namep1.setText(result1.get(0).getComment_username());
                                tv_contentp1.setText(result1.get(0).getContent());

                                String time = result1.get(0).getDateline();
                                String nowTime = "";
                                // The raw dateline goes through DateUtilsTime.getStandardDate
                                // before it is displayed.
                                nowTime = DateUtilsTime.getStandardDate(time);
                                tv_timep1.setText("" + nowTime);
                                    //第一条评论回复数目和内容
                                List<CommentlistBean.ResultEntity.ReplylistEntity> replaylist1 = result1.get(0).getReplylist();
                                // The label carries the full reply count while at most two replies
                                // are listed below: five replies are labelled as five, and two
                                // lines appear.
                                iv_huifunump1.setText("共" + replaylist1.size() + "条回复 >");
                                    if (replaylist1 != null && !replaylist1.isEmpty()) {
                                        Log.e("ger21","----不为空的情况");
                                        tv_huifup11.setVisibility(View.VISIBLE);
                                    String bname1 = replaylist1.get(0).getB_username();
                                    String aname1 = replaylist1.get(0).getB_username();
                                    String con1 = replaylist1.get(0).getContent();
                                        tv_huifup11.setText(bname1 + "回复" + aname1 + "：" + con1);
                                        // The second reply line appears only with at least two
                                        // replies. A single reply fills the first line only, and
                                        // an empty reply list hides the reply area.
                                        if (replaylist1.size() >1) {
                                            ll_huifup11.setVisibility(View.VISIBLE);
                                            tv_huifup12.setVisibility(View.VISIBLE);
                                        String bname2 = replaylist1.get(1).getB_username();
                                        String aname2 = replaylist1.get(1).getB_username();
                                        String con2 = replaylist1.get(1).getContent();
                                            tv_huifup12.setText(bname2 + "回复" + aname2 + "：" + con2);
                                        }
                                    }else{
                                           Log.e("ger22","----为空的情况");
                                             ll_huifup11.setVisibility(View.GONE);
                                         }
                                } else {
                                    Log.e("ger12", "为空的情况");
                                ll_p1.setVisibility(View.GONE);
                                    ll_p2.setVisibility(View.GONE);
                               }
                            }catch (Exception e) {
                        }
                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
    //进来就刷新的评论
    private void Commentlist_get(){
        // Loads the comment list for this post and builds a new preview adapter on every reply. A
        // reload after posting therefore replaces the earlier adapter instead of adding to it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();

        CommentlistApi retrofit1=retrofit.create(CommentlistApi.class);
        // Uses the field uid and tid, so a reload after posting runs with the uid that the comment
        // dialog just refreshed.
        Call<String> call =retrofit1.mcommentlistAPI(uid,tid,token);
        Log.e("getCommentlist2",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonlistt1=response.body();
                        Log.e("getjsonDatacl",jsonlistt1);
                        Gson gson=new Gson();
                        try {

                           CommentlistBean  jsonp=gson.fromJson(jsonlistt1, CommentlistBean.class);
                            String pager=jsonp.getPages();
                            List<CommentlistBean.ResultEntity> result= jsonp.getResult();
                            Log.e("getresult",""+result.size());
                            // The adapter is replaced rather than reused, so whatever an earlier
                            // load put into the old adapter is dropped with it.
                            vcAdapter=new VideoCommentListAdapter(content,token);
                            newcomment_lv.setAdapter(vcAdapter);
                            vcAdapter.addComment(content);
                            //最多显示前三条评论
                            for(int i=0;i<3&&i<result.size();i++){
                                pList.add(result.get(i));
                            }
                            vcAdapter.addrests(pList);


                        } catch (Exception e) {

                        }

                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content,"网络错误,评论加载失败,请稍后再试",Toast.LENGTH_LONG).show();
            }
        });
    }
    // 请求失败时恢复关注按钮
    private void revertFollow(boolean follow) {
        // Restores the follow button after a failed request. follow is true when a follow failed,
        // which puts back the not-following icon with tag "unSelect". false follows a failed
        // unfollow and puts back the following icon with "select", matching the tags onClick
        // compares.
        iv_follow.setTag(follow ? "unSelect" : "select");
        iv_follow.setImageResource(follow ? R.mipmap.guanzhu : R.mipmap.yiguanzhu);
    }

    //添加关注
    private void addguanzhu_Get(int ui, int guid){
        // Follows author guid for user ui. onClick has already switched the button, so a non-200
        // code or a network failure rolls it back with revertFollow(true). A 200 reply keeps the
        // switch whatever its status field says.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        addguanzhuApi retrofit1=retrofit.create(addguanzhuApi.class);
        Call<String> call =retrofit1.maddguanzhuAPI(ui,guid,token);
        Log.e("geaddguanzhu",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonlistt1=response.body();
                        Log.e("getjsaddguanzhu",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                          TongyongBean jsonp=gson.fromJson(jsonlistt1,  TongyongBean.class);
                          TongyongBean.DataEntity data=jsonp.getData();
                           String s=data.getStatus() + "";

                        } catch (Exception e) {
                        }
                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                    revertFollow(true);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
                revertFollow(true);
            }
        });
    }
    /**
     * Unfollows author guid for user ui. A non-200 code or a network failure calls
     * revertFollow(false), putting the button back to following.
     */
    private void deleteguanzhu_Get(int ui, int guid){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        deleteguanzhuApi retrofit1=retrofit.create(deleteguanzhuApi.class);
        Call<String> call =retrofit1.mdeleteguanzhuAPI(ui,guid,token);
        Log.e("gedeleteguanzhu",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonlistt1=response.body();
                        Log.e("getjsdeleteguanzhu",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                            TongyongBean jsonp=gson.fromJson(jsonlistt1,  TongyongBean.class);
                            TongyongBean.DataEntity data=jsonp.getData();
                            String ss=data.getStatus() + "";

                        } catch (Exception e) {

                        }

                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                    revertFollow(false);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
                revertFollow(false);
            }
        });
    }
    //关注的作者中说的作品数目
    private void works_Get(int ui,String a){
        // Requests the works count for user ui and id a, which must be numeric. The reply is read
        // with deletecollectionBean, and only its status field is taken; nothing from it is shown.
        int ivid=Integer.parseInt(a);
        Log.e("ivid1",ivid+"-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        worksnumberApi retrofit1=retrofit.create(worksnumberApi.class);
        Call<String> call =retrofit1.mworksnumberAPI(ui,ivid,token);
        Log.e("gdeworks",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonlistt1=response.body();
                        Log.e("getjdworks",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                           deletecollectionBean jsonp=gson.fromJson(jsonlistt1, deletecollectionBean.class);
                            deletecollectionBean.DataEntity data=jsonp.getData();
                            String d=data.getStatus();

                        } catch (Exception e) {

                        }

                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    //发现的分享参数
    private void fenxiang_Get(int ui,String a){
        // Reports a share of post a by user ui, with the fixed value 2. The body is logged but not
        // parsed, and a network failure is silent.
        int ivid=Integer.parseInt(a);
        Log.e("ivid1",ivid+"-");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        addfenxiangApi retrofit1=retrofit.create(addfenxiangApi.class);
        Call<String> call =retrofit1.maddfenxiangAPI(ui,ivid,2,token);
        Log.e("getfenxiang",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonlistt1=response.body();
                        Log.e("getfenxiang",jsonlistt1);
                        Gson gson=new Gson();
                    }
                }else{
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    //更多推荐
    private void gengduo_Get(){
        // Requests recommended posts. The argument order (1, tid, uid, token) differs from the
        // detail request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create())//设置使用ScalarsConverterFactory解析器
                .build();
        InformalmorerecommendlistApi retrofit1=retrofit.create(InformalmorerecommendlistApi.class);
        Call<String> call =retrofit1.mInformalmorerecommendlistAPI(1,tid,uid,token);
        Log.e("getgengduo1",call.request().url().encodedPath());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.code()==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonlistt1=response.body();
                        Log.e("getjsongengduo1",jsonlistt1);
                        Gson gson=new Gson();
                        try {
                            // The body goes through DataUtils.decodeUnicode before it is handed to
                            // mHandler as message 1, where it is appended to mList1.
                            String s= DataUtils.decodeUnicode(jsonlistt1);
                            Log.e("getjsonin1",s);

                            Message msgs = Message.obtain();
                            msgs.what = 1;
                            msgs.obj = s;
                            mHandler.sendMessage(msgs);
                        } catch (Exception e) {
                        }
                    }
                }else{
                    Toast.makeText(InformalActivity1.this,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    //分享
    private static class CustomShareListener implements UMShareListener {
        /**
         * Callback given to the share SDK. It holds the activity only through a WeakReference, so
         * a pending share callback does not keep a finished activity reachable; mActivity.get()
         * returns null once the activity has been collected.
         */
        private WeakReference<Activity> mActivity;
        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is compared by enum name and gets its own message. Any other
            // platform gets a success toast unless it is in the list below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors use the same exclusion list as success. For other platforms a failure toast
            // appears, and the throwable's message, if there is one, goes to the SDK's debug log.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is reported for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds a bottom share sheet for post tid. Each of the five buttons shares the same web link,
     * titled with Defaultcontent.title, described with the post title and using a bundled image as
     * thumbnail, to one platform, then closes the sheet. A single listener instance serves every
     * button.
     */
    private void fenDialog(final int tid,final String titles){
        // The shared link carries the post id as its query parameter.
        final String url="http://toys.example/Taoqi/gettoutiaocontentBYios?tid=" + tid;
        final CustomShareListener mShareListener = new CustomShareListener(content);
        final Dialog dialog1 = new Dialog(this,R.style.myNewsDialogStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.share_dialog, null);
        TextView tv_weixin = (TextView) view.findViewById(R.id.textView1);//微信
        TextView tv_weiCircle = (TextView) view.findViewById(R.id.textView2);//微信圈
        TextView tv_qq = (TextView) view.findViewById(R.id.textView3);
        TextView tv_sina = (TextView) view.findViewById(R.id.textView4);
        TextView tv_other=(TextView) view.findViewById(R.id.textView5);

        dialog1.setContentView(view);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;// 设置Dialog距离底部的距离
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        dialog1.show();

        // The first button shares to WEIXIN and the second to WEIXIN_CIRCLE. Results come back
        // through mShareListener, not through this method.
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);//标题
                web.setDescription(titles);
                UMImage imageuc = new UMImage(content, R.mipmap.taoqilog06);//资源文件
                web.setThumb(imageuc);  //缩略图
                new ShareAction(content)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(mShareListener)
                        .share();
                dialog1.dismiss();
            }
        });
        tv_weiCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);//标题
                web.setDescription(titles);
                UMImage image = new UMImage(content, R.mipmap.taoqilog06);
                web.setThumb(image);  //缩略图

                new ShareAction(content)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(mShareListener)
                        .share();
                dialog1.dismiss();
            }
        });
        // The third button shares to QQ with the same link, title, description and thumbnail as
        // the others.
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);//标题
                web.setDescription(titles);
                UMImage image = new UMImage(content, R.mipmap.taoqilog06);
                web.setThumb(image);  //缩略图
                new ShareAction(content)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(mShareListener)
                        .share();
                dialog1.dismiss();
            }
        });
        // The fourth button shares to QZONE.
        tv_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);//标题
                web.setDescription(titles);
                UMImage imageSi = new UMImage(content, R.mipmap.taoqilog06);
                web.setThumb(imageSi);  //缩略图
                new ShareAction(content)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(mShareListener)
                        .share();
                dialog1.dismiss();
            }
        });
        // The fifth button shares to SINA.
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(url);
                web.setTitle(Defaultcontent.title);//标题
                web.setDescription(titles);
                UMImage imageOt = new UMImage(content, R.mipmap.taoqilog06);
                web.setThumb(imageOt);  //缩略图
                new ShareAction(content)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(mShareListener)
                        .share();
                dialog1.dismiss();
            }
        });
    }

    //统计时长
    @Override
    protected void onResume() {
        // The resume and pause calls bracket the time the page is visible for the analytics
        // library, so they are kept as a pair.
        super.onResume();
        MobclickAgent.onResume(this);		//统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
