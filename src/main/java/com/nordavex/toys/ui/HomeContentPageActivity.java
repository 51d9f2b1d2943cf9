/*
 * Shows one article identified by the "tid" intent extra. onCreate reads the extras and the stored
 * user id, then initWidget configures a WebView and starts three Retrofit requests: the article
 * body, the user's collection list and the comment list. Their callbacks fill the title, date,
 * favourite icon and comment count, and pass the article HTML through mHandler to the WebView.
 * When the page finishes loading, its client injects scripts that resize images and send image
 * taps to the "imagelistener" interface. The shared flag con records whether the article is
 * collected and decides whether a tap on the favourite icon removes or adds it, while a bottom
 * dialog collects and posts comment text.
 */
package com.nordavex.toys.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.CySdk.CommentAdapter;
import com.nordavex.toys.R;
import com.nordavex.toys.api.CommentApi;
import com.nordavex.toys.api.CommentlistApi;
import com.nordavex.toys.api.MyCollectionlistApi;
import com.nordavex.toys.api.TitcontentApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addcollectionApi;
import com.nordavex.toys.api.deletecollectionApi;
import com.nordavex.toys.bean.CollectionlistBean;
import com.nordavex.toys.bean.CommentBean;
import com.nordavex.toys.bean.CommentlistBean;
import com.nordavex.toys.bean.TitcontentBean;
import com.nordavex.toys.bean.addcollectionBean;
import com.nordavex.toys.bean.deletecollectionBean;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.utils.MJavascriptInterface;
import com.nordavex.toys.utils.StringUtils;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.NoScrollListView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressLint("SetJavaScriptEnabled")
public class HomeContentPageActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ll_left;
	private TextView tv_titles;
	private TextView tv_right_tit;
	private ImageView iv_right_titles;

	private TextView tv_web;
	private WebView web_content;
	private TextView tv_title, tv_dateline;
	/**
	 * Image addresses pulled from the article HTML in Get and handed to the MJavascriptInterface
	 * registered there as imagelistener.
	 */
	private String[] imageUrls;
	/**
	 * Holds the article HTML after the entity replacements in Get. htmlDatas is the same text with
	 * TotalApi.htmlDataweb put in front, and it is what the WebView loads.
	 */
	private String htmlData;
	private CyanSdk sdk;
	private long topicId;
	public static boolean anonymouse = false;
	private String titles, htmlDatas, tidss, Images, aids;
	private LinearLayout ll_coms;
	private NoScrollListView new_comment_lv;
	private CommentAdapter Cadapter;

	private ImageView iv_pings, iv_shoucengs, iv_fenxiangs;
	private LinearLayout ll_send_messages;
	private TextView et_comment;
	private Button btn_send;
	/**
	 * Favourite state shared by collection_Get and the favourite tap: 0 means the article is in
	 * the user's collection and the filled icon shows, 1 means it is not. It starts at 0, so a tap
	 * before collection_Get answers takes the removal branch.
	 */
	private int con, cons;
	private int score = 0;
	private long replyId = 0;
	private List<HashMap<String, Object>> listData2 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Used by getListItemData to turn a comment's creation time into minute-precision text in the
	 * device locale.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private TextView tv_pingnums;

	private int tid;
	/**
	 * Stays 0 when TotalApi.getuid returns null. The comment dialog treats 0 as logged out, while
	 * the collection requests send it unchanged.
	 */
	private int uid;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be chosen before setContentView so the layout inflates with it.
		// isLightMode() true selects NightTheme and false selects DayTheme.
		super.onCreate(savedInstanceState);
		if (MyApplication.isLightMode()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.jour_content_page);
		youmeng();
		sdk = CyanSdk.getInstance(HomeContentPageActivity.this);
		// The extras must be present and "tid" must hold a decimal integer; otherwise getExtras or
		// parseInt throws and the activity fails to open.
		titles = getIntent().getExtras().getString("tit");
		tidss = getIntent().getExtras().getString("tid");
		tid = Integer.parseInt(tidss);
		// The stored id is parsed only when present, and a non-numeric value would still throw
		// from parseInt.
		String getuid = TotalApi.getuid(HomeContentPageActivity.this);
        Log.e("getuid","" + getuid);
        if(getuid != null){
            uid = Integer.parseInt(getuid);
        }
		// initWidget binds the views that setWidgetState attaches listeners to, so setWidgetState
		// must run after it.
		initHeader();
		initWidget();
		setWidgetState();
	}

	/**
	 * Sets up the title bar with blank title texts and a share icon. The left area, the right text
	 * and the right icon all report to onClick.
	 */
	public void initHeader() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		tv_titles = (TextView) findViewById(R.id.tv_main_title);
		tv_titles.setText(" ");
		tv_right_tit = (TextView) findViewById(R.id.tv_right_title);
		tv_right_tit.setVisibility(View.VISIBLE);
		tv_right_tit.setText(" ");
		tv_right_tit.setOnClickListener(this);
		iv_right_titles = (ImageView) findViewById(R.id.iv_right_title);
		iv_right_titles.setVisibility(View.VISIBLE);
		iv_right_titles.setImageResource(R.mipmap.fenxiang);
		iv_right_titles.setOnClickListener(this);
	}

	public void initWidget() {
		tv_web = (TextView) findViewById(R.id.tv_web);
		tv_title = (TextView) findViewById(R.id.tv_title1);
		tv_dateline = (TextView) findViewById(R.id.tv_dateline);
		ll_coms = (LinearLayout) findViewById(R.id.ll_com);
		new_comment_lv = (NoScrollListView) findViewById(R.id.new_comment_lv);
		ll_send_messages = (LinearLayout) findViewById(R.id.ll_send_message3);
		et_comment = (TextView) findViewById(R.id.et_comment3);
		btn_send = (Button) findViewById(R.id.btn_send3);
		iv_pings = (ImageView) findViewById(R.id.iv_ping);
		iv_shoucengs = (ImageView) findViewById(R.id.iv_shouceng);
		iv_fenxiangs = (ImageView) findViewById(R.id.iv_fenxiang);
		tv_pingnums = (TextView) findViewById(R.id.tv_pingnum);


		web_content = (WebView) findViewById(R.id.message_webview);
		web_content.setVerticalScrollBarEnabled(false);
		// JavaScript must stay enabled because imgReset and addImageClickListener do their work
		// through javascript: URLs. Some settings are applied twice, and the later call is the one
		// that holds; for example, initial focus ends up false.
		WebSettings webSettings = web_content.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.supportMultipleWindows();
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadsImagesAutomatically(true);
		web_content.setBackgroundColor(100);
		web_content.getSettings().setAppCacheEnabled(true);
		web_content.getSettings().setDatabaseEnabled(true);
		web_content.getSettings().setDomStorageEnabled(true);
		// The three calls only build and enqueue Retrofit requests, so this thread ends quickly.
		// Retrofit on Android delivers the callbacks on the main thread, where they touch views.
		// An exception while building one request is printed and skips the requests after it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Get();
					collection_Get(1);

					Commentlist_get();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// The client is set right after the thread starts. The page is loaded only when Get's
		// main-thread callback posts to mHandler, which cannot happen before initWidget returns,
		// so onPageFinished always runs with this client.
		web_content.setWebViewClient(new MyWebViewClient());
		web_content.setVisibility(View.VISIBLE);

	}

	/**
	 * Keeps link taps inside the page from navigating: returning true tells the WebView the URL
	 * was handled, and nothing else is done with it.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 重置webview中img标签的图片大小
			super.onPageFinished(view, url);
			// Both scripts run only after the page finishes because they walk the img elements of
			// the loaded document.
			imgReset();
			addImageClickListener(view);
			view.getSettings().setJavaScriptEnabled(true);
		}
	}

	// 对图片进行重置大小，宽度就是手机屏幕宽度，高度会重新按比例安排
	private void imgReset() {
		// A maxWidth of 100% only shrinks images wider than the view; narrower images keep their
		// own size.
		web_content.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); "
				+ "for(var i=0;i<objs.length;i++)  " + "{var img = objs[i];       "
				+ "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()");

	}

	// 注入js函数监听
	private void addImageClickListener(WebView webView) {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  " + "        window.imagelistener.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * The bottom comment field is a plain TextView. Tapping it opens the input dialog instead of
	 * taking text directly.
	 */
	public void setWidgetState() {
		iv_pings.setOnClickListener(this);
		iv_shoucengs.setOnClickListener(this);
		iv_fenxiangs.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		et_comment.setOnClickListener(this);
	}

	private void youmeng() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_left_layout:
				this.finish();
				break;
			// This case has no break and falls through, so it, the title-bar share icon and the
			// bottom share icon all just close the activity.
			case R.id.tv_right_title:

			case R.id.iv_right_title:
			case R.id.iv_fenxiang:
				this.finish();
				break;
			case R.id.et_comment3:
				myDialogss();
				break;
			case R.id.iv_ping:
				// CommentActivity receives the article id as the original string under the "tids"
				// key.
				Intent intent = new Intent(HomeContentPageActivity.this, CommentActivity.class);
				intent.putExtra("tids", tidss);
				startActivity(intent);
				break;
			case R.id.iv_shouceng:
				try {

					String getuname = TotalApi.getuname(HomeContentPageActivity.this);
					// A missing or empty stored user name counts as logged out. It sends the user
					// to MyEnterActivity instead of changing the favourite.
					if (getuname != null && getuname.length() != 0) {
						// con 0 means collected, so the tap removes the article and shows the
						// outline icon; con 1 adds it and shows the filled icon. The icon and con
						// change at once, without waiting for the server's answer.
						if (con == 0) {
							deletecollection_Get();
							Drawable img = getResources().getDrawable(R.mipmap.shouceng);
							img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
							iv_shoucengs.setImageResource(R.mipmap.shouceng);
							con = 1;
						} else if (con == 1) {
							addcollection_Get();
							Drawable img = getResources().getDrawable(R.mipmap.shouceng2);
							img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
							iv_shoucengs.setImageResource(R.mipmap.shouceng2);
							con = 0;
						}
					} else {
						Toast.makeText(HomeContentPageActivity.this.content, "请先登录", Toast.LENGTH_LONG).show();
						startActivity(new Intent(HomeContentPageActivity.this, MyEnterActivity.class));
					}
				} catch (Exception e) {
					// Any exception in this branch is reduced to a toast.
					Toast.makeText(HomeContentPageActivity.this.content, "收藏", Toast.LENGTH_LONG).show();
				}


				break;

			default:
				break;
		}
	}

	// 文章内容展示
	private void Get() {
		// Requests the article by tid and expects a JSON body whose code 0 means success. Any
		// other code shows the server's msg as a toast.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://toys-api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		TitcontentApi getHistory = retrofit.create(TitcontentApi.class);
		Call<String> call = getHistory.mTitcontentAPI(tid);
		Log.e("getHistorys2", call.request().url().toString());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// A non-200 status gets a generic server-error toast. An empty body is ignored
				// silently, and so is a transport failure in onFailure.
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						final Gson gson = new Gson();
						try {
							TitcontentBean json = gson.fromJson(response.body(), TitcontentBean.class);
							int code = json.getCode();
							String msg = json.getMsg();
							if (code != 0) {
								Toast.makeText(HomeContentPageActivity.this, msg, Toast.LENGTH_LONG).show();
							} else {
								TitcontentBean.DataEntity data = json.getData();
								String content = data.getContent();
								// Image URLs are taken from the raw content, before unescaping.
								// The interface is registered before the HTML is loaded so the
								// injected click script can reach it by the name imagelistener.
								imageUrls = StringUtils.returnImageUrlsFromHtml(content);
								web_content.addJavascriptInterface(new MJavascriptInterface(HomeContentPageActivity.this, imageUrls), "imagelistener");
								aids = data.getAid();
								String strs = data.getDateline();
								// Non-breaking space entities in the date become plain spaces
								// before DateUtilsTime.timedate formats it.
								strs = strs.replace("&nbsp;", " ");
								String timedate = DateUtilsTime.timedate(strs);
								tv_title.setText(data.getTitle());
								tv_dateline.setText(timedate);
								htmlData = data.getContent();
								// The content arrives entity-escaped. Dropping every & and then
								// mapping the remaining entity names unescapes it:
								// &lt;p&gt;a&quot; becomes lt;pgt;aquot; and then <p>a".
								htmlData = htmlData.replaceAll("&", "");
								htmlData = htmlData.replaceAll("quot;", "\"");
								htmlData = htmlData.replaceAll("lt;", "<");
								htmlData = htmlData.replaceAll("gt;", ">");
								htmlDatas = TotalApi.htmlDataweb + htmlData;
								// The page goes to the WebView through mHandler as message 258
								// instead of loading here. This thread only posts the message, and
								// the handler runs it on the main thread.
								new Thread(new Runnable() {
									Message msg = Message.obtain();

									@Override
									public void run() {
										msg.what = 258;
										msg.obj = htmlDatas;
										mHandler.sendMessage(msg);
									}
								}).start();
							}
						} catch (Exception e) {
							// Any parse failure, such as a missing data object, hides the comment
							// area and shows a no-data toast.
							ll_coms.setVisibility(View.GONE);
							Toast.makeText(HomeContentPageActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					Toast.makeText(HomeContentPageActivity.this, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}




	/**
	 * Created with the activity on the main thread without an explicit looper, so it handles
	 * messages on that thread. Returning false lets the Handler's own handleMessage also run,
	 * which does nothing by default.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 257:
					tv_web.setText((CharSequence) msg.obj);
					tv_web.setMovementMethod(LinkMovementMethod.getInstance());
					break;
				case 258:
					// A null base URL loads the string as a standalone document in UTF-8.
					web_content.loadDataWithBaseURL(null, String.valueOf(msg.obj), "text/html", "utf-8", null);
					break;
			}
			return false;
		}
	});

	/**
	 * Fetches one page of the current user's collection and checks whether this article's tid
	 * appears in it. initWidget asks for page 1.
	 */
	private void collection_Get(int page) {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://toys-api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		MyCollectionlistApi getHistory = retrofit.create(MyCollectionlistApi.class);
		Call<String> call = getHistory.mCollectionlistAPI(uid, page);
		Log.e("getHistory2", call.request().url().toString());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						final String jsonData = response.body();
						Log.e("getdatacoll", jsonData);
						final Gson gson = new Gson();
						try {
							CollectionlistBean json = gson.fromJson(jsonData, CollectionlistBean.class);
							List<CollectionlistBean.ResultEntity> List = json.getResult();
							// During the scan, con is set to 1 as a found marker, then flipped
							// into the shared meaning: found ends as 0 with the filled icon, and
							// not found ends as 1 with the outline icon. For tid 42 and results
							// with tids 7 and 42, con becomes 1 in the loop and 0 after it.
							con = 0;
							for (CollectionlistBean.ResultEntity listBean : List) {
								String aid = listBean.getTid();
								// A tid that is not a decimal integer throws here. The empty catch
								// then leaves con at its scan value and the icon unchanged.
								int integer = Integer.parseInt(aid);
								Log.e("ctid1", aid + "---" + tid);
								if (integer == tid) {
									con = 1;
									Log.e("ctid2", con + "---" + tid);
								}
							}
							Log.e("ctid3", con + "---");
							if (con == 1) {
								Drawable img = getResources().getDrawable(R.mipmap.shouceng2);
								img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
								iv_shoucengs.setImageResource(R.mipmap.shouceng2);
								con = 0;
							} else {
								Drawable img = getResources().getDrawable(R.mipmap.shouceng);
								img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
								iv_shoucengs.setImageResource(R.mipmap.shouceng);
								con = 1;
							}
						} catch (Exception e) {

						}
					}
				} else {
					Toast.makeText(HomeContentPageActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	/*
	收藏
 */
	private void addcollection_Get() {
		// Adds this article to the user's collection. It sends uid and tid with the same third
		// argument that deletecollection_Get uses.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://toys-api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		addcollectionApi getHistory = retrofit.create(addcollectionApi.class);
		Call<String> call = getHistory.maddcollectionAPI(uid, tid, 1);
		Log.e("getHistory2", call.request().url().toString());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						final String jsonData = response.body();
						Log.e("getjsonDataac", jsonData);
						final Gson gson = new Gson();
						try {
							addcollectionBean json = gson.fromJson(jsonData, addcollectionBean.class);
							addcollectionBean.DataEntity data = json.getData();
							// The getter results are discarded. If data is null, getAid throws,
							// the catch swallows it, and the success toast never appears.
							data.getAid();
							data.getUid();
							data.getDateline();
							data.getStatus();
							Toast.makeText(HomeContentPageActivity.this.content, "收藏成功", Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				} else {
					Toast.makeText(HomeContentPageActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}
	/*
取消收藏
 */

	private void deletecollection_Get() {
		// Removes this article from the user's collection. The tap handler has already switched
		// the icon and con before this request is answered.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://toys-api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		deletecollectionApi getHistory = retrofit.create(deletecollectionApi.class);
		Call<String> call = getHistory.mdeletecollectionAPI(uid, tid, 1);
		Log.e("getHistory2", call.request().url().toString());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						final String jsonData = response.body();
						Log.e("getjsonDatadc", jsonData);
						final Gson gson = new Gson();
						try {
							deletecollectionBean json = gson.fromJson(jsonData, deletecollectionBean.class);
							deletecollectionBean.DataEntity data = json.getData();
							// A response without a data object throws at getStatus and skips the
							// cancellation toast.
							data.getStatus();
							Toast.makeText(HomeContentPageActivity.this.content, "收藏取消", Toast.LENGTH_LONG).show();
						} catch (Exception e) {

						}
					}
				} else {
					Toast.makeText(HomeContentPageActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	/*
	评论列表显示
	 */
	private void Commentlist_get() {
		// Refreshes the comment-count badge next to the comment icon from the article's comment
		// list.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://toys-api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		CommentlistApi getHistory = retrofit.create(CommentlistApi.class);
		Call<String> call = getHistory.mcommentlistAPI(tid);
		Log.e("getHistory2", call.request().url().toString());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						final String jsonData = response.body();
						Log.e("getjsonDatacl", jsonData);
						final Gson gson = new Gson();
						try {
							CommentlistBean json = gson.fromJson(jsonData, CommentlistBean.class);
							json.getPages();
							List<CommentlistBean.ResultEntity> result = json.getResult();
							Log.e("getresult", "" + result.size());

							// The badge shows the size of the result list: 0 entries hide it, and
							// 3 entries show "3".
							if (result.size() == 0) {
								tv_pingnums.setVisibility(View.GONE);
							} else {
								tv_pingnums.setVisibility(View.VISIBLE);
								tv_pingnums.setText("" + result.size());
							}
						} catch (Exception e) {

						}
					}
				} else {
					Toast.makeText(HomeContentPageActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Toast.makeText(HomeContentPageActivity.this.content, "网络错误,评论加载失败,请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}

	/*
	评论添加
	 */
	private void Comment_get(String txt) {
		// Posts txt as a comment by uid on tid. The dialog has only checked that the text is not
		// blank and that uid is not 0.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://toys-api.example/")
				.addConverterFactory(ScalarsConverterFactory.create()).build();
		CommentApi getHistory = retrofit.create(CommentApi.class);
		Call<String> call = getHistory.mcommentAPI(uid, tid, txt);
		Log.e("getHistory2", call.request().url().toString());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.code() == 200) {
					if (!Utilss.isEmpty(response.body())) {
						final String jsonData = response.body();
						Log.e("getjsonDatacom", jsonData);
						final Gson gson = new Gson();
						try {
							CommentBean json = gson.fromJson(jsonData, CommentBean.class);

							CommentBean.DataEntity data = json.getData();
							data.getComment_image();
							data.getComment_uid();
							data.getComment_username();
							data.getTid();
							CommentBean.MessageEntity message = json.getMessage();
							message.getMessageval();
							// On success, the server's message text is shown and the comment list
							// is requested again to refresh the count badge.
							String messagestr = message.getMessagestr();
							Toast.makeText(HomeContentPageActivity.this.content, messagestr, Toast.LENGTH_LONG).show();
							Commentlist_get();
						} catch (Exception e) {

						}
					}
				} else {
					Toast.makeText(HomeContentPageActivity.this.content, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Toast.makeText(HomeContentPageActivity.this.content, "网络错误,评论发表失败,请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Flattens a comment entity into a map keyed img, id, nickname, time and content. The time is
	 * create_time read as epoch milliseconds and formatted by sdf. ping.passport must be non-null,
	 * otherwise the first put throws.
	 */
	private HashMap<String, Object> getListItemData(Comment ping) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("img", ping.passport.img_url);
		item.put("id", ping.passport.isv_refer_id);
		item.put("nickname", ping.passport.nickname);
		item.put("time", sdf.format(new Date(ping.create_time)));
		item.put("content", ping.content);
		return item;
	}

	/**
	 * Opens a full-width dialog at the bottom of the screen with its own EditText and send button.
	 * This EditText is local and shadows the activity's et_comment field.
	 */
	private void myDialogss() {
		final Dialog dialog2 = new Dialog(this, R.style.myNewsDialogStyle);
		View content = View.inflate(this, R.layout.comment_reply_edit4, null);
		final LinearLayout ll_send_message = (LinearLayout) content.findViewById(R.id.ll_send_message);
		final EditText et_comment = (EditText) content.findViewById(R.id.et_comment);
		Button btn_send = (Button) content.findViewById(R.id.btn_send);
		et_comment.setFocusable(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
		// 显示软件键盘
		Timer timer = new Timer();
		// The keyboard is requested 200 ms later on the timer's thread, which gives the dialog
		// shown below time to attach before showSoftInput is called. The timer cancels itself
		// after its single run.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) et_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_comment, 0);
				timer.cancel();
			}
		}, 200);
		dialog2.setContentView(content);
		// 获得dialog的window窗口
		Window window = dialog2.getWindow();
		// 设置dialog在屏幕底部
		window.setGravity(Gravity.BOTTOM);
		// 获得window窗口的属性
		WindowManager.LayoutParams lp = window.getAttributes();
		// These fields are changed on the object returned by getAttributes before show().
		// MATCH_PARENT stretches the dialog across the bottom edge.
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog2.show();

		ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int rootHeitht = ll_send_message.getRootView().getHeight();
				int layoutHeight = ll_send_message.getHeight();
				if ((rootHeitht - layoutHeight) > 100) {

				}
			}
		});


		// The dialog is dismissed and the keyboard hidden before any check. A blank text or a
		// logged-out user therefore ends with a toast and the dialog closed.
		btn_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 这是点了按钮之后把dialog取消掉了
				dialog2.dismiss();
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive() && getCurrentFocus() != null) {
					if (getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(HomeContentPageActivity.this.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				try {
					String txt = et_comment.getText().toString();
					if (txt == null || txt.trim().equals("")) {
						Toast.makeText(HomeContentPageActivity.this.content, "请输入评论内容", Toast.LENGTH_SHORT).show();
						return;
					}
					// uid 0 is the value left in onCreate when no user id was stored.
					if (uid ==0){
						Toast.makeText(HomeContentPageActivity.this.content, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
						return;
					}

					Comment_get(txt);
				} catch (Exception e2) {

				}
				// Clearing and dismissing here runs only after a post attempt; the early returns
				// above skip it.
				et_comment.setText("");
				dialog2.dismiss();
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session calls are paired: resume here and pause in onPause, matching the
		// activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
