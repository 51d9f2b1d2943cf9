/*
 * Offers one screen with three upload routes (news, photos, video) and a cancel button, all routed
 * through onClick. Each click first asks RxPermissions for write-storage access, and only a
 * granted result lets the switch on the view id run. The photo route opens the Matisse picker for
 * a result; onActivityResult then saves the chosen paths with ListDataSave and opens
 * UploadphotoActivity. The uid from onCreate and the token field are passed to
 * MyApplication.Tongji_Get on each upload route, but not on cancel.
 */
package com.nordavex.toys.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.matisse.GifSizeFilter;
import com.nordavex.toys.matisse.Matisse;
import com.nordavex.toys.matisse.MimeType;
import com.nordavex.toys.matisse.engine.impl.GlideEngine;
import com.nordavex.toys.matisse.internal.entity.CaptureStrategy;
import com.nordavex.toys.matisse.listener.OnCheckedListener;
import com.nordavex.toys.matisse.listener.OnSelectedListener;
import com.nordavex.toys.tengxunyunsdk.common.view.CustomProgressDialog;
import com.nordavex.toys.tengxunyunsdk.videorecord.TCVideoRecordActivity;
import com.nordavex.toys.utils.ListDataSave;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The picker is started with this code, and onActivityResult handles only results that carry
     * it back.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private CustomProgressDialog mCustomProgressDialog;
    private Intent intent;
    private int uid;//用户ID
    private LinearLayout tv_paishe,tv_zixun, tv_zhaopian,ll_quxiao;
    private int mRecordResolution;
    private int mAspectRatio;

    //-1表示使用推荐画质，否则使用下面的分辨率、码率、帧率和GOP
    private int mRecommendQuality = -1;
    /**
     * Bit rate, fps and GOP reach the recorder only when mRecommendQuality is -1. Nothing here
     * reassigns mRecommendQuality, so these fields are always sent.
     */
    private int mBiteRate = 6500;
    private int mFps = 20;
    private int mGop = 3;
    /**
     * Holds the paths from the latest successful pick only, because onActivityResult clears it
     * before refilling it.
     */
    private List<String> imagelist = new ArrayList<>();
    //获得手机的品牌
    String brand = android.os.Build.BRAND;
    // 获取手机型号
    String models = android.os.Build.MODEL;
    /**
     * Joins brand and model with an underscore, so brand "B" and model "M" give "B_M".
     */
    String phone_brand = brand + "_" + models;
    /**
     * Built once when the activity instance is created, as a field initializer, and reused
     * unchanged for every Tongji_Get call. Its three parts are joined with "-".
     */
    String token = "imei=" + MyApplication.getIMEI(content) + "-" + "phone_brand=" + phone_brand + "-" + "android_id=" + MyApplication.getAndroidId(content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upload);
        // A null or empty uid string leaves uid at 0 instead of parsing it.
        if (TotalApi.getuid(content) != null && !"".equals(TotalApi.getuid(content))) {
            uid = Integer.parseInt(TotalApi.getuid(content));
        } else {
            uid = 0;
        }
        // initWidget must run before setWidgetState, because setWidgetState attaches listeners to
        // the views that initWidget looks up.
        initHeader();
        initWidget();
        setWidgetState();

    }

    /**
     * 初始化加载对话框
     */
    public void initHeader() {
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createLoadingDialog(UploadActivity.this, "");
        // The dialog cannot be dismissed by the user. It stays up from show to dismiss in
        // onActivityResult while the paths are saved.
        mCustomProgressDialog.setCancelable(false);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化控件
     */
    public void initWidget() {
        tv_paishe = findViewById(R.id.tv_paishe);
        tv_zixun = findViewById(R.id.tv_zixun);
        tv_zhaopian = findViewById(R.id.tv_zhaopian);
        ll_quxiao = findViewById(R.id.ll_quxiao);
    }

    /**
     * 设置控件状态
     */
    public void setWidgetState() {
        tv_paishe.setOnClickListener(this);
        tv_zixun.setOnClickListener(this);
        tv_zhaopian.setOnClickListener(this);
        ll_quxiao.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // A new RxPermissions is made for every click. Its request delivers a Boolean to onNext
        // saying whether the permission was granted.
        final RxPermissions rxPermissions = new RxPermissions(UploadActivity.this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // If the permission is refused, only the toast appears, and even the
                        // cancel button does nothing.
                        if (aBoolean) {
                            // v is the clicked view, captured from onClick, so the decision is
                            // made after the permission answer arrives.
                            switch (v.getId()) {
                                case R.id.ll_quxiao:
                                    finish();
                                    break;
                                case R.id.tv_zixun:   //跳转到资讯上传页面
                                    intent = new Intent(content, UploadinformalActivity.class);
                                    startActivity(intent);
                                    MyApplication.Tongji_Get(uid, "资讯上传", token);
                                    break;
                                case R.id.tv_zhaopian:  //跳转到相册，进行图片上传
                                    // Accepts all MIME types, numbers the selections and offers
                                    // in-picker camera capture through the given file provider
                                    // authority. It allows up to 9 items, adds a GifSizeFilter
                                    // built from 320, 320 and 5242880 (5 × 1024 × 1024), and locks
                                    // the picker to portrait.
                                    Matisse.from(UploadActivity.this)
                                            .choose(MimeType.ofAll(), false)
                                            .countable(true)
                                            .capture(true)
                                            .captureStrategy(
                                                    new CaptureStrategy(true, "com.nordavex.toys.fileprovider", "test"))
                                            .maxSelectable(9)
                                            .addFilter(new GifSizeFilter(320, 320, 5242880))
                                            .gridExpectedSize(
                                                    getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideEngine())
                                            .setOnSelectedListener(new OnSelectedListener() {
                                                @Override
                                                public void onSelected(
                                                        @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                                    // Both picker listeners only log, and the selection
                                                    // itself is read later in onActivityResult.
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
                                    // Runs right after the picker is launched, so it is recorded
                                    // whether or not the user finally picks anything.
                                    MyApplication.Tongji_Get(uid, "照片上传", token);
                                    break;
                                case R.id.tv_paishe:   //视频拍摄，拍摄视频跳转
                                    startVideoRecordActivity();
                                    MyApplication.Tongji_Get(uid, "视频上传", token);
                                    break;
                                default:
                                    break;
                            }


                        } else {
                            Toast.makeText(UploadActivity.this, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 启动拍摄界面
     */
    private void startVideoRecordActivity() {
        // These fixed values are reset on every launch before being put into the intent.
        mAspectRatio = 0;
        mRecordResolution = 1;
        Intent intent = new Intent(this, TCVideoRecordActivity.class);
        // Durations are in milliseconds: 5000 minimum and 60000 maximum.
        intent.putExtra("record_config_min_duration", 5 * 1000);
        intent.putExtra("record_config_max_duration", 60 * 1000);
        intent.putExtra("record_config_aspect_ratio", mAspectRatio);
        // This branch is chosen by mRecommendQuality. A value other than -1 sends only the preset,
        // while -1 sends the resolution, bit rate, fps and GOP explicitly.
        if (mRecommendQuality != -1) {
            intent.putExtra("record_config_recommend_quality", mRecommendQuality);
        } else {
            intent.putExtra("record_config_resolution", mRecordResolution);
            intent.putExtra("record_config_bite_rate", mBiteRate);
            intent.putExtra("record_config_fps", mFps);
            intent.putExtra("record_config_gop", mGop);
        }
        intent.putExtra("record_config_home_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        intent.putExtra("record_config_touch_focus", false);
        intent.putExtra("record_config_go_editer", true);  //拍完视频直接进入编辑
        startActivity(intent);
    }

    /**
     * 用户选择图片后返回这里，保存所选图片路径并跳转到图片上传页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves imagelist and the saved list untouched and opens
        // nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Clearing first keeps paths from an earlier pick from piling up with the new ones.
            imagelist.clear();
            mCustomProgressDialog.show();
            imagelist.addAll(Matisse.obtainPathResult(data));
            // If saving throws, the exception is only printed, and UploadphotoActivity is still
            // started below.
            try {
                ListDataSave listDataSave = new ListDataSave(content, "baiyu");
                // The paths are stored under "scenelist" in "baiyu". The intent below carries no
                // extras, so this saved list is the only place this method leaves the selection.
                listDataSave.setDataList("scenelist", imagelist);
                Log.e("log1123", imagelist.size() + "-");

            } catch (Exception e) {
                e.printStackTrace();
            }
            intent = new Intent(content, UploadphotoActivity.class);
            startActivity(intent);
            // Dismissed straight after startActivity, so the dialog covers only the save step.
            mCustomProgressDialog.dismiss();

        }
    }

    /**
     * 友盟统计分析。是一个第三方统计工具
     */
    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause, so Umeng
        // can measure how long this page is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
