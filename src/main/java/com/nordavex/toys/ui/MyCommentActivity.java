/*
 * Shows the current user's comments in a paged list with pull-to-refresh and load-more. Page 1 is
 * requested once the refresh view has been laid out. Later pages come from loadMore, which
 * advances the page counter p, and a pull resets p to 1 and clears the list. Each reply sets the
 * total page count pages and appends its entries to cList, which is then handed to the adapter. A
 * failed request steps p back so the same page is asked for again.
 */
package com.nordavex.toys.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.MyCommentListAdapter;
import com.nordavex.toys.api.UserCommentlistApi;
import com.nordavex.toys.bean.MyCommentlistBean;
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
 * 用户中心--评论
 */
public class MyCommentActivity extends BaseActivity implements View.OnClickListener,
        LoadMoreListView.OnLoadMore, SwipeRefreshLayout.OnRefreshListener{
    private LinearLayout ll_left;
    private TextView tv_title;
    /**
     * uid comes from the launching intent; pages is the total page count from the last reply and
     * starts at 0; p is the page being shown, starting at 1.
     */
    private int uid,pages;
    private int p=1;
    private SwipeRefreshLayout swip;
    //评论集合
    private List<MyCommentlistBean.ResultEntity> cList=new ArrayList<MyCommentlistBean.ResultEntity>();
    private LoadMoreListView mListView;
    private MyCommentListAdapter vcAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comment);
        // The intent must carry "uid" as a numeric string; otherwise getString or parseInt throws
        // and the activity fails in onCreate.
        uid=Integer.parseInt(getIntent().getExtras().getString("uid"));
        initHeader();
        initWidget();
        setWidgetState();
    }
    public void initHeader() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.tv_main_title);
        tv_title.setText("评论");

    }

    public void initWidget() {
        mListView = (LoadMoreListView) findViewById(R.id.lvcomment);//评论
        mListView.setLoadMoreListen(this);
        swip= (SwipeRefreshLayout) findViewById(R.id.swip_comment);
        swip.setOnRefreshListener(this);
        swip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posted so it runs after the view is attached, when the spinner can be shown; the first
        // page is fetched only if the list is still empty.
        swip.post(new Runnable() {
            @Override
            public void run() {
                swip.setRefreshing(true);
                if(cList.size()==0){
                    //评论查询
                    comment_Get(p);
                }
            }
        });

    }

    public void setWidgetState() {
        vcAdapter=new MyCommentListAdapter(content);
        mListView.setAdapter(vcAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_layout:// 返回按钮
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
    /**
     * 上拉加载
     */
    @Override
    public void loadMore() {
        // The 2-second delay runs on the main thread, so p and the list are only changed there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                p++;
                // Example: with pages 3 and p at 3, p becomes 4; since 3 < 4, it is set back to 3
                // and no request is made.
                if (pages < p) {
                    p--;
                    Toast.makeText(content, "暂无新数据！", Toast.LENGTH_SHORT).show();
                    swip.setRefreshing(false);
                } else {
                    //评论查询
                    comment_Get(p);
                }
                //通知listview加载完毕
                mListView.onLoadComplete();
                //通知listview刷新数据
                vcAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Refresh always restarts from page 1, and the list is cleared so the reply
                // replaces the old entries instead of adding to them.
                p = 1;
                cList.clear();
                comment_Get(p);
                // The spinner is stopped here, and again by the reply callback when it arrives.
                if (swip.isShown()) {
                    swip.setRefreshing(false);
                }

            }
        }, 2000);

    }

    /**
     * 评论查询
     * @param p 页码
     */
    private void comment_Get(int p) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.server.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        UserCommentlistApi Service = retrofit.create(UserCommentlistApi.class);
        Call<String> call = Service.mUserCommentlistAPI(uid, p);
        Log.e("getcomment", call.request().url().toString());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // The spinner is stopped on any reply, including the error and empty-body cases
                // below.
                swip.setRefreshing(false);
                String statusCode = response.code() + "";
                if (statusCode.equals("200")) {
                    if (Utilss.isEmpty(response.body())) {
                        return;
                    }
                    final String resultjson = response.body();
                    Log.e("getjsoncomment", resultjson);
                    //初始化gson
                    Gson gson = new Gson();

                    try {
                        //评论bean
                        MyCommentlistBean mBean = gson.fromJson(resultjson, MyCommentlistBean.class);
                        String pagess = mBean.getPages();//获取共几页
                        // A non-numeric page count throws here and is reported by the catch as a
                        // server error.
                        pages=Integer.parseInt(pagess);
                        List<MyCommentlistBean.ResultEntity> rests = mBean.getResult();
                        //评论集合
                        vcAdapter.addComment(content);
                        // Entries are appended, so pages build up in the order their replies
                        // arrive, and the whole list is handed to the adapter.
                        cList.addAll(rests);
                        vcAdapter.addrests(cList);

                    } catch (Exception e) {
                        Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                swip.setRefreshing(false);
                // Undoes the step made by loadMore so the next load asks for the same page; p
                // never drops below 1.
                if (MyCommentActivity.this.p > 1) {
                    MyCommentActivity.this.p--;
                }
                Toast.makeText(content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }
}
