/*
 * Shows one category of videos as a two-column staggered grid that is paged from a remote list
 * endpoint. Get fetches a page asynchronously and appends it to fList1, the list the adapter
 * renders. The field p tracks the last page asked for and pages holds the server's page count.
 * Pull-to-refresh, the scroll-end listener and the return from the player each reset or advance p
 * before calling Get. onActivityCreated must run initHeader first, since it creates the views,
 * adapter and wrapper that all of these use.
 */
package com.nordavex.toys.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.LoadMoreWrapperAdapter;
import com.nordavex.toys.api.FindvideolistApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.RecommendvideolistBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.wrapper.EndlessRecyclerOnScrollListener;
import com.nordavex.toys.wrapper.LoadMoreWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FindFragment1 extends Fragment {

	private View view;
	private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
	private RecyclerView recyclerView;//RecyclerView
	private LoadMoreWrapper loadMoreWrapper;//加载更多listview的外层包装wrapper
	private LoadMoreWrapperAdapter loadMoreWrapperAdapter;//数据源adapter

	/**
	 * Shared by the adapter and Get; entries are only appended or cleared here, so a position
	 * passed to the click listener indexes straight into it.
	 */
	private List<RecommendvideolistBean.ResultEntity> fList1 = new ArrayList<>();
	private String id = "健身";
	/**
	 * p starts at 1, and pages stays 0 until the first successful response, so a scroll-end before
	 * then reports no more data.
	 */
	private int p = 1;
	private int uid;
	private int pages;

	private boolean isPause;

	String brand = Build.BRAND;
	String models = Build.MODEL;
	String phone_brand = brand + "_" + models;
	/**
	 * Device fingerprint sent with every list request and analytics call, shaped as
	 * imei=…-phone_brand=BRAND_MODEL-android_id=…, and built once when the fragment is
	 * constructed.
	 */
	String token = "imei=" + MyApplication.getIMEI(getActivity()) + "-" + "phone_brand=" + phone_brand + "-" + "android_id=" + MyApplication.getAndroidId(getActivity());


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_find1, null);
		}
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initHeader();
		initWidget();
		setWidgetState();
	}

	private void initHeader() {

		// A missing or empty stored uid becomes 0; a non-numeric one makes parseInt throw.
		if (TotalApi.getuid(getActivity()) != null && !TotalApi.getuid(getActivity()).equals("")) {
			uid = Integer.parseInt(TotalApi.getuid(getActivity()));
		} else {
			uid = 0;
		}
		swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_layout1);
		recyclerView = (RecyclerView) getActivity().findViewById(R.id.rv_recommend1);

		// 确保布局初始化完成
		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
		// Get only enqueues the request, so this runnable switches the spinner off in the same
		// run, before any page arrives.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				// 显示刷新图标
				swipeRefreshLayout.setRefreshing(true);
				if (fList1.size() == 0) {
					Get(p);
				}
				// 刷新完成，停止刷新
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		//初始化数据源adapter
		loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(getActivity(), fList1);
		//初始化包装的使用wrapper
		loadMoreWrapper = new LoadMoreWrapper(loadMoreWrapperAdapter);
		// Two vertical columns; with gap handling off, the layout does not move items to close
		// gaps between columns.
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		recyclerView.setItemAnimator(null);
		recyclerView.setLayoutManager(staggeredGridLayoutManager);
		//为RecyclerView设置注入设配器
		recyclerView.setAdapter(loadMoreWrapper);

		//为下拉刷新，设置下拉监听事件
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload waits 2 seconds and runs only if the spinner is still showing. It
				// restarts at page 1 with an empty list, and the adapter is notified when the
				// response appends.
				swipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
							p = 1;
							fList1.clear();
							Get(p);
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}, 2000);
			}
		});

		//设置滚动监听
		recyclerView.clearOnScrollListeners();
		recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

			@Override
			public void onLoadMore() {
				// 1: 加载中
				loadMoreWrapper.setLoadState(1);
				// p advances even when it passes pages. With pages = 3, scroll-ends ask for pages
				// 2 and 3; then p becomes 4, and every later scroll-end reports no more.
				p++;
				if (pages >= p) {
					//延迟2秒
					final int page = p;
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// One-shot timer: cancelling it as soon as it fires ends its
							// background thread.
							timer.cancel();
							/**
							 * 只能在主线程刷新代码，否则会抛异常
							 */
							FragmentActivity activity = getActivity();
							if (activity == null) {
								return;
							}
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Skips the fetch when p moved during the 2-second wait, for
									// example when a refresh reset it to 1 or another scroll-end
									// advanced it.
									if (page == p) {
										Get(p);
									}
									// 2: 加载完成
									loadMoreWrapper.setLoadState(2);
								}
							});
						}
					}, 2000);
				} else {
					// 3: 没有更多
					loadMoreWrapper.setLoadState(3);
				}
			}
		});

		//为每个item绑定点击事件
		loadMoreWrapperAdapter.setOnItemClickListener(new LoadMoreWrapperAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				Log.e("log2", fList1.get(position).getVid());
				Intent intent = new Intent(getActivity(), VideoActivity.class);
				intent.putExtra("vids", fList1.get(position).getVid());
				// Request code 7 makes onActivityResult reload the list from page 1 when the
				// player returns.
				startActivityForResult(intent, 7);
				MyApplication.Tongji_Get(uid, "视频点击", token);
			}
		});

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike pull-to-refresh, this notifies the adapter of the clear at once, so the grid
		// empties before page 1 arrives.
		if (requestCode == 7) {
			Log.e("logfan7", "1111111");
			p = 1;
			fList1.clear();
			loadMoreWrapper.notifyDataSetChanged();
			Get(p);
		}
	}

	private void initWidget() {

	}

	private void setWidgetState() {
	}

	/**
	 * The parameter p shadows the field. Results are appended to fList1. A non-200 response shows
	 * a toast; an empty body or a parse error changes nothing. A network failure shows a toast and
	 * steps a failed load-more page back so it is asked for again.
	 */
	private void Get(final int p) {

		// A new Retrofit instance is built on each call; the scalars converter hands the body back
		// as a raw String, which Gson parses below.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://api.example/")
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		FindvideolistApi api = retrofit.create(FindvideolistApi.class);
		Call<String> call = api.mFindvideolistAPI(uid, id, p, token);


		Log.e("getfind1", call.request().url().encodedPath());


		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Drops a response for a page beyond the current one, such as page 3 still in
				// flight after a refresh set p back to 1. Retrofit delivers these callbacks on the
				// main thread, so the adapter can be notified here.
				if (p > FindFragment1.this.p) {
					return;
				}
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						String gString = response.body();
						Log.e("gefid1", gString);

						Gson gson = new Gson();
						try {
							RecommendvideolistBean resultBean = gson.fromJson(gString, RecommendvideolistBean.class);
							String pages1 = resultBean.getPages();
							// Each successful response replaces pages, so later load-more checks
							// use the newest count.
							pages = Integer.parseInt(pages1);
							List<RecommendvideolistBean.ResultEntity> result = resultBean.getResult();
							fList1.addAll(result);
							loadMoreWrapper.notifyDataSetChanged();
						} catch (Exception e) {

						}

					}

				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();

				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// If page 3 fails while the field is still 3, the field drops to 2 and the next
				// scroll-end asks for page 3 again. A failed page 1 or an outdated page leaves the
				// field alone.
				if (p > 1 && p == FindFragment1.this.p) {
					FindFragment1.this.p--;
				}
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so Umeng analytics counts the time this fragment is in the
		// foreground.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
