/*
 * Lets the user compose and publish a photo post. It loads a category list from the server into a
 * horizontal list and restores saved image paths into a three-column grid that can be reordered by
 * dragging. Each image is uploaded on its own background thread as a base64 data URI. Every
 * background result reaches mHandler, which runs on the main thread and branches on message.what:
 * 0 is the category list, 1 is the publish reply and 2 is an upload reply. Upload replies fill
 * mPicUrls, keyed by local path. syncImgUrls then rebuilds mImgUrls in grid order, and publishing
 * sends that list only when a title and at least one uploaded URL exist.
 */
package com.nordavex.toys.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.GridViewAdapter;
import com.nordavex.toys.adapter.ImagesAdapter;
import com.nordavex.toys.adapter.RecyclerAdapter6;
import com.nordavex.toys.api.FindvideolistnameApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.CustomBean;
import com.nordavex.toys.bean.FabuBean;
import com.nordavex.toys.bean.ModifyHeadImageBean;
import com.nordavex.toys.matisse.GifSizeFilter;
import com.nordavex.toys.matisse.Matisse;
import com.nordavex.toys.matisse.MimeType;
import com.nordavex.toys.matisse.engine.impl.GlideEngine;
import com.nordavex.toys.matisse.internal.entity.CaptureStrategy;
import com.nordavex.toys.matisse.listener.OnCheckedListener;
import com.nordavex.toys.matisse.listener.OnSelectedListener;
import com.nordavex.toys.tengxunyunsdk.common.view.CustomProgressDialog;
import com.nordavex.toys.utils.BitmapUtil;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.ItemDragHelperCallBack;
import com.nordavex.toys.utils.ListDataSave;
import com.nordavex.toys.utils.OnItemDragListener;
import com.nordavex.toys.utils.StringUtils;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadphotoActivity extends BaseActivity implements View.OnClickListener {
    private CustomProgressDialog mCustomProgressDialog;
    private static final int RESULT_LOAD_IMAGE = 1;//相册选取
    private static final int TAKE_PICTURE = 0;
    /**
     * Of these request-code constants, onActivityResult matches only REQUEST_CODE_CHOOSE; the
     * topic and position pickers use the literal codes 15 and 16, which must stay different from
     * 23.
     */
    private static final int CUT_PHOTO_REQUEST_CODE = 2;//裁剪照片
    private static final int SELECTIMG_SEARCH = 3;
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Static, so the map belongs to the class rather than to one activity instance and outlives
     * each screen.
     */
    public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();

    private ImageView ivLeft;
    private LinearLayout ll_left;

    private LinearLayout ll_huati;
    private LinearLayout ll_weizhi;

    private EditText edtitle;
    private String imagePath;
    private Uri imageUri;
    private Uri photoUri;


    private TextView tv_title;
    private GridViewAdapter iadapter;
    private ArrayList<String> imagelist;
    private Intent intent;

    private RecyclerView recyclerview;
    private RecyclerAdapter6 recyclerAdapter;

    private RecyclerView imagerecyclerView;
    private ImagesAdapter mAdapter;

    private LinearLayout lin_huati;
    private LinearLayout lin_weizhi;
    private ImageView iv_huati, iv_weizhi, iv_cuncaogao, iv_fabu;
    private TextView tv_huati, tv_weizhi;

    /**
     * Holds the title text read from edtitle at the moment the draft or publish button is tapped.
     */
    private String titles;
    /**
     * Stays 0 when TotalApi.getuid returns null, and that 0 is then sent with uploads and
     * analytics calls.
     */
    private int uid;

    private List<String> list = new ArrayList<>();

    private int indexs = 0;
    File file = null;
    private ProgressDialog pd1;
    private List<Bitmap> bmp = new ArrayList<Bitmap>();
    private List<String> drr = new ArrayList<String>();
    private List<CustomBean> tlist = new ArrayList<>();
    /**
     * Receives each restored path during the delayed upload in initWidget; nothing in this class
     * reads it back.
     */
    private List<String> imglist = new ArrayList<>();
    /**
     * Server URLs in current grid order; syncImgUrls rebuilds it from imageslist and mPicUrls, and
     * the publish button joins it into one string.
     */
    private List<String> mImgUrls = new ArrayList<>();
    /**
     * Maps a local file path to the full server URL returned for it. Entries stay after an image
     * is deleted from the grid, but syncImgUrls only looks up paths still in imageslist, so stale
     * entries are never published.
     */
    private Map<String, String> mPicUrls = new HashMap<String, String>();

    private String path = "";
    String brand = Build.BRAND;
    String models = Build.MODEL;
    /**
     * For example, brand "BRAND" and model "MODEL" give "BRAND_MODEL".
     */
    String phone_brand = brand + "_" + models;
    /**
     * Sent with the category request, every image upload, the publish request and every analytics
     * call, in the form "imei=<imei>-phone_brand=BRAND_MODEL-android_id=<id>".
     */
    String token = "imei=" + MyApplication.getIMEI(content)
            + "-phone_brand=" + phone_brand
            + "-android_id=" + MyApplication.getAndroidId(content);
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and background threads can hand it results for UI
     * updates.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            String result;
            switch (msg.what) {
                // Category list reply: the JSON array is parsed into CustomBean items and appended
                // to tlist, not swapped in, so the adapter that shares tlist shows every fetched
                // entry.
                case 0:
                    result = msg.obj.toString();
                    try {
                        // An anonymous TypeToken subclass keeps the generic List<CustomBean> type,
                        // which a plain class literal would lose when Gson deserializes.
                        List<CustomBean> agreementBeanList = gson.fromJson(result, new TypeToken<List<CustomBean>>() {
                        }.getType());
                        tlist.addAll(agreementBeanList);
                        recyclerAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Toast.makeText(UploadphotoActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Publish reply: the server message is always shown, and the screen leaves only
                // for the exact success text.
                case 1:
                    result = msg.obj.toString();
                    try {
                        FabuBean mFabuBean = gson.fromJson(result, FabuBean.class);
                        // A missing data object makes getData() return null, and the resulting
                        // exception falls to the generic failure toast below.
                        String message = mFabuBean.getData().getMessage();
                        Log.e("message11", message);
                        Toast.makeText(UploadphotoActivity.this, message, Toast.LENGTH_SHORT).show();
                        Log.e("message22", message);
                        // Any other server message leaves the user on this screen with the draft
                        // intact, so they can try again.
                        if (message.equals("发布成功")) {
                            Log.e("message33", message);
                            Intent intent = new Intent(UploadphotoActivity.this, MainActivity.class);
                            intent.putExtra("userloginflag", 2);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(UploadphotoActivity.this, "发布失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Upload reply: the local path travels in the message Bundle, so replies can
                // arrive in any order and still land on the right image.
                case 2:
                    result = msg.obj.toString();
                    try {
                        ModifyHeadImageBean mModifyHeadImage = gson.fromJson(result, ModifyHeadImageBean.class);
                        String image = mModifyHeadImage.getData().getImage();
                        // For example, pic "/sdcard/a.jpg" with image "/up/x.jpg" stores the host
                        // prefix plus "/up/x.jpg" under "/sdcard/a.jpg"; a second upload of the
                        // same path overwrites the earlier URL.
                        mPicUrls.put(msg.getData().getString("pic"), "http://app-server.example" + image);
                        // Re-syncing after each reply keeps mImgUrls in the grid's current order
                        // however the uploads finish.
                        syncImgUrls();
                    } catch (Exception e) {
                        Toast.makeText(UploadphotoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    };
    /**
     * Sent as the category until the user taps an item in the category list.
     */
    private String category = "健身";//类别
    /**
     * Starts as "0", but clearing the topic sets "" and a picker result sets the returned text, so
     * three kinds of value can reach the server.
     */
    private String topic = "0";//话题
    private String positions = "0";//位置
    /**
     * No code here adds to this list, so the draft's "content" array is always empty.
     */
    private List<String> titList = new ArrayList<String>();
    /**
     * Central list of local image paths. The same instance is handed to mAdapter, so dragging,
     * deleting and appending Matisse results all change what the grid shows and what gets uploaded
     * and published.
     */
    private List<String> imageslist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadphoto);

        // Requests camera and storage permission with request code 1; initialization below
        // continues without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请权限
            requestPermissions(
                    new String[]{
                            //需要检查的权限，6.0中似乎只有危险权限需要动态申请
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    1);//申请的请求码
        }
        String uids = TotalApi.getuid(UploadphotoActivity.this);
        if (uids != null) {
            // Integer.parseInt throws on a non-numeric string, which would stop onCreate here.
            uid = Integer.parseInt(uids);
        }
        // Order matters: setWidgetState attaches listeners to recyclerAdapter and mAdapter, which
        // exist only after initWidget has run.
        initHeader();
        initWidget();
        setWidgetState();

    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        ivLeft = (ImageView) findViewById(R.id.iv_left_view);
        ivLeft.setImageResource(R.mipmap.quxiao);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("发表");
    }

    public void initWidget() {
        // Builds the category request off the main thread; liebie_Get itself enqueues the call
        // asynchronously.
        new Thread(new Runnable() {
            @Override
            public void run() {
                liebie_Get(2);
            }
        }).start();


        edtitle = (EditText) findViewById(R.id.ed_title);

        lin_huati = (LinearLayout) findViewById(R.id.lin_huati);
        lin_weizhi = (LinearLayout) findViewById(R.id.lin_weizhi);

        tv_huati = (TextView) findViewById(R.id.tv_huati);
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);

        iv_huati = (ImageView) findViewById(R.id.iv_huati);
        iv_weizhi = (ImageView) findViewById(R.id.iv_weizhi);

        iv_cuncaogao = (ImageView) findViewById(R.id.iv_cuncaogao);
        iv_fabu = (ImageView) findViewById(R.id.iv_fabu);

        ll_huati = (LinearLayout) findViewById(R.id.ll_huati);
        ll_weizhi = (LinearLayout) findViewById(R.id.ll_weizhi);
        ll_huati.setOnClickListener(this);
        ll_weizhi.setOnClickListener(this);

        recyclerview = (RecyclerView) findViewById(R.id.rv_leibie);
        // The adapter keeps the tlist reference, so appending in mHandler case 0 followed by
        // notifyDataSetChanged is enough to show new categories.
        recyclerAdapter = new RecyclerAdapter6(this, tlist);
        recyclerview.setAdapter(recyclerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        imagerecyclerView = (RecyclerView) findViewById(R.id.rv_add);//获取RecyclerView控件
        // Three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(UploadphotoActivity.this, 3);
        imagerecyclerView.setLayoutManager(gridLayoutManager);//  给RecyclerView设置布局管理器
        mAdapter = new ImagesAdapter(content);//实例化 ImagesAdapter类
        try {
            imageslist.clear();
            // Restores the previously saved path list; if reading it throws, imageslist stays
            // empty and setData is skipped, so the adapter starts without the list.
            ListDataSave dataSave = new ListDataSave(content, "baiyu");
            List<String> userList = dataSave.getDataList("scenelist");
            imageslist.addAll(userList);
            Log.e("log114", imageslist.size() + "-");
            mAdapter.setData(imageslist);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imagerecyclerView.setAdapter(mAdapter);//显示RecyclerView使用上面设置好的适配器对象
        ItemDragHelperCallBack callback = new ItemDragHelperCallBack(new OnItemDragListener() {
            @Override
            public void onItemMove(int start, int end) {
                // Swapping inside imageslist, not just in the view, is what makes a drag change
                // the order syncImgUrls publishes.
                Collections.swap(imageslist, start, end);
                mAdapter.notifyItemMoved(start, end);
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(imagerecyclerView);

        // The dialog covers the three-second wait plus the encoding loop, which both run on the
        // main thread.
        pd1 = new ProgressDialog(content);
        pd1.setMessage("正在获取图片...");
        pd1.show();
        // After 3000 ms, each restored image is compressed, decoded and base64-encoded here on the
        // main thread, and image_Post then starts one network thread per image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gridviewInit();
                //上传图片
                try {
                    // The try encloses the whole loop, so one image that fails to compress or
                    // decode stops the images after it from being uploaded.
                    for (String pic : imageslist) {
                        Log.e("imageslist112", pic);
                        imglist.add(pic);
                        // Prefixes the base64 text with a JPEG data-URI header, giving
                        // "data:image/jpg;base64,<encoded bytes>".
                        String simg = "data:image/jpg;base64," + DataUtils.ImageString(
                                BitmapFactory.decodeFile(BitmapUtil.compressImageUpload(pic)));
                        Log.e("imageslist122", simg);
                        // The original path is passed along so the upload reply can be stored
                        // under it in mPicUrls.
                        image_Post(simg, uid, pic);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed once encoding ends, not when uploads finish, because each upload runs
                // on its own thread.
                pd1.dismiss();
            }
        }, 3000);
    }

    public void setWidgetState() {
        iv_cuncaogao.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        lin_huati.setOnClickListener(this);
        lin_weizhi.setOnClickListener(this);

        // Tapping a category stores its name as the post category and marks that position as
        // selected in the adapter.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter6.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                String cname = tlist.get(i).getName();
                Log.e("log112", cname);
                category = cname;
                recyclerAdapter.setThisPosition(i);
                recyclerAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnItemClickListener(new ImagesAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(UploadphotoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A position equal to the list size is treated as the cell after the last image
                // and opens the picker; any smaller position deletes that image.
                if (i == imageslist.size()) {
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        // Configures the Matisse picker: up to 9 items per pick, camera capture
                        // through the app's FileProvider authority, GIFs filtered at 320x320 and 5
                        // MB, and a portrait-only orientation. Picked paths are appended to the
                        // existing list, so the grid total can exceed 9.
                        Matisse.from(UploadphotoActivity.this)
                                .choose(MimeType.ofAll(), false)
                                .countable(true)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "com.nordavex.toys.fileprovider", "test"))
                                .maxSelectable(9)
                                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .setOnSelectedListener(new OnSelectedListener() {
                                    @Override
                                    public void onSelected(
                                            @android.support.annotation.NonNull List<Uri> uriList, @android.support.annotation.NonNull List<String> pathList) {
                                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                                    }
                                })
                                .originalEnable(true)
                                .maxOriginalSize(10)
                                .autoHideToolbarOnSingleTap(true)
                                .setOnCheckedListener(new OnCheckedListener() {
                                    @Override
                                    public void onCheck(boolean isChecked) {
                                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                    }
                                })
                                .forResult(REQUEST_CODE_CHOOSE);

                    } else {
                        //如果sd卡不存在或无法使用则toast提示用户
                        Toast.makeText(getApplicationContext(),
                                "sdcard已拔出，不能选择照片",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UploadphotoActivity.this, "删除图片" + i, Toast.LENGTH_SHORT).show();
                    // Only the path leaves imageslist. Its mPicUrls entry stays, but syncImgUrls
                    // skips it from then on.
                    imageslist.remove(i);// 删除数据
                    mAdapter.notifyDataSetChanged();// 刷新
                }

            }
        });

    }

    /**
     * 监听方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Saves a draft as JSON holding local image paths, not server URLs, together with type
            // "3" and an empty videourl. For example, title "Hi" and one image give
            // {"content":[],"type":"3","uid":12,"title":"Hi",...,"imageurl":["/sdcard/a.jpg"]}.
            // Unlike the other requests, it uses MyApplication.token rather than this activity's
            // token field.
            case R.id.iv_cuncaogao:
                titles = edtitle.getText().toString();
                try {
                    JSONObject data01 = new JSONObject();//data
                    JSONArray data01content = new JSONArray();//data中content
                    for (String content_item : titList) {
                        data01content.put(content_item);
                    }
                    data01.put("content", data01content);

                    data01.put("type", "3");
                    data01.put("uid", uid);
                    data01.put("title", titles);
                    data01.put("videourl", "");
                    data01.put("category", category);
                    data01.put("topic", topic);
                    data01.put("position", positions);
                    data01.put("token", MyApplication.token);
                    JSONArray data01_2imgarray = new JSONArray();//data中image
                    for (String imgpic : imageslist) {
                        data01_2imgarray.put(imgpic);
                    }
                    data01.put("imageurl", data01_2imgarray);
                    String lengthss = imageslist.size() + "";
                    Log.e("getda1", lengthss);
                    String s6 = data01.toString();
                    Log.e("getda11", s6);
                    TotalApi.setimages(content, s6);
                    Toast.makeText(content, "草稿已保存", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The analytics call runs even when building the JSON failed.
                MyApplication.Tongji_Get(uid, "存草稿按钮", token);
                break;
            // Publishing needs, in order, a stored uid, a non-empty title and at least one image
            // whose upload reply has arrived.
            case R.id.iv_fabu:
                titles = edtitle.getText().toString();
                String uids = TotalApi.getuid(content);
                if (uids != null) {
                    //判断输入框是否为空
                    if (titles == null || titles.length() == 0) {
                        Toast.makeText(content, "写个标题吧", Toast.LENGTH_LONG).show();

                    } else {
                        // Re-syncing here picks up any drag or delete since the last upload reply.
                        syncImgUrls();
                        String getdmImg = StringUtils.listToString(mImgUrls);
                        Log.e("getdmImg2", getdmImg);
                        //获取上传图片的url
                        if (getdmImg == null || getdmImg.length() == 0) {
                            Toast.makeText(content, "发个美照吧", Toast.LENGTH_LONG).show();

                        } else {

                            // Sends the uid string read just above rather than the int field,
                            // along with the current category, topic and position values.
                            fabu_Post(uids, titles, category, topic, positions, getdmImg);
                            Log.e("log04", uids + "-" + titles + "-" + category + "-" + topic + "-" + positions);
                        }

                    }

                }
                MyApplication.Tongji_Get(uid, "发表按钮", token);

                break;
            // Opens the topic picker with type "2"; its answer returns under request code 15.
            case R.id.lin_huati:
                intent = new Intent(content, UploadTopicActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 15);
                MyApplication.Tongji_Get(uid, "话题按钮", token);

                break;
            // Opens the position picker; its answer returns under request code 16.
            case R.id.lin_weizhi:
                intent = new Intent(content, UploadPositionActivity.class);
                startActivityForResult(intent, 16);
                MyApplication.Tongji_Get(uid, "添加位置", token);

                break;
            // Clears the chosen topic: it restores the grey text, the default icon and the label,
            // and sets topic to "", not the initial "0".
            case R.id.ll_huati:
                ColorStateList csl99 = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_huati.setTextColor(csl99);
                Drawable drawables99 = getResources().getDrawable(R.mipmap.no_huati);
                drawables99.setBounds(0, 0, drawables99.getMinimumWidth(), drawables99.getMinimumHeight());
                tv_huati.setCompoundDrawables(drawables99, null, null, null);
                iv_huati.setImageResource(R.mipmap.back_right3);
                tv_huati.setText("话题");
                topic = "";
                break;
            // Clears the chosen position the same way, setting positions to "".
            case R.id.ll_weizhi:
                ColorStateList csl88 = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_weizhi.setTextColor(csl88);
                Drawable drawables88 = getResources().getDrawable(R.mipmap.weizhi);
                drawables88.setBounds(0, 0, drawables88.getMinimumWidth(), drawables88.getMinimumHeight());
                tv_weizhi.setCompoundDrawables(drawables88, null, null, null);
                iv_weizhi.setImageResource(R.mipmap.back_right3);
                tv_weizhi.setText("添加位置");
                positions = "";
                break;
            case R.id.ll_left_layout:
                // Empties only the in-memory list before closing; the saved draft and saved path
                // list are left as they are.
                imageslist.clear();
                finish();
                MyApplication.Tongji_Get(uid, "退出按钮", token);

                break;
        }
    }

    /*****************
     * 相册返回信息
     **************************/
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                if (resultCode == RESULT_OK) {
                    Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
                    imagelist = new ArrayList<String>();
                    // Newly picked paths are appended after the existing ones, so earlier picks
                    // keep their places.
                    imageslist.addAll(Matisse.obtainPathResult(data));
                    mAdapter.setData(imageslist);
                    // After a one-second delay, every image in imageslist is encoded and uploaded
                    // again on the main thread, including images already uploaded; their new
                    // replies overwrite the older mPicUrls entries.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gridviewInit();
                            //上传图片
                            mImgUrls.clear();
                            for (String pic : imageslist) {
                                Log.e("imageslist112", pic);
                                String simg = "data:image/jpg;base64," + DataUtils.ImageString(
                                        BitmapFactory.decodeFile(BitmapUtil.compressImageUpload(pic)));
                                image_Post(simg, uid, pic);

                            }
                        }
                    }, 1000);
                }
                break;
            //话题
            case 15:
                if (resultCode == RESULT_OK) {
                    //为值赋值
                    String huati = data.getExtras().getString("huati");
                    ColorStateList colors = null;
                    if (huati.equals("话题")) {
                        colors = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_huati.setTextColor(colors);
                        Drawable drawablehuati = getResources().getDrawable(R.mipmap.no_huati);
                        drawablehuati.setBounds(0, 0, drawablehuati.getMinimumWidth(), drawablehuati.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawablehuati, null, null, null);
                        iv_huati.setImageResource(R.mipmap.back_right3);
                    } else {
                        colors = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_huati.setTextColor(colors);
                        Drawable drawablehuati = getResources().getDrawable(R.mipmap.huati);
                        drawablehuati.setBounds(0, 0, drawablehuati.getMinimumWidth(), drawablehuati.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawablehuati, null, null, null);
                        iv_huati.setImageResource(R.mipmap.shanchu2);
                    }
                    // topic takes the returned text in both branches, so the placeholder itself
                    // becomes the topic when it is returned.
                    topic = huati;
                    tv_huati.setText(huati);

                }
                break;
            //位置
            case 16:
                if (resultCode == RESULT_OK) {
                    //为值赋值
                    String weizhi = data.getExtras().getString("weizhi");
                    ColorStateList colors5 = null;
                    if (weizhi.equals("添加位置")) {
                        colors5 = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_weizhi.setTextColor(colors5);
                        Drawable drawablehuati = getResources().getDrawable(R.mipmap.weizhi);
                        drawablehuati.setBounds(0, 0, drawablehuati.getMinimumWidth(), drawablehuati.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawablehuati, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.back_right3);
                    } else {
                        colors5 = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_weizhi.setTextColor(colors5);
                        Drawable drawableweizhi = getResources().getDrawable(R.mipmap.weizhi_lan);
                        drawableweizhi.setBounds(0, 0, drawableweizhi.getMinimumWidth(), drawableweizhi.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawableweizhi, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.shanchu2);
                    }
                    positions = weizhi;
                    tv_weizhi.setText(weizhi);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 列表
     */
    private void liebie_Get(int type) {
        //数据，加载网络请求框架,得到到数据
        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl("https://app-server.example/")
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();
        //将retrofit和接口类绑定
        FindvideolistnameApi mFindvideolistnameApis = retrofit.create(FindvideolistnameApi.class);
        //初始化接口方法
        Call<String> call = mFindvideolistnameApis.mFindvideolistnameAPI(type, token);
        // Only builds the request to read its path for logging; nothing is sent until enqueue.
        String url = call.request().url().encodedPath();
        Log.e("getliebie", url);
        //开始请求数据
        call.enqueue(new Callback<String>() {

            // 请求成功时回调
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Only status 200 counts as success; every other code shows the server-error
                // toast, and a 200 with an empty body does nothing.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String result = response.body();
                        Log.e("getjsonliebie", result);
                        Gson gson = new Gson();

                        try {
                            //为了更新UI去子线程化
                            android.os.Message message = android.os.Message.obtain();
                            message.what = 0;
                            message.obj = result;
                            mHandler.sendMessage(message);

                        } catch (Exception e) {
                        }
                    }

                } else {

                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // Reached on connection or I/O failure, when no HTTP status is available.
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 上传图片
     */
    private void image_Post(final String Image, final int uid, final String pic) {
        // Called once per image; each call opens its own thread and its own HTTP client.
        Log.e("getimg", uid + "=" + Image);
        new Thread() {
            public void run() {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpClientParams.setCookiePolicy(httpClient.getParams(), "compatibility");
                    HttpPost post = new HttpPost("https://app-server.example/api/UploadPicture");
                    post.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=gbk");

                    List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
                    // The form carries the data-URI image string, the uid and the device token,
                    // URL-encoded as UTF-8.
                    paramsList.add(new BasicNameValuePair("image", Image));
                    paramsList.add(new BasicNameValuePair("uid", uid + ""));
                    paramsList.add(new BasicNameValuePair("token", token));

                    post.setEntity(new UrlEncodedFormEntity(paramsList, "utf-8"));
                    HttpResponse httpResponse = httpClient.execute(post);
                    int statusCodes = httpResponse.getStatusLine().getStatusCode();
                    Log.e("statusde12", statusCodes + "");
                    String result = "";
                    // Only a 200 reply reaches mHandler. Other statuses and exceptions are only
                    // logged, so that image never gets a mPicUrls entry and is left out of
                    // publishing.
                    if (statusCodes == 200) {
                        result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        Log.e("resul123", result);
                        Gson gson = new Gson();
                        try {
                            //为了更新UI去子线程化
                            android.os.Message message = android.os.Message.obtain();
                            message.what = 2;
                            message.obj = result;
                            Bundle picData = new Bundle();
                            picData.putString("pic", pic);
                            message.setData(picData);
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each request creates its own DefaultHttpClient, so its connection manager is
                    // shut down here whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

                .start();
    }

    /**
     * 发布
     */
    private void fabu_Post(final String uid, final String title, final String category, final String topic, final String position, final String imageurls) {

        // Posts the finished form on a background thread; the reply is handled by mHandler case 1.
        new Thread() {
            public void run() {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpClientParams.setCookiePolicy(httpClient.getParams(), "compatibility");
                    HttpPost post = new HttpPost("https://app-server.example/api/PhotoRelease");
                    post.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=gbk");
                    JSONObject jsonObj = new JSONObject();
                    JSONArray imagearray = new JSONArray();


                    List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
                    paramsList.add(new BasicNameValuePair("uid", uid + ""));
                    paramsList.add(new BasicNameValuePair("title", title));
                    paramsList.add(new BasicNameValuePair("category", category));
                    paramsList.add(new BasicNameValuePair("topic", topic));
                    paramsList.add(new BasicNameValuePair("position", position));
                    paramsList.add(new BasicNameValuePair("token", token));
                    // imageurls is the joined string of server URLs built by
                    // StringUtils.listToString from mImgUrls.
                    paramsList.add(new BasicNameValuePair("imageurl", imageurls));
                    post.setEntity(new UrlEncodedFormEntity(paramsList, "utf-8"));
                    HttpResponse httpResponse = httpClient.execute(post);
                    int statusCodes = httpResponse.getStatusLine().getStatusCode();
                    Log.e("statusCode12", statusCodes + "");
                    String result = "";
                    // A non-200 status sends nothing to mHandler, so the user sees no toast and
                    // stays on the screen.
                    if (statusCodes == 200) {
                        result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");

                        Log.e("resulfabu02", result);
                        Gson gson = new Gson();
                        try {
                            //为了更新UI去子线程化
                            android.os.Message message = android.os.Message.obtain();
                            message.what = 1;
                            message.obj = result;
                            mHandler.sendMessage(message);

                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    /**
     * Rebuilds mImgUrls by walking imageslist in order and keeping each path that has an uploaded
     * URL. For example, paths [a, b, c] with URLs known for a and c give [urlA, urlC]; a path
     * listed twice adds its URL twice. Both callers, mHandler and onClick, run on the main thread.
     */
    private void syncImgUrls() {
        mImgUrls.clear();
        for (String pic : imageslist) {
            String url = mPicUrls.get(pic);
            if (url != null) {
                mImgUrls.add(url);
            }
        }
    }

    public void gridviewInit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the MobclickAgent analytics session for this screen; it is paired with onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics session that onResume started.
        MobclickAgent.onPause(this);
    }
}
