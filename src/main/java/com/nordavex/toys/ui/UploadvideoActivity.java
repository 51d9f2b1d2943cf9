/*
 * Builds a publish screen with a text box, topic and location rows that open picker activities,
 * and a horizontal category strip filled from the server. onCreate calls initHeader, initWidget
 * and then setWidgetState; the last one attaches listeners to the adapter and views created in
 * initWidget, so that order must hold. liebie_Get enqueues a Retrofit call, and its callback hands
 * the raw body to mHandler as message 0. The handler parses the body into CustomBean items,
 * appends them to tlist and refreshes the strip. Picker results for request codes 15 and 16
 * restyle the matching row depending on whether the returned text is the placeholder or a real
 * choice.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.RecyclerAdapter6;
import com.nordavex.toys.api.FindvideolistnameApi;
import com.nordavex.toys.bean.CustomBean;
import com.nordavex.toys.utils.Utilss;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UploadvideoActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_left;
    private TextView tv_title;
    private ImageView iv_left_view;
    private Intent intent;
    private EditText edcontent;
    private LinearLayout lin_huati,lin_weizhi;
    private TextView tv_huati,tv_weizhi;
    private ImageView iv_huati,iv_weizhi;
    private ImageView iv_fabu,iv_cuncaogao;
    private List<String> list = new ArrayList<>();
    private RecyclerView recyclerview;
    private RecyclerAdapter6 recyclerAdapter;
    /**
     * The same list instance is passed to RecyclerAdapter6 in initWidget; mHandler appends parsed
     * categories to it and then calls notifyDataSetChanged, and item clicks read names from it by
     * position.
     */
    private List<CustomBean> tlist=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadvideo);
        // initWidget must run before setWidgetState, which dereferences recyclerAdapter and the
        // row views; swapping them would throw a NullPointerException.
        initHeader();
        initWidget();
        setWidgetState();
    }
    public void initHeader(){
        ll_left= (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        iv_left_view= (ImageView) findViewById(R.id.iv_left_view);
        iv_left_view.setImageResource(R.mipmap.quxiao);
        tv_title= (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("发表");
    }
    public void initWidget(){
        list.add("开箱");
        list.add("益智");
        list.add("创意");
        list.add("健身");
        list.add("儿童");
        list.add("宠物");
        list.add("游戏周边");
        list.add("黑科技");
        list.add("动漫周边");
        // This is invoked directly with ru.run() on the calling thread, not on a new thread;
        // liebie_Get does not block, because the request is queued with enqueue.
        Runnable ru = new Runnable() {
            @Override
            public void run() {
                liebie_Get(1);
            }
        };

        edcontent= (EditText) findViewById(R.id.ed_content);
        lin_huati= (LinearLayout) findViewById(R.id.lin_huati);
        lin_weizhi= (LinearLayout) findViewById(R.id.lin_weizhi);
        tv_huati= (TextView) findViewById(R.id.tv_huati);
        tv_weizhi= (TextView) findViewById(R.id.tv_weizhi);
        iv_huati= (ImageView) findViewById(R.id.iv_huati);
        iv_weizhi= (ImageView) findViewById(R.id.iv_weizhi);
        iv_cuncaogao= (ImageView) findViewById(R.id.iv_cuncaogao);
        iv_fabu= (ImageView) findViewById(R.id.iv_fabu);
        recyclerview = (RecyclerView)  findViewById(R.id.recyclerView);
        // tlist is still empty here; the first page arrives later through mHandler.
        recyclerAdapter=new RecyclerAdapter6(this,tlist);
        recyclerview.setAdapter(recyclerAdapter);
        // Horizontal and not reversed, so categories run left to right in server order.
        LinearLayoutManager ms=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerview.setLayoutManager(ms);
        // Runs only after the adapter is attached, so the handler's notifyDataSetChanged always
        // has a list to refresh.
        ru.run();
    }
    public void setWidgetState()
    {
        iv_cuncaogao.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        lin_huati.setOnClickListener(this);
        lin_weizhi.setOnClickListener(this);
        // Stores the tapped index in the adapter and refreshes the whole list, so the previously
        // selected item is also redrawn; for example, tapping position 2 logs
        // tlist.get(2).getName() first.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter6.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.e("log112",tlist.get(position).getName());
                recyclerAdapter.setThisPosition(position);
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.lin_huati:
                // Request code 15 is matched in onActivityResult, where the returned "huati" extra
                // is applied to the topic row.
                intent=new Intent(content,UploadTopicActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 15);
                break;
            case R.id.lin_weizhi:
                // Request code 16 is matched in onActivityResult for the "weizhi" extra.
                intent=new Intent(content,UploadPositionActivity.class);
                startActivityForResult(intent,16);
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 15:
                // Only RESULT_OK is handled; a cancelled picker leaves the row unchanged. When the
                // returned text equals the placeholder "话题", the row is reset to grey with the
                // no_huati icon and a right arrow; any other text turns it blue with the huati
                // icon and a delete icon.
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String huati = extras.getString("huati");
                    if (huati.equals("话题")) {
                        ColorStateList colorStateList = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_huati.setTextColor(colorStateList);
                        Drawable drawable = getResources().getDrawable(R.mipmap.no_huati);
                        // setCompoundDrawables draws a drawable only within its bounds, so the
                        // bounds are set to the drawable's minimum size first; without them the
                        // icon would not appear.
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawable, null, null, null);
                        iv_huati.setImageResource(R.mipmap.back_right3);
                    } else {
                        ColorStateList colorStateList =AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_huati.setTextColor(colorStateList);
                        Drawable drawable = getResources().getDrawable(R.mipmap.huati);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        tv_huati.setCompoundDrawables(drawable, null, null, null);
                        iv_huati.setImageResource(R.mipmap.shanchu2);
                    }
                    // Applied in both branches, so the row always shows what the picker returned,
                    // placeholder included.
                    tv_huati.setText(huati);
                }
                break;
            case 16:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String weizhi = extras.getString("weizhi");
                    // Same scheme as the topic row: "添加位置" means no location was chosen, so the
                    // row goes grey with a right arrow; any other value turns it blue with the
                    // weizhi_lan icon and a delete icon.
                    if (weizhi.equals("添加位置")) {
                        ColorStateList colorStateList = AppCompatResources.getColorStateList(content, R.color.tv_02);
                        tv_weizhi.setTextColor(colorStateList);
                        Drawable drawable = getResources().getDrawable(R.mipmap.weizhi);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawable, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.back_right3);
                    } else {
                        ColorStateList colorStateList =AppCompatResources.getColorStateList(content, R.color.blue6);
                        tv_weizhi.setTextColor(colorStateList);
                        Drawable drawable = getResources().getDrawable(R.mipmap.weizhi_lan);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        tv_weizhi.setCompoundDrawables(drawable, null, null, null);
                        iv_weizhi.setImageResource(R.mipmap.shanchu2);
                    }
                    tv_weizhi.setText(weizhi);
                }
            default:
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread and may touch tlist and the adapter. Only what == 0, which carries a JSON array
     * string, is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String str = msg.obj.toString();
                    try {
                        // Items are appended, not replaced, so a second load adds to the entries
                        // already present. Any parse or add failure shows the data-error toast and
                        // leaves the list as it was.
                        List<CustomBean> toys = gson.fromJson(str, new TypeToken<List<CustomBean>>() {}.getType());
                        tlist.addAll(toys);
                        recyclerAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Toast.makeText(content, "数据解析错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };
    //请求列表数据
    private void liebie_Get(int p) {
        // A new Retrofit instance is built on each call. The scalars converter delivers the body
        // as a raw String, which the handler then parses with Gson.
        FindvideolistnameApi mFindvideolistnameApi = new Retrofit.Builder()
                .baseUrl("https://toyserver.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(FindvideolistnameApi.class);
        // p is the page number; initWidget passes 1. MyApplication.token is sent with the request.
        Call<String> call = mFindvideolistnameApi.mFindvideolistnameAPI(p,MyApplication.token);
        Log.e("getliebie", call.request().url().encodedPath());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 with a non-empty body is forwarded to the handler. Any other
                // status shows the server-error toast, a 200 with an empty body does nothing, and
                // transport failures reach onFailure.
                if(response.code() ==200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String str = response.body();
                        Log.e("getjsonliebie", str);
                        Gson gson = new Gson();
                        try {
                            // Message.obtain takes a message from the system pool instead of
                            // allocating one.
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = str;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                        }
                    }
                }
                else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics agent can track how long this
        // page is visible.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
