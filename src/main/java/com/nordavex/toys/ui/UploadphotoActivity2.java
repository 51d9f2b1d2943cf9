/*
 * Reopens a saved photo-post draft, passed as JSON in the "jsonurl" extra, and lets the user edit
 * its title, category, topic, position and pictures before saving it again as a draft or
 * publishing it. Pictures are kept in two lists: imageslist holds file paths for the grid and the
 * draft, and mImgUrls holds base64 data URIs built from those paths on the main thread after a
 * delay. Only mImgUrls is sent when publishing. The category list and the publish request are
 * fetched asynchronously and hand their response bodies to mHandler, which fills the category
 * strip or moves to MainActivity on success. Topic and position come back from other activities
 * through onActivityResult, and new pictures come from the Matisse picker.
 */
package com.nordavex.toys.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.nordavex.toys.bean.DraftBean;
import com.nordavex.toys.bean.FabuBean;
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
import com.nordavex.toys.utils.OnItemDragListener;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class UploadphotoActivity2 extends BaseActivity implements View.OnClickListener {
    public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<>();
    private TextView tv_title, tv_huati, tv_weizhi;
    private ImageView iv_left_view, iv_huati, iv_weizhi, iv_cuncaogao;
    private ImageView iv_fabu;
    private EditText edtitle;
    private GridViewAdapter iadapter;
    private Intent intent;
    /**
     * Raw draft JSON taken from the intent extra in onCreate and parsed once into json3.
     */
    private String jsonurl;

    private RecyclerView recyclerview, imagerecyclerView;
    private RecyclerAdapter6 recyclerAdapter;
    private CustomProgressDialog mCustomProgressDialog;

    private LinearLayout ll_left, ll_huati, ll_weizhi, lin_huati, lin_weizhi;
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int TAKE_PICTURE = 0;
    private static final int SELECTIMG_SEARCH = 3;
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    private String imagePath;
    private Uri imageUri;
    private Uri photoUri;
    private String titles;
    /**
     * Parsed draft; initWidget reads its title, topic, position and image list, so it must be
     * assigned before initWidget runs.
     */
    private DraftBean json3;
    /**
     * Stays 0 when TotalApi.getuid returns null; it is only written into the saved draft, because
     * publishing fetches the uid string again.
     */
    private int uid;

    private List<String> list = new ArrayList<String>();
    private int indexs = 0;

    File file = null;
    private List<Bitmap> bmp = new ArrayList<Bitmap>();
    private List<String> drr = new ArrayList<>();
    private List<CustomBean> tlist = new ArrayList<>();
    private List<String> imglist = new ArrayList<>();
    /**
     * Encoded data URIs, index-aligned with imageslist only once encoding has caught up. Drag and
     * delete touch this list only when both sizes are equal. For example, with 3 paths and nothing
     * encoded yet, deleting position 1 shrinks only imageslist, and the later encoding pass then
     * produces entries for the 2 remaining paths.
     */
    private List<String> mImgUrls = new ArrayList<>();
    private String path = "";
    private ProgressDialog pd1;
    private ArrayList<String> imagelist;
    /**
     * Request code passed to Matisse.forResult and matched in onActivityResult to receive the
     * picked paths.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    private ImagesAdapter mAdapter;

    /**
     * Created during activity construction on the main thread, so results from the network code
     * are handled on the UI thread here. what 0 carries the category list JSON and what 1 carries
     * the publish response. A parse failure in either case shows a message and leaves the
     * screen unchanged.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            List<CustomBean> list3 = new ArrayList<CustomBean>();
            FabuBean fb = null;
            switch (msg.what) {
                // The parsed categories are appended to tlist, the same list object the category
                // adapter holds, so a full refresh is enough to show them; a second delivery would
                // append a second copy.
                case 0:

                    String json = msg.obj.toString();
                    try {
                        list3 = gson.fromJson(json, new TypeToken<List<CustomBean>>() {
                        }.getType());

                        tlist.addAll(list3);

                        recyclerAdapter.notifyDataSetChanged();
                        break;

                    } catch (Exception e) {
                        Toast.makeText(UploadphotoActivity2.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                        break;
                    }

                // Publishing succeeds only when the server message equals the exact success text
                // compared below. Any other message is shown as a toast, and the user stays on
                // this screen to retry.
                case 1:

                    String json1 = msg.obj.toString();
                    try {
                        fb = gson.fromJson(json1, FabuBean.class);
                        // A missing data object throws here, and the catch below turns that into
                        // the generic failure toast.
                        String message = fb.getData().getMessage();
                        Log.e("message11", message);

                        Toast.makeText(UploadphotoActivity2.this, message, Toast.LENGTH_SHORT).show();
                        Log.e("message22", message);
                        if (message.equals("发布成功")) {
                            Log.e("message33", message);
                            Intent intent = new Intent(UploadphotoActivity2.this, MainActivity.class);
                            intent.putExtra("userloginflag", 2);
                            startActivity(intent);
                            // Finishing removes this editor from the back stack, so Back from
                            // MainActivity does not return to a draft that was already published.
                            finish();
                        }
                        break;
                    } catch (Exception e) {
                        Toast.makeText(UploadphotoActivity2.this, "发布失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                default:
                    break;
            }
        }
    };
    /**
     * The category keeps this literal default until a tap on the category strip replaces it with
     * the tapped item's name.
     */
    private String category = "健身";
    /**
     * The "0" defaults for topic and positions never reach a request, because initWidget
     * overwrites both from the draft before any click can happen.
     */
    private String topic = "0";
    private String positions = "0";
    /**
     * This list is read only when the draft is saved, where each entry becomes one element of the
     * draft's content array. Nothing in this class adds to it.
     */
    private List<String> titList = new ArrayList<>();
    private List<String> imageslist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadphoto);
        // Camera and storage access are requested at runtime on API 23 and later. That is what the
        // Matisse capture option and reading picture files rely on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // The activity requires the "jsonurl" extra; without extras, getExtras() returns null and
        // the call that follows throws.
        jsonurl = getIntent().getExtras().getString("jsonurl");
        Gson gson = new Gson();
        Log.e("getinfor3", jsonurl);
        json3 = gson.fromJson(jsonurl, DraftBean.class);
        String uids = TotalApi.getuid(this);
        if (uids != null) {
            uid = Integer.parseInt(uids);
        }

        // The order matters: initWidget creates both adapters, and setWidgetState attaches
        // listeners to them, so it must come after initWidget.
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        iv_left_view = (ImageView) findViewById(R.id.iv_left_view);
        iv_left_view.setImageResource(R.mipmap.quxiao);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("发表");

    }

    /**
     * Fills the form from the draft, starts the category fetch, sets up the horizontal category
     * strip and the 3-column picture grid with drag reordering, and schedules the first encoding
     * pass.
     */
    public void initWidget() {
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

        recyclerview = (RecyclerView) findViewById(R.id.rv_leibie);
        imagerecyclerView = (RecyclerView) findViewById(R.id.rv_add);
        edtitle.setText(json3.getTitle());
        tv_huati.setText(json3.getTopic());
        tv_weizhi.setText(json3.getPosition());
        topic = json3.getTopic();
        positions = json3.getPosition();

        // The category fetch starts before recyclerAdapter is assigned a few lines below. That is
        // harmless because the result reaches mHandler on the main thread, which cannot handle it
        // until onCreate has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                liebie_Get(2);
            }
        }).start();

        recyclerAdapter = new RecyclerAdapter6(UploadphotoActivity2.this, tlist);
        recyclerview.setAdapter(recyclerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imagerecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ImagesAdapter(content);
        // If the draft has no image list, addAll throws and the catch leaves the grid without
        // data, so it shows only what the adapter displays for an empty list.
        try {
            imageslist.clear();
            List<String> imageurl = json3.getImageurl();
            imageslist.addAll(imageurl);
            Log.e("log114", imageslist.size() + "-");
            mAdapter.setData(imageslist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imagerecyclerView.setAdapter(mAdapter);

        // Dragging swaps entries in imageslist (and mImgUrls once encoded) so that the order matches the grid.
        // notifyItemMoved animates the move without rebinding every cell.
        ItemTouchHelper.Callback callback = new ItemDragHelperCallBack(new OnItemDragListener() {
            @Override
            public void onItemMove(int curPosition, int targetPosition) {
                if (mImgUrls.size() == imageslist.size()) Collections.swap(mImgUrls, curPosition, targetPosition);
                Collections.swap(imageslist, curPosition, targetPosition);
                mAdapter.notifyItemMoved(curPosition, targetPosition);
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(imagerecyclerView);
        // The dialog is shown now and dismissed only by the delayed task below, so it covers the
        // 3000 ms wait plus the time to encode every draft picture.
        pd1 = new ProgressDialog(content);
        pd1.setMessage("正在获取图片...");
        pd1.show();
        // After 3000 ms each draft picture (a file path, as the photo screen saves it) is compressed
        // and turned into a base64 data URI for upload. mImgUrls holds the encoded forms used by
        // fabu_Post, in the grid's order. The progress dialog stays up until this loop finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gridviewInit();
                for (String s : imageslist) {
                    Log.e("imageslist112", s);
                    imglist.add(s);
                    // This Handler is created on the main thread, so the compression and encoding
                    // of every picture run on the UI thread inside this task.
                    String str = DataUtils.ImageString(BitmapFactory.decodeFile(BitmapUtil.compressImageUpload(s)));
                    String resultImage1 = "data:image/jpg;base64," + str;
                    mImgUrls.add(resultImage1);
                }
                pd1.dismiss();
            }
        }, 3000);
    }

    /**
     * Wires every clickable view to onClick and installs the item listeners for the category strip
     * and the picture grid.
     */
    public void setWidgetState() {
        ll_huati.setOnClickListener(this);
        ll_weizhi.setOnClickListener(this);
        iv_cuncaogao.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        lin_huati.setOnClickListener(this);
        lin_weizhi.setOnClickListener(this);

        // A tap stores the category name that publishing and draft saving will send. It then marks
        // the tapped index and refreshes the whole strip so the previous highlight is redrawn as
        // well.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter6.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                String s = tlist.get(position).getName();
                Log.e("log112", s);
                category = s;

                recyclerAdapter.setThisPosition(position);

                recyclerAdapter.notifyDataSetChanged();
            }
        });


        mAdapter.setOnItemClickListener(new ImagesAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A position equal to imageslist.size(), one past the last picture, is the add
                // cell. With 4 pictures, position 4 opens the picker and positions 0 to 3 delete a
                // picture.
                int size = imageslist.size();
                if (position == size) {
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        // maxSelectable(9) limits a single pick only; pictures already in the grid
                        // are not counted, and the paths picked here are appended in
                        // onActivityResult.
                        Matisse.from(UploadphotoActivity2.this)
                                .choose(MimeType.ofAll(), false)
                                .countable(true)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "com.nordavex.toys.fileprovider", "test"))
                                .maxSelectable(9)
                                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                .gridExpectedSize(
                                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .setOnSelectedListener(new OnSelectedListener() {
                                    @Override
                                    public void onSelected(
                                            @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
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
                        Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Tapping an existing picture deletes it at once, with no confirmation.
                    Toast.makeText(UploadphotoActivity2.this, "删除图片" + position, Toast.LENGTH_SHORT).show();
                    if (mImgUrls.size() == imageslist.size()) mImgUrls.remove(position);
                    imageslist.remove(position);
                    // A full refresh is used because every cell after the removed one shifts down
                    // one index.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_left_layout://返回按钮
                // Leaving through the header button discards the edits; nothing is written to the
                // draft store.
                imageslist.clear();
                finish();
                break;
            case R.id.iv_cuncaogao://存草稿箱
                // The draft is saved as JSON with type "3" and an empty videourl, holding the
                // current title, category, topic, position and token.
                titles = edtitle.getText().toString();
                try {

                    JSONObject jsonObject = new JSONObject();
                    JSONArray array1 = new JSONArray();
                    for (String s : titList) {
                        array1.put(s);
                    }
                    jsonObject.put("content", array1);
                    jsonObject.put("type", "3");
                    jsonObject.put("uid", uid);
                    jsonObject.put("title", titles);
                    jsonObject.put("videourl", "");
                    jsonObject.put("category", category);
                    jsonObject.put("topic", topic);
                    jsonObject.put("position", positions);
                    jsonObject.put("token", MyApplication.token);
                    JSONArray array = new JSONArray();
                    // The saved image entries are the paths the grid shows.
                    for (String s : imageslist) {
                        array.put(s);
                    }
                    jsonObject.put("imageurl", array);
                    Log.e("getda1", imageslist.size() + "");
                    String s = jsonObject.toString();
                    // The draft keeps file paths, not data URIs, so reopening it reloads the paths
                    // into imageslist, and initWidget's delayed pass encodes them again.
                    TotalApi.setimages(content, s);
                    Toast.makeText(content, "草稿已保存", Toast.LENGTH_SHORT).show();
                    // Each branch of the try/catch ends in its own break. Without the one in the
                    // catch, a JSON error would fall through into the publish case.
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

            case R.id.iv_fabu://发表
                titles = edtitle.getText().toString();//标题
                // If no uid is stored, the tap does nothing and shows no message.
                String juid = TotalApi.getuid(content);
                if (juid != null) {
                    // getText().toString() never returns null, so in practice only an empty title
                    // reaches the prompt below.
                    if (titles != null && titles.length() > 0) {
                        fabu_Post(juid, titles, category, topic, positions);
                        Log.e("log04", juid + "-" + titles + "-" + category + "-" + topic + "-" + positions);
                    } else {
                        Toast.makeText(content, "写个标题吧", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.lin_huati: //话题
                // Request code 15 routes the chosen topic back to onActivityResult.
                intent = new Intent(content, UploadTopicActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 15);
                break;

            case R.id.lin_weizhi: //位置
                // Request code 16 routes the chosen position back to onActivityResult.
                intent = new Intent(content, UploadPositionActivity.class);
                startActivityForResult(intent, 16);
                break;
            // Clears the topic to an empty string and restores the neutral style. The empty
            // string, not the placeholder text, is what later requests send.
            case R.id.ll_huati: //话题
                ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_huati.setTextColor(csl);
                Drawable inv_draableTOP = getResources().getDrawable(R.mipmap.no_huati);
                inv_draableTOP.setBounds(0, 0, inv_draableTOP.getMinimumWidth(), inv_draableTOP.getMinimumHeight());
                tv_huati.setCompoundDrawables(inv_draableTOP, null, null, null);
                iv_huati.setImageResource(R.mipmap.back_right3);
                tv_huati.setText("话题");
                topic = "";
                break;
            // Clears the position to an empty string and restores the neutral "add position" look,
            // mirroring the topic reset above.
            case R.id.ll_weizhi://位置
                ColorStateList csl1 = AppCompatResources.getColorStateList(content, R.color.tv_02);
                tv_weizhi.setTextColor(csl1);
                Drawable inv_draableTOP1 = getResources().getDrawable(R.mipmap.weizhi);
                inv_draableTOP1.setBounds(0, 0, inv_draableTOP1.getMinimumWidth(), inv_draableTOP1.getMinimumHeight());
                tv_weizhi.setCompoundDrawables(inv_draableTOP1, null, null, null);
                iv_weizhi.setImageResource(R.mipmap.back_right3);
                tv_weizhi.setText("添加位置");
                positions = "";
                break;
            default:
                break;
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // When the returned text is the placeholder, the neutral style is used; otherwise the
            // highlighted style with a delete icon is used. In both branches, topic takes the
            // returned text, including the placeholder itself.
            case 15:
                if (resultCode == RESULT_OK) {
                    Bundle outBundle = data.getExtras();
                    String loginN = outBundle.getString("huati");
                    if (loginN.equals("话题")) {
                        ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_huati.setTextColor(csl);
                        Drawable inv_draableTOP = getResources().getDrawable(R.mipmap.no_huati);
                        inv_draableTOP.setBounds(0, 0, inv_draableTOP.getMinimumWidth(), inv_draableTOP.getMinimumHeight());
                        tv_huati.setCompoundDrawables(inv_draableTOP, null, null, null);
                        iv_huati.setImageResource(R.mipmap.back_right3);

                    } else {
                        ColorStateList csl = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_huati.setTextColor(csl);
                        Drawable inv_draableTOP = getResources().getDrawable(R.mipmap.huati);
                        inv_draableTOP.setBounds(0, 0, inv_draableTOP.getMinimumWidth(), inv_draableTOP.getMinimumHeight());
                        tv_huati.setCompoundDrawables(inv_draableTOP, null, null, null);
                        iv_huati.setImageResource(R.mipmap.shanchu2);
                    }
                    topic = loginN;
                    tv_huati.setText(loginN);
                }
                break;
            // Same handling as the topic case: the position placeholder gives the neutral style,
            // and positions takes whatever text came back.
            case 16:
                if (resultCode == RESULT_OK) {
                    Bundle outBundle2 = data.getExtras();
                    String loginN2 = outBundle2.getString("weizhi");
                    if (loginN2.equals("添加位置")) {
                        ColorStateList csl1 = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_weizhi.setTextColor(csl1);
                        Drawable inv_draableTOP1 = getResources().getDrawable(R.mipmap.weizhi);
                        inv_draableTOP1.setBounds(0, 0, inv_draableTOP1.getMinimumWidth(), inv_draableTOP1.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(inv_draableTOP1, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.back_right3);
                    } else {
                        ColorStateList csl1 = AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_weizhi.setTextColor(csl1);
                        Drawable inv_draableTOP1 = getResources().getDrawable(R.mipmap.weizhi_lan);
                        inv_draableTOP1.setBounds(0, 0, inv_draableTOP1.getMinimumWidth(), inv_draableTOP1.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(inv_draableTOP1, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.shanchu2);
                    }
                    positions = loginN2;
                    tv_weizhi.setText(loginN2);
                }
                break;
            // Picked paths are appended after the existing ones. After 1000 ms, mImgUrls is
            // cleared and rebuilt from every path. For example, with 2 existing and 3 picked
            // pictures, all 5 are re-encoded in the current grid order. During the wait the two
            // list sizes differ, so drags and deletes change only imageslist, and the rebuild
            // follows them.
            case REQUEST_CODE_CHOOSE://选择图片以后
                if (resultCode == RESULT_OK) {
                    Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
                    imagelist = new ArrayList<>();
                    imageslist.addAll(Matisse.obtainPathResult(data));
                    mAdapter.setData(imageslist);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gridviewInit();
                            mImgUrls.clear();
                            for (String s : imageslist) {
                                Log.e("imageslist112", s);
                                String str = DataUtils.ImageString(BitmapFactory.decodeFile(BitmapUtil.compressImageUpload(s)));//s是原图的路径，封装成url以后上传网络
                                String resultImage = "data:image/jpg;base64," + str;
                                mImgUrls.add(resultImage);
                            }
                        }
                    }, 1000);

                }
                break;
            default:
                break;

        }

    }

    /**
     * Fetches the category list for the type number given, which initWidget passes as 2. The
     * scalars converter makes the body a raw String, which mHandler parses with Gson. Retrofit
     * delivers enqueue callbacks on the main thread on Android, which is why the toasts below can
     * be shown directly.
     */
    private void liebie_Get(int num) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        FindvideolistnameApi api = retrofit.create(FindvideolistnameApi.class);
        String token = MyApplication.token;
        Call<String> call = api.mFindvideolistnameAPI(num, token);
        Log.e("getliebie", call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 response with a non-empty body is forwarded to mHandler as what 0. An
                // empty body is ignored silently, and the category strip stays empty.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        //retrofit 成功返回数据后
                        String json = response.body();
                        Gson gson = new Gson();
                        try {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            Log.e("getjsonliebie", json);
                            msg.obj = json;

                            mHandler.sendMessage(msg);
                        } catch (Exception e) {

                        }
                    }

                } else {
                    // Any status other than 200 shows a server-error toast; a network failure is
                    // reported separately in onFailure.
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
     * The parameters shadow the fields of the same names. Inside the thread, uid is the string
     * passed from onClick, not the int field. The images sent are whatever mImgUrls holds when the
     * request is built, in grid order.
     */
    private void fabu_Post(final String uid, final String titles, final String category, final String topic, final String position) {


        new Thread() {

            @Override
            public void run() {
                HttpResponse mHttpResponse;
                DefaultHttpClient hClient = new DefaultHttpClient();
                try {
                    HttpClientParams.setCookiePolicy(hClient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);

                    HttpPost httpPost = new HttpPost("https://api.example/Taoqi/PhotoRelease");

                    httpPost.addHeader("Content-Type",
                            "application/x-www-form-urlencoded;charset=gbk");

                    JSONObject p = new JSONObject();
                    JSONArray array1 = new JSONArray();
                    // The body is one JSON object carrying the user, post fields, token, and an
                    // imageurl array of data URIs.
                    p.put("uid", uid);
                    p.put("title", titles);
                    p.put("category", category);
                    p.put("topic", topic);
                    p.put("position", position);
                    p.put("token", MyApplication.token);

                    for (String s : mImgUrls) {
                        array1.put(s);
                    }
                    p.put("imageurl", array1);
                    String url = p.toString();
                    StringEntity entity = null;
                    try {
                        entity = new StringEntity(url, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity != null) {
                        entity.setContentEncoding("UTF-8");
                        entity.setContentType("application/json");
                    }
                    //然后将封装好参数的实体给请求
                    httpPost.setEntity(entity);
                    mHttpResponse = hClient.execute(httpPost);

                    int statusCode = mHttpResponse.getStatusLine().getStatusCode();
                    Log.e("statusCode12", "" + statusCode);
                    // Only a 200 response reaches mHandler. Other statuses and exceptions are
                    // logged and show no message, so the user stays on this screen.
                    if (statusCode == 200) {
                        String result = EntityUtils.toString(mHttpResponse.getEntity(), "utf-8");
                        Log.e("resulfabu02", result);
                        Gson gson = new Gson();
                        try {
                            // Message.obtain takes a message from the platform's recycled pool
                            // rather than allocating a new one each time.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = result;

                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shutting down the connection manager in finally releases the client's
                    // connections whether the request succeeded, failed or threw.
                    hClient.getConnectionManager().shutdown();
                }

            }
        }.start();

    }

    /**
     * Reports the page becoming visible to the analytics agent, which is paired with the onPause
     * call below.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Ends the analytics page session started in onResume; the two calls must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void gridviewInit() {
    }

}
