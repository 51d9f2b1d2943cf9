/*
 * Application class that caches the app context at startup and keeps process-wide values: a device
 * token, the channel name, a shared comment SDK instance, color constants and a date format. Its
 * static helpers read device identifiers, send click statistics, open the dialer, load images and
 * encode bitmaps. The identifier helpers can run before onCreate has cached the context, because
 * they fall back to the caller's context.
 */
package com.nordavex.toys.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordavex.toys.BuildConfig;
import com.nordavex.toys.api.TongjiApi;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyApplication extends Application {
    /**
     * Set in onCreate; until then the helpers use the context they are given.
     */
    private static Context appContext;

    /** 设备标识，部分接口以它作为 token */
    public static String token;
    /** 渠道名，广告接口使用 */
    public static String channelName;

    /** 选中标签的下划线 */
    public static int NEW_RED_BACKGROUND = Color.parseColor("#E8473C");
    /** 未选中标签的下划线 */
    public static int NEW_NOT_SELECTOR_BACKGROUND = Color.TRANSPARENT;
    /** 选中标签的文字 */
    public static int NEW_SELETOR_BACKGROUND = Color.parseColor("#222222");
    /** 未选中标签的文字 */
    public static int NEW_NOT_SGREY_BACKGROUND = Color.parseColor("#999999");
    public static int NEW_yellow_BACKGROUND = Color.parseColor("#FFC107");

    /** 畅言评论 */
    public static CyanSdk sdk;

    /**
     * One shared formatter for timestamps with minute precision.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private static boolean lightMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        channelName = getChannelName(this);
        sdk = CyanSdk.getInstance(this);
        // Built after the context is cached, so the identifier helpers use the application
        // context.
        token = "imei=" + getIMEI(this) + "-phone_brand=" + android.os.Build.BRAND + "_" + android.os.Build.MODEL
                + "-android_id=" + getAndroidId(this);
    }

    /** 字段初始化时界面可能还没有 Context，这时使用应用的 Context */
    private static Context context(Context context) {
        // Callers treat a null result as having no context and return an empty identifier.
        if (appContext != null) {
            return appContext;
        }
        return context == null ? null : context.getApplicationContext();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        Context c = context(context);
        if (c == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // Returns an empty string instead of null, so the token never contains the text null.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // 没有读取手机状态的权限，或系统不再提供 IMEI
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        Context c = context(context);
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 清单中 UMENG_CHANNEL 的值，没有时为构建渠道 */
    public static String getChannelName(Context context) {
        Context c = context(context);
        try {
            // A null context also lands in the catch, which gives the flavor name.
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
        }
        // Used when the channel meta-data is absent or cannot be read.
        return BuildConfig.FLAVOR;
    }

    public static boolean isLightMode() {
        return lightMode;
    }

    public static void LoadImgWith(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 按钮点击统计
     */
    public static void Tongji_Get(int uid, String name, String token) {
        // A new Retrofit is built for every call; the reply is only logged, and failures are
        // ignored.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        TongjiApi tongjiApi = retrofit.create(TongjiApi.class);
        Call<String> call = tongjiApi.mTongjiAPI(uid, name, token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("Tongji", name + " " + response.code());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    public static void diallPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets a non-activity context, such as the application context, start the dialer.
        // ACTION_DIAL only fills in the number and needs no call permission.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss lowest; Base64.DEFAULT wraps lines, so the string contains
        // newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
