/*
 * Lists the likes (点赞) for the uid read from TotalApi, one server page at a time. onCreate sets up
 * the header, list and refresh views, then requests page 1. Myzan_Get sends each non-empty 200
 * body to mHandler together with the requested page and the refreshGen captured when the call was
 * made. The handler applies a reply only if that tag still matches: it parses the JSON, stores
 * pages and p, and appends to zlist, the list the adapter reads. Swipe-to-refresh resets to page 1
 * and raises refreshGen; load-more asks for page p+1 while it is within pages.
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
import com.nordavex.toys.adapter.FabulousListAdapter;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.zanlistApi;
import com.nordavex.toys.bean.zanlistBean;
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
 * 点赞
 */
public class NewsFabulousActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLoadMore {
    private TextView tv_title;
    private LinearLayout ll_left,ll_you,ll_wu;
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;

    private FabulousListAdapter nAdapter;
    /**
     * Backing list of FabulousListAdapter. It is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<zanlistBean.ResultEntity> zlist=new ArrayList<>();

    /**
     * pages holds the server's page count, 0 until a reply is applied; uid comes from TotalApi in
     * onCreate and goes into every request.
     */
    private int pages,uid;
    String brand = Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Device identifier string, assembled when the activity object is created and sent as the
     * token of each request.
     */
    String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(content);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // A uid string that is not a decimal integer makes parseInt throw and aborts onCreate.
        uid=Integer.parseInt(TotalApi.getuid(content));
        initHeader();
        initWidget();
        // Must follow initWidget, which assigns mListView before the adapter is set on it here.
        setWidgetState();
    }

    public void initHeader() {
        ll_left=(LinearLayout)findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);

        tv_title=(TextView)findViewById(R.id.tv_main_title);
        tv_title.setText("点赞");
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

        // The background thread only enqueues the page 1 call; the reply is applied on mHandler's
        // thread after onCreate has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Myzan_Get(uid,p);
            }
        }).start();


    }

    public void setWidgetState() {
        nAdapter=new FabulousListAdapter(content,zlist);
        mListView.setAdapter(nAdapter);
    }

    /**
     * Applies replies on the looper of the thread that built the activity. Myzan_Get sends what=0,
     * arg1 = page number, arg2 = refresh generation and obj = body.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson g=new Gson();
            switch (msg.what){
                case 0:
                    String result_ping=msg.obj.toString();
                    // A stale reply is ignored. For example, after two refreshes refreshGen is 2,
                    // so a page 2 reply requested at generation 1 is dropped before parsing.
                    if(msg.arg2!=refreshGen) break;
                    try{
                        zanlistBean zbean=g.fromJson(result_ping,zanlistBean.class);
                        String paes=zbean.getPages();
                        // A bad page count or bad JSON throws and lands in the catch, which only
                        // shows a toast; pages, p and zlist keep their old values.
                        pages=Integer.parseInt(paes);
                        // p follows the reply's page even when that page holds no rows.
                        p=msg.arg1;
                        List<zanlistBean.ResultEntity> list=zbean.getResult();
                        // An empty page switches to ll_wu only when no earlier rows are in zlist.
                        if(list==null||list.isEmpty()){
                            Log.e("log3","走集合为空的逻辑");
                            if(zlist.isEmpty()){
                                ll_wu.setVisibility(View.VISIBLE);
                                ll_you.setVisibility(View.GONE);
                            }
                        }else {
                            Log.e("log2","走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            zlist.addAll(list);
                            nAdapter.notifyDataSetChanged();
                        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_left_layout:
                // Sets RESULT_OK with extra names = 赞 for the calling screen, then closes this
                // one.
                setResult(RESULT_OK, new Intent().putExtra("names", "赞"));
                finish();
                break;
        }
    }
    /**
     * Page number of the last page delivered, starting at 1.
     */
    private int p=1;
    /**
     * Refresh generation, starting at 0. Requests copy it, and mHandler compares the copy against
     * the current value.
     */
    private int refreshGen;

    @Override
    public void onRefresh() {
        // Delayed by two seconds through a Handler on the looper of the thread calling onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p=1;
                // Incrementing before the page 1 request means that request carries the new
                // generation, while any older request still in flight carries an outdated one.
                refreshGen++;
                zlist.clear();
                nAdapter.notifyDataSetChanged();
                Myzan_Get(uid,p);
                if (swip.isShown()) {
                    // The spinner is cleared once page 1 is enqueued, independent of when or
                    // whether its reply arrives.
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
                // page is delivered. Before the first reply, pages is 0, so loading is skipped.
                int next=p+1;
                if(pages<next){
                    Toast.makeText(content, "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                }else {
                    Myzan_Get(uid,next);
                }
                // Runs after either branch, ending the list's load-more state.
                mListView.onLoadComplete();//执行onLoadComplete方法
                nAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    /**
     * Creates a Retrofit client per call with the scalars converter, so the body stays a JSON
     * string for mHandler to parse. The parameter p, not the field, is the page sent.
     */
    private void Myzan_Get(int uid, final int p){
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        //创建接口实例
        zanlistApi repo = retrofit.create(zanlistApi.class);
        Call<String> call = repo.mzanlistAPI(uid,p,token); //配置请求的参数
        Log.e("getMyzan",call.request().url().encodedPath());
        // Captures refreshGen now; the callback runs later, after a refresh may have raised the
        // field.
        final int gen=refreshGen;
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int cc=response.code();
                //处理响应值
                if(cc==200){
                    if(!Utilss.isEmpty(response.body())){
                        String josn=response.body();
                        Log.e("gezan",josn);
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
            // On a network failure the screen keeps its current contents and shows a message.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards lifecycle events to MobclickAgent so its session tracking matches this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
