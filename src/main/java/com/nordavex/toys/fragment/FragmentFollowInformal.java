/*
 * Shows a paged list of posts fetched from the server, with pull-to-refresh and load-more.
 * infor_Get requests page p, and mHandler parses the reply, appends its items to inList2 (the
 * adapter's backing list) and stores the total page count. Refreshing, and returning from a detail
 * screen, both clear the list and restart at page 1. Load-more advances p only while it stays
 * within the page count.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.FollowInforListAdapter1;
import com.nordavex.toys.adapter.FollowInforListAdapter1;
import com.nordavex.toys.api.FollowInformallistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.BaobeiBean;
import com.nordavex.toys.bean.InformalBean;
import com.nordavex.toys.ui.InformalActivity1;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FragmentFollowInformal extends Fragment implements SwipeRefreshLayout.OnRefreshListener,LoadMoreListView.OnLoadMore {
	private View view;
	private LoadMoreListView mListView;
	private FollowInforListAdapter1 mAdapter;
	private FollowInforListAdapter1 inAdapter;
	private SwipeRefreshLayout swip;
	private LinearLayout ll_you,ll_wu;
	private String url, urltype, num, http, names, titles, channelName, planid;
	private int id = 1;
	private List<InformalBean.ResultEntity> mList2 = new ArrayList<>();
	private List<InformalBean.ResultEntity> inList2 = new ArrayList<>();
	private List<String> b_lists;
	/**
	 * Current 1-based page: loadMore raises it, refresh resets it, and a failed request steps it
	 * back.
	 */
	private int p = 1;
	/**
	 * pages is the total page count from the last parsed reply and is the upper bound for
	 * loadMore.
	 */
	private int uid,numbers,pages;
	private Intent intent;
	private List<BaobeiBean> all_lists = new ArrayList<>();


	String brand=Build.BRAND;
	String models=Build.MODEL;
	String phone_brand=brand+"_"+models;
	/**
	 * Computed once when the fragment instance is constructed and reused for every request and
	 * analytics call.
	 */
	String token="imei="+ MyApplication.getIMEI(getActivity())+"-phone_brand="+phone_brand+"-android_id="+MyApplication.getAndroidId(getActivity());



	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Gson gson = new Gson();
			switch (msg.what) {
				case 0:
					String result = msg.obj.toString();
					try {
						InformalBean allBean = gson.fromJson(result, InformalBean.class);
						String allcount = allBean.getPages();
						// A non-numeric page count throws here, and the catch drops the whole
						// reply without any message.
						pages = Integer.parseInt(allcount);
						List<InformalBean.ResultEntity> list = allBean.getResult();
						// A non-empty reply is appended and shows the list; an empty one shows the
						// empty view instead.
						if(list!=null && !list.isEmpty()){
							Log.e("log2","走集合不为空的逻辑");
							ll_you.setVisibility(View.VISIBLE);
							ll_wu.setVisibility(View.GONE);
							inList2.addAll(list);
							mAdapter.notifyDataSetChanged();
						}else{
							Log.e("log3","走集合为空的逻辑");
							ll_wu.setVisibility(View.VISIBLE);
							ll_you.setVisibility(View.GONE);
						}


					} catch (Exception e) {



					}
					break;
				case 1:
					String result2 = msg.obj.toString();
					break;
			}
		}


	};


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept so a recreated view reuses the same hierarchy.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_infor1, null);
		}
		return view;
	}

	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A missing or empty stored uid becomes 0.
		if(TotalApi.getuid(getActivity())!=null&&!"".equals(TotalApi.getuid(getActivity()))){
			uid = Integer.parseInt(TotalApi.getuid(getActivity()));
		}else{
			uid =0;
		}

		// initWidget only posts the first fetch, so mAdapter is already set by setWidgetState when
		// the reply reaches the handler.
		initWidget();
		setWidgetState();
	}

	private void initWidget() {
		ll_you = (LinearLayout) getActivity().findViewById(R.id.ll_you);
		ll_wu = (LinearLayout) getActivity().findViewById(R.id.ll_wu);

		mListView = (LoadMoreListView) getActivity().findViewById(R.id.listView1);
		mListView.setLoadMoreListen(this);
		swip = (SwipeRefreshLayout) getActivity().findViewById(R.id.swip_index1);
		swip.setOnRefreshListener(this);
		swip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		// Posted so the spinner shows once the layout is ready. The first page is fetched only
		// when the list is empty, for example not when a kept view is reused.
		swip.post(new Runnable() {
			@Override
			public void run() {
				swip.setRefreshing(true);
				//如果列表中还没有数据，就要获取网络数据
				if(inList2.size()==0){
					infor_Get(p);
				}else{
					swip.setRefreshing(false);
				}
			}
		});
	}

	private void setWidgetState() {
		mAdapter = new FollowInforListAdapter1(getActivity(), inList2);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Type "1" opens InformalActivity2 and "2" opens InformalActivity1, both with
				// request code 7. Any other type opens nothing but is still counted as a click.
				String type = inList2.get(i).getType();
				if(type.equals("1")){
					intent = new Intent(getActivity(), InformalActivity2.class);
					intent.putExtra("tid", inList2.get(i).getTid());
					startActivityForResult(intent,7);
				}else if(type.equals("2")){
					intent = new Intent(getActivity(), InformalActivity1.class);
					intent.putExtra("tid", inList2.get(i).getTid());
					startActivityForResult(intent,7);
				}
				MyApplication.Tongji_Get(uid,"图文点击",token);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from either detail screen reloads from page 1, whatever the result code.
		if (requestCode == 7) {
			Log.e("logfan7","2222");
			p = 1;
			inList2.clear();
			mAdapter.notifyDataSetChanged();
			infor_Get(p);
		}
	}
	@Override
	public void onRefresh() {
		// After a 2 s delay the list resets to page 1. The spinner is stopped and the toast shown
		// right after the request is enqueued, not when it completes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				p = 1;
				inList2.clear();
				mAdapter.notifyDataSetChanged();
				infor_Get(p);
				if(swip.isShown()){
					swip.setRefreshing(false);
				}
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
				}
			}
		}, 2000);
	}
	@Override
	public void loadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// With pages = 3 and p = 3, p becomes 4, exceeds pages, is set back to 3 and the
				// no-data toast appears. With p = 2, page 3 is requested.
				p++;
				if(pages < p){
					p--;
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "暂无新数据！", Toast.LENGTH_SHORT).show();
					}
					swip.setRefreshing(false);
				}else{
					infor_Get(p);
				}
				// The footer is finished whether or not a request was made.
				mListView.onLoadComplete();
				mAdapter.notifyDataSetChanged();
			}
		}, 2000);
	}

	/**
	 * The parameter shadows the field, and every caller passes the field's value.
	 */
	private void infor_Get(int p) {

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://api.example/")
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		FollowInformallistApi dltzApi = retrofit.create(FollowInformallistApi.class);

		Call<String> call = dltzApi.mFollowInformallistAPI(uid,p,token);
		Log.e("getinfor",call.request().url().encodedPath());
		call.enqueue(new retrofit2.Callback<String>() {
		@Override
		public void onResponse(Call<String> call, Response<String> response) {
			// The spinner stops on any HTTP response, before the status is checked.
			swip.setRefreshing(false);
			if (response.code() == 200) {
				if (Utilss.isEmpty(response.body())) {

				} else {
					String result = response.body();

					Log.e("getjsoninfor",result);
					Gson gson = new Gson();
					try {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = result;
						mHandler.sendMessage(msg);
					} catch (Exception e) {

					}
				}
			} else if (getActivity() != null) {
				Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onFailure(Call<String> call, Throwable t) {
			swip.setRefreshing(false);
			// Steps the page back so the next loadMore retries the same page; page 1 is never
			// lowered.
			if (FragmentFollowInformal.this.p > 1) {
				FragmentFollowInformal.this.p--;
			}
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
			}
		}
	});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics resume and pause follow the fragment lifecycle.
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
