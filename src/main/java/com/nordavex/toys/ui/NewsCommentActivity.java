/*
 * Shows a paged list of comments for the uid read from TotalApi, fetched with Retrofit as raw JSON
 * strings. onCreate wires the views and asks for page 1. Each request made by Myping_Get passes a
 * successful body to mHandler, tagged with its page number and with the refreshGen value from when
 * the request was sent. mHandler parses the body, stores pages and p, and appends rows to plist,
 * which backs the adapter. onRefresh and loadMore each wait two seconds, then start over from page
 * 1 or ask for page p+1; refreshGen lets mHandler drop replies to requests made before the latest
 * refresh.
 */
package com.nordavex.toys.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.NewsCommentListAdapter;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.pinglistApi;
import com.nordavex.toys.bean.pinglistBean;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 评论列表
 */
public class NewsCommentActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLoadMore{
    private TextView tv_title;
    private LinearLayout ll_left,ll_you,ll_wu;
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;

    private NewsCommentListAdapter nAdapter;
    /**
     * Rows shown by nAdapter. The adapter is built on this same list, so rows are added or cleared
     * here and then notifyDataSetChanged is called.
     */
    private List<pinglistBean.ResultEntity> plist=new ArrayList<>();

    /**
     * pages is the total page count from the last accepted reply and stays 0 until one arrives;
     * uid is the numeric id sent with every request.
     */
    private int pages,uid;
    String brand = Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Built once, when the activity is constructed, as
     * imei=…-phone_brand=BRAND_MODEL-android_id=…, and passed as the token argument of every list
     * request.
     */
    String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(content);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglist);
        // uid must parse as a decimal int; otherwise NumberFormatException ends onCreate here,
        // before any view is set up.
        uid=Integer.parseInt(TotalApi.getuid(content));
        initHeader();
        initWidget();
        // Runs after initWidget because it attaches the adapter to mListView, which initWidget
        // looks up.
        setWidgetState();
    }

    public void initHeader() {
        ll_left=(LinearLayout)findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);

        tv_title=(TextView)findViewById(R.id.tv_main_title);
        tv_title.setText("评论");
    }

    public void initWidget() {
        ll_you=(LinearLayout)findViewById(R.id.ll_you);
        ll_wu=(LinearLayout)findViewById(R.id.ll_wu);

        mListView=(LoadMoreListView)findViewById(R.id.listView);
        mListView.setLoadMoreListen(this);

        swip=(SwipeRefreshLayout)findViewById(R.id.swip_index);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // First page request, with p still 1. Myping_Get only enqueues the call, so its rows reach
        // plist later through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Myping_Get(uid,p);
            }
        }).start();
    }

    public void setWidgetState() {
        nAdapter=new NewsCommentListAdapter(content,plist);
        mListView.setAdapter(nAdapter);
    }

    /**
     * Runs on the looper of the thread that created the activity, so plist and view changes happen
     * there, not on a network thread. Myping_Get sends what=0 with arg1 = page, arg2 = generation
     * tag and obj = JSON body.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson g=new Gson();
            switch (msg.what){
                case 0:
                    String result_ping=msg.obj.toString();
                    // Drops a reply whose tag is older than the latest refresh. Example: page 3 is
                    // requested while refreshGen is 0, then a refresh raises refreshGen to 1; the
                    // page 3 reply carries arg2 0 and is ignored, so its rows don't mix into the
                    // new list.
                    if(msg.arg2!=refreshGen) break;
                    try{
                        pinglistBean zbean=g.fromJson(result_ping,pinglistBean.class);
                        String paes=zbean.getPages();
                        // Malformed JSON in fromJson, or a missing or non-numeric page count here,
                        // throws; the catch then shows an error toast and leaves plist, p and
                        // pages unchanged.
                        pages=Integer.parseInt(paes);
                        // p takes this reply's page number even when that page has no rows, so the
                        // next loadMore asks for the page after it.
                        p=msg.arg1;
                        List<pinglistBean.ResultEntity> list=zbean.getResult();
                        // An empty page switches to the empty layout ll_wu only when no earlier
                        // rows are in plist.
                        if(list==null||list.isEmpty()){
                            Log.e("log3","走集合为空的逻辑");
                            if(plist.isEmpty()){
                                ll_wu.setVisibility(View.VISIBLE);
                                ll_you.setVisibility(View.GONE);
                            }
                        }else {
                            Log.e("log2","走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            plist.addAll(list);
                            nAdapter.notifyDataSetChanged();
                        }
                        nAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    String erroString=msg.obj.toString();
                    break;
            }
        }
    };
    /**
     * Page number of the last page delivered, starting at 1.
     */
    private int p=1;
    /**
     * Raised once per refresh. Every request records it, and mHandler applies only replies that
     * carry the current value.
     */
    private int refreshGen;

    @Override
    public void onRefresh() {
        // The reset runs two seconds after the swipe, through a new Handler bound to the looper of
        // the thread calling onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p=1;
                // Raising refreshGen before clearing plist marks every earlier request as stale,
                // while the page 1 request below captures the new value.
                refreshGen++;
                plist.clear();
                nAdapter.notifyDataSetChanged();
                Myping_Get(uid,p);
                if (swip.isShown()) {
                    // The spinner stops and the toast shows as soon as page 1 is enqueued, not
                    // when its reply is applied.
                    swip.setRefreshing(false);
                }
                Toast.makeText(content, "刷新完成", Toast.LENGTH_SHORT).show();
            }
        }, 2000);
    }

    @Override
    public void loadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page is requested only when it is within pages; p advances when that
                // page is delivered. pages is 0 until the first response, so any load before
                // that is skipped.
                int next=p+1;
                if(pages<next){
                    Toast.makeText(content, "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                }else {
                    Myping_Get(uid,next);
                }
                // Called on both branches, so the list leaves its loading state whether or not a
                // page was requested.
                mListView.onLoadComplete();//执行onLoadComplete方法
                nAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_left_layout:
                // Returns RESULT_OK to the caller, with extra names set to the screen title, then
                // closes.
                setResult(RESULT_OK, new Intent().putExtra("names", "评论"));
                finish();
                break;
        }
    }

    /**
     * Builds a new Retrofit client on each call. The scalars converter hands back the body as the
     * raw JSON string. The parameter p is the page being requested and hides the field p.
     */
    private void Myping_Get(int uid, final int p){
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        //创建接口实例
        pinglistApi repo = retrofit.create(pinglistApi.class);
        Call<String> call = repo.mpinglistAPI(uid,p,token); //配置请求的参数
        Log.e("getMypig",call.request().url().encodedPath());
        // The refreshGen value at request time travels as arg2, so mHandler can recognise replies
        // that predate a later refresh.
        final int gen=refreshGen;
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int cc=response.code();
                //处理响应值
                if(cc==200){
                    if(!Utilss.isEmpty(response.body())){
                        String josn=response.body();
                        Log.e("getMying",josn);
                        Gson g=new Gson();

                        try{
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.arg1 = p;
                            msg.arg2 = gen;
                            msg.obj = josn;
                            mHandler.sendMessage(msg);
                        }catch (Exception e){

                        }
                    }
                }else {
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            // A network failure leaves the list and views unchanged and shows a message.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to MobclickAgent, so its session tracking follows this
        // activity's lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
