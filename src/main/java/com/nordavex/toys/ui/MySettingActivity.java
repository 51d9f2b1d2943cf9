/*
 * Shows the settings screen: a header with a back button and a title, then rows that each open
 * another screen. onCreate wires the header and loops over ROWS so that every row's click reaches
 * onClick. onClick maps the clicked view id to a target activity, adds the user id and phone from
 * TotalApi where that screen needs them, and starts it. onResume and onPause report the screen to
 * the analytics agent.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置：编辑资料、账号与安全、私人定制、我的评论、通知设置、隐私设置、通用设置、帮助与反馈。
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ids of the clickable rows, and onCreate registers each one. onClick sends any id without its
     * own case to the help screen. A row added here without a matching case there therefore opens
     * help.
     */
    private static final int[] ROWS = {R.id.tv_set_head, R.id.tv_set_account, R.id.tv_set_custom, R.id.tv_set_comment,
            R.id.tv_set_notice, R.id.tv_set_privacy, R.id.tv_set_currency, R.id.tv_set_help};
    private LinearLayout ll_left;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("设置");
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The back button returns early, so no intent is started for it. Every other branch must
        // assign intent before the shared startActivity below.
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                return;
            case R.id.tv_set_head:
                // The profile editor receives both uid and uphone, while the comment list below
                // receives only uid.
                intent = new Intent(content, MyHeadActivity.class);
                intent.putExtra("uid", TotalApi.getuid(content));
                intent.putExtra("uphone", TotalApi.getuphone(content));
                break;
            case R.id.tv_set_account:
                intent = new Intent(content, MyAccountsecurityActivity.class);
                break;
            case R.id.tv_set_custom:
                intent = new Intent(content, CustomizedActivity.class);
                break;
            case R.id.tv_set_comment:
                intent = new Intent(content, MyCommentActivity.class);
                intent.putExtra("uid", TotalApi.getuid(content));
                break;
            case R.id.tv_set_notice:
                intent = new Intent(content, MyNoticeActivity.class);
                break;
            case R.id.tv_set_privacy:
                intent = new Intent(content, MyPrivacyActivity.class);
                break;
            case R.id.tv_set_currency:
                intent = new Intent(content, MyCurrencyActivity.class);
                break;
            // Reached by tv_set_help, the only ROWS id without a case of its own.
            default:
                intent = new Intent(content, MySetupHelpActivity.class);
                break;
        }
        startActivity(intent);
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
