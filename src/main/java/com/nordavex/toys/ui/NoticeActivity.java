/*
 * Shows a paged list of notice entries loaded from the server, where swipe-to-refresh starts again
 * at page one and scrolling to the bottom loads the next page. Every fetch goes through
 * notice_get, whose asynchronous callback passes the raw JSON to mHandler. The handler parses it,
 * records the total page count and the page just loaded, and appends the entries to nolist, the
 * list the adapter reads. Refresh and load-more both wait two seconds before requesting. pages
 * changes only in the handler, while p is set there or reset to 1 by a refresh.
 */
package com.nordavex.toys.ui;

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
import com.nordavex.toys.adapter.NoticeListAdapter;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.newslistApi;
import com.nordavex.toys.bean.NewslistBean;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NoticeActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore{
	private LinearLayout ll_left;
	private TextView tv_title;
	private int nid;
	private int uid;
	private List<NewslistBean.ResultEntity> nolist=new ArrayList<>();
	String brand = Build.BRAND;
	String models = Build.MODEL;
	String phone_brand=brand+"_"+models;
	/**
	 * Device identity sent with each request: IMEI, brand_model and Android ID joined into one
	 * string. It is a field initializer, so it is computed when the activity object is
	 * constructed, before onCreate runs.
	 */
	String token="imei="+ MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+ MyApplication.getAndroidId(content);
	private NoticeListAdapter nAdapter;
	private SwipeRefreshLayout swip;
	private LoadMoreListView mListView;
	/**
	 * p is the last page loaded, counting from 1, and pages is the total page count the server
	 * reports; loadMore compares the two to decide whether another page exists.
	 */
	private int p=1;
	private int pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// The extra and the stored user id must both be numeric strings, or parseInt throws and
		// the activity fails to start.
		nid = Integer.parseInt(getIntent().getExtras().getString("nids"));
		uid=Integer.parseInt(TotalApi.getuid(content));
		initHeader();
		initWidget();
		setWidgetState();
	}

	public void initHeader(){
		ll_left= (LinearLayout) findViewById(R.id.ll_left_layout);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		tv_title= (TextView) findViewById(R.id.tv_main_title);
		tv_title.setText("淘气活动");
	}

	public void initWidget(){
		mListView= (LoadMoreListView) findViewById(R.id.listView);
		mListView.setLoadMoreListen(this);
		swip= (SwipeRefreshLayout) findViewById(R.id.swip_index);
		swip.setOnRefreshListener(this);
		swip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		// notice_get only queues the request and returns, so the spinner is switched off as soon
		// as the first page has been requested.
		swip.post(new Runnable() {
			@Override
			public void run() {
				swip.setRefreshing(true);
				notice_get(p);
				swip.setRefreshing(false);
			}
		});
	}
	public void setWidgetState(){
		nAdapter=new NoticeListAdapter(this,nolist);
		mListView.setAdapter(nAdapter);
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.ll_left_layout){
			finish();
		}
	}
	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resets to page one and empties the list first, so the reloaded first page
				// replaces the existing entries instead of being appended to them.
				p=1;
				nolist.clear();
				nAdapter.notifyDataSetChanged();
				notice_get(p);
				if (swip.isShown()){
					swip.setRefreshing(false);
				}
				Toast.makeText(content,"刷新完成",Toast.LENGTH_SHORT).show();
			}
		},2*1000);
	}

	@Override
	public void loadMore() {
		//延时后加载下一页
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: with p=2 and pages=3, next is 3 and page 3 is requested. With p=3, next
				// is 4, which exceeds pages, so only the no-data toast is shown.
				int next=p+1;
				if(pages<next){
					Toast.makeText(content,"暂无新数据！",Toast.LENGTH_SHORT).show();
					swip.setRefreshing(false);
				}else {
					notice_get(next);
				}
				//通知ListView加载完毕
				mListView.onLoadComplete();
				nAdapter.notifyDataSetChanged();
			}
		}, 2 * 1000);//设置2秒进行网络请求
	}
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Gson gson = new Gson();
			// what=0 carries the JSON body in obj and the requested page number in arg1.
			switch (msg.what) {
				case 0:
					String strs = msg.obj.toString();
					try {
						NewslistBean brands= gson.fromJson(strs,NewslistBean.class);
						List<NewslistBean.ResultEntity> resu=brands.getResult();
						String startPage=brands.getPages();
						pages=Integer.parseInt(startPage);
						// p is set only after the body and the page count have parsed, so a page
						// whose response fails to parse is requested again by the next loadMore
						// rather than skipped.
						p=msg.arg1;
						nolist.addAll(resu);
						nAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					msg.obj.toString();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Uses the scalars converter so the body arrives as a plain String. Only a non-empty 200 body
	 * is handed to mHandler, tagged with p; other status codes and network failures just show a
	 * toast.
	 */
	private void notice_get(final int p){
		Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
		// 获取接口的实例
		// 调用抽象方法
		newslistApi userinterface = retrofits.create(newslistApi.class);
		Call<String> call=userinterface.mnewslistAPI(uid,p,token);
		Log.e("getnotice",call.request().url().encodedPath());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				int statusCode = response.code();
				if (statusCode == 200) {
					if(!Utilss.isEmpty(response.body())) {
						String getjson = response.body();
						Log.e("getjsonnotice", getjson);
						Gson gsons=new Gson();
						try{
							Message msg = Message.obtain();
							msg.what = 0;
							msg.arg1 = p;
							msg.obj = getjson;
							mHandler.sendMessage(msg);
						}catch (Exception e){

						}
					}
				}else{

					Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();
			}
		});
	}

	public void onResume() {
		super.onResume();
		// Reports session start and end to the analytics agent in step with the activity
		// lifecycle.
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
