/*
 * Lets the user create an album from a name, a description and an optional cover picture. Tapping
 * the image starts a gallery pick, and the result is resolved in onActivityResult and passed to
 * the system crop activity. The cropped 200x200 JPEG is then shown, Base64-encoded as a data URI
 * and uploaded on a background thread. Both server replies come back through mHandler: message 1
 * stores the returned picture address in imageurl, and message 0 reports the create result and
 * closes the screen on success. The create request sends whatever imageurl holds at the tap, so a
 * cover is included only if its upload reply has already been handled.
 */
package com.nordavex.toys.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.FansListAdapter;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addzhuanjiApi;
import com.nordavex.toys.bean.ModifyHeadImageBean;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.FileStorage;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 我的收藏--创建专辑
 */
public class MyCollectionEstablishActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title,tvright_title;
    private ImageView iv_image;
    private EditText ed_name,ed_title;
    private Intent intent;
    private TextView tv_name_num,tv_title_num;
    /**
     * Where the crop activity writes its result; set in cropPhoto and read back when the crop
     * request returns.
     */
    private Uri outputUri;
    /**
     * The picked image as the gallery returned it; this, not imagePath, is the input handed to the
     * crop activity.
     */
    private Uri imageUri;
    /**
     * imageurl stays null until an upload reply is parsed in mHandler; aname and atitle hold the
     * trimmed inputs from the last create tap.
     */
    private String imageurl,aname,atitle;
    private int uid;
    /**
     * 相册返回码
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * 裁剪返回码
     */
    private static final int REQUEST_PICTURE_CUT = 33;
    /**
     * Last data-URI string sent to the upload, kept after image_Post is started.
     */
    private String imagess;
    /**
     * 适配器
     */
    private FansListAdapter nAdapter;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swip;
    /**
     * 是否加载更多，查询更多
     */
    private boolean islMaxCount;
    private LoadMoreListView mListView;
    //设备信息组成的token
    String brand=Build.BRAND;
    String models=Build.MODEL;
    /**
     * Brand and model joined by an underscore, e.g. brand "X" and model "Y" give "X_Y".
     */
    String phone_brand=brand+"_"+models;
    /**
     * Built once when the activity object is created, giving
     * "imei=<imei>-phone_brand=X_Y-android_id=<id>"; both the upload and the create request send
     * this same string.
     */
    String token = "imei="+MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_establish);
        // parseInt throws if the stored id is not a decimal integer, which ends onCreate before
        // any view is set up.
        uid = Integer.parseInt(TotalApi.getuid(content));
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("创建淘气专辑");
        tvright_title= (TextView) findViewById(R.id.tv_right_title);
        tvright_title.setVisibility(View.VISIBLE);
        tvright_title.setText("创建");
        tvright_title.setTextColor(MyApplication.NEW_RED_BACKGROUND);
        tvright_title.setOnClickListener(this);
    }

    public void initWidget() {
        ed_name= (EditText) findViewById(R.id.ed_name);//名称
        ed_title= (EditText) findViewById(R.id.ed_title);//描述
        iv_image= (ImageView) findViewById(R.id.iv_image);//图片
        tv_name_num= (TextView) findViewById(R.id.tv_name_num);//名称数量/20
        tv_title_num= (TextView) findViewById(R.id.tv_title_num);//描述数量/300
        iv_image.setOnClickListener(this);

    }

    public void setWidgetState() {
        ed_name.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {

                // The counter shows the current length over the limit, so 5 characters read
                // "5/20"; the toast repeats on every change while the length is 20 or more.
                tv_name_num.setText(s.length() + "/20");
                if (s.length() >= 20) {
                    Toast.makeText(content, "上限了，亲", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ed_title.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {

                // Same counter for the description with a limit of 300, e.g. 120 characters read
                // "120/300".
                tv_title_num.setText(s.length() + "/300");
                if (s.length() >= 300) {
                    Toast.makeText(content, "上限了，亲", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout://返回
                finish();
                break;
            case R.id.tv_right_title://创建
                /**
                 * 名称
                 */
                aname=ed_name.getText().toString().trim();
                /**
                 * 描述
                 */
                atitle=ed_title.getText().toString().trim();
                // Inputs are trimmed first, so a name of only spaces counts as empty and blocks
                // the request.
                if(aname.equals("")){
                    Toast.makeText(getApplicationContext(), "请输入专辑名称", Toast.LENGTH_SHORT).show();
                }else if(atitle.equals("")){
                    Toast.makeText(MyCollectionEstablishActivity.this, "对专辑进行描述", Toast.LENGTH_LONG).show();
                }else{
                    Log.e("getbbb",aname+"="+atitle+"="+imageurl);
                    // Name and description are both non-empty here; imageurl is passed as it
                    // stands, null when no upload reply has been handled yet.
                    add_Get(uid,aname,atitle,imageurl);
                }
                break;
            case R.id.iv_image://选择图片
                select_photo();
                break;
        }
    }
    public void select_photo(){
        // Permission requests are asynchronous, and the pick intent below is launched straight
        // away without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);

        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result arrives in onActivityResult under REQUEST_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
    /**
     * Resolved file-system path of the last picked image, or null when no branch could resolve it.
     */
    private String imagePath;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        // Reset first so an unresolvable pick does not keep the previous pick's path.
        imagePath = null;
        imageUri = data.getData();
        if (DocumentsContract.isDocumentUri(this, imageUri)) {
            //如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                // A media document id has the form "type:number", e.g. "image:42" gives id "42"
                // and the selection "_id=42".
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {

                try {
                    // The whole document id must be numeric here; otherwise Long.valueOf throws,
                    // the exception is printed and imagePath stays null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
//如果是content类型的Uri，则使用普通方式处理
            imagePath = getImagePath(imageUri, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            //如果是file类型的Uri，直接获取图片路径即可
            imagePath = imageUri.getPath();
        }
        // Runs after every branch, including those that left imagePath null, since cropping works
        // from imageUri.
        cropPhoto();

    }

    /**
     * Pre-KitKat pickers return a plain content URI, so one query without a selection is enough.
     */
    private void handleImageBeforeKitKat(Intent data) {
        imageUri = data.getData();
        String imagePath = getImagePath(imageUri, null);
        this.imagePath = imagePath;
        cropPhoto();
    }

    /**
     * 通过Uri和selection来获取真实的图片路径
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // Backing out of the gallery returns here, so no crop is started.
                if (resultCode == RESULT_CANCELED)
                    return;
                // KitKat and later may return document URIs, which need the provider-specific
                // handling in handleImageOnKitKat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //4.4及以上系统使用这个方法处理图片
                    handleImageOnKitKat(data);
                } else {
//4.4以下系统使用这个方法处理图片
                    handleImageBeforeKitKat(data);
                }
                break;
            case REQUEST_PICTURE_CUT:
                try {
                    // Reads the file the crop activity wrote to outputUri, so cropPhoto must have
                    // run for this request; any exception in this case is caught and printed
                    // below.
                    InputStream in = getContentResolver().openInputStream(outputUri);
                    Bitmap bm;
                    try {
                        bm = BitmapFactory.decodeStream(in);
                    } finally {
                        // Closing in finally releases the stream even when decoding throws.
                        if (in != null) {
                            in.close();
                        }
                    }
                    iv_image.setImageBitmap(bm);
                    //得到bitmap
                    String sbitmap = DataUtils.ImageString(bm);
                    Log.e("getstrimg2",sbitmap);
                    // The Base64 text is prefixed as a JPEG data URI before being sent.
                    imagess="data:image/jpg;base64,"+sbitmap;
                    // The upload starts as soon as the cropped picture is shown; its reply sets
                    // imageurl through mHandler message 1.
                    image_Post(imagess,uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void cropPhoto() {
        //输出到本机的Uri
        outputUri = Uri.fromFile(new FileStorage().createCropFile());

        Intent cropPhoto = new Intent("com.android.camera.action.CROP");
        // On Android N and later the crop activity is given temporary read access to the picked
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //临时的读取该Uri的权限
            cropPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cropPhoto.setDataAndType(imageUri, "image/*");
        cropPhoto.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        cropPhoto.putExtra("aspectX", 1);// 这两项为剪辑框变例比例，这里设为1：1
        cropPhoto.putExtra("aspectY", 1);
        cropPhoto.putExtra("scale", true);
        // With return-data false the cropped image is not carried in the result intent, which is
        // why onActivityResult reads it from outputUri.
        cropPhoto.putExtra("return-data", false);
        cropPhoto.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);//输出的Uri
        cropPhoto.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出的格式

        cropPhoto.putExtra("noFaceDetection", true); // no face detection
        // Together with aspectX and aspectY of 1, this asks for a square 200 by 200 result.
        cropPhoto.putExtra("outputX", 200);// 输出图片大小
        cropPhoto.putExtra("outputY", 200);
        startActivityForResult(cropPhoto, REQUEST_PICTURE_CUT);

    }
    /**
     * 处理图片上传与创建专辑的结果
     */
    private Handler mHandler = new Handler() {
        // Created on the main thread during construction, so the toasts and finish below run on
        // the main thread even when the message comes from the upload thread.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 1:
                    String json = msg.obj.toString();
                    try {
                        ModifyHeadImageBean result_json = gson.fromJson(json, ModifyHeadImageBean.class);
                        String strimage = result_json.getData().getImage();
                        // The server returns a relative image path, which is prefixed with the
                        // fixed host to form the address sent on create.
                        imageurl="http://api.server.example" + strimage;
                        Log.e("getimageurl1", imageurl);


                    } catch (Exception e) {
                        // Any parse failure or missing data lands here, and imageurl keeps its
                        // previous value.
                        Toast.makeText(content, "图片上传失败,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 0:
                    String json1=msg.obj.toString();
                    try {
                        TongyongBean result_json1 = gson.fromJson(json1, TongyongBean.class);
                        int len = result_json1.getData().getStatus();
                        // A status of 1 means the album was created, and the screen closes; any
                        // other status only shows a toast.
                        if (len == 1) {
                            Toast.makeText(content, "创建成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(content, "创建失败,请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Reached when the reply cannot be parsed or has no data object.
                        Toast.makeText(content, "创建失败,请稍后再试", Toast.LENGTH_LONG).show();
                    }

            }
        };
    };
    /**
     * 上传图片
     */
    private void image_Post(final String strimage,final int uid){
        Log.e("getimg",uid+"="+strimage);
        // The network call runs on its own thread, and its only way back to the UI is the message
        // sent to mHandler.
        new Thread(){
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    //解决cookie
                    HttpClientParams.setCookiePolicy(client.getParams(), "compatibility");
                    HttpPost post = new HttpPost("https://api.server.example/Taoqi/UploadPicture");
                    //设置头属性
                    post.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=gbk");
                    // 设置POST参数
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("image",strimage));//图片的base64字符串
                    params.add(new BasicNameValuePair("uid", ""+uid));//用户ID
                    params.add(new BasicNameValuePair("token", token));//token
                    // Fields are URL-encoded as UTF-8, so characters such as '+' and '/' in the
                    // Base64 text are percent-encoded.
                    post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    HttpResponse response = client.execute(post);
                    int statusde = response.getStatusLine().getStatusCode();
                    Log.e("statusde12",statusde+"");
                    // Only a 200 reply is forwarded; any other status is just logged, so the user
                    // sees nothing and imageurl is unchanged.
                    if(statusde == 200){
                        // 得到应答的字符串，这也是一个 JSON 格式保存的数据
                        String retSrc = EntityUtils.toString(response.getEntity(), "utf-8");
                        Log.e("resul123",retSrc);
                        //初始化gson
                        Gson gson = new Gson();

                        try {
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = retSrc;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A client is created per call and its connections are shut down whether or
                    // not the request succeeded.
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }
    /**
     * 创建
     */
    private void add_Get(int uid, String aname, String atitle,String imageurl) {
        // The scalars converter hands the body over as a raw String, which mHandler parses with
        // Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.server.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        addzhuanjiApi Service = retrofit.create(addzhuanjiApi.class);
        Call<String> call = Service.maddzhuanjiAPI(uid, aname, atitle,imageurl,token);
            Log.e("getMyaddzhuanji", call.request().url().encodedPath());
        // On Android, Retrofit delivers these callbacks on the main thread, so the toasts can be
        // shown directly.
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                String statusCode = response.code() + "";
                if (statusCode.equals("200")) {
                    // An empty body returns without any message, so neither a toast nor finish
                    // follows.
                    if (Utilss.isEmpty(response.body())) {
                        return;
                    }
                    final String resultjson = response.body();
                    Log.e("getjsonMyaddzhuanji", resultjson);
                    //初始化gson
                    Gson gson = new Gson();

                    try {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = resultjson;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试1", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Called when the request could not be made or the reply could not be read.
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs so the analytics agent can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
