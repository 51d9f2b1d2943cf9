/*
 * Shows a static message-center screen with a back area and one styled CardView. It sends no
 * requests, and the only click it handles is the back area, which finishes the activity. Analytics
 * sessions are reported to MobclickAgent on resume and pause.
 */
package com.nordavex.toys.ui;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.umeng.analytics.MobclickAgent;

public class MyNewsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title;
    private Button btn_complete;
    private CardView cardview;
    private EditText et_user,et_password;
    private String Email,mPhone,mPassword,mUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so it applies when the layout inflates.
        if (MyApplication.isLightMode()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.my_news);
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("消息中心");
    }

    public void initWidget() {
        cardview = (CardView) findViewById(R.id.cardView);
        // Radius, elevation and padding are passed to CardView as pixel values; the content
        // padding of 5 applies on all four sides.
        cardview.setRadius(8); // 显示为圆角矩形
        cardview.setCardElevation(8);
        cardview.setContentPadding(5,5,5,5);
    }

    /**
     * Left empty because the back click listener is already attached in initHeader.
     */
    public void setWidgetState() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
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
