/*
 * Composes a picture-and-text post with up to nine image slots, each with a caption field, plus a
 * title, a category chosen from a horizontal list fetched at startup, and an optional topic and
 * position picked in other activities. A gallery pick flows through onActivityResult,
 * handleImageOnKitKat or handleImageBeforeKitKat, getImagePath and displayImage, which compresses
 * the image, shows it in the next slot and starts image_Post on a worker thread. Worker threads
 * and the Retrofit callback pass results to mHandler on the main thread with codes 0 (category
 * list), 1 (publish result) and 2 (uploaded image URL, slot index in arg1). The size of ubmp is
 * the shared count of filled slots: it decides which slot accepts a tap and how many captions are
 * collected. Saving a draft hands JSON to TotalApi.setinfor; publishing needs a title and at least
 * one uploaded URL before fabu_Post runs.
 */
package com.nordavex.toys.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.RecyclerAdapter6;
import com.nordavex.toys.api.FindvideolistnameApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.CustomBean;
import com.nordavex.toys.bean.FabuBean;
import com.nordavex.toys.bean.ModifyHeadImageBean;
import com.nordavex.toys.utils.BitmapUtil;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.FileStorage;
import com.nordavex.toys.utils.StringUtils;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 发布图文
 */

public class UploadinformalActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The title editor and nine caption editors; ed_contentsN belongs to image slot N, and onClick
     * reads only the first ubmp.size() of them.
     */
    private EditText edtitle, edcontent, ed_contents1, ed_contents2, ed_contents3, ed_contents4, ed_contents5, ed_contents6, ed_contents7, ed_contents8, ed_contents9;
    /**
     * Text snapshots taken from the editors each time a draft is saved or a post is published;
     * titles is also read and written by the grid adapter.
     */
    private String titles, contents, edcontents1, edcontents2, edcontents3, edcontents4, edcontents5, edcontents6, edcontents7, edcontents8, edcontents9;
    private Intent intent;
    private ImageView iv_left_view, iv_add1, iv_add2, iv_add3, iv_add4, iv_add5, iv_add6, iv_add7, iv_add8, iv_add9, iv_huati, iv_weizhi, iv_cuncaogao, iv_fabu;
    private TextView tv_title, tv_huati, tv_weizhi;
    private LinearLayout ll_left, ll_huati, ll_weizhi, lin_huati, lin_weizhi;
    private LinearLayout ll_add1, ll_add2, ll_add3, ll_add4, ll_add5, ll_add6, ll_add7, ll_add8, ll_add9;
    private List<String> list = new ArrayList<String>();
    /**
     * Category entries shown by recyclerAdapter; mHandler case 0 appends to it, and a tap on an
     * entry copies that entry's name into category.
     */
    private List<CustomBean> tlist;
    /**
     * Parsed in onCreate from TotalApi.getuid; stays 0 when that returns null.
     */
    private int uid;
    private int indexs = 0;

    private uiGridAdapter adapter;

    /**
     * Set from the bottom dialog's text box when its send button is pressed.
     */
    private String txt;//输入的图文内容
    File file = null;
    //保存返回的图片数组
    private List<String> mImgUrls = new ArrayList<String>();
    //图片在九宫格中的序号，与mImgUrls一一对应
    private List<Integer> mImgPos = new ArrayList<Integer>();
    /**
     * Local file path of each chosen image, in pick order; the draft stores these under imageurl,
     * while publishing uses the server URLs in mImgUrls instead.
     */
    private List<String> inforlist = new ArrayList<String>();
    /**
     * Captions gathered on save or publish, one for each filled slot in slot order; it is cleared
     * at the start of each action so earlier entries never pile up.
     */
    private List<String> titList = new ArrayList<String>();
    /**
     * Decoded bitmaps in slot order. Its size is both the number of filled slots and the index of
     * the next free slot, which the slot click handlers, the grid adapter and image_Post all rely
     * on.
     */
    private List<Bitmap> ubmp = new ArrayList<Bitmap>();

    private List<String> udrr = new ArrayList<String>();

    private int index;
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Its value is 0, the same request code take_photo passes as a literal, so both camera paths
     * land in the TAKE_PICTURE branch of onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Request code used by cropPhoto; 15 and 16 are used inline for the topic and position
     * pickers.
     */
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    private static final int SELECTIMG_SEARCH = 3;
    private Uri outputUri, photoUri;
    private String imagePath;
    private Uri imageUri;
    private File tempFile;

    private RecyclerView recyclerview;
    private RecyclerAdapter6 recyclerAdapter;

    /**
     * Defaults sent with a post until the user picks otherwise; tapping the clear areas for topic
     * or position sets those two to an empty string instead of "0".
     */
    private String category = "健身", topic = "0", positions = "0";
    private String path = "";
    /**
     * Device brand and model joined with an underscore, used inside token.
     */
    String brand = Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Identifier string built once when the activity object is constructed and sent with the
     * category fetch, image uploads, publish requests and the Tongji_Get statistics calls.
     */
    String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(content);

    /**
     * Created with the no-argument constructor while the activity is being built, so it binds to
     * that thread's looper, and handleMessage can touch views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                // Category list: the raw JSON array is parsed into CustomBean objects and appended
                // to tlist, not swapped in, so a second fetch would add a second copy of each
                // entry.
                case 0:
                    String strs = msg.obj.toString();
                    try {
                        List<CustomBean> list = gson.fromJson(strs, new TypeToken<List<CustomBean>>() {
                        }.getType());
                        tlist.addAll(list);
                        recyclerAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(UploadinformalActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Publish result: the server's message is always toasted, and only the exact
                // success text opens MainActivity with userloginflag 2 and closes this screen. A
                // parse failure or a null data object ends in the publish-failed toast.
                case 1:
                    String strs1 = msg.obj.toString();
                    try {
                        FabuBean bean = gson.fromJson(strs1, FabuBean.class);
                        String message = bean.getData().getMessage();
                        Log.e("message11", message);
                        Toast.makeText(UploadinformalActivity.this, message, Toast.LENGTH_SHORT).show();
                        Log.e("message22", message);
                        if (message.equals("发布成功")) {
                            Log.e("message33", message);
                            Intent intent = new Intent(UploadinformalActivity.this, MainActivity.class);
                            intent.putExtra("userloginflag", 2);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(UploadinformalActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Upload result: arg1 is the slot index captured when the upload started. The
                // insertion keeps mImgPos ascending and mImgUrls parallel to it, so uploads that
                // finish out of order still end up in slot order.
                case 2:
                    String strs2 = msg.obj.toString();
                    try {
                        String image = gson.fromJson(strs2, ModifyHeadImageBean.class).getData().getImage();
                        int at = 0;
                        // Finds the first stored slot index not below the new one. Example:
                        // mImgPos is [0, 2] and slot 1 arrives; the loop stops at index 1 because
                        // 2 is not below 1, giving [0, 1, 2], and the URL goes to the same index.
                        while (at < mImgPos.size() && mImgPos.get(at) < msg.arg1) {
                            at++;
                        }
                        mImgPos.add(at, msg.arg1);
                        // The server returns a path, which is prefixed with the service host
                        // before it is stored.
                        mImgUrls.add(at, "http://service.example" + image);
                    } catch (Exception e) {
                        Toast.makeText(UploadinformalActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadinformal);
        // On Android 6 and later, camera and storage permissions are requested up front with
        // request code 1, the same code the per-tap permission requests use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(mPermissionList, 1);//1为权限申请码
        }
        String uids = TotalApi.getuid(UploadinformalActivity.this);
        // parseInt throws on a non-numeric string; a null uid leaves uid at 0.
        if (uids != null) {
            uid = Integer.parseInt(uids);
        }
        // Order matters: setWidgetState attaches listeners to views and to recyclerAdapter, which
        // only exist after initWidget has run.
        initHeader();
        initWidget();
        setWidgetState();
    }

    /**
     * Sets up the shared title bar: the left area shows a cancel icon and finishes the screen
     * through onClick.
     */
    public void initHeader() {
        ll_left = (LinearLayout) this.findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        iv_left_view = (ImageView) this.findViewById(R.id.iv_left_view);
        iv_left_view.setImageResource(R.mipmap.quxiao);
        tv_title = (TextView) this.findViewById(R.id.tv_main_title);
        tv_title.setText("发表");
    }

    public void initWidget() {
        // Containers for the nine image slots; displayImage makes slot N+1's container visible
        // once slot N holds an image.
        ll_add1 = (LinearLayout) findViewById(R.id.ll_add1);
        ll_add2 = (LinearLayout) findViewById(R.id.ll_add2);
        ll_add3 = (LinearLayout) findViewById(R.id.ll_add3);
        ll_add4 = (LinearLayout) findViewById(R.id.ll_add4);
        ll_add5 = (LinearLayout) findViewById(R.id.ll_add5);
        ll_add6 = (LinearLayout) findViewById(R.id.ll_add6);
        ll_add7 = (LinearLayout) findViewById(R.id.ll_add7);
        ll_add8 = (LinearLayout) findViewById(R.id.ll_add8);
        ll_add9 = (LinearLayout) findViewById(R.id.ll_add9);

        edtitle = (EditText) findViewById(R.id.ed_title1);
        ed_contents1 = (EditText) findViewById(R.id.ed_contents1);
        ed_contents2 = (EditText) findViewById(R.id.ed_contents2);
        ed_contents3 = (EditText) findViewById(R.id.ed_contents3);
        ed_contents4 = (EditText) findViewById(R.id.ed_contents4);
        ed_contents5 = (EditText) findViewById(R.id.ed_contents5);
        ed_contents6 = (EditText) findViewById(R.id.ed_contents6);
        ed_contents7 = (EditText) findViewById(R.id.ed_contents7);
        ed_contents8 = (EditText) findViewById(R.id.ed_contents8);
        ed_contents9 = (EditText) findViewById(R.id.ed_contents9);

        iv_add1 = (ImageView) findViewById(R.id.iv_add1);
        iv_add2 = (ImageView) findViewById(R.id.iv_add2);
        iv_add3 = (ImageView) findViewById(R.id.iv_add3);
        iv_add4 = (ImageView) findViewById(R.id.iv_add4);
        iv_add5 = (ImageView) findViewById(R.id.iv_add5);
        iv_add6 = (ImageView) findViewById(R.id.iv_add6);
        iv_add7 = (ImageView) findViewById(R.id.iv_add7);
        iv_add8 = (ImageView) findViewById(R.id.iv_add8);
        iv_add9 = (ImageView) findViewById(R.id.iv_add9);

        // Every slot's image goes to onClick, which opens the picker only for the next empty slot.
        iv_add1.setOnClickListener(this);
        iv_add2.setOnClickListener(this);
        iv_add3.setOnClickListener(this);
        iv_add4.setOnClickListener(this);
        iv_add5.setOnClickListener(this);
        iv_add6.setOnClickListener(this);
        iv_add7.setOnClickListener(this);
        iv_add8.setOnClickListener(this);
        iv_add9.setOnClickListener(this);

        // The category request starts on a new thread; liebie_Get itself enqueues the call
        // asynchronously, and the result comes back through mHandler case 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int type = 2;
                liebie_Get(type);//获取类别
            }
        }).start();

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

        recyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        // tlist must exist before the adapter is built around it and before mHandler case 0
        // appends the fetched categories.
        tlist = new ArrayList<CustomBean>();
        recyclerAdapter = new RecyclerAdapter6(this, tlist);
        recyclerview.setAdapter(recyclerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Categories scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        this.gridviewInit();
    }


    public void setWidgetState() {
        iv_cuncaogao.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        lin_huati.setOnClickListener(this);
        lin_weizhi.setOnClickListener(this);

        // Tapping a category stores its name as the post category, tells the adapter which
        // position to highlight, then redraws the list so the old highlight clears.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter6.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String product = tlist.get(position).getName();
                Log.e("log112", product);
                category = product;
                recyclerAdapter.setThisPosition(position);
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                // Back discards the captions and closes without saving a draft.
                titList.clear();
                finish();
                break;
            // Saves a draft: reads every editor, keeps captions only for filled slots, builds a
            // JSON object and hands its string form to TotalApi.setinfor.
            case R.id.iv_cuncaogao:
                titList.clear();
                titles = edtitle.getText().toString();
                edcontents1 = ed_contents1.getText().toString();
                edcontents2 = ed_contents2.getText().toString();
                edcontents3 = ed_contents3.getText().toString();
                edcontents4 = ed_contents4.getText().toString();
                edcontents5 = ed_contents5.getText().toString();
                edcontents6 = ed_contents6.getText().toString();
                edcontents7 = ed_contents7.getText().toString();
                edcontents8 = ed_contents8.getText().toString();
                edcontents9 = ed_contents9.getText().toString();

                // Adds caption i for each i from 1 up to the number of images. Example: with 3
                // images, captions 1 to 3 are kept, and anything typed in caption 4 onward is
                // dropped; counts above 9 add nothing more.
                for (int i = 1; i <= ubmp.size(); i++) {
                    if (i == 1) {
                        titList.add(edcontents1);
                    } else if (i == 2) {
                        titList.add(edcontents2);
                    } else if (i == 3) {
                        titList.add(edcontents3);
                    } else if (i == 4) {
                        titList.add(edcontents4);
                    } else if (i == 5) {
                        titList.add(edcontents5);
                    } else if (i == 6) {
                        titList.add(edcontents6);
                    } else if (i == 7) {
                        titList.add(edcontents7);
                    } else if (i == 8) {
                        titList.add(edcontents8);
                    } else if (i == 9) {
                        titList.add(edcontents9);
                    }
                }
                // The draft JSON holds content (caption array), type "2", uid, title, an empty
                // videourl, category, topic, position, MyApplication.token rather than the token
                // field, and imageurl built from the local paths in inforlist.
                try {
                    JSONObject object = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    Log.e("getda4", titList.size() + "");
                    for (String string : titList) {
                        jsonArray.put(string);
                    }
                    object.put("content", jsonArray);
                    object.put("type", "2");
                    object.put("uid", uid);
                    object.put("title", titles);
                    object.put("videourl", "");
                    object.put("category", category);
                    object.put("topic", topic);
                    object.put("position", positions);
                    object.put("token", MyApplication.token);
                    JSONArray jsonArray1 = new JSONArray();
                    for (String string : inforlist) {
                        jsonArray1.put(string);
                    }
                    object.put("imageurl", jsonArray1);
                    Log.e("getda1", inforlist.size() + "");
                    String da = object.toString();
                    Log.e("getda2", da);
                    TotalApi.setinfor(content, da);
                    Toast.makeText(content, "草稿已保存", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The statistics event is sent even when building the JSON threw and no draft was
                // stored.
                MyApplication.Tongji_Get(uid, "存草稿按钮", token);
                break;
            // Publishes: captions are gathered the same way as for a draft, then the title and the
            // uploaded image URLs are checked before the request is sent.
            case R.id.iv_fabu:
                titList.clear();
                titles = edtitle.getText().toString();
                edcontents1 = ed_contents1.getText().toString();
                edcontents2 = ed_contents2.getText().toString();
                edcontents3 = ed_contents3.getText().toString();
                edcontents4 = ed_contents4.getText().toString();
                edcontents5 = ed_contents5.getText().toString();
                edcontents6 = ed_contents6.getText().toString();
                edcontents7 = ed_contents7.getText().toString();
                edcontents8 = ed_contents8.getText().toString();
                edcontents9 = ed_contents9.getText().toString();

                for (int i = 1; i <= ubmp.size(); i++) {
                    if (i == 1) {
                        titList.add(edcontents1);
                    } else if (i == 2) {
                        titList.add(edcontents2);
                    } else if (i == 3) {
                        titList.add(edcontents3);
                    } else if (i == 4) {
                        titList.add(edcontents4);
                    } else if (i == 5) {
                        titList.add(edcontents5);
                    } else if (i == 6) {
                        titList.add(edcontents6);
                    } else if (i == 7) {
                        titList.add(edcontents7);
                    } else if (i == 8) {
                        titList.add(edcontents8);
                    } else if (i == 9) {
                        titList.add(edcontents9);
                    }
                }
                // An empty title stops publishing with a prompt; nothing is sent.
                if (titles == null || titles.length() == 0) {
                    Toast.makeText(content, "写个标题吧", Toast.LENGTH_LONG).show();
                } else {
                    // Joins only the server URLs whose upload has already come back. Publishing
                    // right after a pick, before its upload reply arrives, sees fewer URLs, or
                    // none, and then shows the add-a-photo prompt.
                    String imgs1 = StringUtils.listToString(mImgUrls);
                    Log.e("getdmImg2", imgs1);
                    if (imgs1 == null || imgs1.length() == 0) {
                        Toast.makeText(content, "发个美照吧", Toast.LENGTH_LONG).show();
                    } else {
                        // Sends the captions with the current category, topic and position fields;
                        // mHandler case 1 handles the reply.
                        fabu_Post(titles, titList, category, topic, positions, imgs1);
                        Log.e("log04", "-" + titles + "-" + titList.size() + "-" + category + "-" + topic + "-" + positions);
                        MyApplication.Tongji_Get(uid, "发表按钮", token);
                    }
                }
                break;
            // Clears the chosen topic: restores the grey text, the plain icon and the arrow,
            // resets the label and empties topic.
            case R.id.ll_huati: {
                //恢复话题的普通状态
                ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_huati.setTextColor(csl);
                Drawable drawable = getResources().getDrawable(R.mipmap.no_huati);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_huati.setCompoundDrawables(drawable, null, null, null);
                iv_huati.setImageResource(R.mipmap.back_right3);
                tv_huati.setText("话题");
                topic = "";
                break;
            }
            // Opens the topic picker with type "2"; its answer arrives in onActivityResult under
            // request code 15.
            case R.id.lin_huati:
                intent = new Intent(content, UploadTopicActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 15);
                MyApplication.Tongji_Get(uid, "话题按钮", token);
                break;
            // Clears the chosen position the same way the topic clear works, emptying positions.
            case R.id.ll_weizhi: {
                //恢复位置的普通状态
                ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_weizhi.setTextColor(csl);
                Drawable drawable = getResources().getDrawable(R.mipmap.weizhi);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_weizhi.setCompoundDrawables(drawable, null, null, null);
                iv_weizhi.setImageResource(R.mipmap.back_right3);
                tv_weizhi.setText("添加位置");
                positions = "";
                break;
            }
            // Opens the position picker; its answer arrives under request code 16.
            case R.id.lin_weizhi:
                intent = new Intent(content, UploadPositionActivity.class);
                startActivityForResult(intent, 16);
                MyApplication.Tongji_Get(uid, "添加位置", token);
                break;
            // Slot 1 reacts only while no image exists, so taps on filled slots do nothing and
            // images fill strictly in order. Camera permission must be granted before the gallery
            // picker opens; otherwise it is requested with code 1 and the user has to tap again.
            case R.id.iv_add1:
                if (ubmp.size() == 0) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        // 获取系统的图片库
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        // 设置查看的类型
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // 打开图片
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            // Same rule as slot 1: slot N opens the picker only when exactly N-1 images exist.
            case R.id.iv_add2:
                if (ubmp.size() == 1) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        // 获取系统的图片库
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        // 设置查看的类型
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // 打开图片
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            case R.id.iv_add3:
                if (ubmp.size() == 2) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        // 获取系统的图片库
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        // 设置查看的类型
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // 打开图片
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            case R.id.iv_add4:
                // The same rule written as an early break: slot 4 reacts only when exactly three
                // images exist, and slots 5 to 9 follow the same pattern with counts 4 to 8.
                if (ubmp.size() != 3) break;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // 获取系统的图片库
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 设置查看的类型
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 打开图片
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add5:
                if (ubmp.size() != 4) break;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // 获取系统的图片库
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 设置查看的类型
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 打开图片
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add6:
                if (ubmp.size() != 5) break;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // 获取系统的图片库
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 设置查看的类型
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 打开图片
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add7:
                if (ubmp.size() != 6) break;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // 获取系统的图片库
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 设置查看的类型
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 打开图片
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add8:
                if (ubmp.size() != 7) break;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // 获取系统的图片库
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 设置查看的类型
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 打开图片
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add9:
                if (ubmp.size() != 8) break;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // 获取系统的图片库
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 设置查看的类型
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 打开图片
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }
                break;
            default:
                break;
        }
    }

    //九宫格图片适配器
    public class uiGridAdapter extends BaseAdapter {
        /**
         * Adapter over ubmp that lays out one cell per image plus a trailing add cell, each cell
         * inflated from item_published_grida2 and carrying an image, a delete button and text
         * fields.
         */
        private LayoutInflater listContainer;// 视图容器
        /**
         * Only stored and returned; gridviewInit sets it to 0 on each new adapter.
         */
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public uiGridAdapter(Context context) {
            listContainer = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {

                    // One cell per bitmap plus a trailing add cell while there are fewer than 50
                    // images. Example: 3 images give 4 cells; at 50 or more images the add cell is
                    // left out.
                    if (ubmp.size() < 50) {
                        return ubmp.size() + 1;
                    } else {
                        return ubmp.size();
                    }

        }

        @Override
        public Object getItem(int arg0) {
            // No item objects or stable ids are provided, so callers cannot look up cells by item
            // or id.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(final int sign, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The ViewHolder stored in the view's tag lets a recycled cell skip inflating and the
            // findViewById lookups.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = listContainer.inflate(
                        R.layout.item_published_grida2, null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);//图标
                holder.bt = (Button) convertView
                        .findViewById(R.id.item_grida_bt);//删除按钮
                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.tv_contents = (TextView) convertView
                        .findViewById(R.id.tv_contents);
                holder.ed_title = (EditText) convertView
                        .findViewById(R.id.ed_title);
                holder.ed_contents = (EditText) convertView
                        .findViewById(R.id.ed_contents);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the first cell shows the title editor, filled from titles when a title exists;
            // every other cell hides it.
            if(sign ==  0) {
                if(titles != null) {
                    holder.ed_title.setText(titles);
                }
                holder.ed_title.setVisibility(View.VISIBLE);
            }else {
                holder.ed_title.setVisibility(View.GONE);
            }
            // The position equal to the image count is the add cell: it shows the add picture and
            // hides the delete button.
            if (sign == ubmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.addtuwen));
                holder.bt.setVisibility(View.GONE);
                if (sign == 50) {
                    holder.image.setVisibility(View.GONE);
                }

            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageBitmap(ubmp.get(sign));

                // Binding an image cell copies that cell's title and caption editors back into
                // titles and contents.
                titles = holder.ed_title.getText().toString();
                contents = holder.ed_contents.getText().toString();

                holder.bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete listener captured this cell's index at bind time. The bitmap
                        // is recycled and removed from the list in the same step, so the recycled
                        // bitmap is never drawn again; every later image shifts down one index.
                        ubmp.get(sign).recycle();//回收图片
                        ubmp.remove(sign);
                        udrr.remove(sign);
                        gridviewInit();
                    }
                });
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard first, using the focused view's window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Only the add cell opens the gallery, and only while external storage is
                    // mounted; otherwise a toast says the card is missing.
                    if (sign == ubmp.size()) {
                        // 获取系统的图片库
                        if (Environment.MEDIA_MOUNTED.equals(Environment
                                .getExternalStorageState())) {

                            if (ContextCompat.checkSelfPermission(UploadinformalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(UploadinformalActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, 1);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                // 设置查看的类型
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                // 打开图片
                                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
            return convertView;
        }


        public class ViewHolder {
            public TextView tv_title;
            public TextView tv_contents;
            public EditText ed_title;
            public EditText ed_contents;
            public ImageView image;
            public Button bt;
        }
    }

    /**
     * Replaces adapter with a fresh uiGridAdapter whose selection is 0; called after each image is
     * added or deleted and after the dialog's send button.
     */
    public void gridviewInit() {
        adapter = new uiGridAdapter(this);
        adapter.setSelectedPosition(0);
        int num = ubmp.size() < 100 ? ubmp.size() + 1 : ubmp.size();
        int count = ubmp.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera result: reads the fixed file table.jpg that take_photo prepares, then runs it
            // through displayImage like a gallery pick.
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    try {
                        String path = Environment.getExternalStorageDirectory().getPath() + "/table.jpg";
                        displayImage(path);//上传图片方法相同
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Gallery result: a cancelled pick normally comes back with null data, which this
            // check skips. Android 4.4 and later may return document URIs, so those go through the
            // KitKat handler.
            case RESULT_LOAD_IMAGE:
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitKat(data);
                    } else {
                        handleImageBeforeKitKat(data);
                    }
                }
                break;
            // Topic result: the returned text "话题" is the placeholder and means no topic, so it
            // gets the grey style. Any other text gets the blue style with a delete icon, and
            // topic takes the returned text in both cases.
            case 15:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String huati = bundle.getString("huati");
                    if (huati.equals("话题")) {
                        ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_huati.setTextColor(csl);
                        //返回来的值是"话题"代表普通按钮的状态
                        Drawable drawable = getResources().getDrawable(R.mipmap.no_huati);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawable, null, null, null);
                        iv_huati.setImageResource(R.mipmap.back_right3);
                        //如果不是普通状态，则说明是话题被选中状态
                    } else {
                        //被按下状态为蓝色，普通按钮为灰色。
                        ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_huati.setTextColor(csl);

                        Drawable drawable = getResources().getDrawable(R.mipmap.huati);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawable, null, null, null);
                        iv_huati.setImageResource(R.mipmap.shanchu2);
                    }
                    topic = huati;
                    tv_huati.setText(huati);
                }
                break;
            // Position result works like the topic result, with "添加位置" as the placeholder value.
            case 16:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String weizhi = bundle.getString("weizhi");
                    if (weizhi.equals("添加位置")) {
                        ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_weizhi.setTextColor(csl);

                        Drawable drawable = getResources().getDrawable(R.mipmap.weizhi);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawable, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.back_right3);
                    } else {
                        //被按下状态为蓝色，普通按钮为灰色。
                        ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_weizhi.setTextColor(csl);

                        Drawable drawable = getResources().getDrawable(R.mipmap.weizhi_lan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawable, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.shanchu2);
                    }
                    positions = weizhi;
                    tv_weizhi.setText(weizhi);
                }
                break;
        }
    }

    //弹出对话框
    public void myDialogss() {
        // Bottom-anchored, full-width input dialog with a picture link and a send button. Focus is
        // requested before it is shown so that the delayed keyboard call has a focused editor to
        // attach to.
        final Dialog dialog = new Dialog(this, R.style.myNewsDialogStyle);
        View view = View.inflate(this, R.layout.comment_reply_edit5, null);
        final LinearLayout ll_send_message = (LinearLayout) view.findViewById(R.id.ll_send_message);
        final LinearLayout ll_tupian = (LinearLayout) view.findViewById(R.id.ll_tupian);
        final EditText et_tit = (EditText) view.findViewById(R.id.et_tit);
        final TextView btn_send = (TextView) view.findViewById(R.id.btn_send);
        et_tit.setFocusable(true);
        et_tit.setFocusableInTouchMode(true);
        et_tit.requestFocus();
        Timer timer = new Timer();
        // The keyboard request runs 200 ms later on the Timer's thread, after the dialog has been
        // shown, and the timer cancels itself once it has run.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                //自动弹出键盘
                InputMethodManager inputManager = (InputMethodManager) et_tit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_tit, 0);
                timer.cancel();
            }
        }, 200);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.y = 0; // 新位置Y坐标

        p.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        dialog.show();
        ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootViewHeight = ll_send_message.getRootView().getHeight();// 获取根布局的高度
                int viewHeight = ll_send_message.getHeight();// 获取messageLayout的高度

            }
        });


        // The picture link checks camera permission, opens the gallery when it is granted, and
        // closes the dialog either way.
        ll_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(UploadinformalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // 获取系统的图片库
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // 设置查看的类型
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 打开图片
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                }

                dialog.dismiss();
            }
        });

        //发送文字
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(UploadinformalActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                txt = et_tit.getText().toString();
                Log.e("log1133", txt);
                gridviewInit();
                dialog.dismiss();
            }
        });
    }

    /**
     * 拍照
     */
    public void take_photo() {
        // Recreates an empty table.jpg at the root of external storage, which the TAKE_PICTURE
        // branch of onActivityResult reads back later.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //1.创建路径
            File dir = new File(Environment.getExternalStorageDirectory() + "/table.jpg");

            //2.创建文件
            try {
                if (dir.exists()) {
                    dir.delete();
                }
                dir.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // From Android 7 a plain file URI cannot be handed to another app, so a FileProvider
            // content URI under this app's authority is used there instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(UploadinformalActivity.this, "com.nordavex.toys.fileprovider", dir);
            } else {
                imageUri = Uri.fromFile(dir);

            }
            //4.启动相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The literal 0 equals TAKE_PICTURE, so the result comes back to the camera branch.
            startActivityForResult(intent, 0);
        } else {
            Toast.makeText(content, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Launches the camera with a timestamped target file named in yyyy_MM_dd_HH_mm_ss form. Below
     * API 24 it passes a file URI. From 24 it inserts a MediaStore row pointing at that path and
     * passes the returned content URI. Without a mounted card the camera starts with no output
     * target.
     */
    public void openCamera() {
        int build = Build.VERSION.SDK_INT;
        //打开相机的Intent
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //拍照后要保存的图片名称
        if (hasSdcard()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            //创建保存图片文件
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            if (build < 24) {
                //传递照相的图片路径
                imageUri = Uri.fromFile(tempFile);
                //设置图片路径到意图中
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                //7.0以上的处理
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                int write_external_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without storage permission no MediaStore row is inserted and the camera is not
                // started.
                if (write_external_storage != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
        }
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    //判断sdcard卡是否是否存在
    public static boolean hasSdcard() {
        // Mounted means external storage is present and writable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Android进入裁剪
     */
    private void cropPhoto() {
        // The crop app reads imageUri and writes a JPEG into a file made by FileStorage. With
        // return-data false the result stays in that file instead of coming back in the intent,
        // and it arrives under CUT_PHOTO_REQUEST_CODE.
        outputUri = Uri.fromFile(new FileStorage().createCropFile());
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 忽略人脸识别
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        // Cleared first so that an unrecognised URI ends in displayImage's failure toast, not a
        // stale path.
        imagePath = null;
        imageUri = data.getData();
        if (DocumentsContract.isDocumentUri(this, imageUri)) {
            //如果document类型的uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                // Media document ids have the form type:number, for example image:42, which
                // becomes the selection _id=42 against the external images table.
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                // Download document ids are parsed as a number; a non-numeric id is caught and
                // leaves imagePath null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = getImagePath(imageUri, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = imageUri.getPath();
        }
        displayImage(imagePath);
    }

    //处理其他图片
    private void handleImageBeforeKitKat(Intent data) {
        imageUri = data.getData();
        imagePath = getImagePath(imageUri, null);
        displayImage(imagePath);
    }

    /**
     * Returns the DATA column of the first row the query matches. It returns null when the
     * provider returns no cursor or no rows, and the cursor is closed in both of those cases.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过uri和selection获取真实的图片地址
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    //得到图片之后，压缩图片，上传图片
    private void displayImage(String imagePath) {
        // Order matters: the bitmap must be in ubmp before image_Post runs, because image_Post
        // tags the upload with ubmp.size() - 1 as its slot.
        if (imagePath != null) {
            Log.e("getimg1", imagePath);//图片路径
            inforlist.add(imagePath);
            // BitmapUtil.compressImageUpload is given the source path, and the path it returns is
            // decoded into the bitmap that is shown and uploaded.
            Bitmap bm = BitmapFactory.decodeFile(BitmapUtil.compressImageUpload(imagePath));//压缩

            ubmp.add(bm);
            gridviewInit();
            // The bitmap is sent as a data URI: a jpg base64 prefix followed by
            // DataUtils.ImageString of the bitmap.
            String imgString = "data:image/jpg;base64," + DataUtils.ImageString(bm);
            //瞬间上传图片
            image_Post(imgString, uid);
            // Shows the new image in slot N and reveals slot N+1. Example: the second image makes
            // the size 2, so iv_add2 shows it, ll_add3 appears and its upload is tagged slot 1. A
            // tenth image updates no slot.
            if (ubmp.size() == 1) {
                iv_add1.setImageBitmap(ubmp.get(0));
                ll_add2.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 2) {
                iv_add2.setImageBitmap(ubmp.get(1));
                ll_add3.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 3) {
                iv_add3.setImageBitmap(ubmp.get(2));
                ll_add4.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 4) {
                iv_add4.setImageBitmap(ubmp.get(3));
                ll_add5.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 5) {
                iv_add5.setImageBitmap(ubmp.get(4));
                ll_add6.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 6) {
                iv_add6.setImageBitmap(ubmp.get(5));
                ll_add7.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 7) {
                iv_add7.setImageBitmap(ubmp.get(6));
                ll_add8.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 8) {
                iv_add8.setImageBitmap(ubmp.get(7));
                ll_add9.setVisibility(View.VISIBLE);
            } else if (ubmp.size() == 9) {
                iv_add9.setImageBitmap(ubmp.get(8));
            }

        } else {
            Toast.makeText(content, "failed to get image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Full-screen popup, shown at the bottom with a fade, offering camera, gallery or cancel. The
     * background drawable together with focusable and outside-touchable lets a tap outside close
     * it.
     */
    public class PopupWindows extends PopupWindow {
        @SuppressLint("InflateParams")
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Records which choice was made (1 for camera, 2 for gallery) and, when camera
                    // permission is granted, starts take_photo; the popup closes either way.
                    index = 1;
                    if (ContextCompat.checkSelfPermission(UploadinformalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadinformalActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        take_photo();
                    }

                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    index = 2;

                    if (ContextCompat.checkSelfPermission(UploadinformalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadinformalActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        // 获取系统的图片库
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        // 设置查看的类型
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // 打开图片
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);
                    }

                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    //话题类别
    private void liebie_Get(int type) {
        // The scalars converter makes the response body a raw String, which is passed unparsed to
        // mHandler for Gson to read.
        Retrofit retrofit2 = new Retrofit.Builder()
                .baseUrl("https://service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        FindvideolistnameApi request2 = retrofit2.create(FindvideolistnameApi.class);
        Call<String> call2 = request2.mFindvideolistnameAPI(type, token);
        Log.e("getliebie", call2.request().url().encodedPath());
        call2.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 status with a non-empty body produces message 0; any other status
                // shows the server-error toast.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String strs = response.body();
                        Log.e("getjsonliebie", strs);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = strs;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures show a toast and leave the category list empty.
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });

    }

    //图片
    private void image_Post(final String image, final int uid) {
        Log.e("getimg1", uid + "=" + image);
        // The slot index is captured on the calling thread before the worker starts, so later
        // picks cannot change which slot this upload reports in arg1.
        final int pos = ubmp.size() - 1;
        new Thread() {
            @Override
            public void run() {
                //1.创建HttpClient客户端
                DefaultHttpClient client = new DefaultHttpClient();
                //2.创建HttpPost或HttpGet请求
                try {
                    // Form-encoded POST of the base64 image, uid and token; a fresh client is
                    // created for each upload and its connection manager is shut down in finally.
                    HttpClientParams.setCookiePolicy(client.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
                    HttpPost myPost = new HttpPost("https://service.example/Taoqi/UploadPicture");
                    myPost.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=gbk");

                    List<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("image", image));
                    list.add(new BasicNameValuePair("uid", uid + ""));
                    list.add(new BasicNameValuePair("token", token));
                    myPost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));

                    HttpResponse response = client.execute(myPost);
                    int statusCode = response.getStatusLine().getStatusCode();
                    Log.e("statusCode12", statusCode + "");
                    // Only a 200 reply reaches mHandler case 2; other status codes are logged and
                    // otherwise dropped.
                    if (statusCode == 200) {
                        String strs = EntityUtils.toString(response.getEntity(), "utf-8");
                        Log.e("inforresul123", strs);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.arg1 = pos;
                            msg.obj = strs;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors are reported through mHandler.post because a Toast must be shown from
                    // the main thread, not this worker.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UploadinformalActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    //发表
    private void fabu_Post(final String title, final List<String> totalContent, final String category, final String topic, final String address, final String imgs) {
        // Sends the post on a worker thread: captions joined by StringUtils.listToString2, uid,
        // title, category, topic, address sent as position, token and the joined image URLs.
        new Thread() {
            @Override
            public void run() {
                //1.创建HttpClient客户端
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpClientParams.setCookiePolicy(client.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
                    //2.创建HttpPost或HttpGet请求
                    HttpPost myPost = new HttpPost("https://service.example/Taoqi/MultigraphRelease");
                    myPost.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=gbk");
                    JSONObject object = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    Log.e("getdata4", totalContent.size() + "");

                    String params = StringUtils.listToString2(totalContent);
                    Log.e("getdcontentss2", params);

                    List<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("content", params + ""));
                    list.add(new BasicNameValuePair("uid", uid + ""));
                    list.add(new BasicNameValuePair("title", title));
                    list.add(new BasicNameValuePair("category", category));
                    list.add(new BasicNameValuePair("topic", topic));
                    list.add(new BasicNameValuePair("position", address));
                    list.add(new BasicNameValuePair("token", token));
                    list.add(new BasicNameValuePair("imageurl", imgs + ""));
                    myPost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));

                    HttpResponse response = client.execute(myPost);
                    int statusCode = response.getStatusLine().getStatusCode();
                    Log.e("statusCode12", statusCode + "");
                    // A 200 reply goes to mHandler case 1; other status codes and exceptions are
                    // only logged, so the user gets no message.
                    if (statusCode == 200) {
                        String strs = EntityUtils.toString(response.getEntity(), "utf-8");
                        Log.e("resulfabu03", strs);
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = strs;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }


    public void onResume() {
        // Reports the page resume to the analytics agent; it pairs with the onPause call below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
