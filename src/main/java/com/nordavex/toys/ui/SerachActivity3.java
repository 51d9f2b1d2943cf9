/*
 * Search screen that shows saved search history from a local SQLite records table, hot-search tags
 * fetched from a server, and a three-tab ViewPager of results. On creation it reads the user id,
 * binds the views, lists every history row, builds the three fragments and starts a thread that
 * requests the hot tags. Typing switches the layout back to history, filtered by the typed text.
 * Submitting with the keyboard's search action, tapping a history row or tapping a tag switches to
 * the tab strip and pager and hands the keyword to all three fragments in one Bundle. The hot-tag
 * response and the search-report response are turned into Messages for mHandler, which parses them
 * with Gson. Tab clicks and page swipes both update selece_current and the tab colors, and
 * loadMore reads that index to decide whether to page further.
 */
package com.nordavex.toys.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavex.toys.R;
import com.nordavex.toys.adapter.FragmentVPAdapter;
import com.nordavex.toys.adapter.MyFollowListAdapter;
import com.nordavex.toys.adapter.SerachListAdapter2;
import com.nordavex.toys.adapter.VideogvAdapter;
import com.nordavex.toys.api.HotsearchApi;
import com.nordavex.toys.api.SearchApi;
import com.nordavex.toys.api.SearchcontentApi;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.bean.HotsearchBean;
import com.nordavex.toys.bean.SearchBean1;
import com.nordavex.toys.bean.SearchBean2;
import com.nordavex.toys.bean.TongyongBean;
import com.nordavex.toys.db.RecordsDao;
import com.nordavex.toys.db.SearchRecordsAdapter;
import com.nordavex.toys.fragment.SerachFragment1;
import com.nordavex.toys.fragment.SerachFragment2;
import com.nordavex.toys.fragment.SerachFragment3;
import com.nordavex.toys.grid.StaggeredGridView;
import com.nordavex.toys.grid.VideoModel;
import com.nordavex.toys.searchview.RecordSQLiteOpenHelper;
import com.nordavex.toys.searchview.SearchListView;
import com.nordavex.toys.utils.DataUtils;
import com.nordavex.toys.utils.MyListView;
import com.nordavex.toys.utils.Utilss;
import com.nordavex.toys.view.FlowLayoutAdapter;
import com.nordavex.toys.view.FlowLayoutScrollView;
import com.nordavex.toys.view.LoadMoreListView;
import com.nordavex.toys.widget.LaybelLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 搜索主界面
 */
@SuppressWarnings("deprecation")
public class SerachActivity3 extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMore {
    /**
     * Index of the selected tab, 0 to 2, matching the order of mFragmentList; written by tab
     * clicks and onPageSelected, read by loadMore.
     */
    private int selece_current = 0;
    private ImageView iv_lefts, iv_search, tv_clear;
    private TextView tv_shipin,tv_suibi,tv_yonghu,
            tv_shipin_background,
            tv_suibi_background,tv_yonghu_background,tv_cancel;
    private String keywords,et_content,scontent;
    private EditText et_search;
    private ViewPager vp_serach,viewpagers;
    private SimpleCursorAdapter adapter;
    private LinearLayout ll_search,ll_tabs,tv_clears2,ll_resou;
    private GridView gridview;
    private SearchListView listView;
    private SerachFragment1 serachfm1;
    private SerachFragment2 serachfm2;
    private SerachFragment3 serachfm3;
    private int P = 1;
    private ListView search_list;
    private MyListView search_list1, search_list2;
    private RecordsDao recordsDao;
    private SearchRecordsAdapter recordsAdapter;
    private Cursor cursor = null;
    private List<String> tempList, searchRecordsList;
    private SQLiteDatabase db;
    private LoadMoreListView mListView2, mListView3;
    private SerachListAdapter2 pAdapter,mAdapter2;

    private RecyclerView recyclerview;
    private SwipeRefreshLayout swip2, swip3;
    private MyFollowListAdapter nAdapter;
    private RecordSQLiteOpenHelper helper;
    private ScrollView sollview;
    private int stype;
    /**
     * Starts at 1 and is only incremented in loadMore, so it counts the pages requested so far for
     * tab 0.
     */
    private int pageIndex = 1;// 当前页数
    /**
     * Set from the "pages" string in each response Get parses; loadMore stops fetching once
     * pageIndex passes it.
     */
    private int pages;// 总页数
    public int number;
    public ArrayList<Map<String, Object>> itemList;
    private List<VideoModel> mData;
    private StaggeredGridView mGridView1;
    private VideogvAdapter mAdapter1;
    private ProgressDialog progressDialog;
    private FlowLayoutAdapter<String> flowLayoutAdapter;
    private FlowLayoutScrollView flsv;
    /**
     * Sent with the hot-tag and search-report requests; 0 when no stored id exists.
     */
    private int uid;
    // 由IMEI、品牌_型号和AndroidID组成的设备标识
    String brand = Build.BRAND;
    String models = Build.MODEL;
    /**
     * Brand and model joined by an underscore, for example brand "Acme" and model "X1" give
     * "Acme_X1".
     */
    String phone_brand = brand + "_" + models;
    /**
     * Built once when the activity object is created, before onCreate runs, as
     * "imei=<imei>-phone_brand=<brand_model>-android_id=<id>".
     */
    String token = "imei=" + MyApplication.getIMEI(content) + "-phone_brand="
            + phone_brand + "-android_id="
            + MyApplication.getAndroidId(content);
    private Context context = this;
    private List<SearchBean1.ResultEntity> mList1 = new ArrayList<>();
    private List<SearchBean2.ResultEntity> mList2 = new ArrayList<>();
    private List<String> tList;
    View footer;
    // 3个fragment的集合
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private LaybelLayout.Adapter adapters;
    /**
     * Chooses how Get parses a response: 1 reads a SearchBean2 into mList2, 2 reads a SearchBean1
     * into mList1.
     */
    private int id = 1;
    /**
     * 热搜标签内容
     */
    private String[] contentss={};
    private List<HotsearchBean.ResultEntity> rlist = new ArrayList<>();
    /**
     * Tag names appended by mHandler for each hot-search message; the flow layout adapter and its
     * click handler both index into this list.
     */
    private List<String> relist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_page_search3);
        // A null or empty stored id gives uid 0, and "42" gives 42; a stored value that is not a
        // whole number makes parseInt throw here.
        if (!(TotalApi.getuid(context) == null) && !"".equals(TotalApi.getuid(context))){
            uid = Integer.parseInt(TotalApi.getuid(context));
        }else {
            uid = 0;
        }

        // init runs initWidget first, and setWidgetState needs the viewpagers field that
        // initWidget assigns, so these two calls must stay in this order.
        init();
        //获取搜索热门*********************************

        initHeader();
        setWidgetState();

    }

    public void initHeader(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                resou_Get();
            }
        }).start();
    }

    //初始化组件
    public void initWidget(){
        ll_resou = (LinearLayout) findViewById(R.id.ll_resou);
        viewpagers = (ViewPager) findViewById(R.id.serach_viewpager);
        sollview = (ScrollView) findViewById(R.id.soll);
        iv_lefts = (ImageView) findViewById(R.id.iv_left);
        iv_lefts.setOnClickListener(this);
        ll_search = (LinearLayout)findViewById(R.id.ll_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        et_search.setLongClickable(false);

        ll_tabs = (LinearLayout)findViewById(R.id.ll_tab);
        tv_shipin = (TextView)findViewById(R.id.tv_shipin);
        tv_shipin_background = (TextView)findViewById(R.id.tv_shipin_background);
        tv_suibi = (TextView)findViewById(R.id.tv_suibi);
        tv_suibi_background = (TextView)findViewById(R.id.tv_suibi_background);
        tv_yonghu = (TextView)findViewById(R.id.tv_yonghu);
        tv_yonghu_background = (TextView)findViewById(R.id.tv_yonghu_background);

        tv_shipin.setOnClickListener(this);
        tv_suibi.setOnClickListener(this);
        tv_yonghu.setOnClickListener(this);
        // These starting colors match setTextBackground(0) for the text, so tab 0 looks selected
        // before any click; the underline bars keep their layout colors until setTextBackground
        // first runs.
        tv_shipin.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
        tv_suibi.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
        tv_yonghu.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);

        viewpagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps selece_current in step with swipes, not only with tab clicks, so loadMore
                // acts on the page actually shown.
                selece_current = position;
                setTextBackground(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With three pages, a limit of 2 keeps every fragment alive while any page is visible.
        viewpagers.setOffscreenPageLimit(2);
        search_list1 = (MyListView) findViewById(R.id.search_list1);
        search_list2 = (MyListView) findViewById(R.id.search_list2);
        listView = (SearchListView) findViewById(R.id.listView);
        tv_clear = (ImageView) findViewById(R.id.tv_clear);
        tv_clears2 = (LinearLayout) findViewById(R.id.tv_clear2);

        stype = 1;
        // Both lists stay hidden until a tab is tapped; tab 0 then shows search_list1, and tabs 1
        // and 2 share search_list2.
        search_list1.setVisibility(View.GONE);
        search_list2.setVisibility(View.GONE);

        iv_search.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
    }

    //设置组件状态
    public void setWidgetState(){
        // Instances are kept in fields because visibilitys later sets arguments on these same
        // objects.
        serachfm1 = new SerachFragment1();
        serachfm2 = new SerachFragment2();
        serachfm3 = new SerachFragment3();
        mFragmentList.add(serachfm1);
        mFragmentList.add(serachfm2);
        mFragmentList.add(serachfm3);
        viewpagers.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), mFragmentList));
        // Page 0 is shown first, which agrees with selece_current starting at 0.
        viewpagers.setCurrentItem(0);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_cancel:
                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow needs a window token, so the keyboard is hidden only
                // when a focused view with a token exists; either way the screen then closes.
                if (inputMethodManager.isActive()
                        && this.getCurrentFocus() != null
                        && this.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(this
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.tv_clear:
                // Deletes every history row and then requeries with an empty filter, which matches
                // all names, so the history list is rebuilt empty.
                deleteData();
                queryData("");
                break;
            case R.id.tv_shipin:
                selece_current = 0;
                setTextBackground(selece_current);
                // Each tab case sets the index and colors before moving the pager; onPageSelected
                // then runs with the same index, so both paths agree.
                viewpagers.setCurrentItem(selece_current);
                search_list1.setVisibility(View.VISIBLE);
                search_list2.setVisibility(View.GONE);
                break;

            case R.id.tv_suibi:
                selece_current = 1;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                search_list1.setVisibility(View.GONE);
                search_list2.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_yonghu:
                selece_current = 2;
                setTextBackground(selece_current);
                viewpagers.setCurrentItem(selece_current);
                search_list1.setVisibility(View.GONE);
                search_list2.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }
    // 插入数据库
    private void serch() {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same keyboard guard as in onClick: no focused view with a token means nothing to hide.
        if (inputMethodManager.isActive() && this.getCurrentFocus() != null
                && this.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Empty text only shows the toast; non-empty text is checked with isHasRecord before
        // addRecords, so tempList gets the string only when it was not already stored, then the
        // adapter is told to redraw.
        if (et_content.length() > 0) {
            // 1 更新tempLIst
            if (!recordsDao.isHasRecord(et_content)) {
                tempList.add(et_content);
            }
            // 2 更新数据库
            recordsDao.addRecords(et_content);
            // 3 刷新适配器
            recordsAdapter.notifyDataSetChanged();
            new Thread() {
                @Override
                public void run() {
                }
            }.start();
        }else {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
    //    不同状况下的控件颜色状态显示
    public void setTextBackground(int i) {
        // The selected tab gets the red underline and selected text color, the other two get the
        // unselected colors; any value outside 0 to 2 changes nothing.
        switch (i) {
            case 0:
                tv_shipin_background.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_suibi_background.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
                tv_yonghu_background.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);

                tv_shipin.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                tv_suibi.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_yonghu.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                break;
            case 1:
                tv_shipin_background.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
                tv_suibi_background.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);
                tv_yonghu_background.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);

                tv_shipin.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_suibi.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                tv_yonghu.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                break;

            case 2:
                tv_shipin_background.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
                tv_suibi_background.setBackgroundColor(MyApplication.NEW_NOT_SELECTOR_BACKGROUND);
                tv_yonghu_background.setBackgroundColor(MyApplication.NEW_RED_BACKGROUND);

                tv_shipin.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_suibi.setTextColor(MyApplication.NEW_NOT_SGREY_BACKGROUND);
                tv_yonghu.setTextColor(MyApplication.NEW_SELETOR_BACKGROUND);
                break;
        }
    }
    private void init() {
        // Views and the database helper must both exist before queryData, which reads helper and
        // sets the adapter on listView.
        initWidget();
        helper = new RecordSQLiteOpenHelper(this);
        // 调用 queryData()显示数据
        queryData("");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 修改回车键功能
                    // 先隐藏键盘
                    ((InputMethodManager) et_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    et_search.getWindowToken(), 0);
                    keywords = et_search.getText().toString();

                    // Text made only of spaces passes this check and is searched and reported, but
                    // fails the trimmed check below, so it is never saved to history.
                    if (keywords != null && !keywords.equals("")) {
                        visibilitys(keywords);
                        tongji_Get(keywords);
                    }else {
                        Toast.makeText(context, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }

                    //判断是否有数据
                    if (et_search.getText().toString().trim().length() > 0
                            && !hasData(et_search.getText().toString().trim())) {
                        insertData(et_search.getText().toString().trim());
                        // Reloads the full history; the query orders by id descending, so the new
                        // entry is listed first.
                        queryData("");
                    }
                    return true;
                }

                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 输入变化时显示搜索记录，隐藏结果页
                ll_resou.setVisibility(View.VISIBLE);
                tv_clears2.setVisibility(View.VISIBLE);
                sollview.setVisibility(View.VISIBLE);
                ll_tabs.setVisibility(View.GONE);
                viewpagers.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters history by the whole untrimmed text after each edit.
                String trim = et_search.getText().toString();
                queryData(trim);
            }
        });//editText为绑定的搜索框
        //设置ListView的item点击事件（点击后item搜索）
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Takes the keyword from the row's text view rather than from the cursor, then
                // fills the box and shows results; the keyword is not reported or saved on this
                // path.
                String trim = ((TextView) view.findViewById(R.id.tv_search))
                        .getText().toString();
                et_search.setText(trim);
                Toast.makeText(context, trim, Toast.LENGTH_SHORT).show();
                keywords = trim;
                visibilitys(keywords);
            }
        });
    }
    //查询数据库，参数tempName为输入框内容，为空时查询全部
    private void queryData(String tempName) {

        // The LIKE pattern wraps the input in percent signs, so "ego" matches "lego" and an empty
        // string matches every name; percent or underscore typed by the user also act as
        // wildcards.
        try {
            // 模糊搜索
            Cursor cursor = helper.getReadableDatabase().rawQuery(
                    "select id as _id,name from records where name like ? order by id desc ",
                    new String[]{"%" + tempName + "%"});
            // 创建adapter适配器对象 装入模糊搜索的结果
            if (adapter != null) {
                // changeCursor(null) closes the previous adapter's cursor before a new adapter
                // takes over, so earlier query cursors are not left open.
                adapter.changeCursor(null);
            }
            // The id column is aliased to _id because CursorAdapter requires a column with that
            // name; each row's "name" goes into R.id.tv_search.
            adapter = new SimpleCursorAdapter(this,
                    R.layout.search_record_list_item, cursor, new String[]{"name"},
                    new int[]{R.id.tv_search},
                    CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            // 设置适配器
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (tempName.equals("")) {
                cursor.getCount();
            }
        } catch (Exception e) {
        }
    }

    public static ArrayList<String> getContactData(Context context, Cursor cursor) {
        // Reads from the cursor's current position to its end, so a freshly opened cursor yields
        // every name in query order; the cursor is left open for the caller.
        ArrayList<String> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        return arrayList;
    }
    // 清空表中所有的数据
    private void deleteData() {
        // Removes all rows of records and closes the connection right away.
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    //判断数据库中是否已经存在该数据
    private boolean hasData(String tempName) {
        // Unlike queryData this is an exact match, so "lego" does not match "lego set"; moveToNext
        // is true when at least one row exists.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name =?",
                new String[]{tempName});
        // 判断是否有下一个
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // The name is bound as a parameter, so quotes in the typed text cannot break the
        // statement.
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the thread that calls onRefresh, and the reload runs 2000 ms
        // later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // mList1 is emptied before asking for page 1 again, so the new response replaces
                // the old rows rather than adding to them.
                mList1.clear();
                if (mList1.size() == 0) {
                    Get(id, 1, keywords);
                }
                // The spinner is stopped only when the refresh view is on screen; the toast shows
                // whether or not the request has finished.
                if (swip2.isShown()) {
                    swip2.setRefreshing(false);
                }
                Toast.makeText(context, "刷新完成", Toast.LENGTH_SHORT).show();
            }
        }, 2000);
    }

    @Override
    public void loadMore() {
        // Both branches run after a fixed 2000 ms delay; tab 2 gets no action in this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selece_current == 0) {
                    // pageIndex is bumped before the check, so with pages 3 and pageIndex 3 the
                    // next call makes it 4, 4 is more than 3, and the toast shows; pageIndex stays
                    // past pages, so every later call also shows the toast.
                    pageIndex++;
                    if (pages < pageIndex) {
                        Toast.makeText(context, "暂无新数据！", Toast.LENGTH_SHORT).show();
                    } else {
                        Get(id, pageIndex, keywords);
                    }
                    // The load-more footer is reset whether or not a request was sent; the
                    // response itself arrives later and notifies its own adapter.
                    mListView2.onLoadComplete();
                    mAdapter2.notifyDataSetChanged();
                } else if (selece_current == 1) {
                    // Tab 1 never pages: it only stops the indicators and reports no more data.
                    swip2.setRefreshing(false);
                    mListView2.onLoadComplete();
                    Toast.makeText(context, "暂无新数据！", Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);
    }
    /**
     * A new Retrofit instance is built per call; the scalars converter keeps the body as a raw
     * String so Gson can parse it with the bean chosen by id.
     */
    private void Get(final int id, final int page, final String keywords) {
        String url = "https://api.example/";
//Log方式查看网络请求的url路径
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        SearchApi api = retrofit.create(SearchApi.class);
        Call<String> call = api.mSearchAPI(id, page, keywords);
        // Logs the full request URL, query string included.
        Log.e("getHistory2", call.request().url().toString());

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> arg0, Response<String> response) {
                // Only status 200 is parsed; any other code shows a server-error toast, and a
                // transport failure reaches onFailure, which does nothing.
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        String json = response.body();
                        Gson gson = new Gson();
                        try {
                            if (id == 1) {
                                SearchBean2 data = gson.fromJson(json, SearchBean2.class);
                                String pagess = data.getPages();
                                // A "pages" value that is not a whole number throws here; the
                                // catch swallows it and the lists stay unchanged.
                                pages = Integer.parseInt(pagess);
                                List<SearchBean2.ResultEntity> result = data.getResult();
                                // A null result list makes addAll throw, which the catch below
                                // swallows, so for id 1 nothing is shown.
                                mList2.addAll(result);
                                pAdapter.notifyDataSetChanged();
                            } else if (id == 2) {
                                SearchBean1 datas = gson.fromJson(json, SearchBean1.class);
                                String pagess = datas.getPages();
                                pages = Integer.parseInt(pagess);
                                List<SearchBean1.ResultEntity> result = datas.getResult();
                                // For id 2 a null result shows the no-results toast instead of
                                // touching mList1.
                                if (datas.getResult() == null) {
                                    Toast.makeText(context, "您的搜索暂无结果，请重新搜索", Toast.LENGTH_SHORT).show();
                                }else {
                                    mList1.addAll(result);
                                    mAdapter2.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(context, "服务器错误,请稍后再试",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
    private void visibilitys(String sousoker) {
        // 隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard is hidden only when a focused view has a window token, as in onClick.
        if (inputMethodManager.isActive() && this.getCurrentFocus() != null
                && this.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Swaps the history and tag area for the tab strip and pager.
        ll_resou.setVisibility(View.GONE);
        tv_clears2.setVisibility(View.GONE);
        sollview.setVisibility(View.GONE);
        ll_tabs.setVisibility(View.VISIBLE);
        viewpagers.setVisibility(View.VISIBLE);
        /**
         * 传值
         */
        Log.e("log33",sousoker);
        // One Bundle instance holding the keyword under "chuanzhi" is given to all three
        // fragments.
        Bundle bundle1 = new Bundle();
        bundle1.putString("chuanzhi",sousoker);
        serachfm1.setArguments(bundle1);
        serachfm2.setArguments(bundle1);
        serachfm3.setArguments(bundle1);
    }


    /**
     * 获取热搜标签
     */
    private void resou_Get() {
        // Runs on the thread started by initHeader; enqueue is asynchronous, so that thread ends
        // without waiting for the response.
        String url = "https://api.example/";

//Log方式查看网络请求的url路径
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        HotsearchApi api = retrofit.create(HotsearchApi.class);
        Call<String> call = api.mHotsearchAPI(uid, token);
        // Logs only the encoded path, not the query string carrying uid and token.
        Log.e("getresou1", call.request().url().encodedPath());

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> arg0, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        // 获取所有数据
                        String json = response.body();
                        Log.e("getjsoresou1", json);
                        Gson gson = new Gson();
                        try {
                            // The body passes through DataUtils.decodeUnicode before parsing, and
                            // the result goes to mHandler as what 0; any exception here is
                            // swallowed and no tags are shown.
                            String s = DataUtils.decodeUnicode(json);
                            Log.e("getsou1", s);
                            // Message.obtain takes a message from the system pool instead of
                            // allocating a new one.
                            Message message = Message.obtain();
                            // 向handler发送结果
                            message.what = 0;
                            message.obj = s;
                            // 把数据发送到主线程
                            mHandler.sendMessage(message);

                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     *
     * 搜索内容统计上报
     */
    private void tongji_Get(String sousoker) {
        // Reports the submitted keyword with uid and token; only called from the keyboard search
        // action, not from history or tag taps.
        String url = "https://api.example/";
//Log方式查看网络请求的url路径
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        SearchcontentApi api = retrofit.create(SearchcontentApi.class);
        Call<String> call = api.mSearchcontentAPI(uid, sousoker, token);
        Log.e("gettongji1", call.request().url().encodedPath());

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> arg0, Response<String> response) {
                if (response.code() == 200) {
                    if (!Utilss.isEmpty(response.body())) {
                        // 获取所有数据
                        String json = response.body();
                        Log.e("getjsoretongji1", json);
                        Gson gson = new Gson();
                        try {
                            // The raw body is sent as what 1; unlike the hot-tag call it is not
                            // passed through decodeUnicode.
                            Message message = Message.obtain();
                            // 向handler发送结果
                            message.what = 1;
                            message.obj = json;
                            // 把数据发送到主线程
                            mHandler.sendMessage(message);

                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(content, "服务器错误,请稍后再试",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
    /**
     * Created while the activity object is built, so it handles messages on the thread that builds
     * the activity; what 0 carries the hot-tag JSON and what 1 the report response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Gson gson = new Gson();
            switch (msg.what) {
                case 0:
                    String json = msg.obj.toString();
                    try {
                        /**
                         * 热搜标签
                         */
                        HotsearchBean A_hs = gson.fromJson(json, HotsearchBean.class);
                        // A null result list makes the loop throw; the catch swallows it and the
                        // flow layout is not set up.
                        List<HotsearchBean.ResultEntity> A_Result = A_hs.getResult();
                        for (HotsearchBean.ResultEntity results:A_Result){
                            relist.add(results.getName());
                            Log.e("aid1",""+results.getName());
                        }
                        // Snapshot of the names collected so far; the flow layout uses relist
                        // itself, not this array.
                        contentss = relist.toArray(new String[relist.size()]);
                        //定义流式布局
                        flsv = (FlowLayoutScrollView) findViewById(R.id.flsv);
                        // Each tag is drawn with R.layout.item_tv, and its text view R.id.tv shows
                        // the name at the same position in relist.
                        flowLayoutAdapter = new FlowLayoutAdapter<String>(relist) {

                            @Override
                            public void bindDataToView(ViewHolder holder, final int position, String data) {
                                holder.setText(R.id.tv, data);
                            }

                            @Override
                            public void onItemClick(int position, String data) {
                                // setText triggers the text watcher, which shows history again, so
                                // visibilitys runs afterwards to switch to the results; a tag tap
                                // is not reported or saved to history.
                                et_search.setText(relist.get(position));
                                keywords = relist.get(position);
                                visibilitys(keywords);
                            }

                            @Override
                            public int getItemLayoutID(int position, String data) {
                                return R.layout.item_tv;
                            }
                        };
                        flsv.setAdapter(flowLayoutAdapter);
                        Log.e("aid2", "" + relist.size());

                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    String json1 = msg.obj.toString();
                    try {
                        // Parses the report response and reads its status; a parse failure or null
                        // data is swallowed by the catch.
                        TongyongBean data1 = gson.fromJson(json1, TongyongBean.class);
                        data1.getData().getStatus();
                        break;
                    } catch (Exception e) {
                    }
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time each period
        // the screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
