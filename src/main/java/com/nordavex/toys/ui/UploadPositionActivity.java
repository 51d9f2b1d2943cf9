/*
 * Lets the user pick a place name for a post. Every edit of the search box fires a suggestion
 * query, and the names in the reply fill the list below the box. Tapping a name, or the
 * no-location row, returns a string to the caller under the extra weizhi with RESULT_OK and closes
 * the screen. The back button closes it without a result. The names list is shared by the adapter,
 * the item click listener and the network callback, and each change to it is followed by
 * notifyDataSetChanged.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.api.BaiduserchApi;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 添加位置：按输入的地名推荐地点（百度地点输入提示），点一个把名字带回发布页（weizhi）；
 * “不显示位置”带回“添加位置”，表示不加位置。
 */
public class UploadPositionActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_weizhi;
    private ListView lv_weizhi;
    /**
     * Backing list of the adapter. It is cleared and refilled in place rather than replaced,
     * because the adapter holds this same list object.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadposition);
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_left_view)).setImageResource(R.mipmap.quxiao);
        ((TextView) findViewById(R.id.tv_main_title)).setText("添加位置");
        findViewById(R.id.tv_noname).setOnClickListener(this);

        et_weizhi = (EditText) findViewById(R.id.et_weizhi);
        lv_weizhi = (ListView) findViewById(R.id.lv_weizhi);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lv_weizhi.setAdapter(adapter);
        lv_weizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes names directly, which holds because the adapter shows that list
                // as one row per entry.
                back(names.get(position));
            }
        });
        et_weizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Queries on every keystroke with the trimmed text. Input of only spaces trims to
                // empty and just clears the list.
                serch_Get(s.toString().trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.tv_noname:
                // The no-location choice returns the placeholder text instead of null, so the
                // caller always receives a non-null weizhi.
                back("添加位置");
                break;
        }
    }

    /**
     * setResult must run before finish so that the returned intent carries the extra.
     */
    private void back(String weizhi) {
        setResult(RESULT_OK, new Intent().putExtra("weizhi", weizhi));
        finish();
    }

    //地点输入提示
    private void serch_Get(final String query) {
        // Empty input skips the request and clears old suggestions at once.
        if (query.length() == 0) {
            names.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // A new Retrofit client is built for each call. The scalars converter hands back the raw
        // body string, which is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaiduserchApi.POST)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        BaiduserchApi request = retrofit.create(BaiduserchApi.class);
        // Sends the query with fixed region, flag and json format arguments and the API key read
        // from string resources.
        Call<String> call = request.mBaiduserchAPI(query, "全国", "false", "json", getString(R.string.baidu_ak));
        Log.e("getweizhi", call.request().url().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Replies can arrive out of order. A reply is applied only if it is a 200 with a
                // body and its query still equals the box's current trimmed text. So a reply for
                // "ab" is dropped once the box holds "abc".
                if (response.code() == 200 && !Utilss.isEmpty(response.body())
                        && query.equals(et_weizhi.getText().toString().trim())) {
                    try {
                        // Expects a top-level result array whose entries each carry a name. If
                        // that array is missing, the exception is swallowed and the previous
                        // suggestions stay on screen.
                        JSONArray result = new JSONObject(response.body()).getJSONArray("result");
                        names.clear();
                        for (int i = 0; i < result.length(); i++) {
                            names.add(result.getJSONObject(i).getString("name"));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            }

            // Network failures are ignored, and the list keeps its last content.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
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
