/*
 * Settings screen with a single on/off switch image whose state is stored through TotalApi.getwifi
 * and setwifi as "0" or "1". The view tag mirrors the shown state, so a click can flip it without
 * reading storage again.
 */
package com.nordavex.toys.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户中心--通用设置
 */
public class MyCurrencyActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_left;
    private TextView tv_title;
    private ImageView iv_zidong;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_currency);
        initHeader();
        initWidget();
        setWidgetState();
    }
    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("通用设置");
    }

    public void initWidget() {
        iv_zidong= (ImageView) findViewById(R.id.iv_zidong);
        // A missing value or "0" shows the switch as off, and any other stored value shows it as
        // on.
        if(TotalApi.getwifi(content)==null || "0".equals(TotalApi.getwifi(content))){
            iv_zidong.setImageResource(R.mipmap.guan);
            iv_zidong.setTag("unSelect");
        }else{
            iv_zidong.setImageResource(R.mipmap.kai);
            iv_zidong.setTag("select");
        }
    }

    public void setWidgetState() {
        iv_zidong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:// 返回按钮
                finish();
                break;
            case R.id.iv_zidong://开关
                // The tag set in initWidget or on the previous click decides the direction, and
                // each flip updates the image, the tag and the stored value together.
                if(iv_zidong.getTag().equals("select")){
                    iv_zidong.setTag("unSelect");
                    iv_zidong.setImageResource(R.mipmap.guan);
                    TotalApi.setwifi(content, "0");
                }else{
                    iv_zidong.setTag("select");
                    iv_zidong.setImageResource(R.mipmap.kai);
                    TotalApi.setwifi(content, "1");
                }
                break;
        }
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
