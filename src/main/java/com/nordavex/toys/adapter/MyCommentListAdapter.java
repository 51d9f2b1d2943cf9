/*
 * Binds a list of comments to rows showing avatar, name, time, content, a first-reply preview and
 * a like count, and runs the like, reply and view-all-replies actions for each row. Rows appear
 * only after addrests fills cList. Each getView binds one comment and starts zan_Get, whose
 * asynchronous response stores that comment's like count and state in maps keyed by comment id,
 * then paints the row if it still shows that id. A like tap reads those maps, updates the row at
 * once and sends addzan_Get or deletezan_Get. The reply text opens myDialogss, whose send button
 * calls reply_Get, and the view-all link opens myChoiceDialog, which lists replies through
 * MyDialogAdapter.
 */
package com.nordavex.toys.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.api.ComFabulousApi;
import com.nordavex.toys.api.ReplyApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.api.addczanApi;
import com.nordavex.toys.api.deleteczanApi;
import com.nordavex.toys.bean.ComFabulous;
import com.nordavex.toys.bean.MyCommentlistBean;
import com.nordavex.toys.bean.ReplyBean;
import com.nordavex.toys.bean.addczanBean;
import com.nordavex.toys.bean.deleteczanBean;
import com.nordavex.toys.ui.MyApplication;
import com.nordavex.toys.utils.DateUtilsTime;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.NoScrollListView;
import com.nordavex.toys.view.ParentListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 *   描述:评论列表的适配器
 */
public class MyCommentListAdapter extends BaseAdapter {
    /**
     * Row data and per-row like data. zList and stateList grow by one entry for each successful
     * zan_Get response, in the order the responses arrive. The tap handler reads zanNumbers and
     * zanStates, keyed by comment id.
     */
    private Context context;
    /**
     * Comments shown, one per row. Every handler looks up its comment by row position in this list
     * at tap time, so it acts on whatever comment sits at that position then.
     */
    List<MyCommentlistBean.ResultEntity> cList = new ArrayList<>();
    List<MyCommentlistBean.ResultEntity.ReplylistEntity> rList2 = new ArrayList<>();
    List<MyCommentlistBean.ResultEntity.ReplylistEntity> rList3 = new ArrayList<>();
    List<String> zList = new ArrayList<>();//点赞数
    List<String> stateList = new ArrayList<>();//状态
    private final Map<String, String> zanNumbers = new HashMap<>();
    private final Map<String, String> zanStates = new HashMap<>();
    private Dialog dialog2;
    private ListView lv_dialog;
    private LinearLayout lldele;
    private TextView tvdelete, tvnumber;
    private ReplyListAdapter cAdapter;
    private boolean isComment;
    /**
     * Read once when the adapter is built, then sent with the reply, like and unlike requests.
     */
    private String token = MyApplication.token;
    private String fabulousnumber;
    private int fabulousnumbers;
    private int fabulousnumberss;
    /**
     * Overwritten with the numeric id of each comment as it is bound, so after a pass it holds the
     * last one bound; the handlers parse their own ids instead.
     */
    private int cid;
    private MyDialogAdapter adapter_d;
    ParentListView newcommentlv;
    private int con;//int型
    /**
     * Current user's id parsed from TotalApi.getuid. It is 0 until some bind reads a uid, and
     * myDialogss treats 0 as not logged in.
     */
    int buid;

    public MyCommentListAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Refills cList with a copy of its current rows and notifies the ListView, so visible rows are
     * rebound and each rebind fetches like data again.
     */
    public void addComment(Context comment){

        List<MyCommentlistBean.ResultEntity> rows = new ArrayList<>(cList);
        cList.clear();
        cList.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Replaces every row with the given list, in its order, and redraws. The like maps are not
     * cleared, so values fetched for a comment id stay readable by the tap handler until the next
     * zan_Get response for that id overwrites them.
     */
    public void addrests(List<MyCommentlistBean.ResultEntity> restss){
        cList.clear();
        cList.addAll(restss);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return cList == null ? 0 : cList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses the ViewHolder stored in its tag; only a new row inflates
        // item_comment2 and looks up its child views.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment2, null);

            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.iv_huifu = (TextView) convertView.findViewById(R.id.iv_huifu);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
            holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
            holder.tv_chakan = (TextView) convertView.findViewById(R.id.tv_chakan);
            holder.ll_huifu1 = (LinearLayout) convertView.findViewById(R.id.ll_huifu1);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding ends binding for this row silently. Views already set keep
        // their values, the like and reply taps and the like count are cleared, and the rest keep
        // what a recycled row last showed.
        try {
            String uimage = cList.get(position).getUimage();
            // The comment id is stored as the like-count view's tag so zan_Get can check, when its
            // response arrives, whether this recycled row still shows the same comment.
            holder.tv_zan.setTag(cList.get(position).getCid());

            // An avatar of "0" shows the default small avatar instead of a Glide load. A null
            // avatar also shows the default small avatar.
            if (uimage == null || uimage.equals("0")){
                holder.iv_image.setImageResource(R.mipmap.noavatar_small);
            }else {
                Glide.with(context)
                        .load(uimage)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.iv_image);
            }
            holder.tv_name.setText(cList.get(position).getComment_username());
            holder.tv_content.setText(cList.get(position).getContent());
            String dateline = cList.get(position).getDateline();
            String standardDate = DateUtilsTime.getStandardDate(dateline);
            holder.tv_time.setText(""+standardDate);
            //评论回复的个数0 第一条列表的显示
            List<MyCommentlistBean.ResultEntity.ReplylistEntity> replylist1 = cList.get(position).getReplylist();
            // A null reply list counts as empty, so the row shows "0回复" with the preview and
            // view-all link hidden.
            if (replylist1 == null) replylist1 = new ArrayList<>();
            holder.iv_huifu.setText(replylist1.size()+"回复");
            if (replylist1.size()>0){
                holder.ll_huifu1.setVisibility(View.VISIBLE);
                holder.tv_name2.setText(replylist1.get(0).getBusername()+":");
                holder.tv_content2.setText(replylist1.get(0).getContent());
            }else {
                holder.ll_huifu1.setVisibility(View.GONE);
            }
            //有多余一条评论的显示隐藏
            if (replylist1.size()>1){
                holder.tv_chakan.setVisibility(View.VISIBLE);
                holder.tv_chakan.setText("查看全部"+replylist1.size()+"条回复");
            }else{
                holder.tv_chakan.setVisibility(View.GONE);
            }

            //dialog传值
            holder.tv_chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply list is read again when tapped, so the dialog shows cList as it is
                    // at that moment.
                    List<MyCommentlistBean.ResultEntity.ReplylistEntity> list = cList.get(position).getReplylist();
                    myChoiceDialog(list);
                }
            });
            //点赞的用户
            String comment_uid = cList.get(position).getComment_uid();
            // A cid that is not a decimal integer throws here, before the like request starts, and
            // ends binding as the catch below describes.
            cid = Integer.parseInt(cList.get(position).getCid());

            String getuid = TotalApi.getuid(context);
            Log.e("getuid", "" + getuid);
            // With no stored uid, buid keeps whatever value an earlier bind set.
            if (getuid != null) {
                buid = Integer.parseInt(getuid);
            }
            // Every bind, including rebinding after a scroll or notifyDataSetChanged, sends a
            // fresh like request for this comment.
            zan_Get(buid, cList.get(position).getCid(), holder.tv_zan, holder.iv_zan);
            // Captured so the listeners below update this row's views.
            final ViewHolder viewHolder = holder;
            //点赞
            holder.iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String cidString = cList.get(position).getCid();
                        int cid = Integer.parseInt(cidString);
                        // A comment whose like data has not arrived yet has no stored entry; the
                        // null throws, which the catch swallows, so the tap does nothing.
                        String stateString = zanStates.get(cidString);
                        int state = Integer.parseInt(stateString);
                        String numberstr = zanNumbers.get(cidString);
                        int number = Integer.parseInt(numberstr);
                        // State "0" means not liked. With a stored count of "5", a tap shows 6,
                        // stores state "1" and count "6", and asks the server to add the like; a
                        // second tap shows 5 again and asks it to remove the like. Both taps
                        // update the row and the maps without waiting for the server. Any other
                        // state value changes nothing.
                        if (stateString.equals("0")) {
                            addzan_Get(buid, cid);
                            viewHolder.iv_zan.setImageResource(R.mipmap.yes_zan);
                            fabulousnumberss = number + 1;
                            viewHolder.tv_zan.setText(""+fabulousnumberss);
                            zanStates.put(cidString, "1");
                            zanNumbers.put(cidString, ""+fabulousnumberss);
                        } else if (stateString.equals("1")) {
                            deletezan_Get(buid, cid);
                            viewHolder.iv_zan.setImageResource(R.mipmap.no_zan);
                            fabulousnumberss = number - 1;
                            viewHolder.tv_zan.setText(""+fabulousnumberss);
                            zanStates.put(cidString, "0");
                            zanNumbers.put(cidString, ""+fabulousnumberss);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            //回复
            holder.iv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the comment author's uid, the comment id, the tid and this row's
                    // preview views, so a sent reply can be shown in place.
                    String uid = cList.get(position).getComment_uid();
                    String cid = cList.get(position).getCid();
                    String tid = cList.get(position).getTid();
                    myDialogss(cid, buid, uid, tid, viewHolder.ll_huifu1, viewHolder.tv_name2, viewHolder.tv_content2);

                }
            });

        } catch (Exception e) {
            holder.iv_zan.setOnClickListener(null);
            holder.iv_huifu.setOnClickListener(null);
            holder.tv_zan.setText("");
        }
        return convertView;
    }
    //点赞
    private void zan_Get(final int buid, final String cid4, final TextView tv_zan, final ImageView iv_zan) {
        int con = Integer.parseInt(cid4);
        // A new Retrofit client is built for each call. The scalars converter returns the raw body
        // string, which Gson then parses.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ComFabulousApi contacts = retrofit.create(ComFabulousApi.class);
        Call<String> call = contacts.mComFabulousAPI(buid, con);
        Log.e("getzan", call.request().url().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String s = "";
                // A non-200 response shows a server-error toast. A failed request is dropped
                // without a message, and the row keeps its previous count.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty((response.body()))) {
                        s = response.body();
                        Log.e("getjsonzan", s);
                        Gson gson = new Gson();
                        try {
                            ComFabulous comFabulous = gson.fromJson(s, ComFabulous.class);
                            ComFabulous.DataEntity data = comFabulous.getData();
                            String fabulousnumber = data.getFabulousnumber();
                            String state = data.getState();
                            Log.e("getzansta", state);

                            Log.e("getfabulousnumber", fabulousnumber);
                            fabulousnumbers = Integer.parseInt(fabulousnumber);
                            //存储点赞数和状态
                            zList.add(fabulousnumber);
                            stateList.add(state);
                            zanNumbers.put(cid4, fabulousnumber);
                            zanStates.put(cid4, state);
                            // A row already rebound to another comment is left as it is.
                            if (!cid4.equals(tv_zan.getTag())) {
                                return;
                            }
                            tv_zan.setText(fabulousnumber);
                            // "0" and "1" choose the unliked and liked icons. Any other state sets
                            // the count but leaves the icon as it was.
                            if (state.equals("0")) {
                                iv_zan.setImageResource(R.mipmap.notdianzan);
                            } else if (state.equals("1")) {
                                iv_zan.setImageResource(R.mipmap.dianzan);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
    //回复的接口
    private void reply_Get(int cid, final int buid, int uid, int tid, String comment, final LinearLayout ll_huifu1, final TextView tv_name2, final TextView tv_content2) {

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.backend.example/")
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .build();

            ReplyApi contacts = retrofit.create(ReplyApi.class);
                final Call<String> call = contacts.mReplyAPI(uid, buid, cid, tid, comment, token);

                Log.e("getreply", call.request().url().encodedPath());


                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String s = "";
                        // Only HTTP 200 with a non-empty body is parsed; a network failure shows a
                        // toast.
                        if (response.code() == 200) {
                            if (!Utilss.isEmpty((response.body()))) {
                                s = response.body();
                                Log.e("getjsonreply", s);
                                Gson mGson = new Gson();
                                try {
                                    ReplyBean replyBean = mGson.fromJson(s, ReplyBean.class);
                                    ReplyBean.DataEntity reData = replyBean.getData();
                                    String reComment_image = reData.getComment_image();
                                    String reComment_uid = reData.getComment_uid();
                                    String reComment_username = reData.getComment_username();
                                    String reply_tid = reData.getTid();
                                    ReplyBean.MessageEntity reMessage = replyBean.getMessage();
                                    String reMessage1 = reMessage.getMessageval();
                                    String reMessage2 = reMessage.getMessagestr();
                                    // On success the server's message text is toasted, and the
                                    // row's preview is replaced with the current user's name and
                                    // the sent text. The reply list is not fetched again, so the
                                    // reply count and the view-all link stay unchanged.
                                    Toast.makeText(context, reMessage2, Toast.LENGTH_LONG).show();
                                    ll_huifu1.setVisibility(View.VISIBLE);
                                    String uname = TotalApi.getuname(context);
                                    tv_name2.setText(uname+":");
                                    tv_content2.setText(comment);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
            }
    //点赞的接口
    private void addzan_Get(int buid, int cid2) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        addczanApi contacts = retrofit.create(addczanApi.class);
        final Call<String> call = contacts.maddczanAPI(buid, cid2, 1, token);

        Log.e("getaddzan", call.request().url().encodedPath());


        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String s = "";
                if (response.code() == 200) {
                    if (!Utilss.isEmpty((response.body()))) {
                        s = response.body();
                        Log.e("getjsonaddzan", s);
                        Gson mGson = new Gson();
                        try {
                            addczanBean addzanB = mGson.fromJson(s, addczanBean.class);
                            addczanBean.DataEntity addData = addzanB.getData();
                            String addCid = addData.getCid();
                            String addUid = addData.getUid();
                            String addDate = addData.getDateline();
                            String addStatus = addData.getStatus();
                            Toast.makeText(context, "点赞成功", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                // Rebinding the visible rows makes each call zan_Get again, and those responses
                // overwrite the shown count and state with the server's values.
                notifyDataSetChanged();
            }
        });
    }
    //取消点赞的接口
    private void deletezan_Get(int buid, int cid2) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.backend.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        deleteczanApi contacts = retrofit.create(deleteczanApi.class);
        final Call<String> call = contacts.mdeleteczanAPI(buid, cid2, 1,token);
        Log.e("getdeletezan", call.request().url().encodedPath());


        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String s = "";
                if (response.code() == 200) {
                    if (!Utilss.isEmpty((response.body()))) {
                        s = response.body();
                        Log.e("getjsondeletezan", s);
                        Gson mGson = new Gson();
                        try {
                            deleteczanBean deletezanB = mGson.fromJson(s, deleteczanBean.class);
                            deleteczanBean.DataEntity deletezanData = deletezanB.getData();

                            String deletezanuid = deletezanData.getStatus();
                            Toast.makeText(context, "取消点赞", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试", Toast.LENGTH_LONG).show();
                notifyDataSetChanged();
            }
        });
    }
//回复的输入框
private void myDialogss(final String cid, final int buid, final String uid, final String tid, final LinearLayout ll_huifu1, final TextView tv_name2, final TextView tv_content2) {
    // The comment id is parsed before the dialog is built, so an id that is not a number throws
    // here and no dialog opens.
    final int cidd = Integer.parseInt(cid);
    final Dialog dialog2 = new Dialog(context, R.style.myNewsDialogStyle);
    //获取 dialog 布局文件
    View dialogView = View.inflate(context, R.layout.comment_reply_edit4, null);
    final LinearLayout ll_send_message = (LinearLayout) dialogView.findViewById(R.id.ll_send_message);
    final EditText et_comment = (EditText) dialogView.findViewById(R.id.et_comment);
    final Button btn_send = (Button) dialogView.findViewById(R.id.btn_send);
    //自动获得焦点，输入框
    et_comment.setFocusable(true);
    et_comment.setFocusableInTouchMode(true);
    et_comment.requestFocus();//获取焦点 光标出现
    //延迟弹出软键盘
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {

        public void run() {
            InputMethodManager inputManager = (InputMethodManager) et_comment
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_comment, 0);
            timer.cancel();
        }

    }, 200);
    dialog2.setContentView(dialogView);
    //获取 dialog 窗口
    Window dialogWindow = dialog2.getWindow();
    //放置输入框在底部
    dialogWindow.setGravity(Gravity.BOTTOM);
    //主要是设置 dialog 的各种属性
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Together with the bottom gravity, this places the input bar flush with the bottom edge
    // across the full width.
    lp.y = 0;   //设置 y 轴偏移量
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度充满全屏
    dialog2.show();
    //监听输入框布局变化
    ll_send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            ll_send_message.getRootView().getHeight();
            ll_send_message.getHeight();
        }
    });
    btn_send.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐藏输入框
            dialog2.dismiss();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            try {
                //发表回复
                String content = et_comment.getText().toString();
                if (content == null || content.trim().equals("")) {
                    Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (buid == 0) {
                    Toast.makeText(context, "您还未登录，请先登录再发表评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                final int uiid = Integer.parseInt(uid);
                final int tiid = Integer.parseInt(tid);
                reply_Get(cidd, buid, uiid, tiid, content, ll_huifu1, tv_name2, tv_content2);
            } catch (Exception e) {

            }
            et_comment.setText("");
            dialog2.dismiss();

        }
    });
}
    /**
     * Opens a full-width bottom dialog that lists every reply of one comment through
     * MyDialogAdapter, headed by the count, for example 3条回复 for three replies. Tapping ll_dele
     * closes it. The dialog and its views are kept in fields, so each call replaces the ones from
     * the previous call.
     */
    public void myChoiceDialog(List<MyCommentlistBean.ResultEntity.ReplylistEntity> list) {
        dialog2 = new Dialog(context, R.style.myNewsDialogStyle);
        View dialog = View.inflate(context, R.layout.reply_dialog, null);
        //使contentView作为dialog的显示部件，把dialog全部显示出来
        dialog.setVisibility(View.VISIBLE);
        dialog2.setContentView(dialog);

        //获取dialog所在的窗体
        Window dialogWindow = dialog2.getWindow();
        //去掉窗体的内边距
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //窗体的宽度充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //底部水平居中
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //显示在底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获取窗口属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialog2.show();
        // These views belong to the reply_dialog layout, not to the row, so they are looked up on
        // the dialog after setContentView.
        lv_dialog = (ListView) dialog2.findViewById(R.id.lv_dialog);
        lldele = (LinearLayout) dialog2.findViewById(R.id.ll_dele);
        tvnumber = (TextView) dialog2.findViewById(R.id.tv_number);
        tvdelete = (TextView) dialog2.findViewById(R.id.tv_delete);
        int size = list.size();
        tvnumber.setText(size+"条回复");
        adapter_d = new MyDialogAdapter(context,list);
        lv_dialog.setAdapter(adapter_d);
        //取消dialog
        lldele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById. getView fills only
     * the views it looks up; ll_list and comment_lv are never set.
     */
    class ViewHolder {

        ImageView iv_image;//头像
        TextView iv_huifu;//回复
        TextView tv_name;//昵称
        TextView tv_time;//时间
        TextView tv_content;//内容
        TextView tv_content2;//回复的内容
        TextView tv_zan;//点赞数
        TextView tv_name2;//回复的昵称
        TextView tv_chakan;//查看全部回复
        ImageView iv_zan;//点赞图片
        LinearLayout ll_huifu1;
        LinearLayout ll_list;
        /** 评论列表 */
        NoScrollListView comment_lv;

    }
}
