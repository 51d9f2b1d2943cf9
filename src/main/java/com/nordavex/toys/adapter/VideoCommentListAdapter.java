/*
 * Backs a ListView of video comments: each row shows the commenter's avatar, name, relative time,
 * text, like state and count, plus a nested list of replies. addrests replaces the whole list at
 * once. getView binds each row from cList by position, and its click listeners read cList again at
 * click time. Tapping the like area changes the entry's flag and count locally first and then
 * sends an add-like or delete-like request; if that request fails at the network level, its
 * callback restores the old values and redraws. Tapping the comment text or a reply opens a bottom
 * input dialog whose send button posts the reply through reply_Get.
 */
package com.nordavex.toys.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.ReplyApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addczanApi;
import com.nordavex.toys.api.deleteczanApi;
import com.nordavex.toys.bean.CommentlistBean;
import com.nordavex.toys.bean.ReplyBean;
import com.nordavex.toys.bean.addczanBean;
import com.nordavex.toys.bean.deleteczanBean;
import com.nordavex.toys.ui.ReplylistActivity;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.NoScrollListView;
import com.nordavex.toys.view.ParentListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VideoCommentListAdapter extends BaseAdapter {

    private ListView lv_dialog;
    private Dialog dialog2;
    private int con;
    private TextView tvnumber;
    private LinearLayout lldele;
    private TextView tvdelete;
    private DialogAdapter adapter_d;
    private String datas;

    private boolean isComment;

    private int fabulousnumbers;
    private String fabulousnumber;

    private int cid;
    ParentListView newcommentlv;

    private Context context;
    /**
     * Backing list for the rows: getCount reports its size and getView indexes it by position.
     * addrests replaces its contents, and the like handlers and network callbacks change its
     * entries in place.
     */
    List<CommentlistBean.ResultEntity> cList = new ArrayList<CommentlistBean.ResultEntity>();
    List<CommentlistBean.ResultEntity.ReplylistEntity> rList2 = new ArrayList<>();
    List<CommentlistBean.ResultEntity.ReplylistEntity> rList3 = new ArrayList<>();
    private ReplyListAdapter cAdapter;

    /**
     * Holds the count computed by the most recent like tap on any row; it is copied into that
     * row's text and entry right away.
     */
    private int fabulousnumberss;

    /**
     * Token sent with each reply, add-like and delete-like request.
     */
    private String token;

    /**
     * Current user id, re-read from TotalApi on every getView; it keeps its last value when getuid
     * returns null and stays 0 until some row binds with a non-null id.
     */
    int uid;

    /**
     * The list starts empty, so no rows appear until addrests supplies data.
     */
    public VideoCommentListAdapter(Context context, String token) {
        this.context = context;
        this.token = token;

    }

    /**
     * Copies cList into a snapshot, clears it and adds the same entries back, so the contents and
     * order are unchanged; the visible effect is the redraw from notifyDataSetChanged.
     */
    public void addComment(Context context) {
        List<CommentlistBean.ResultEntity> current = new ArrayList<>(cList);
        cList.clear();
        cList.addAll(current);
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not change the
     * rows; the entry objects themselves are shared, so like toggles here also show up in the
     * caller's entries.
     */
    public void addrests(List<CommentlistBean.ResultEntity> list) {
        cList.clear();
        cList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return cList == null ? 0 : cList.size();

    }

    /**
     * Rows are not exposed through getItem; the adapter's own code reads entries from cList by
     * position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the ViewHolder stored in the view's tag when ListView passes back a recycled row, so
     * findViewById runs only once per inflated row. Every view that a branch below can change must
     * be set on each path, or the previous row's value stays visible.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            // Inflating with a null parent means the root layout params in item_comment2 are not
            // applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_comment2, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            holder.iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
            holder.tv_huifu1 = (TextView) view.findViewById(R.id.tv_huifu1);
            holder.tv_huifu2 = (TextView) view.findViewById(R.id.tv_huifu2);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            holder.iv_huifunum = (TextView) view.findViewById(R.id.iv_huifunum);
            holder.ll_huifu1 = (LinearLayout) view.findViewById(R.id.ll_huifu1);
            holder.ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
            holder.huifu_lv = (NoScrollListView) view.findViewById(R.id.huifu_lv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any exception during binding is swallowed, which stops binding at that point while the
        // view is still returned; later listeners for this row are then not attached on this pass.
        try {
            TotalApi.getuname(context);
            // A null avatar or the value "0" shows the bundled placeholder. Otherwise, a path that
            // does not already contain the API host is prefixed with it: for example "/a/1.jpg"
            // becomes the host followed by "/a/1.jpg". Glide then loads the result with
            // center-crop and no fade.
            String image = cList.get(position).getComment_image();
            if (image == null || image.equals("0")) {
                holder.iv_image.setImageResource(R.mipmap.noavatar_small);
            } else {
                if (image.indexOf("http://toys-api.example") == -1) {
                    image = "http://toys-api.example" + image;
                }
                Glide.with(context).load(image)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.iv_image);
            }

            String s = cList.get(position).getFabulous();  // 0 不点赞   1 点赞
            // A null flag or "0" shows the empty like icon and "1" shows the filled one; any other
            // value leaves whatever icon the recycled view already had.
            if (s == null || s.equals("0")) {
                holder.iv_zan.setImageResource(R.mipmap.no_zan);
            } else if (s.equals("1")) {
                holder.iv_zan.setImageResource(R.mipmap.yes_zan);
            }

            holder.tv_name.setText(cList.get(position).getComment_username());
            holder.tv_content.setText(cList.get(position).getContent());
            String standardDate = DateUtilsTime.getStandardDate(cList.get(position).getDateline());
            holder.tv_time.setText(standardDate + "");
            holder.tv_zan.setText(cList.get(position).getFabulousnumber());


            final List<CommentlistBean.ResultEntity.ReplylistEntity> replylist = cList.get(position).getReplylist();
            // With no replies the reply block is hidden. Otherwise a fresh ReplyListAdapter is
            // created for this row's reply list on each bind.
            if (replylist == null || replylist.isEmpty()) {
                Log.e("ger22", "----为空的情况");
                holder.ll_huifu1.setVisibility(View.GONE);
            } else {
                Log.e("guconts1", "" + replylist.size());
                Log.e("ger21", "----不为空的情况");
                // 复用的条目可能之前被隐藏
                holder.ll_huifu1.setVisibility(View.VISIBLE);
                ReplyListAdapter madapger = new ReplyListAdapter(context, replylist);
                holder.huifu_lv.setAdapter(madapger);

                // Tapping reply i opens the reply dialog aimed at that reply's buid, using this
                // comment's cid and tid as read from cList when the tap happens.
                holder.huifu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        String cids = cList.get(position).getCid();

                        String replaycids = cList.get(position).getReplylist().get(i).getBuid();
                        String tids = cList.get(position).getTid();
                        myDialogss(cids, uid, replaycids, tids);

                    }
                });
            }


            final CommentlistBean.ResultEntity resultEntity = cList.get(position);

            final List<CommentlistBean.ResultEntity.ReplylistEntity> replylist1 = cList.get(position).getReplylist();
            // Opens the full reply list screen for this comment, passing its cid and tid as
            // strings.
            holder.iv_huifunum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReplylistActivity.class);
                    intent.putExtra("cid", cList.get(position).getCid());  //评论列表页 评论的id
                    intent.putExtra("tid", cList.get(position).getTid());

                    context.startActivity(intent);
                }
            });




            // Refreshes the shared uid on each bind. A non-numeric id throws here, and the outer
            // catch then skips the like, text and reply listeners below.
            String uids = TotalApi.getuid(context);
            Log.e("getuid", "" + uids);

            if (uids != null) {
                uid = Integer.parseInt(uids);
            }

            // Optimistic like toggle. For example, with fabulous "0" and count "5": addzan_Get is
            // called with the original "5", the row shows 6, and the entry becomes "1"/"6"; if the
            // request then fails, its onFailure sets the entry back to "0"/"5" and redraws. The
            // request is made before the entry changes so that the captured count is the pre-tap
            // value. A non-numeric cid or count, or a null flag, throws into the empty catch and
            // nothing changes.
            holder.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int id = Integer.parseInt(cList.get(position).getCid());
                        String fabulous = cList.get(position).getFabulous();
                        int fabulousnumber = Integer.parseInt(cList.get(position).getFabulousnumber());
                        Log.e("s11", "" + fabulous);
                        if (fabulous.equals("0")) {
                            addzan_Get(uid, id, cList.get(position), cList.get(position).getFabulousnumber());
                            holder.iv_zan.setImageResource(R.mipmap.yes_zan);
                            fabulousnumberss = fabulousnumber + 1;
                            holder.tv_zan.setText(fabulousnumberss + "");
                            cList.get(position).setFabulous("1");
                            cList.get(position).setFabulousnumber(fabulousnumberss + "");
                        } else if (fabulous.equals("1")) {
                            deletezan_Get(uid, id, cList.get(position), cList.get(position).getFabulousnumber());
                            holder.iv_zan.setImageResource(R.mipmap.no_zan);
                            fabulousnumberss = fabulousnumber - 1;
                            holder.tv_zan.setText(fabulousnumberss + "");
                            cList.get(position).setFabulous("0");
                            cList.get(position).setFabulousnumber(fabulousnumberss + "");
                        }
                    } catch (Exception e) {

                    }
                }
            });


            // Tapping the comment text replies to the commenter, so the target user is
            // comment_uid.
            holder.tv_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String cid = cList.get(position).getCid();
                    String buid = cList.get(position).getComment_uid();
                    int guid = Integer.parseInt(buid);
                    String tid = cList.get(position).getTid();
                    myDialogss(cid, uid, buid, tid);
                }
            });

            // Replies to the author of the first reply in the list captured when this row was
            // bound.
            holder.tv_huifu1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String cid = cList.get(position).getCid();
                    String buid = cList.get(position).getComment_uid();
                    String list = replylist.get(0).getBuid();
                    String tid = cList.get(position).getTid();
                    myDialogss(cid, uid, list, tid);
                }
            });

            // Same as above, but targets the second reply in the captured list.
            holder.tv_huifu2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String cid = cList.get(position).getCid();
                    String buid = cList.get(position).getComment_uid();
                    String list = replylist.get(1).getBuid();
                    String tid = cList.get(position).getTid();
                    myDialogss(cid, uid, list, tid);
                }
            });

        } catch (Exception e) {

        }
        return view;
    }


    /**
     * Both id strings are parsed before the dialog is built: scids becomes the comment id and
     * gscuid the target user id. The uid parameter shadows the field, so the send handler checks
     * the value that was passed in when the dialog opened.
     */
    private void myDialogss(String scids, int uid, final String gscuid, final String tid) {

        final int cids = Integer.parseInt(scids);
        final int cid = Integer.parseInt(gscuid);

        Log.e("cids", "" + scids);
        // 创建Dialog
        final Dialog dialog2 = new Dialog(context, R.style.myNewsDialogStyle);
        // 获取Dialog布局
        View view1 = View.inflate(context, R.layout.comment_reply_edit4, null);
        final LinearLayout ll_send_message = view1.findViewById(R.id.ll_send_message);
        final EditText et_comment = view1.findViewById(R.id.et_comment);  // 输入文字
        TextView btn_send = view1.findViewById(R.id.btn_send);  // 发送和关闭按钮

        //开启软键盘
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        // One-shot timer: after 200 ms, once the dialog has had time to show, it asks the input
        // method to show the keyboard for the text field and then cancels itself so its thread
        // ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                timer.cancel();
            }
        }, 200);


        // 设置Dialog布局
        dialog2.setContentView(view1);
        //设置布局到底部
        Window window = dialog2.getWindow();
        // Anchors the dialog to the bottom of the screen; the y offset and full-width values are
        // set on the window's attributes before show() is called.
        window.setGravity(Gravity.BOTTOM);

        //宽度占满屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog2.show();

        //监听键盘的隐藏和开启
        ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int rootViewBottom = ll_send_message.getRootView().getHeight();//获取整个View的高度
                int visibleBottom = ll_send_message.getHeight();
            }
        });


        // The dialog is dismissed before validation, so blank text or a zero uid closes it with
        // only a toast. Otherwise tid is parsed and reply_Get receives the comment id, user id,
        // target user id, topic id and text. A parse or request-setup exception is swallowed, and
        // the field is still cleared.
        btn_send.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                dialog2.dismiss();

                InputMethodManager imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
                try {
                    String txt = et_comment.getText().toString();  //得到输入的文本框中的内容

                    if (txt == null || txt.trim().equals("")) {
                        Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (uid == 0) {
                        Toast.makeText(context, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        int tids = Integer.parseInt(tid);
                        Log.e("gettxt", txt + "");
                        reply_Get(cids, uid, cid, tids, txt);  //回复评论
                    }


                } catch (Exception e) {

                }
                et_comment.setText("");

                dialog2.dismiss();

            }
        });

    }

    /**
     * Builds a new Retrofit instance for each call, using the scalars converter so the body
     * arrives as a raw String. Note the argument order passed to mReplyAPI: uid, target user,
     * comment id, tid, text, token.
     */
    private void reply_Get(int cid, int uid, int cuid, int tid, String txt) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://toys-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        //创建网络请求接口，设置请求的参数
        ReplyApi mRequest = mRetrofit.create(ReplyApi.class);
        //对发送请求进行封装，设置需要获得的响应内容
        Call<String> mCall = mRequest.mReplyAPI(uid, cuid, cid, tid, txt, token);
        Log.e("getreply", mCall.request().url().encodedPath());
        // Retrofit delivers these callbacks on the Android main thread, which the Toast and notify
        // calls here depend on. On a 200 response with a non-empty body, the server's message
        // string is shown and rows are redrawn from cList as it stands; parse errors are
        // swallowed.
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.code();
                if (code == 200) {

                    if (!Utilss.isEmpty(response.body())) {
                        String jsonreply = response.body();

                        Log.e("getjsonreply", jsonreply);
                        //gson转换类
                        Gson gson = new Gson();

                        try {

                            ReplyBean replyBean = gson.fromJson(jsonreply, ReplyBean.class);
                            ReplyBean.DataEntity data = replyBean.getData();
                            data.getComment_image();
                            data.getComment_uid();
                            data.getComment_username();
                            data.getTid();
                            ReplyBean.MessageEntity message = replyBean.getMessage();
                            message.getMessageval();
                            String messagestr = message.getMessagestr();
                            Toast.makeText(context, messagestr, Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                            notifyDataSetInvalidated();

                        } catch (Exception e) {

                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, "网络错误,回复发送失败", Toast.LENGTH_LONG).show();
            }
        });
    }
    //点赞


    private void addzan_Get(int uid, int cid, final CommentlistBean.ResultEntity entry, final String number) {
        // Sends the like with the user id, comment id, the constant 3 and the token. Only
        // onFailure restores the entry; a non-200 response shows a server-error toast and keeps
        // the optimistic like.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://toys-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        //创建网络请求接口，设置请求的参数
        addczanApi mRequest = mRetrofit.create(addczanApi.class);
        //对发送请求进行封装，设置需要获得的响应内容
        Call<String> mCall = mRequest.maddczanAPI(uid, cid, 3, token);
        Log.e("getadzan", mCall.request().url().encodedPath());
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.code();
                if (code == 200) {

                    if (!Utilss.isEmpty(response.body())) {
                        String jsonadzan = response.body();

                        Log.e("getjsoadzan", jsonadzan);
                        //gson转换类
                        Gson gson = new Gson();

                        try {

                            addczanBean zanBean = gson.fromJson(jsonadzan, addczanBean.class);
                            addczanBean.DataEntity data = zanBean.getData();
                            data.getCid();
                            data.getUid();
                            data.getDateline();
                            data.getStatus();

                        } catch (Exception e) {

                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure: the flag goes back to "0" and the count back to the pre-tap
                // value captured in number, and the redraw shows it.
                entry.setFabulous("0");
                entry.setFabulousnumber(number);
                Toast.makeText(context, "网络错误,点赞失败", Toast.LENGTH_LONG).show();
                notifyDataSetChanged();
            }
        });
    }


    private void deletezan_Get(int uid, int cid, final CommentlistBean.ResultEntity entry, final String number) {
        // Mirror of addzan_Get for removing a like; the same constant 3 and token are sent.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://toys-api.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        //创建网络请求接口，设置请求的参数
        deleteczanApi mRequest = mRetrofit.create(deleteczanApi.class);
        //对发送请求进行封装，设置需要获得的响应内容
        Call<String> mCall = mRequest.mdeleteczanAPI(uid, cid, 3, token);
        Log.e("getdeletezan", mCall.request().url().encodedPath());
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int code = response.code();
                if (code == 200) {

                    if (!Utilss.isEmpty(response.body())) {
                        String jsondeletezan = response.body();

                        Log.e("getjsondeletezan", jsondeletezan);
                        //gson转换类
                        Gson gson = new Gson();

                        try {

                            deleteczanBean zanBean = gson.fromJson(jsondeletezan, deleteczanBean.class);
                            deleteczanBean.DataEntity data = zanBean.getData();
                            data.getStatus();

                        } catch (Exception e) {

                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure: the flag goes back to "1" and the count back to the pre-tap
                // value, then the rows are redrawn.
                entry.setFabulous("1");
                entry.setFabulousnumber(number);
                Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches one row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView iv_image;
        ImageView iv_zan;
        TextView tv_huifu1;
        TextView tv_huifu2;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        TextView tv_zan;
        TextView iv_huifunum;
        NoScrollListView huifu_lv;
        LinearLayout ll_huifu1;
        LinearLayout ll_zan;
    }

}
