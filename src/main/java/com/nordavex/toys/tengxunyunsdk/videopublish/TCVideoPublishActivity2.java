/*
 * Loads a video draft passed as JSON in the "jsonurl" extra and lets the user edit its title,
 * choose a category from a server list, and pick a topic and a position in other screens, then
 * save the draft again or publish it. Publishing runs in steps. publishVideo shows a progress
 * dialog and asks VideoDataMgr for an upload signature. The signature listener stores it and calls
 * publish. When the upload completes, reportVideoInfo posts the metadata through fabu_Post. The
 * category, topic and position fields are shared by the pickers, the draft save and the final
 * post. isCancelPublish lets the dialog's stop button silence later upload callbacks.
 */
package com.nordavex.toys.tengxunyunsdk.videopublish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.RecyclerAdapter6;
import com.nordavex.toys.api.FindvideolistnameApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.CustomBean;
import com.nordavex.toys.bean.DraftBean;
import com.nordavex.toys.bean.FabuBean;
import com.nordavex.toys.tengxunyunsdk.common.view.VideoWorkProgressFragment;
import com.nordavex.toys.tengxunyunsdk.videopublish.server.PublishSigListener;
import com.nordavex.toys.tengxunyunsdk.videopublish.server.ReportVideoInfoListener;
import com.nordavex.toys.tengxunyunsdk.videopublish.server.VideoDataMgr;
import com.nordavex.toys.tengxunyunsdk.videoupload.TXUGCPublish;
import com.nordavex.toys.tengxunyunsdk.videoupload.TXUGCPublishTypeDef;
import com.nordavex.toys.ui.BaseActivity;
import com.nordavex.toys.ui.MainActivity;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.UploadPositionActivity;
import com.nordavex.toys.ui.UploadTopicActivity;
import com.nordavex.toys.utils.Utilss;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Handles clicks on the header, picker and action views itself and implements the player listener,
 * whose two callbacks are empty here.
 */
public class TCVideoPublishActivity2 extends BaseActivity implements View.OnClickListener,ITXVodPlayListener{
    private final String TAG = "TCVideoPublishActivity";

    /**
     * mCoverImagePath is a fixed file that initData writes the first video frame into; publish
     * sends the same path as the upload's cover.
     */
    private String mVideoPath,mCoverImagePath;
    private String mTitleStr;

    private ImageView mIvCover;
    private EditText mEtVideoTitle;

    private VideoWorkProgressFragment mWorkLoadingProgress;
    private TXUGCPublish mTXugcPublish;
    private ReportVideoInfoListener mReportVideoInfoListener;
    private PublishSigListener mPublishSiglistener;
    /**
     * The draft parsed in onCreate; initView, initWidget and initData read its title, topic,
     * position and video path.
     */
    private DraftBean json1;
    /**
     * Set by the signature listener just before it calls publish, which copies it into the upload
     * parameters.
     */
    private String signature;
    /**
     * Stays 0 when TotalApi.getuid returns null; it is sent with every statistics call and every
     * draft save.
     */
    private int uid;
    /**
     * imageurl starts as MyApplication.bitmapToString of the cover frame and videourl as the local
     * video path; reportVideoInfo later replaces both with the uploaded cover and video URLs.
     */
    private String titles,jsonurl,imageurl,videourl;
    /**
     * Set by the dialog's stop button so that later progress and completion callbacks of the
     * cancelled upload return early.
     */
    private boolean isCancelPublish;
    private EditText edcontent;
    TXVodPlayConfig mTXPlayConfig = null;
    // 标题
    private LinearLayout ll_left;
    private ImageView iv_left_view;
    private TextView tv_title;
    // 视图控件
    private LinearLayout lin_huati,lin_weizhi;
    private TextView tv_huati,tv_weizhi;
    private ImageView iv_huati,iv_weizhi,iv_cuncaogao,iv_fabu;
    private RecyclerView recyclerview;
    private Intent intent;
    /**
     * Its entries become the draft's "content" array in the save branch of onClick.
     */
    private List<String> titList = new ArrayList<>();
    /**
     * Category list shared with recyclerAdapter; only mHandler appends to it, and item clicks read
     * names from it by position.
     */
    private List<CustomBean> tlist=new ArrayList<CustomBean>();
    private RecyclerAdapter6 recyclerAdapter;//适配器
    //获取手机品牌型号和唯一标识
    String brand  = android.os.Build.BRAND;
    String models  = android.os.Build.MODEL;
    /**
     * Brand and model joined with an underscore, for example "BrandX_ModelY".
     */
    String phone_brand=brand+"_"+models ;
    /**
     * Device identity string built once when the activity is constructed and sent with each
     * Tongji_Get statistics event.
     */
    String token="imei="+MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(content);
    /**
     * Runs on the main thread, so the category list and the adapter that shares it are only
     * changed here. Only what == 0 is handled: a JSON array of CustomBean posted by liebie_Get. A
     * parse failure says so and leaves the list as it was. Each message appends to the list
     * and never replaces it.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            if(msg.what==0){
                String results = msg.obj.toString();
                List<CustomBean> mulist = null;
                try {
                    // A body of "null" parses to null, so addAll throws and the same failure toast
                    // is shown.
                    mulist = gson.fromJson(results, new TypeToken<List<CustomBean>>(){}.getType());
                    tlist.addAll(mulist);
                    recyclerAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(content, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * The defaults: initWidget takes the draft's topic and position, and a pick replaces any of them.
     */
    private String category="健身";
    private String topic="0";
    private String position="0";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadvideo);
        Bundle bundle = getIntent().getExtras();
        // Despite its name the extra holds the draft itself as JSON; Gson maps it to DraftBean
        // below.
        jsonurl= bundle.getString("jsonurl");
        Gson gson = new Gson();
        Log.e("getinfor1",jsonurl);
        json1=gson.fromJson(jsonurl,DraftBean.class);
        String uids = TotalApi.getuid(this);
        // With no stored uid the field keeps its default of 0.
        if(uids != null) { uid=Integer.parseInt(uids); }
        // 标题
        initHeader();
        // 视图控件
        initWidget();
        // 控件状态
        setWidgetState();
        // 数据初始化
        initView();
        // initData sets the cover bitmap on mIvCover, which initView looks up, so it must come
        // after it; likewise setWidgetState needs the views and adapter that initWidget creates.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();;
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlay(false);
    }

    private void initData(){
        mVideoPath = json1.getVideourl();//视频路径
        // Fixed file path; the background thread below overwrites it, and publish later reads it
        // as the cover.
        mCoverImagePath="/sdcard/cover.jpg"; //封面路径
        final Bitmap coverBitmap =
                TXVideoInfoReader.getInstance().getSampleImage(0, mVideoPath);
        if (coverBitmap != null) {
            mIvCover.setImageBitmap(coverBitmap);
            imageurl= MyApplication.bitmapToString(coverBitmap);
            videourl= mVideoPath;
            // The PNG is written off the main thread; the upload reads the file only after the
            // user taps publish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveBitmap(coverBitmap , mCoverImagePath);
                }
            }).start();
        }
        Log.e("log12",""+imageurl);
        Log.e("log13",""+mVideoPath);
        mTXPlayConfig = new TXVodPlayConfig();
        // Created once; every publish attempt reuses it, and the stop button cancels through it.
        mTXugcPublish = new TXUGCPublish(getApplicationContext(),"customID");
        initListener();
    }

    private void initListener() {
        // onSuccess is the second publishing step: it keeps the signature and starts the upload at
        // once, while onFail posts its UI work with runOnUiThread.
        mPublishSiglistener = new PublishSigListener() {
            @Override
            public void onSuccess(String signature) {
                TCVideoPublishActivity2.this.signature = signature;
                publish();
            }

            @Override
            public void onFail(final int errCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
                            mWorkLoadingProgress.dismiss();
                        }
                        Toast.makeText(TCVideoPublishActivity2.this, "err code = " + errCode,
                                Toast.LENGTH_SHORT).show();
                        startPlay();
                    }
                });
            }
        };

        // Both listeners are registered on the VideoDataMgr singleton, and onDestroy sets them
        // back to null so it cannot call into a finished activity.
        VideoDataMgr.getInstance().setPublishSigListener(mPublishSiglistener);

        mReportVideoInfoListener = new ReportVideoInfoListener() {
            @Override
            public void onFail(int errCode) {
                TXCLog.e(TAG, "reportVideoInfo, report video info fail");
            }

            @Override
            public void onSuccess() {
                TXCLog.i(TAG, "reportVideoInfo, report video info success");
            }
        };

        VideoDataMgr.getInstance().setReportVideoInfoListener(mReportVideoInfoListener);
    }

    private void initView() {
        mEtVideoTitle = (EditText) findViewById(R.id.et_video_title);
        mIvCover = (ImageView) findViewById(R.id.iv_video_cover);
        // The title field starts with the draft's title, so an unchanged draft keeps it on save or
        // publish.
        mEtVideoTitle.setText(json1.getTitle());
    }


    @Override
    public void onClick(View v) {
        // Every handled branch also sends a statistics event through Tongji_Get with uid and the
        // device token.
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                MyApplication.Tongji_Get(uid,"退出按钮",token);
                break;

            case R.id.lin_huati:
                // Request code 15 matches the topic branch of onActivityResult; the "type" extra
                // is read by UploadTopicActivity.
                intent = new Intent(content, UploadTopicActivity.class);
                intent.putExtra("type","1");//传值
                startActivityForResult(intent,15);
                MyApplication.Tongji_Get(uid,"话题按钮",token);
                break;

            case R.id.lin_weizhi:
                intent = new Intent(content, UploadPositionActivity.class);
                // Request code 16 matches the position branch of onActivityResult.
                startActivityForResult(intent,16);
                MyApplication.Tongji_Get(uid,"添加位置",token);
                break;

            case R.id.iv_cuncaogao:
                // Builds the draft as JSON with the same fields that fabu_Post sends, plus type
                // "1" and the content array, and stores it through TotalApi.setvideos.
                titles = mEtVideoTitle.getText().toString();
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    for(String c : titList){
                        jsonArray.put(c);
                    }
                    jsonObject.put("content",jsonArray);
                    jsonObject.put("type","1");
                    jsonObject.put("uid",uid);
                    jsonObject.put("title",titles);
                    jsonObject.put("videourl",videourl);
                    jsonObject.put("category",category);
                    jsonObject.put("topic",topic);
                    jsonObject.put("position",position);
                    jsonObject.put("token",MyApplication.token);
                    JSONArray jsonArray2 = new JSONArray();
                    jsonArray2.put(imageurl);
                    // The cover is wrapped in a one-element array, so the draft stores imageurl as
                    // a list even though only one cover exists.
                    jsonObject.put("imageurl",jsonArray2);
                    String str = jsonObject.toString();
                    TotalApi.setvideos(content,str);
                    Toast.makeText(content,"草稿已保存",Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.Tongji_Get(uid,"存草稿按钮",token);
                break;

            case R.id.iv_fabu:
                // titles is captured here for fabu_Post; publish reads the field again separately
                // for the upload file name.
                titles = mEtVideoTitle.getText().toString();
                publishVideo();
                MyApplication.Tongji_Get(uid,"发表按钮",token);
                break;

            default:
                break;
        }
    }

    private void publishVideo() {
        stopPlay(false);
        if (mWorkLoadingProgress == null) {
            initWorkLoadingProgress();
        }
        // The dialog fragment is reused between attempts, so its progress is reset before each
        // show.
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");
        // Only requests the signature; the upload starts later in mPublishSiglistener.onSuccess,
        // and this method returns before that.
        getPublishSig();
        isCancelPublish = false;
    }

    private void getPublishSig() {
        VideoDataMgr.getInstance().getPublishSig();
    }

    private void publish() {
        // A new listener is set on every attempt and replaces the previous one on the shared
        // TXUGCPublish.
        mTXugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                if (isCancelPublish) {
                    return;
                }
                // Percent is computed in long before the cast: 2,500,000 of 10,000,000 bytes gives
                // 250,000,000 / 10,000,000 = 25.
                mWorkLoadingProgress.setProgress((int) (uploadBytes * 100 / totalBytes));
            }

            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                // The dialog is dismissed before the cancel check, so it closes whether or not the
                // user stopped the upload.
                if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
                    mWorkLoadingProgress.dismiss();
                }
                if (isCancelPublish) {
                    return;
                }

                // reportVideoInfo runs before retCode is checked, so it also runs for a failed
                // upload.
                reportVideoInfo(result);

                // On success the app returns to MainActivity with userloginflag 1 and this screen
                // finishes.
                if (result.retCode == 0) {
                    Toast.makeText(TCVideoPublishActivity2.this, "发布成功", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(TCVideoPublishActivity2.this,MainActivity.class);
                    intent1.putExtra("userloginflag", 1);
                    startActivity(intent1);
                    finish();
                } else {
                    // Network failures are recognised only by the exception class names appearing
                    // in descMsg.
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                        Toast.makeText(TCVideoPublishActivity2.this, "网络连接断开，视频上传失败" + result.descMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TCVideoPublishActivity2.this, "发布失败，errCode = " + result.retCode + ", msg = " + result.descMsg, Toast.LENGTH_SHORT).show();
                    }
                    startPlay();
                }
            }
        });
        // The signature comes from the listener, the video path from the draft, and the cover from
        // the file written in initData.
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverImagePath;
        mTitleStr = mEtVideoTitle.getText().toString();
        // An empty title is replaced by a fixed default so the uploaded file always has a name.
        if (TextUtils.isEmpty(mTitleStr)) {
            mTitleStr = "测试";
        }
        param.fileName = mTitleStr;
        mTXugcPublish.publishVideo(param);
    }



    private void reportVideoInfo(TXUGCPublishTypeDef.TXPublishResult result) {
        // Reports the video id with a fixed source label; the outcome goes to
        // mReportVideoInfoListener, which only logs it.
        VideoDataMgr.getInstance().reportVideoInfo(result.videoId, "腾讯云");
        Log.e("log01",""+result.videoURL);
        Log.e("log02",""+result.descMsg);
        Log.e("log03",""+result.coverURL);
        Log.e("log03",""+result.videoId);
        // From here the fields hold the uploaded cover and video URLs instead of the local values
        // set in initData.
        imageurl=result.coverURL;
        videourl=result.videoURL;
        // This uid is reread as a string and shadows the int field; without a stored uid nothing
        // is posted to the server.
        final String uid=TotalApi.getuid(content);
        if(uid!= null) {
            fabu_Post(uid, result.coverURL, titles, result.videoURL, category, topic, position);
            Log.e("log04",uid+"-"+titles+"-"+category+"-"+topic+"-"+position);
        }
    }




    private void initWorkLoadingProgress() {
        // Created at most once per activity; later publish attempts reuse the same fragment and
        // stop listener.
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("发布中...");
            // Stop cancels the upload and sets isCancelPublish before dismissing, so the cancelled
            // upload's callbacks change nothing on screen.
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTXugcPublish != null) {
                        mTXugcPublish.canclePublish();
                        isCancelPublish = true;
                        mWorkLoadingProgress.setProgress(0);
                        mWorkLoadingProgress.dismiss();
                        startPlay();
                    }
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
    }


    /**
     * Deletes any old file first, then writes the bitmap as PNG; Android ignores the quality value
     * for PNG. Errors are only printed, leaving the file missing or partial.
     */
    public static void saveBitmap(Bitmap bitmap,String mCoverImagePath) {
        // 首先保存图片
        File file = new File(mCoverImagePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's references to this activity's listeners so that late callbacks
        // reach nothing.
        VideoDataMgr.getInstance().setReportVideoInfoListener(null);
        VideoDataMgr.getInstance().setPublishSigListener(null);
        if (mWorkLoadingProgress != null) {
            // Detaches the stop listener, which refers to this activity, from the dialog fragment.
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
    }
    //初始化头部按钮
    public void initHeader(){
        // The left header layout acts as the close button; onClick finishes the activity when it
        // is tapped.
        ll_left=(LinearLayout)findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(TCVideoPublishActivity2.this);
        iv_left_view=(ImageView) findViewById(R.id.iv_left_view);
        iv_left_view.setImageResource(R.mipmap.quxiao);
        tv_title=(TextView)findViewById(R.id.tv_main_title);
        tv_title.setText("发表");
    }
    //初始化各个控件
    public void initWidget(){
        // Starts the category request; its result reaches mHandler on the main thread only after
        // onCreate returns, so recyclerAdapter is already set when the list changes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                liebie_Get(1);
            }
        }).start();
        lin_huati=(LinearLayout)findViewById(R.id.lin_huati); //话题
        lin_weizhi=(LinearLayout)findViewById(R.id.lin_weizhi); //位置
        tv_huati=(TextView)findViewById(R.id.tv_huati);
        tv_weizhi=(TextView)findViewById(R.id.tv_weizhi);
        iv_huati=(ImageView)findViewById(R.id.iv_huati);
        iv_weizhi=(ImageView)findViewById(R.id.iv_weizhi);
        iv_cuncaogao=(ImageView)findViewById(R.id.iv_cuncaogao);
        iv_fabu=(ImageView)findViewById(R.id.iv_fabu);

        //视频种类
        recyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is given tlist itself, so mHandler's addAll plus notifyDataSetChanged
        // refreshes the list.
        recyclerAdapter = new RecyclerAdapter6(TCVideoPublishActivity2.this,tlist);
        recyclerview.setAdapter(recyclerAdapter);// 绑定适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                TCVideoPublishActivity2.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);

        // The draft's topic and position replace the "0" defaults in both the labels and the
        // fields sent on save or publish.
        tv_huati.setText(json1.getTopic());
        tv_weizhi.setText(json1.getPosition());
        topic = json1.getTopic();
        position = json1.getPosition();
    }
    //设置控件点击事件
    public void setWidgetState(){
        iv_cuncaogao.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        lin_huati.setOnClickListener(this);
        lin_weizhi.setOnClickListener(this);

        // A tap stores the item's name as category and tells the adapter which position to mark as
        // selected.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter6.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String ti = tlist.get(position).getName();
                Log.e("log112",ti);
                category=ti;
                recyclerAdapter.setThisPosition(position);
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch restyles its label by comparing the returned text with the placeholder: the
        // placeholder gets grey text and default icons, anything else gets blue text and a delete
        // icon.
        switch (requestCode){
            case 15 :
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras1 = data.getExtras();
                    String getdata = extras1.getString("huati");
                    if(getdata.equals("话题")){
                        ColorStateList colors = AppCompatResources.getColorStateList(content, R.color.tv_02); //文字点击之后颜色
                        tv_huati.setTextColor(colors);
                        Drawable drawable2 =getResources().getDrawable(R.mipmap.no_huati);
                        drawable2. setBounds(0,0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawable2, null, null, null);
                        iv_huati.setImageResource(R.mipmap.back_right3);
                    }else{
                        ColorStateList colors = AppCompatResources.getColorStateList(content, R.color.blue6); //文字点击之后颜色
                        tv_huati.setTextColor(colors);
                        Drawable drawable2 =getResources().getDrawable(R.mipmap.huati);
                        drawable2. setBounds(0,0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawable2, null, null, null);
                        iv_huati.setImageResource(R.mipmap.shanchu2);
                    }
                    // topic takes the returned text as it is, including the placeholder, so the
                    // draft and the post send that text.
                    topic=getdata;
                    tv_huati.setText(getdata);
                }
                break;

            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras1 = data.getExtras();
                    String getdata = extras1.getString("weizhi");
                    if(getdata.equals("添加位置")){
                        ColorStateList colors = AppCompatResources.getColorStateList(content, R.color.tv_02); //文字点击之后颜色
                        tv_weizhi.setTextColor(colors);
                        Drawable drawable2 =getResources().getDrawable(R.mipmap.weizhi);
                        drawable2. setBounds(0,0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawable2, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.back_right3);
                    }else{
                        ColorStateList colors = AppCompatResources.getColorStateList(content, R.color.blue6); //文字点击之后颜色
                        tv_weizhi.setTextColor(colors);
                        Drawable drawable2 =getResources().getDrawable(R.mipmap.weizhi_lan);
                        drawable2. setBounds(0,0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawable2, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.shanchu2);
                    }
                    // Like topic, position keeps the returned text even when it is the
                    // placeholder.
                    position=getdata;
                    tv_weizhi.setText(getdata);
                }
                break;
        }
    }
    /**
     * The scalars converter returns the raw body string. It is handed to mHandler, so parsing and
     * list changes happen on the main thread. A failed call shows a message.
     */
    private void liebie_Get(int type) {
        // A new Retrofit instance is built for each call; the scalars converter hands the body
        // over as a plain string.
        Retrofit retrofits = new Retrofit.Builder()
                .baseUrl("https://api.toys.example/")
                .addConverterFactory(ScalarsConverterFactory.create()) //String类型
                .build();
        final FindvideolistnameApi apistrings = retrofits.create(FindvideolistnameApi.class);
        // type is 1 as passed by initWidget, and the request carries the application token.
        Call<String> call = apistrings.mFindvideolistnameAPI(type,MyApplication.token);
        Log.e("getliebie",call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 with a non-empty body reaches mHandler; a 200 with an empty body
                // does nothing, and any other code shows a server error.
                if (response.code()==200) {
                    if(!Utilss.isEmpty(response.body())) {
                        String jsonResult = response.body();
                        Log.e("getjsonliebie",jsonResult);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what=0;
                            msg.obj=jsonResult;
                            mHandler.sendMessage(msg);
                        }catch (Exception e){
                        }
                    }
                }else{
                    // Retrofit on Android runs these callbacks on the main thread, so the toasts
                    // can be shown directly.
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void fabu_Post(final String uid, final String imageURL, final String titles, final String videoURL, final String category, final String topic, final String position) {
        new Thread() {
            @Override
            public void run() {
                // Uses a new client for each post; the finally block shuts down its connection
                // manager whether the request succeeds or throws.
                DefaultHttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpClientParams.setCookiePolicy(httpclient.getParams(),
                            CookiePolicy.BROWSER_COMPATIBILITY);
                    HttpPost httppost = new HttpPost("https://api.toys.example/App/VideoRelease");
                    httppost.addHeader("Content-Type",
                            "application/x-www-form-urlencoded;charset=gbk");
                    // Sends the same fields as the draft save, without type and content, as a
                    // form-encoded body.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("uid", uid));
                    params.add(new BasicNameValuePair("imageurl", imageURL));
                    params.add(new BasicNameValuePair("title", titles));
                    params.add(new BasicNameValuePair("videourl", videoURL));
                    params.add(new BasicNameValuePair("category", category));
                    params.add(new BasicNameValuePair("topic", topic));
                    params.add(new BasicNameValuePair("position", position));
                    params.add(new BasicNameValuePair("token", MyApplication.token));
                    httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    int stateCode = response.getStatusLine().getStatusCode();
                    Log.e("statusCode12", "" + stateCode);
                    // 获取返回数据
                    if (stateCode == 200) {
                        // The body is read only for status 200; any other status is logged and
                        // then ignored.
                        String result = EntityUtils
                                .toString(response.getEntity(), "utf-8");   // 成功
                        Log.e("resulfabu", result);
                        Gson gson = new Gson();
                        try {
                            FabuBean ba = gson.fromJson(result, FabuBean.class);
                            // The server's message is shown on the main thread; a body that cannot
                            // be parsed is dropped without notice.
                            final String message = ba.getData().getMessage();
                            // Toast 只能在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(content, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }catch (Exception e){
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    private void startPlay() {

    }

    protected void stopPlay(boolean clearLastFrame) {

    }
}
