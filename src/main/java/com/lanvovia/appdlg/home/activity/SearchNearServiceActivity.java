/*
 * Runs a search screen for nearby services. Edits to the auto-complete field ask
 * NearServiceSearchViewModel for suggestions, and those arrive through getJobSearchHintList and
 * populate the drop-down. Choosing a suggestion or pressing Enter records the term in an ACache
 * history capped at ten entries and replaces frame_layout's hot-keyword fragment with a fresh
 * result fragment holding the term. Back on the result fragment brings the hot-keyword fragment
 * back, and back on that finishes the screen.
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
import com.lanvovia.appdlg.home.fragment.KeyHotNearServiceFragment;
import com.lanvovia.appdlg.home.fragment.NearServiceFragment;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.MyAutoCompleteTextView;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.viewmodel.home.NearServiceSearchViewModel;
import com.lanvovia.viewmodel.home.presenter.JobSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchNearServiceActivity extends BaseActivity implements View.OnClickListener,JobSearchPresenter {

    private LinearLayout mLayoutTitle;
    private MyAutoCompleteTextView searchText;
    private TextView cancel;
    private KeyHotNearServiceFragment keyHotFragment;
    private NearServiceFragment orderListFragment;
    private FrameLayout frameLayout;
    private ACache mHistoryACache;
    /**
     * saveData overwrites this with the cached list each time, so its initial empty list is only
     * seen before the first save.
     */
    private List<DictionaryBean> beanhis = new ArrayList<DictionaryBean>();
    /**
     * Filled in step with mHighlightList, so drop-down row i was built from entry i here.
     * onItemClick depends on this to fetch the hint text.
     */
    private List<JobSearchBean.ListBean> jobSearchList = new ArrayList<>();
    private JobSearchAdapter<String> adapter;
    /**
     * This very list is the adapter's data, and getJobSearchHintList clears and refills it in
     * place.
     */
    private List<String> mHighlightList = new ArrayList<>();
    private NearServiceSearchViewModel nearServiceSearchViewModel;
    /**
     * No code here assigns it, so init passes 0 and the page actually comes from the intent
     * extras.
     */
    int page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_near_service, ToolBarType.NO);
        initView();
        init();
    }

    private void init() {
        replaceFragment(page, getIntent().getExtras());
    }

    /**
     * Index 2 always creates a new result fragment, and a non-null bundle is marked
     * isFromOther=true and set as its arguments. Other indexes give way to the bundle's "page" int
     * (default 1) whenever a bundle is present. Example: extras {page:1} or without "page" show
     * the hot-keyword fragment, {page:2} shows results, and null extras with index 0 add no
     * fragment.
     */
    public void replaceFragment(int index, Bundle bundle) {
        if (null != bundle && index != 2) {
            index = bundle.getInt("page", 1);
        }
        if (index == 1) {
            // The "type" argument is attached only when the fragment is first built here, and
            // later calls reuse the same instance.
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotNearServiceFragment();
                Bundle d = new Bundle();
                d.putString("type","s");
                keyHotFragment.setArguments(d);
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }
        if (index == 2) {
            orderListFragment = new NearServiceFragment();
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
            // The view model is built lazily on the first edit. Each non-empty change, including
            // text set by a chosen suggestion, requests hints with the text alone. An emptied
            // field sends no request, leaving the last suggestions shown.
            if (nearServiceSearchViewModel == null) {
                nearServiceSearchViewModel = new NearServiceSearchViewModel(mContext, SearchNearServiceActivity.this, SearchNearServiceActivity.this);
            }
            if (!TextUtils.isEmpty(s.toString())) {
                nearServiceSearchViewModel.getJobSearchHintList(s.toString());
            }
        }
    };

    private void initView() {
        mHistoryACache = ACache.get(this,"dlg_data");
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        searchText = (MyAutoCompleteTextView) findViewById(R.id.search_text);
        searchText.setHint("你要找什么样的服务");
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
                // Row i maps to jobSearchList because both lists are refilled together. The field
                // gets the plain hint text rather than the highlighted row text, and the setText
                // triggers another hint request.
                searchText.setText(jobSearchList.get(i).getHint_text());
                searchText.setSelection(searchText.getText().toString().length());
                // This check looks at untrimmed text, whereas the name that is saved and searched
                // is trimmed.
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
        // Layout has not happened yet in onCreate, so the title is measured with unspecified specs
        // to get its height. Example: screen 2000 px, title 150 px and status bar 50 px leave 1800
        // px for the drop-down, shifted 1 dp below the title.
        mLayoutTitle.measure(w, h);
        int height = mLayoutTitle.getMeasuredHeight();
        searchText.setDropDownAnchor(R.id.layout_title);
        searchText.setDropDownHeight(ScreenUtils.getScreenHeight(mContext) - height - ScreenUtils.getStatusHeight(mContext));
        searchText.setDropDownVerticalOffset(DimensUtils.dip2px(mContext, 1));
    }

    /**
     * Empty or null input is ignored. Otherwise the new text passes through the watcher and asks
     * for fresh hints.
     */
    public void setSearchText(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            searchText.setText(keyWord);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Enter is acted on. A non-empty term is searched and the event
        // consumed. An empty term shows a toast and still reaches the default dispatch, like any
        // other key.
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
        // History is stored under its own cache key, separate from the people search. The new term
        // is always placed at index 0 after same-named entries are dropped, so the order runs from
        // newest to oldest.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_NEARE_SERVICEMPLOYEE");
        // At 10 or more entries, the last one, the oldest, is dropped before the new one is added.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<DictionaryBean>();
        }
        // Looping over a copy allows removal from beanhis without a
        // ConcurrentModificationException. Example: with 10 stored and the same name at index 5,
        // the last entry and then the match are removed, leaving 9 after the insert.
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
        mHistoryACache.put("KEY_HOT_NEARE_SERVICEMPLOYEE", (ArrayList) beanhis);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view uses this listener, so any click finishes the activity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When stackFragmentNum() reports one or fewer, back is handled here by swapping
        // fragments. With no fragment in frame_layout, the press is swallowed.
        if (stackFragmentNum() <= 1) {
            Fragment visiableFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (visiableFragment != null) {
                if (visiableFragment instanceof KeyHotNearServiceFragment) {
                    finish();
                } else if (visiableFragment instanceof NearServiceFragment) {
                    // A hot-keyword fragment created here gets no arguments, unlike one created in
                    // replaceFragment.
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotNearServiceFragment();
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
        // A null, missing or empty list keeps the old suggestions. Otherwise both lists are
        // rebuilt from the response, then the adapter is updated and the drop-down refiltered.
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
