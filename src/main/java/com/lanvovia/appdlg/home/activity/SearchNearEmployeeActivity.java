/*
 * Runs a search screen for nearby people. Typing in the auto-complete field asks
 * NearEmployeeSearchViewModel for suggestions, which come back through getJobSearchHintList and
 * fill the drop-down. Picking a suggestion or pressing Enter saves the term into a history of at
 * most ten entries kept in ACache. It then swaps frame_layout from the hot-keyword fragment to a
 * newly built result fragment that carries the term. Back from the result fragment returns to the
 * hot-keyword fragment, and back from that closes the screen.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.utils.DimensUtils;
import com.common.utils.KeyBoardUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.adapter.JobSearchAdapter;
import com.lanvovia.appdlg.home.fragment.KeyHotNearEmployeeFragment;
import com.lanvovia.appdlg.home.fragment.NearEmployeeFragment;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.MyAutoCompleteTextView;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.viewmodel.home.NearEmployeeSearchViewModel;
import com.lanvovia.viewmodel.home.presenter.JobSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchNearEmployeeActivity extends BaseActivity implements View.OnClickListener,JobSearchPresenter {

    private LinearLayout mLayoutTitle;
    private MyAutoCompleteTextView searchText;
    private TextView cancel;
    private KeyHotNearEmployeeFragment keyHotFragment;
    private NearEmployeeFragment orderListFragment;
    private FrameLayout frameLayout;
    private ACache mHistoryACache;
    /**
     * Each saveData call replaces this with the list read from the cache, so its starting empty
     * list only matters until the first save.
     */
    private List<DictionaryBean> beanhis = new ArrayList<DictionaryBean>();
    /**
     * Kept in step with mHighlightList: entry i here is the source of drop-down row i, which
     * onItemClick relies on to read the plain hint text.
     */
    private List<JobSearchBean.ListBean> jobSearchList = new ArrayList<>();
    private JobSearchAdapter<String> adapter;
    /**
     * The same list object is handed to the adapter, and getJobSearchHintList refills it in place.
     */
    private List<String> mHighlightList = new ArrayList<>();
    private NearEmployeeSearchViewModel nearEmployeeSearchViewModel;
    /**
     * Nothing in this class assigns it, so init passes 0 and replaceFragment takes the real page
     * from the intent extras.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_near_employee, ToolBarType.NO);
        initView();
        init();
    }

    private void init() {
        replaceFragment(page, getIntent().getExtras());
    }

    /**
     * Index 2 always shows a new result fragment, and a non-null bundle gains isFromOther=true and
     * becomes its arguments. Any other index is replaced by the bundle's "page" value (default 1)
     * when a bundle exists. Example: extras {page:2} give a result fragment, extras without "page"
     * give the hot-keyword fragment, and null extras with index 0 add nothing.
     */
    public void replaceFragment(int index, Bundle bundle) {
        if (null != bundle && index != 2) {
            index = bundle.getInt("page", 1);
        }
        if (index == 1) {
            // The hot-keyword fragment is built once and reused. The result fragment below is
            // rebuilt on every search so that it receives the new term as arguments.
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotNearEmployeeFragment();
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }
        if (index == 2) {
            orderListFragment = new NearEmployeeFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                orderListFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, orderListFragment, "orderListFragment");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The view model is created on the first edit rather than in onCreate. Every non-empty
            // change, including setText from a picked suggestion, sends a hint request tagged
            // "PERSONAL". Clearing the field sends nothing, so the old suggestions stay in the
            // adapter.
            if (nearEmployeeSearchViewModel == null) {
                nearEmployeeSearchViewModel = new NearEmployeeSearchViewModel(mContext, SearchNearEmployeeActivity.this, SearchNearEmployeeActivity.this);
            }
            if (!TextUtils.isEmpty(s.toString())) {
                nearEmployeeSearchViewModel.getJobSearchHintList(s.toString(), "PERSONAL");
            }
        }
    };

    private void initView() {
        mHistoryACache = ACache.get(this,"dlg_data");
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        searchText = (MyAutoCompleteTextView) findViewById(R.id.search_text);
        searchText.setHint("你想找谁");
        cancel = (TextView) findViewById(R.id.cancel);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(textWatcher);
        adapter = new JobSearchAdapter<String>(this,mHighlightList);
        searchText.setAdapter(adapter);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                KeyBoardUtils.closeKeyBoard(mContext,searchText);
                // Position i is valid in jobSearchList because both lists are filled together. The
                // field takes the plain hint text, not the highlighted form shown in the row, and
                // this setText fires the watcher again.
                searchText.setText(jobSearchList.get(i).getHint_text());
                searchText.setSelection(searchText.getText().toString().length());
                // The empty check uses the untrimmed text, while the saved and searched name is
                // trimmed.
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入搜索内容");
                    searchText.setFocusable(true);
                } else {
                    DictionaryBean dictionaryBean = new DictionaryBean();
                    dictionaryBean.setDataName(searchText.getText().toString().trim());
                    saveData(dictionaryBean);
                    Bundle b = new Bundle();
                    b.putSerializable("postName",dictionaryBean.getDataName());
                    b.putString("isform","feilei");
                    replaceFragment(2,b);
                }
            }
        });
//        桌面高度- 状态栏高度-title高度=搜索列表显示高度；
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The title has not been laid out yet during onCreate, so it is measured with
        // unconstrained specs to get a height. Example: a 1920 px screen, a 144 px title and a 72
        // px status bar give a 1704 px drop-down, opened 1 dp below the title.
        mLayoutTitle.measure(w, h);
        int height = mLayoutTitle.getMeasuredHeight();
        searchText.setDropDownAnchor(R.id.layout_title);
        searchText.setDropDownHeight(ScreenUtils.getScreenHeight(mContext) - height - ScreenUtils.getStatusHeight(mContext));
        searchText.setDropDownVerticalOffset(DimensUtils.dip2px(mContext, 1));
    }

    /**
     * Null or empty keywords are ignored. A non-empty one fires the text watcher and so triggers a
     * new hint request.
     */
    public void setSearchText(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            searchText.setText(keyWord);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only Enter's key-down is handled. A non-empty term is searched and the event consumed.
        // An empty one shows a toast and still falls through to the default dispatch, as every
        // other key does.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchText.dismissDropDown();
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                DictionaryBean dictionaryBean = new DictionaryBean();
                dictionaryBean.setDataName(searchText.getText().toString().trim());
                saveData(dictionaryBean);
                Bundle b = new Bundle();
                b.putSerializable("postName",dictionaryBean.getDataName());
                b.putString("isform","feilei");
                replaceFragment(2,b);
                return true;
            } else {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                searchText.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void saveData(DictionaryBean dictionaryBean) {
        // The new term always ends up at index 0, with any older entry of the same name removed,
        // so the history runs from newest to oldest.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_NEAREMPLOYEE");
        // A full list drops its last entry, the oldest, before the new entry goes in.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<DictionaryBean>();
        }
        // Iterating a copy lets matches be removed from beanhis without a
        // ConcurrentModificationException. Example: a full list of 10 with the same name at index
        // 3 loses its last entry, then the match, and holds 9 after the insert.
        List<DictionaryBean> dlist = new ArrayList<DictionaryBean>();
        dlist.addAll(beanhis);
        if(dlist!=null&&dlist.size()>0){
            for(DictionaryBean dif:dlist){
                if(dif.getDataName().equals(dictionaryBean.getDataName())){
                    beanhis.remove(dif);
                }
            }
        }
        beanhis.add(0, dictionaryBean);
        mHistoryACache.put("KEY_HOT_NEAREMPLOYEE", (ArrayList) beanhis);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When stackFragmentNum() reports at most one, back swaps fragments instead of popping. If
        // frame_layout holds no fragment, the press does nothing.
        if (stackFragmentNum() <= 1) {
            Fragment visiableFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (visiableFragment != null) {
                if (visiableFragment instanceof KeyHotNearEmployeeFragment) {
                    finish();
                } else if (visiableFragment instanceof NearEmployeeFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotNearEmployeeFragment();
                    }
                    addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void getJobSearchHintList(JobSearchBean jobSearchBean) {
        // Null, missing or empty results leave the previous suggestions in place. Otherwise both
        // lists are rebuilt from the new list before the drop-down is refiltered.
        if (null != jobSearchBean && null != jobSearchBean.getList() && jobSearchBean.getList().size() > 0) {
            jobSearchList.clear();
            mHighlightList.clear();
            jobSearchList.addAll(jobSearchBean.getList());
            for (JobSearchBean.ListBean listBean : jobSearchList) {
                mHighlightList.add(listBean.getHighlight());
            }
            adapter.setData(mHighlightList);
            searchText.filterText();
        }
    }
}
