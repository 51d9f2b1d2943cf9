/*
 * Shows the fans list for the uid read from TotalApi, loading one page per request. After the
 * layout is ready, a posted runnable asks for page 1 if flist is empty. Myfensi_Get passes each
 * non-empty 200 body to mHandler, with the refresh generation in arg1 and the page in arg2. Here p
 * moves forward only when a reply reaches the append branch. Refresh clears flist and starts again
 * at page 1; load-more requests p+1 while that page is within pages.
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
import com.nordavex.toys.adapter.FansListAdapter;
import com.nordavex.toys.api.MyfanslistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.fansListBean;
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
 * 粉丝列表
 */
public class NewsFansActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLoadMore{
    private TextView tv_title;
    private LinearLayout ll_left,ll_you,ll_wu;
    private SwipeRefreshLayout swip;
    private LoadMoreListView mListView;

    private FansListAdapter nAdapter;
    /**
     * Backing list shared with FansListAdapter; it is edited in place, and the adapter is notified
     * after each change.
     */
    private List<fansListBean.ResultEntity> flist=new ArrayList<>();

    /**
     * pages is 0 until the first reply is parsed, which blocks load-more until then; uid is sent
     * with every request.
     */
    private int pages,uid;
    String brand = Build.BRAND;
    String models = Build.MODEL;
    String phone_brand = brand + "_" + models;
    /**
     * Composed at construction from IMEI, brand_model and Android id. It goes into each request
     * and is also handed to FansListAdapter.
     */
    String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand=" + phone_brand + "-android_id=" + MyApplication.getAndroidId(content);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        // parseInt needs a decimal uid string and throws otherwise, stopping onCreate here.
        uid=Integer.parseInt(TotalApi.getuid(content));
        initHeader();
        initWidget();
        // Needs mListView, which initWidget assigns, so the two calls must stay in this order.
        setWidgetState();
    }

    public void initHeader() {
        ll_left=(LinearLayout)findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);

        tv_title=(TextView)findViewById(R.id.tv_main_title);
        tv_title.setText("粉丝");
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
        // Runs once the view has been laid out. Page 1 is requested only while flist is empty, and
        // setRefreshing(false) runs as soon as the call is enqueued, before any reply.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                if(flist.size()==0){
                    Myfensi_Get(uid,p);
                }
                swip.setRefreshing(false);
            }
        });
    }

    public void setWidgetState() {
        // Unlike the other lists, the adapter also receives the token.
        nAdapter=new FansListAdapter(content,flist,token);
        mListView.setAdapter(nAdapter);
    }

    /**
     * Runs on the activity's creating thread's looper. In this class arg1 carries the generation
     * and arg2 the page, the reverse of the order used by the comment and like screens.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson g=new Gson();
            switch (msg.what){
                case 0:
                    String result_ping=msg.obj.toString();
                    // Replies tagged with an older generation are dropped. For example, if page 2
                    // is requested at generation 0 and a refresh then makes refreshGen 1, that
                    // page 2 reply is skipped.
                    if(msg.arg1!=refreshGen) break;
                    try{
                        fansListBean zbean=g.fromJson(result_ping,fansListBean.class);
                        String paes=zbean.getPages();
                        // Unparseable JSON or a non-numeric page count throws into the catch,
                        // which shows a toast and changes neither flist nor p.
                        pages=Integer.parseInt(paes);
                        List<fansListBean.ResultEntity> list=zbean.getResult();
                        // An empty page shows ll_wu and hides ll_you only while flist holds nothing.
                        if((list==null||list.isEmpty())&&flist.isEmpty()){
                            Log.e("log3","走集合为空的逻辑");
                            ll_wu.setVisibility(View.VISIBLE);
                            ll_you.setVisibility(View.GONE);
                        }else {
                            Log.e("log2","走集合不为空的逻辑");
                            ll_you.setVisibility(View.VISIBLE);
                            ll_wu.setVisibility(View.GONE);
                            flist.addAll(list);
                            nAdapter.notifyDataSetChanged();
                            // p advances only on this branch, to the page number carried in arg2.
                            p=msg.arg2;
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
    /**
     * Page number of the last page delivered, starting at 1.
     */
    private int p=1;
    /**
     * Incremented once per refresh; mHandler accepts only replies that carry its current value.
     */
    private int refreshGen;

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Two seconds after the swipe, p returns to 1 and refreshGen is raised before page
                // 1 is requested, so the new request carries the new value.
                p=1;
                refreshGen++;
                flist.clear();
                nAdapter.notifyDataSetChanged();
                Myfensi_Get(uid,p);
                // The spinner stops and the toast shows when the request is enqueued, not when its
                // reply is applied.
                if (swip.isShown()) {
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
                // The next page is p+1; p advances only when that page is delivered. With pages=4
                // and p=4, 4<5 skips the request. While pages is still 0 before the first
                // reply, every load is skipped.
                int next=p+1;
                if(pages<next){
                    Toast.makeText(content, "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                }else {
                    Myfensi_Get(uid,next);
                }
                // Called whether or not a request was sent, so the list's loading state always
                // ends.
                mListView.onLoadComplete();//执行onLoadComplete方法
                nAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_left_layout:
                // Gives the caller RESULT_OK with extra names = 粉丝 and closes the screen.
                setResult(RESULT_OK, new Intent().putExtra("names", "粉丝"));
                finish();
                break;
        }
    }

    /**
     * Builds a fresh Retrofit client with the scalars converter for each call. The parameter p is
     * the page sent and is used instead of the field.
     */
    private void Myfensi_Get(int uid,int p){
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        //创建接口实例
        MyfanslistApi repo = retrofit.create(MyfanslistApi.class);
        Call<String> call = repo.mMyfanslistAPI(uid,p,token); //配置请求的参数
        Log.e("getfensi2",call.request().url().encodedPath());
        // Final copies of the generation and the page, so the callback reports the values from
        // when the request was made.
        final int gen=refreshGen, page=p;
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int cc=response.code();
                //处理响应值
                if(cc==200){
                    if(!Utilss.isEmpty(response.body())){
                        String josn=response.body();
                        Log.e("getjsonfensi3",josn);
                        Gson g=new Gson();

                        try{
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = josn;
                            msg.arg1 = gen;
                            msg.arg2 = page;
                            mHandler.sendMessage(msg);
                        }catch (Exception e){

                        }
                    }
                }else {
                    Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
                }
            }
            // A network failure changes nothing on screen and shows a message.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells MobclickAgent about resume and pause so its session tracking follows this
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
