/*
 * Reopens a saved draft post so the user can edit it, then save it again as a draft or publish it.
 * onCreate parses the draft JSON into json2. initWidget then fills up to nine image-and-caption
 * slots from json2, starts a background load of the category list and wires the horizontal
 * category picker. Every image, whether from the draft, the gallery or the camera, passes through
 * displayImage, which appends it in step to inforlist (local path), ubmp (decoded bitmap) and
 * mImgUrls (base64 data URL), so index i in all three lists is the same image. Saving a draft
 * stores the inforlist paths through TotalApi, while publishing posts the mImgUrls strings from a
 * worker thread. Both network paths report back to the main thread through mHandler: message 0
 * carries categories and message 1 carries the publish reply.
 */
package com.nordavex.toys.ui;

import android.Manifest;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.RecyclerAdapter6;
import com.nordavex.toys.api.FindvideolistnameApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.CustomBean;
import com.nordavex.toys.bean.DraftBean;
import com.nordavex.toys.bean.FabuBean;
import com.nordavex.toys.utils.BitmapUtil;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.FileStorage;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadinformalActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on TAKE_PICTURE
     * and RESULT_LOAD_IMAGE, and on the literal codes 15 and 16 used for the topic and position
     * screens.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int TAKE_PICTURE = 0;
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    private static final int SELECTIMG_SEARCH = 3;

    private RecyclerView recyclerview;
    /**
     * Category entries shown by recyclerAdapter. Only mHandler message 0 fills this list, and it
     * appends, so each category load adds its results after any entries already present.
     */
    private List<CustomBean> tlist = new ArrayList<>();
    private RecyclerAdapter6 recyclerAdapter;

    private uiGridAdapter adapter;
    /**
     * Rows ll_add1 to ll_add9 pair with iv_addN and ed_contentsN. Row N+1 is made visible once
     * slot N holds an image, so the form grows one slot at a time.
     */
    private LinearLayout ll_add2, ll_add3, ll_add4, ll_add5, ll_add6, ll_add7, ll_add8, ll_add9, ll_left, ll_add1, ll_huati, ll_weizhi;
    private TextView tv_title, tv_huati, tv_weizhi;
    private EditText edtitle, ed_contents1, ed_contents2, ed_contents3, ed_contents4, ed_contents5, ed_contents6, ed_contents7, ed_contents8, ed_contents9, edcontent;
    private ImageView iv_add1, iv_add2, iv_add3, iv_add4, iv_add5, iv_add6, iv_add7, iv_add8, iv_add9, iv_left_view, iv_huati, iv_weizhi, iv_cuncaogao, iv_fabu;
    /**
     * Set by the popup buttons: 1 for the camera button, 2 for the gallery button.
     */
    private int index;
    private String txt;

    private Uri imageUri;
    private String imagePath;

    private List<String> list = new ArrayList<>();
    private int indexs = 0;
    private float dp;
    File file = null;
    /**
     * One base64 data URL per image, in the same order as ubmp; this is the imageurl array sent
     * when publishing.
     */
    private List<String> mImgUrls = new ArrayList<>();
    /**
     * Original file paths of the images in pick order; this is the imageurl array stored in a
     * saved draft, so a reopened draft loads these files.
     */
    private List<String> inforlist = new ArrayList<>();
    /**
     * Captions rebuilt from ed_contents1 to ed_contents9 on every save or publish; its length
     * equals ubmp.size(), capped at nine by the if chains in onClick.
     */
    private List<String> titList = new ArrayList<>();

    /**
     * Decoded bitmaps; their count is the number of images on the form and decides which add slot
     * responds to a tap and how many captions are collected.
     */
    private List<Bitmap> ubmp = new ArrayList<>();
    private List<String> udrr = new ArrayList<>();

    /**
     * Stays 0 when TotalApi returns no stored id.
     */
    private int uid;
    private Intent intent;
    private String path = "";
    /**
     * Category sent with the post until the user taps another entry in the category list.
     */
    private String titles, category = "健身";
    /**
     * Both start as "0", but initWidget overwrites them with the draft's values; the clear rows
     * set them to an empty string.
     */
    private String topic = "0", positions = "0";
    private String edcontents, contents, edcontents1, edcontents2, edcontents3, edcontents4, edcontents5, edcontents6, edcontents7, edcontents8, edcontents9;
    private LinearLayout lin_huati, lin_weizhi;

    private File tempFile;
    private Uri photoUri;
    private Uri outputUri;

    /**
     * Created during construction on the main thread, so it runs on the main looper; the category
     * callback and the publish thread both post here so their UI changes happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    try {
                        String string = msg.obj.toString();
                        // A malformed body or one that is not a JSON array throws and lands in the
                        // catch, which shows the parse-failure toast and leaves tlist unchanged.
                        List<CustomBean> infors = gson.fromJson(string, new TypeToken<List<CustomBean>>() {
                        }.getType());
                        tlist.addAll(infors);
                        recyclerAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(UploadinformalActivity2.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    try {
                        String string = msg.obj.toString();
                        FabuBean fromJson = gson.fromJson(string, FabuBean.class);
                        // A reply that cannot be parsed or has no data object throws here, and the
                        // catch shows the publish-failed toast instead of the server message.
                        String message = fromJson.getData().getMessage();
                        Log.e("message11", message);
                        Toast.makeText(UploadinformalActivity2.this, message, Toast.LENGTH_SHORT).show();
                        Log.e("message22", message);
                        // Only this exact server message counts as success; any other message is
                        // shown as a toast and the user stays on the editor to try again.
                        if (message.equals("发布成功")) {
                            Log.e("message33", message);
                            Intent intent = new Intent(UploadinformalActivity2.this, MainActivity.class);
                            // MainActivity receives userloginflag 2, and finish removes this
                            // editor from the back stack so Back does not return to it.
                            intent.putExtra("userloginflag", 2);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Toast.makeText(UploadinformalActivity2.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    private String jsonurl;
    private DraftBean json2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadinformal);
        // From API 23 the camera and storage permissions are requested at start; the result is not
        // handled here, and the add buttons check CAMERA again before opening the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(mPermissionList, 1);
        }
        Bundle bundle = getIntent().getExtras();
        // The "jsonurl" extra must hold a DraftBean in JSON form; initWidget reads json2 without a
        // null check, so the extra is required.
        jsonurl = bundle.getString("jsonurl");
        Gson gson = new Gson();
        Log.e("getinfor122", jsonurl);
        json2 = gson.fromJson(jsonurl, DraftBean.class);
        String uids = TotalApi.getuid(this);
        // parseInt throws NumberFormatException if the stored id is not a decimal integer.
        if (uids != null) {
            uid = Integer.parseInt(uids);
        }
        // Order matters: initHeader sets up the header, initWidget creates recyclerAdapter, and
        // setWidgetState then registers the item listener on that adapter.
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initWidget() {
        ll_add1 = (LinearLayout) this.findViewById(R.id.ll_add1);
        ll_add2 = (LinearLayout) this.findViewById(R.id.ll_add2);
        ll_add3 = (LinearLayout) this.findViewById(R.id.ll_add3);
        ll_add4 = (LinearLayout) this.findViewById(R.id.ll_add4);
        ll_add5 = (LinearLayout) this.findViewById(R.id.ll_add5);
        ll_add6 = (LinearLayout) this.findViewById(R.id.ll_add6);
        ll_add7 = (LinearLayout) this.findViewById(R.id.ll_add7);
        ll_add8 = (LinearLayout) this.findViewById(R.id.ll_add8);
        ll_add9 = (LinearLayout) this.findViewById(R.id.ll_add9);
        edtitle = (EditText) this.findViewById(R.id.ed_title1);
        ed_contents1 = (EditText) this.findViewById(R.id.ed_contents1);
        ed_contents2 = (EditText) this.findViewById(R.id.ed_contents2);
        ed_contents3 = (EditText) this.findViewById(R.id.ed_contents3);
        ed_contents4 = (EditText) this.findViewById(R.id.ed_contents4);
        ed_contents5 = (EditText) this.findViewById(R.id.ed_contents5);
        ed_contents6 = (EditText) this.findViewById(R.id.ed_contents6);
        ed_contents7 = (EditText) this.findViewById(R.id.ed_contents7);
        ed_contents8 = (EditText) this.findViewById(R.id.ed_contents8);
        ed_contents9 = (EditText) this.findViewById(R.id.ed_contents9);
        iv_add1 = (ImageView) this.findViewById(R.id.iv_add1);
        iv_add2 = (ImageView) this.findViewById(R.id.iv_add2);
        iv_add3 = (ImageView) this.findViewById(R.id.iv_add3);
        iv_add4 = (ImageView) this.findViewById(R.id.iv_add4);
        iv_add5 = (ImageView) this.findViewById(R.id.iv_add5);
        iv_add6 = (ImageView) this.findViewById(R.id.iv_add6);
        iv_add7 = (ImageView) this.findViewById(R.id.iv_add7);
        iv_add8 = (ImageView) this.findViewById(R.id.iv_add8);
        iv_add9 = (ImageView) this.findViewById(R.id.iv_add9);
        lin_huati = (LinearLayout) this.findViewById(R.id.lin_huati);
        lin_weizhi = (LinearLayout) this.findViewById(R.id.lin_weizhi);
        tv_huati = (TextView) this.findViewById(R.id.tv_huati);
        tv_weizhi = (TextView) this.findViewById(R.id.tv_weizhi);
        iv_huati = (ImageView) this.findViewById(R.id.iv_huati);
        iv_weizhi = (ImageView) this.findViewById(R.id.iv_weizhi);
        iv_cuncaogao = (ImageView) this.findViewById(R.id.iv_cuncaogao);
        iv_fabu = (ImageView) this.findViewById(R.id.iv_fabu);
        ll_huati = (LinearLayout) this.findViewById(R.id.ll_huati);
        ll_weizhi = (LinearLayout) this.findViewById(R.id.ll_weizhi);


        recyclerview = (RecyclerView) findViewById(R.id.recyclerView);

//       接收参数
        List<String> imageurl = json2.getImageurl();
        // Each draft image goes through displayImage, which rebuilds ubmp, inforlist and mImgUrls
        // and fills the matching slot. The draft's content list must have at least as many entries
        // as imageurl, since entry i-1 is read for each image. Example: three images fill iv_add1
        // to iv_add3 and captions 1 to 3, and reveal rows 2 to 4.
        for (int i = 1; i <= imageurl.size(); i++) {
            displayImage(imageurl.get(i - 1));
            if (i == 1) {
                // Glide then loads the original file into the same view asynchronously, replacing
                // the compressed bitmap displayImage placed there. The title is only restored when
                // the draft has at least one image.
                Glide.with(content).load(new File(imageurl.get(0))).into(iv_add1);
                edtitle.setText(json2.getTitle());
                ed_contents1.setText(json2.getContent().get(0));
                ll_add2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                Glide.with(content).load(new File(imageurl.get(1))).into(iv_add2);
                ed_contents2.setText(json2.getContent().get(1));
                ll_add3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                Glide.with(content).load(new File(imageurl.get(2))).into(iv_add3);
                ed_contents3.setText(json2.getContent().get(2));
                ll_add4.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                Glide.with(content).load(new File(imageurl.get(3))).into(iv_add4);
                ed_contents4.setText(json2.getContent().get(3));
                ll_add5.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                Glide.with(content).load(new File(imageurl.get(4))).into(iv_add5);
                ed_contents5.setText(json2.getContent().get(4));
                ll_add6.setVisibility(View.VISIBLE);
            } else if (i == 6) {
                Glide.with(content).load(new File(imageurl.get(5))).into(iv_add6);
                ed_contents6.setText(json2.getContent().get(5));
                ll_add7.setVisibility(View.VISIBLE);
            } else if (i == 7) {
                Glide.with(content).load(new File(imageurl.get(6))).into(iv_add7);
                ed_contents7.setText(json2.getContent().get(6));
                ll_add8.setVisibility(View.VISIBLE);
            } else if (i == 8) {
                Glide.with(content).load(new File(imageurl.get(7))).into(iv_add8);
                ed_contents8.setText(json2.getContent().get(7));
                ll_add9.setVisibility(View.VISIBLE);
            } else if (i == 9) {
                Glide.with(content).load(new File(imageurl.get(8))).into(iv_add9);
                ed_contents9.setText(json2.getContent().get(8));
            }
        }
        // Labels show the draft's saved topic and position, while the text colour and icons keep
        // their layout defaults.
        tv_huati.setText(json2.getTopic());
        tv_weizhi.setText(json2.getPosition());
        topic = json2.getTopic();
        positions = json2.getPosition();

        // enqueue is already asynchronous, so this thread only builds and queues the request;
        // results arrive in the callback and then through mHandler. The 2 is passed as the first
        // argument of the category query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                liebie_Get(2);
            }
        }).start();

        // The adapter is given the tlist reference itself, so entries appended later appear after
        // notifyDataSetChanged.
        recyclerAdapter = new RecyclerAdapter6(UploadinformalActivity2.this, tlist);
        recyclerview.setAdapter(recyclerAdapter);
        // Horizontal, non-reversed layout for the category strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UploadinformalActivity2.this, LinearLayout.HORIZONTAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        // Creates the first grid adapter; displayImage has already called gridviewInit once per
        // draft image.
        gridviewInit();
    }

    public void setWidgetState() {
        // Every listed view is routed to this activity's onClick, which dispatches on the view id.
        iv_add1.setOnClickListener(this);
        iv_add2.setOnClickListener(this);
        iv_add3.setOnClickListener(this);
        iv_add4.setOnClickListener(this);
        iv_add5.setOnClickListener(this);
        iv_add6.setOnClickListener(this);
        iv_add7.setOnClickListener(this);
        iv_add8.setOnClickListener(this);
        iv_add9.setOnClickListener(this);
        ll_huati.setOnClickListener(this);
        ll_weizhi.setOnClickListener(this);
        iv_cuncaogao.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        lin_huati.setOnClickListener(this);
        lin_weizhi.setOnClickListener(this);

        // Tapping a category stores its name as the category for save and publish, and
        // setThisPosition marks it as the highlighted item before the list redraws.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter6.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                CustomBean bean = tlist.get(position);
                category = bean.getName();
                Log.e("log112", category);
                recyclerAdapter.setThisPosition(position);
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取分类列表
     */
    private void liebie_Get(int a) {
        // Retrofit needs a base URL ending in "/"; the scalars converter hands back the raw
        // response body as a String for Gson to parse later.
        String url = "https://server.example/";
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(ScalarsConverterFactory.create()).build();
        FindvideolistnameApi anInterface = retrofit.create(FindvideolistnameApi.class);
        Call<String> call = anInterface.mFindvideolistnameAPI(a, MyApplication.token);
        Log.e("getliebie", call.request().url().encodedPath());
        //传入call请求：异步请求
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 reply with a non-empty body is forwarded to mHandler; other codes
                // show the server-error toast and transport failures show the network-error toast.
                // Retrofit on Android runs these callbacks on the main thread, so showing toasts
                // here works.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String jsonselect = response.body();
                        Log.e("getjsonliebie", jsonselect);
                        Gson gson1 = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = jsonselect;
                            mHandler.sendMessage(msg);
                        } catch (Exception e1) {
                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The left header button shows the cancel icon and, through onClick, finishes the screen
     * without saving.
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

    /**
     * Each call discards the previous uiGridAdapter and builds a new one with position 0 selected;
     * it runs after every image is added and after a grid cell deletes one.
     */
    public void gridviewInit() {
        adapter = new uiGridAdapter(this);
        adapter.setSelectedPosition(0);
        int picSize = 0;
        if (ubmp.size() < 100) {
            picSize = ubmp.size();
        } else {
            picSize = ubmp.size();
        }
        picSize = ubmp.size();
    }

    /**
     * Branches on the request code. For RESULT_LOAD_IMAGE only a non-null data Intent is checked,
     * and a cancelled pick normally returns none, so nothing is added.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Reads the fixed file that take_photo told the camera app to write, so
                        // the path must match the one built there.
                        displayImage(Environment.getExternalStorageDirectory().getPath() + "/table" + ".jpg");//sdcard保存路径
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RESULT_LOAD_IMAGE:
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitKat(data);
                    } else {
                        handleImageBeforeKitKat(data);
                    }
                }
                break;
            // Code 15 comes from the lin_huati click that opens the topic screen.
            case 15:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String huati = bundle.getString("huati");
                    // A returned string equal to the label the ll_huati click writes means no
                    // topic: grey text, no-topic icon and an arrow. Any other string gets blue
                    // text, the topic icon and a delete icon. Either way the returned string
                    // becomes topic, so choosing the placeholder stores that label as the topic.
                    if (huati.equals("话题")) {
                        ColorStateList colorStateList = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_huati.setTextColor(colorStateList);
                        Drawable no_huati = getResources().getDrawable(R.mipmap.no_huati);
                        no_huati.setBounds(0, 0, no_huati.getMinimumWidth(), no_huati.getMinimumHeight());
                        tv_huati.setCompoundDrawables(no_huati, null, null, null);
                        iv_huati.setImageResource(R.mipmap.back_right3);
                    } else {
                        ColorStateList colorStateList = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_huati.setTextColor(colorStateList);
                        Drawable no_huati = getResources().getDrawable(R.mipmap.huati);
                        no_huati.setBounds(0, 0, no_huati.getMinimumWidth(), no_huati.getMinimumHeight());
                        tv_huati.setCompoundDrawables(no_huati, null, null, null);
                        iv_huati.setImageResource(R.mipmap.shanchu2);
                    }
                    topic = huati;
                    tv_huati.setText(huati);
                }
                break;
            // Code 16 comes from the lin_weizhi click; the same pattern applies, with the
            // placeholder matching the label the ll_weizhi click writes.
            case 16:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String weizhi = bundle.getString("weizhi");
                    if (weizhi.equals("添加位置")) {
                        ColorStateList colorStateList = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_weizhi.setTextColor(colorStateList);
                        Drawable weizhis = getResources().getDrawable(R.mipmap.weizhi);
                        weizhis.setBounds(0, 0, weizhis.getMinimumWidth(), weizhis.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(weizhis, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.back_right3);
                    } else {
                        ColorStateList colorStateList = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_weizhi.setTextColor(colorStateList);
                        Drawable weizhis = getResources().getDrawable(R.mipmap.weizhi_lan);
                        weizhis.setBounds(0, 0, weizhis.getMinimumWidth(), weizhis.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(weizhis, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.shanchu2);
                    }
                    positions = weizhi;
                    tv_weizhi.setText(weizhi);
                }
                break;
        }
    }

    /**
     * Builds a bottom-anchored dialog with a text field, an image button and a send button; the
     * entered text ends up in txt.
     */
    public void myDialogss() {
        final Dialog dialog2;
        dialog2 = new Dialog(UploadinformalActivity2.this, R.style.myNewsDialogStyle);
        View inflate = View.inflate(UploadinformalActivity2.this, R.layout.comment_reply_edit5, null);
        final LinearLayout ll_send_message = (LinearLayout) inflate.findViewById(R.id.ll_send_message);
        final LinearLayout ll_tupian = (LinearLayout) inflate.findViewById(R.id.ll_tupian);
        final EditText et_comment = (EditText) inflate.findViewById(R.id.et_tit);
        final TextView btn_send = (TextView) inflate.findViewById(R.id.btn_send);
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        // The keyboard is shown after 200 ms so the dialog has time to appear and give the field
        // focus; the task cancels its own timer so the timer thread ends after one run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                timer.cancel();
            }

        }, 200);
        //设置内容视图
        dialog2.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog2.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with no vertical offset, so the dialog sits flush on the bottom edge.
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog2.show();
//发送布局
        ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_send_message.getRootView().getHeight();
                ll_send_message.getHeight();
            }
        });
        // The image button opens the gallery when CAMERA is granted, otherwise it only requests
        // the permission; the dialog closes in both cases.
        ll_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity2.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                dialog2.dismiss();
            }
        });

        // Send hides the keyboard when a focused view with a window token exists, keeps the typed
        // text in txt, rebuilds the grid adapter and closes the dialog.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) UploadinformalActivity2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                txt = et_comment.getText().toString();
                Log.e("log1133", txt);
                gridviewInit();
                dialog2.dismiss();
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. lin_huati and lin_weizhi open the picker screens whose
        // results arrive under 15 and 16, while ll_huati and ll_weizhi clear the current choice.
        switch (view.getId()) {
            case R.id.lin_huati:
                intent = new Intent(content, UploadTopicActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 15);
                break;
            case R.id.lin_weizhi:
                intent = new Intent(content, UploadPositionActivity.class);
                startActivityForResult(intent, 16);
                break;
            // Restores the same grey look that result 15 gives for the placeholder, but sets topic
            // to an empty string rather than to the label.
            case R.id.ll_huati:
                ColorStateList colorStateList1 = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_huati.setTextColor(colorStateList1);
                Drawable no_huati = getResources().getDrawable(R.mipmap.no_huati);
                no_huati.setBounds(0, 0, no_huati.getMinimumWidth(), no_huati.getMinimumHeight());
                tv_huati.setCompoundDrawables(no_huati, null, null, null);
                iv_huati.setImageResource(R.mipmap.back_right3);
                tv_huati.setText("话题");
                topic = "";
                break;
            case R.id.ll_weizhi:
                ColorStateList colorStateList2 = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_weizhi.setTextColor(colorStateList2);
                Drawable no_weizhi = getResources().getDrawable(R.mipmap.weizhi);
                no_weizhi.setBounds(0, 0, no_weizhi.getMinimumWidth(), no_weizhi.getMinimumHeight());
                tv_weizhi.setCompoundDrawables(no_weizhi, null, null, null);
                iv_weizhi.setImageResource(R.mipmap.back_right3);
                tv_weizhi.setText("添加位置");
                positions = "";
                break;
            // Leaves without saving; clearing titList only resets local state.
            case R.id.ll_left_layout:
                titList.clear();
                finish();
                break;
            // Draft save. Captions are collected one per image in ubmp order, capped at nine.
            // Example: with two images titList is [caption1, caption2], whatever text slots 3 to 9
            // hold.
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
                try {
                    JSONObject obj = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    Log.e("getda4", titList.size() + "");
                    for (String tit : titList) {
                        jsonArray.put(tit);
                    }
                    obj.put("content", jsonArray);
                    // The draft JSON carries type "2" and an empty videourl, and its imageurl
                    // holds the inforlist file paths rather than base64 data, which is what
                    // initWidget later reloads with displayImage and Glide.
                    obj.put("type", "2");
                    obj.put("uid", uid);
                    obj.put("title", titles);
                    obj.put("videourl", "");
                    obj.put("category", category);
                    obj.put("topic", topic);
                    obj.put("position", positions);
                    obj.put("token", MyApplication.token);
                    JSONArray jsonArray1 = new JSONArray();
                    for (String img : inforlist) {
                        jsonArray1.put(img);
                    }
                    obj.put("imageurl", jsonArray1);
                    Log.e("getda1", inforlist.size() + "");
                    String images1 = obj.toString();
                    // TotalApi.setinfor stores the JSON string, and the toast confirms it only
                    // when every put call has succeeded.
                    TotalApi.setinfor(content, images1);
                    Toast.makeText(content, "草稿已保存", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Publish collects the captions exactly as the draft branch does, then fabu_Post sends
            // them from a worker thread; the outcome is reported later through mHandler message 1.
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
                fabu_Post(titles, titList, category, topic, positions);
                Log.e("log04", "-" + titles + "-" + titList.size() + "-" + category + "-" + topic + "-" + positions);
                break;
            // Each add slot opens the gallery only when it is the next empty one: iv_addN responds
            // when ubmp.size() equals N-1. Example: with three images only iv_add4 reacts, and
            // taps on filled slots do nothing. Without CAMERA permission the tap only requests it,
            // so the user must tap again.
            case R.id.iv_add1:
                if (ubmp.size() == 0) {
                    if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            case R.id.iv_add2:
                if (ubmp.size() == 1) {
                    if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {

                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            case R.id.iv_add3:
                if (ubmp.size() == 2) {
                    if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            case R.id.iv_add4:
                // Same next-empty-slot rule as the first three slots, written as an early break.
                if (ubmp.size() != 3) break;
                if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add5:
                if (ubmp.size() != 4) break;
                if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add6:
                if (ubmp.size() != 5) break;
                if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add7:
                if (ubmp.size() != 6) break;
                if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add8:
                if (ubmp.size() != 7) break;
                if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                break;
            case R.id.iv_add9:
                if (ubmp.size() != 8) break;
                if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
                break;

        }

    }

    /**
     * Grid adapter over ubmp: one cell per bitmap, plus a trailing add cell while there are fewer
     * than 50 bitmaps.
     */
    public class uiGridAdapter extends BaseAdapter {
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

        public int getCount() {
            // Example: 3 bitmaps give 4 cells, the last being the add cell; at 50 or more bitmaps
            // the count equals the bitmap count and no add cell is added.
            int picSize = 0;
            if (ubmp.size() < 50) {
                picSize = ubmp.size() + 1;
            } else {
                picSize = ubmp.size();
            }
            return picSize;
        }

        /**
         * Items carry no data object or stable id; getView builds each cell straight from ubmp by
         * position.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private LayoutInflater listContainer;

        public class ViewHolder {
            public ImageView image;
            public Button bt;
            public TextView tv_title, tv_contents;
            public EditText ed_title, ed_contents;
        }

        /**
         * ViewHolder pattern: a new cell is inflated once and its child views are cached in the
         * tag, so a recycled cell skips the findViewById lookups.
         */
        public View getView(final int position, View convertView, ViewGroup arg2) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.item_published_grida2,
                        null);
                viewHolder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                viewHolder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_contents = (TextView) convertView.findViewById(R.id.tv_contents);
                viewHolder.ed_title = (EditText) convertView.findViewById(R.id.ed_title);
                viewHolder.ed_contents = (EditText) convertView.findViewById(R.id.ed_contents);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only the first cell shows the title field, prefilled from titles when it has been
            // set.
            if (position == 0) {
                if (titles != null) {
                    viewHolder.ed_title.setText(titles);
                }
                viewHolder.ed_title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ed_title.setVisibility(View.GONE);
            }
            // The cell at index ubmp.size() is the add cell: placeholder image and no delete
            // button, and at position 50 the image is hidden too.
            if (position == ubmp.size()) {
                viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.addtuwen));
                viewHolder.bt.setVisibility(View.GONE);
                if (position == 50) {
                    viewHolder.image.setVisibility(View.GONE);
                }

            } else {
                // An image cell shows its bitmap and copies the cell's title and content text back
                // into the titles and contents fields as it binds.
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.image.setImageBitmap(ubmp.get(position));
                titles = viewHolder.ed_title.getText().toString();
                contents = viewHolder.ed_contents.getText().toString();
                // Delete recycles the bitmap before removing it from ubmp, then gridviewInit
                // builds a fresh adapter; position is the index captured when the cell was bound.
                viewHolder.bt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ubmp.get(position).recycle();
                        ubmp.remove(position);
                        udrr.remove(position);
                        gridviewInit();
                    }
                });
            }
            // Tapping any cell hides the keyboard, which needs a focused view; only the add cell
            // opens the gallery, and only when external storage is mounted and CAMERA is granted.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) UploadinformalActivity2.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (position == ubmp.size()) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(UploadinformalActivity2.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else {
                                Intent i = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(i, RESULT_LOAD_IMAGE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
                        }

                    }


                }
            });
            return convertView;
        }

    }

    /**
     * Full-screen popup shown from the bottom with a fade-in, offering camera, gallery and cancel
     * buttons.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background, together with setOutsideTouchable, lets touches outside the
            // content dismiss the popup on older Android versions.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Camera button: sets index to 1 and calls take_photo when CAMERA is granted,
            // otherwise requests it; the popup closes in both cases.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    index = 1;
                    if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadinformalActivity2.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        take_photo();
                    }
                    dismiss();
                }
            });
            // Gallery button: sets index to 2 and opens the image picker under RESULT_LOAD_IMAGE
            // when CAMERA is granted.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    index = 2;
                    if (ContextCompat.checkSelfPermission(UploadinformalActivity2.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UploadinformalActivity2.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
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

    /**
     * Captures into the fixed file table.jpg at the external storage root, deleting any earlier
     * file first, so only the latest photo is kept; the TAKE_PICTURE branch of onActivityResult
     * reads the same path.
     */
    public void take_photo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/table" + ".jpg");//sdcard保存路径
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, "com.nordavex.toys.fileprovider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(getImageByCamera, TAKE_PICTURE);
        } else {
            Toast.makeText(content, "没有储存卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Alternative capture path that names each file with the yyyy_MM_dd_HH_mm_ss pattern, so
     * captures taken in different seconds get different files.
     */
    public void openCamera() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            // Below API 24 a plain file URI is used; from 24 a MediaStore row is inserted whose
            // DATA column holds the file path, and the returned content URI becomes the camera
            // output.
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                imageUri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                //兼容android7.0 使用共享文件的形式
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                //检查权限
                int permission1 = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                // Without storage permission the method shows a toast and returns before any
                // camera is started.
                if (permission1 != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启存储权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
        }
        // When no storage is mounted the intent is started without EXTRA_OUTPUT, so no output file
        // location is passed to the camera app.
        startActivityForResult(intent, TAKE_PICTURE);
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //裁剪
    private void cropPhoto() {//Intent action 是android自带的裁剪方法
        // Crop output goes to a file from FileStorage, and the input is imageUri from the last
        // capture or pick; from API 24 the crop app needs a read grant on the content URI. The
        // result returns under CUT_PHOTO_REQUEST_CODE.
        outputUri = Uri.fromFile(new FileStorage().createCropFile());
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cropIntent.setDataAndType(imageUri, "image/*");// 传入原图uri
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true); //是否保留比例
        cropIntent.putExtra("return-data", false); //是否将数据保留在bitmap中返回，true时，直接返回bitmap,false时，返回图片路径
        // 输出图片的存储路径
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true); // 去除人脸检测
        startActivityForResult(cropIntent, CUT_PHOTO_REQUEST_CODE);
    }

    /**
     * Turns a picked URI into a file path and passes it to displayImage; any URI that matches none
     * of the branches leaves imagePath null, and displayImage then shows a failure toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        imagePath = null;
        imageUri = data.getData();

        if (DocumentsContract.isDocumentUri(this, imageUri)) {

            // Media documents have ids of the form type:number, so "image:42" gives the id 42 and
            // the selection "_id=42". Download ids are numbers appended to the public downloads
            // URI; a non-numeric id is caught and leaves the path null.
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            // Plain content URIs are queried directly, and file URIs already carry the path.
            imagePath = getImagePath(imageUri, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            imagePath = imageUri.getPath();
        }
        displayImage(imagePath);
    }

    private void handleImageBeforeKitKat(Intent data) {
        // Before KitKat the picker returns a content URI that can be queried directly.
        imageUri = data.getData();
        imagePath = getImagePath(imageUri, null);
        displayImage(imagePath);
    }


    /**
     * Returns the DATA column of the first row, or null when the query yields no cursor or no
     * rows; the cursor is closed whenever one was returned.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = null;
        cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    /**
     * A null path shows a toast and changes no state.
     */
    private void displayImage(String imagePath) {
        // 1.显示照片
        // 2.获取照片地址
        if (imagePath != null) {
            Log.e("getimg1", imagePath);
            // inforlist, ubmp and mImgUrls each gain exactly one entry in this branch, which keeps
            // their indexes aligned.
            inforlist.add(imagePath);
            // The original path goes to BitmapUtil.compressImageUpload and its result is decoded
            // as a file path, so the bitmap and its base64 form come from that output, not from
            // the original file.
            Bitmap bm1 = BitmapFactory.decodeFile(BitmapUtil.compressImageUpload(imagePath));
            ubmp.add(bm1);
            // Rebuilds the grid adapter so its count includes the new bitmap.
            gridviewInit();
            Bitmap bm = bm1;

            // The base64 text from DataUtils.ImageString gets a data-URL prefix; these strings are
            // what publishing sends as imageurl.
            String url = "data:image/jpg" + ";base64," + DataUtils.ImageString(bm);
            mImgUrls.add(url);
            // The new count N selects slot N and reveals row N+1. Example: the third image goes
            // into iv_add3 and shows ll_add4. Beyond nine images the lists keep growing but no
            // slot changes.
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
     * 发表图文
     */
    private void fabu_Post(final String titles, final List<String> titList, final String category, final String topic, final String positions) {
        // The parameters shadow the fields of the same names and are final so the thread can read
        // them; uid and mImgUrls are read from the fields when the thread runs.
        new Thread() {
            public void run() {
                String result1 = "";
                StringEntity se = null;
                String urlPath = "https://server.example/Taoqi/MultigraphRelease";
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    // Browser-compatible cookie handling for this one-off client.
                    HttpClientParams.setCookiePolicy(client.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
                    HttpPost post = new HttpPost(urlPath);
                    post.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=gbk");

                    // Request body: captions, user id, title, category, topic, position, token and
                    // the base64 images, all in one JSON object.
                    JSONObject obj = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    Log.e("getdata4", titList.size() + "");
                    for (String tit : titList) {
                        jsonArray.put(tit);
                    }
                    obj.put("content", jsonArray);
                    obj.put("uid", uid);
                    obj.put("title", titles);
                    obj.put("category", category);
                    obj.put("topic", topic);
                    obj.put("position", positions);
                    obj.put("token", MyApplication.token);
                    JSONArray jsonArray1 = new JSONArray();
                    for (String img : mImgUrls) {
                        jsonArray1.put(img);
                    }
                    obj.put("imageurl", jsonArray1);
                    Log.e("getdata5", mImgUrls.size() + "");

                    String str = obj.toString();
                    try {
                        // The JSON text is encoded as UTF-8 and marked application/json; if
                        // building the entity fails, se stays null and the post goes out without a
                        // body.
                        se = new StringEntity(str, "utf-8");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (se != null) {
                        se.setContentEncoding("UTF-8");
                        se.setContentType("application/json");
                    }
                    post.setEntity(se);
                    HttpResponse response = client.execute(post);
                    int statusCode = response.getStatusLine().getStatusCode();
                    Log.e("statusCode12", statusCode + "");
                    // Only a 200 reply is passed to mHandler; other status codes and exceptions
                    // are only logged, so in those cases the screen shows no message.
                    if (statusCode == 200) {
//返回JSON数据
                        result1 = EntityUtils.toString(response.getEntity(), "utf-8");
                        Log.e("resulfabu03", result1);
                        Gson gson = new Gson();
                        try {
                            Message result = Message.obtain();
                            result.what = 1;
                            result.obj = result1;
                            mHandler.sendMessage(result);
                        } catch (Exception e2) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shuts down the connection manager of this per-request client whether or not
                    // the request succeeded.
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    /**
     * MobclickAgent.onPause and onResume are called in pairs so the analytics library can time how
     * long this screen is visible.
     */
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();// 统计时长
        MobclickAgent.onResume(this);
    }
}
