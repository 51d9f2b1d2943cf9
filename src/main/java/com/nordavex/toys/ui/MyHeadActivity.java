/*
 * Edits a user's profile: avatar, nickname, signature, birthday, region and hometown. center_Get
 * fills every field from the server when the screen opens. The nickname is taken from the child
 * screen's result and stored locally, while signature, birthday, region and hometown go through
 * save(), which updates the label only after the server answers with status 1. The avatar makes
 * two trips through onActivityResult, a gallery pick under PICK and then the system crop action
 * under CROP, before head_Get uploads the cropped bitmap.
 */
package com.nordavex.toys.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.api.BirthdayApi;
import com.nordavex.toys.api.CityApi;
import com.nordavex.toys.api.HometownApi;
import com.nordavex.toys.api.ModifyHeadImageApi;
import com.nordavex.toys.api.MyautographApi;
import com.nordavex.toys.api.MycenterApi;
import com.nordavex.toys.api.RegionApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.ModifyHeadImageBean;
import com.nordavex.toys.bean.MyBean;
import com.nordavex.toys.bean.TongyongBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 编辑资料：头像（相册选取、裁剪后上传）、昵称、签名、生日、地区、故乡，进入时从个人中心读出。
 * uid 是当前用户的 id。
 */
public class MyHeadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult switches on; they must stay distinct from each other.
     */
    private static final int NAME = 1, AUTOGRAPH = 2, PICK = 3, CROP = 4;
    /**
     * Base for every request and for the avatar path returned by the upload.
     */
    private static final String HOST = "https://api.example";
    private LinearLayout ll_left;
    private TextView tv_title, tv_nicheng, tv_qianming, tv_shengri, tv_diqu, tv_guxiang;
    private ImageView iv_touxiang;
    private int uid;
    private String brand = Build.BRAND;
    private String models = Build.MODEL;
    private String phone_brand = brand + "_" + models;
    private String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);
    private Retrofit retrofit = new Retrofit.Builder().baseUrl(HOST + "/")
            .addConverterFactory(ScalarsConverterFactory.create()).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_head);
        // The uid extra must be present and numeric, otherwise onCreate throws.
        uid = Integer.parseInt(getIntent().getExtras().getString("uid"));
        initHeader();
        initWidget();
        center_Get();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("编辑资料");
    }

    public void initWidget() {
        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        tv_nicheng = (TextView) findViewById(R.id.tv_nicheng);
        tv_qianming = (TextView) findViewById(R.id.tv_qianming);
        tv_shengri = (TextView) findViewById(R.id.tv_shengri);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        tv_guxiang = (TextView) findViewById(R.id.tv_guxiang);
        // Each row opens its own editor through onClick; the back row is wired up in initHeader.
        for (int id : new int[] {R.id.ll_touxiang, R.id.ll_nicheng, R.id.ll_qianming, R.id.ll_shengri, R.id.ll_diqu,
                R.id.ll_guxiang}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.ll_touxiang:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // Picks from the external images collection; the result comes back under PICK.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK);
                break;
            case R.id.ll_nicheng:
                startActivityForResult(new Intent(content, MyModifynicknameActivity.class)
                        .putExtra("names", tv_nicheng.getText().toString()), NAME);
                break;
            case R.id.ll_qianming:
                startActivityForResult(new Intent(content, MyAutographActivity.class), AUTOGRAPH);
                break;
            case R.id.ll_shengri:
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(content, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are 0-based, hence month + 1: a month index of 0 with
                        // a day of 5 ends in "-01-05".
                        String birthday = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
                        save(retrofit.create(BirthdayApi.class).mBirthdayAPI(uid, birthday, token), tv_shengri, birthday);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_diqu:
            case R.id.ll_guxiang:
                // One handler serves both rows; the boolean decides which API and which label the
                // chosen place goes to.
                region_Get(v.getId() == R.id.ll_diqu);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results of all four request codes are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case NAME:
                String names = data.getStringExtra("names");
                // The nickname is not sent from here; the child screen's value is shown and stored
                // locally as it arrives.
                tv_nicheng.setText(names);
                TotalApi.setuname(content, names);
                break;
            case AUTOGRAPH:
                String mytv = data.getStringExtra("mytv");
                // The signature is saved to the server and shown only when that succeeds.
                save(retrofit.create(MyautographApi.class).mMyautographAPI(uid, mytv, token), tv_qianming, mytv);
                break;
            case PICK:
                // Chains the picked image into the system crop action, square at 200 by 200, with
                // the bitmap returned inline through return-data.
                Intent crop = new Intent("com.android.camera.action.CROP");
                crop.setDataAndType(data.getData(), "image/*");
                crop.putExtra("crop", "true");
                crop.putExtra("aspectX", 1);
                crop.putExtra("aspectY", 1);
                crop.putExtra("outputX", 200);
                crop.putExtra("outputY", 200);
                crop.putExtra("return-data", true);
                startActivityForResult(crop, CROP);
                break;
            case CROP:
                // If the crop app returns no bitmap in the data extra, nothing is uploaded.
                Bitmap photo = data.getParcelableExtra("data");
                if (photo != null) {
                    head_Get(photo);
                }
                break;
        }
    }

    /** 个人中心：头像、昵称、签名、生日、地区、故乡 */
    private void center_Get() {
        retrofit.create(MycenterApi.class).mMycenterAPI(uid, token).enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                // Every field is set exactly as received; the avatar URL goes straight to the
                // image loader.
                MyBean.DataEntity data = new Gson().fromJson(json, MyBean.class).getData();
                MyApplication.LoadImgWith(content, data.getUimage(), iv_touxiang);
                tv_nicheng.setText(data.getUname());
                tv_qianming.setText(data.getAutograph());
                tv_shengri.setText(data.getBirthday());
                tv_diqu.setText(data.getRegion());
                tv_guxiang.setText(data.getHometown());
            }
        });
    }

    /** 上传裁剪后的头像 */
    private void head_Get(Bitmap photo) {
        // Sent as a data URI of the base64 text from bitmapToString; unlike the other calls, this
        // one carries no token.
        String image = "data:image/jpg;base64," + MyApplication.bitmapToString(photo);
        retrofit.create(ModifyHeadImageApi.class).mModifyHeadImageAPI(uid, image).enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                // The reply holds a path relative to HOST; the joined URL is stored locally and
                // then displayed.
                String pimg = HOST + new Gson().fromJson(json, ModifyHeadImageBean.class).getData().getImage();
                TotalApi.setpimg(content, pimg);
                MyApplication.LoadImgWith(content, pimg, iv_touxiang);
                Toast.makeText(content, "头像修改成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** 地区列表，选中的一项存为地区或故乡 */
    private void region_Get(final boolean region) {
        // The place list is fetched fresh on every tap and parsed as a JSON array of names.
        retrofit.create(CityApi.class).mCityAPI().enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
                // The names are copied into an array so the click handler can pick the chosen one
                // by its index, which.
                final String[] names = list.toArray(new String[0]);
                new AlertDialog.Builder(content).setTitle(region ? "地区" : "故乡")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (region) {
                                    save(retrofit.create(RegionApi.class).mRegionAPI(uid, names[which], token), tv_diqu,
                                            names[which]);
                                } else {
                                    // The hometown request sends no token, unlike the region
                                    // request.
                                    save(retrofit.create(HometownApi.class).mHometownAPI(uid, names[which]), tv_guxiang,
                                            names[which]);
                                }
                            }
                        }).show();
            }
        });
    }

    /** 保存一项资料，成功后显示在 tv 上 */
    private void save(Call<String> call, final TextView tv, final String value) {
        call.enqueue(new JsonCallback(content) {
            @Override
            void onJson(String json) {
                // Any status other than 1 leaves the label unchanged and shows no message.
                if (new Gson().fromJson(json, TongyongBean.class).getData().getStatus() == 1) {
                    tv.setText(value);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
