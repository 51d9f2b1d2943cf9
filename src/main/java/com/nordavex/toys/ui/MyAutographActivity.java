/*
 * Lets the user type a signature text and hands it back to the calling screen. The back area
 * closes the screen. The submit button trims the input and rejects an empty result with a toast.
 * Otherwise it stores the text through TotalApi.setTokens, returns it under the extra "mytv" with
 * RESULT_OK, and finishes. Analytics sessions are reported to MobclickAgent as the screen resumes
 * and pauses.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavex.toys.R;
import com.nordavex.toys.api.TotalApi;
import com.umeng.analytics.MobclickAgent;

public class MyAutographActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_left;
    private TextView tv_title;
    private EditText ed_contents;
    private Button btn_submits;
    private String contents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_head_aut);
        initHeader();
        initWidget();
        setWidgetState();
    }

    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("签名");
    }

    public void initWidget() {
        ed_contents = (EditText) findViewById(R.id.ed_content);
        btn_submits = (Button) findViewById(R.id.btn_submit);
    }

    public void setWidgetState() {
        btn_submits.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.btn_submit:
                // Trimming means input made only of spaces counts as empty and is rejected below.
                contents =ed_contents.getText().toString().trim();

                if (contents.equals("")) {
                    Toast.makeText(MyAutographActivity.this,"发布的内容不能为空",Toast.LENGTH_SHORT).show();
                } else {
                    // The text is stored before the result is set, and the caller gets the same
                    // trimmed text in the "mytv" extra once finish delivers the result.
                    TotalApi.setTokens(MyAutographActivity.this,contents);
                    setResult(RESULT_OK, new Intent().putExtra("mytv",contents));
                    finish();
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
