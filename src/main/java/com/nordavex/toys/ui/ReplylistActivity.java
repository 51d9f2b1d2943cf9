/*
 * Shows one comment of a topic with its replies and lets a signed-in user post a new reply from a
 * bottom dialog. The topic id and comment id arrive as string extras. Commentlist_get fetches
 * every comment of the topic, picks the one whose id matches, fills the header views with it and
 * appends its replies to rlist, the list ReplyListAdapter displays. Tapping the comment field
 * opens myDialogss, which checks the text and the login state before reply_Get sends the reply.
 * Requests use Retrofit with a scalars converter and are parsed by hand with Gson, and they share
 * uid, tid and token.
 */
package com.nordavex.toys.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.CySdk.CommentAdapter;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.VideoCommentListAdapter;
import com.nordavex.toys.adapter.ReplyListAdapter;
import com.nordavex.toys.api.CommentlistApi;
import com.nordavex.toys.api.ReplyApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.CommentBean;
import com.nordavex.toys.bean.CommentlistBean;
import com.nordavex.toys.bean.ReplyBean;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.CircleImageview;
import com.nordavex.toys.view.NoScrollListView;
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

public class ReplylistActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_left;
	private CardView cardview;

	private CircleImageview iv_image;
	private ImageView iv_zan;
	private TextView tv_title;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_content;
	private TextView tv_zan;
	private NoScrollListView huifu_lv;
	private TextView et_comment;
	private long topicId;
	private int tid;
	private int uid;
	/**
	 * Id of the comment shown; cids holds the same value as the original string, which
	 * Commentlist_get compares against each result's id.
	 */
	private int cid;
	/**
	 * Author id of the shown comment, set by Commentlist_get. It stays 0 until that response is
	 * handled and is sent as the replied-to user.
	 */
	private int comment_uid;
	private CommentAdapter Cadapter;
	private VideoCommentListAdapter cAdapter;
	private ReplyListAdapter rAdapter;
	private List<HashMap<String, Object>> listData2 = new ArrayList<HashMap<String, Object>>();
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private List<CommentlistBean.ResultEntity> cList=new ArrayList<>();
	/**
	 * Replies displayed by rAdapter. The adapter reads this list directly, so notifyDataSetChanged
	 * must follow any change to it.
	 */
	private List<CommentlistBean.ResultEntity.ReplylistEntity> rlist=new ArrayList<>();
	private String brand = Build.BRAND;
	private String models = Build.MODEL;
	private String phone_brand=brand+"_"+models;
	/**
	 * Device identity string of IMEI, brand_model and Android ID, sent with every request. It is
	 * built when the activity object is constructed.
	 */
	private String token="imei="+ MyApplication.getIMEI(content)+"-phone_brand="+phone_brand+"-android_id="+ MyApplication.getAndroidId(content);
	private String tidss;
	private String cids;
	private String perss;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huifu);
		tidss=getIntent().getExtras().getString("tid");
		cids=getIntent().getExtras().getString("cid");
		// Both extras must be numeric strings, or parseInt throws and the activity fails to start.
		tid=Integer.parseInt(tidss);
		cid=Integer.parseInt(cids);

		Log.e("getperson1",""+cids);
		String uids = TotalApi.getuid(this);
		Log.e("getuid",""+uids);
		// With no stored user id, uid stays 0, which the send handler treats as not logged in.
		if (uids!=null) {
			uid = Integer.parseInt(uids);
		}
		initHeader();
		initWidget();
		setWidgetState();
	}

	public void initHeader(){
		ll_left= (LinearLayout) findViewById(R.id.ll_left_layout);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		tv_title= (TextView) findViewById(R.id.tv_main_title);
		tv_title.setText("回复列表");
	}

	public void initWidget(){
		// Commentlist_get only queues an asynchronous call. Retrofit delivers the response on the
		// main thread after onCreate has finished, so the header views found below are assigned by
		// then.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//网络操作代码
				Commentlist_get();
			}
		}).start();
		et_comment = (TextView) findViewById(R.id.et_comment3);
		iv_image = (CircleImageview) findViewById(R.id.iv_image);
		iv_zan = (ImageView) findViewById(R.id.iv_zan);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_zan = (TextView) findViewById(R.id.tv_zan);
		huifu_lv = (NoScrollListView) findViewById(R.id.huifu_lv);
		// The adapter is bound to rlist itself, which stays empty until Commentlist_get fills it.
		rAdapter = new ReplyListAdapter(content, rlist);

		huifu_lv.setAdapter(rAdapter);

	}
	public void setWidgetState(){
		et_comment.setOnClickListener(this);
		huifu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.et_comment3:
				// Passes whatever comment_uid holds at the moment of the tap, which is 0 if the
				// comment list has not loaded yet.
				myDialogss(cid,uid,comment_uid,tid);
				break;
			case R.id.ll_left_layout:
				finish();
				break;
		}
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

	/**
	 * Turns the SDK's Comment into a map with the keys img, id, nickname, time and content.
	 * create_time is taken as epoch milliseconds and formatted by sdf as yyyy-MM-dd HH:mm.
	 */
	private HashMap<String, Object> getListItemData(Comment model) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("img", model.passport.img_url);
		data.put("id", model.passport.isv_refer_id);
		data.put("nickname", model.passport.nickname);
		data.put("time",sdf.format(new Date(model.create_time)));
		data.put("content", model.content);
		return data;

	}
	/**
	 * Opens a full-width input dialog pinned to the bottom of the screen. The arguments are
	 * captured by the send button's listener and passed on to reply_Get.
	 */
	private void myDialogss(final int cid, final int uid, final int cuid, final int tid){
		final Dialog dialog2 = new Dialog(content, R.style.myNewsDialogStyle);
		//填充对话框的布局
		final View inflate = View.inflate(content, R.layout.comment_reply_edit4, null);

		final LinearLayout ll_send_message = (LinearLayout) inflate.findViewById(R.id.ll_send_message);
		final EditText et_comment = (EditText) inflate.findViewById(R.id.et_comment);
		//初始化控件
		final TextView view = (TextView) inflate.findViewById(R.id.btn_send);

		et_comment.setFocusable(true);

		et_comment.setFocusableInTouchMode(true);

		et_comment.requestFocus();
		// The keyboard is requested 200 ms later, once the dialog window exists. The task runs on
		// the timer's own thread and cancels the timer after this single run.
		final Timer timer = new Timer();

		timer.schedule(new TimerTask() {

			public void run() {

				InputMethodManager inputManager =

						(InputMethodManager)et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.showSoftInput(et_comment, 0);

				timer.cancel();

			}

		}, 200);


		dialog2.setContentView(inflate);
		//获得dialog的window窗口
		Window window = dialog2.getWindow();
		//设置dialog在屏幕底部
		window.setGravity(Gravity.BOTTOM);
		//获得window窗口的属性
		WindowManager.LayoutParams lp = window.getAttributes();
		//窗口贴底
		lp.y = 0;
		//设置窗口宽度为充满全屏
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog2.show();
		ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public void onGlobalLayout() {
				int heightDiff = ll_send_message.getRootView().getHeight() - ll_send_message.getHeight();
			}

		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the checks. On blank text or uid 0, the toast appears
				// with the dialog already gone, and the early return skips clearing the field.
				dialog2.dismiss();
				InputMethodManager imm = (InputMethodManager)
						content.getSystemService(Context.INPUT_METHOD_SERVICE);

				try {
					String txt = et_comment.getText().toString();
					if (txt == null || txt.trim().equals("")) {
						Toast.makeText(content, "请输入评论内容",Toast.LENGTH_SHORT).show();
						return;
					}

					if (uid == 0) {
						Toast.makeText(content, "您还未登录，请先登录再发表评论",Toast.LENGTH_SHORT).show();
						return;
					}
					Log.e("gettxt",txt);
					// reply_Get takes cid first, but the API call reorders the values to uid,
					// cuid, cid, tid.
					reply_Get(cid, uid, cuid, tid, txt);
				} catch (Exception e) {
				}
				et_comment.setText("");
				dialog2.dismiss();
			}
		});
	}

	/**
	 * Posts to the same reply endpoint as reply_Get but takes uid and tid from the fields instead
	 * of parameters. On a parseable 200 body it toasts the server's message string and clears
	 * cList.
	 */
	private void Comment_get(int cuid, int cid, String txt) {
		Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
		// 获取接口的实例
		// 调用抽象方法
		ReplyApi userinterface = retrofits.create(ReplyApi.class);
		Call<String> call=userinterface.mReplyAPI(uid,cuid,cid,tid,txt,token);
		Log.e("getHistory2",call.request().url().encodedPath());

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {



				int statusCode = response.code();
				if (statusCode == 200) {
					if (!Utilss.isEmpty(response.body())) {

						String getjson = response.body();
						Log.e("getjsonDatacom", getjson);


						Gson gsons = new Gson();
						try {
							CommentBean sdad = gsons.fromJson(getjson, CommentBean.class);

							CommentBean.DataEntity data = sdad.getData();
							String img_url = data.getComment_image();
							String uids = data.getComment_uid();
							String username = data.getComment_username();
							String tids = data.getTid();

							CommentBean.MessageEntity messageEntity=sdad.getMessage();
							String msval=messageEntity.getMessageval();
							String msstr=messageEntity.getMessagestr();

							Toast.makeText(content, msstr, Toast.LENGTH_LONG).show();
							cList.clear();
						} catch (Exception e) {

						}
					}


				} else {

					Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {


			}
		});
	}
	/**
	 * Sends the reply and reports the outcome by toast only. Success shows the server's message
	 * string; a non-200 code or an unparseable body shows a server-error toast; a transport
	 * failure shows a network-error toast.
	 */
	private void reply_Get(int cid,int uid, int cuid, int tid,String txt) {
		Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
		// 获取接口的实例
		// 调用抽象方法
		ReplyApi userinterface = retrofits.create(ReplyApi.class);
		Call<String> call=userinterface.mReplyAPI(uid,cuid,cid,tid,txt,token);
		Log.e("getreply",call.request().url().encodedPath());

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {



				int statusCode = response.code();
				if (statusCode == 200) {
					if (!Utilss.isEmpty(response.body())) {

						String getjson = response.body();
						Log.e("getjsonreply", getjson);


						Gson gsons = new Gson();
						try {
							// A body without data or message makes the getters throw, which lands
							// in the server-error toast below.
							ReplyBean sdad = gsons.fromJson(getjson, ReplyBean.class);

							ReplyBean.DataEntity data = sdad.getData();
							String img_url = data.getComment_image();
							String uids = data.getComment_uid();
							String username = data.getComment_username();
							String tids = data.getTid();

							ReplyBean.MessageEntity messageEntity=sdad.getMessage();
							String msval=messageEntity.getMessageval();
							String msstr=messageEntity.getMessagestr();

							Toast.makeText(content, msstr, Toast.LENGTH_LONG).show();

						} catch (Exception e) {
							Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
						}
					}


				} else {

					Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Toast.makeText(content,"网络错误,请稍后再试",Toast.LENGTH_LONG).show();

			}
		});
	}
	/**
	 * Fetches every comment of topic tid and keeps only the one whose cid matches cids. Its
	 * replies are appended to rlist, its author id becomes comment_uid, and its text, author name,
	 * formatted date and avatar fill the header.
	 */
	private void Commentlist_get() {
		Retrofit retrofits = new Retrofit.Builder().baseUrl("https://api.example/").addConverterFactory(ScalarsConverterFactory.create()).build();
		// 获取接口的实例
		// 调用抽象方法
		CommentlistApi userinterface = retrofits.create(CommentlistApi.class);
		Call<String> call=userinterface.mcommentlistAPI(uid,tid,token);
		Log.e("getCommentlist2",call.request().url().encodedPath());

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {



				int statusCode = response.code();
				if (statusCode == 200) {
					if (!Utilss.isEmpty(response.body())) {

						String getjson = response.body();
						Log.e("getjsonDatacl", getjson);


						Gson gsons = new Gson();
						try {
							CommentlistBean sdad = gsons.fromJson(getjson, CommentlistBean.class);
							String page = sdad.getPages();
							List<CommentlistBean.ResultEntity> results = sdad.getResult();

							Log.e("getresult",""+results.size());
							for (CommentlistBean.ResultEntity result : results) {
								String id =result.getCid();


								Log.e("getresult",""+id);
								// Ids are compared as strings, so they must match exactly as text.
								if (id.equals(cids)){
									List<CommentlistBean.ResultEntity.ReplylistEntity> resultes = result.getReplylist();
									// Replies are appended rather than replacing rlist, so each
									// call adds to whatever the list already holds.
									rlist.addAll(resultes);
									String comment_uids = result.getComment_uid();
									comment_uid=Integer.parseInt(comment_uids);




									Log.e("getresult",""+result.getContent());
									tv_content.setText(result.getContent());
									tv_name.setText(result.getComment_username());
									String data = result.getDateline();
									data = DateUtilsTime.getStandardDate(data);
									tv_time.setText(""+data);
									String img_url = result.getComment_image();

									if (img_url.indexOf("http://api.example")==-1){
										img_url="http://api.example"+img_url;
									}
									MyApplication.LoadImgWith(content,img_url,iv_image);
								}
							}
							// Notified once after the loop, so all matched replies appear
							// together.
							rAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							// Also notified on failure, so replies added before an exception still
							// appear, for example when comment_uid is not numeric.
							rAdapter.notifyDataSetChanged();
						}
					}


				} else {

					Toast.makeText(content,"服务器错误,请稍后再试",Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {


			}
		});
	}
}
