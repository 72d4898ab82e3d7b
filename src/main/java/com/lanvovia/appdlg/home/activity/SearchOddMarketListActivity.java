/*
 * Search screen for odd-job market listings that keeps one fragment in R.id.frame_layout: a
 * hot-keyword fragment, or a result list for a submitted term. Each text edit asks
 * JobSearchViewModel for suggestions, which come back through getJobSearchHintList into the
 * auto-complete drop-down. Picking a suggestion or pressing Enter saves the term to a cached
 * history of up to ten entries, then swaps in a new list fragment. Back from a list returns to the
 * hot-keyword fragment.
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
import com.lanvovia.appdlg.home.fragment.KeyHotMarketFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketListFragment;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.MyAutoCompleteTextView;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.viewmodel.home.JobSearchViewModel;
import com.lanvovia.viewmodel.home.presenter.JobSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchOddMarketListActivity extends BaseActivity implements View.OnClickListener, JobSearchPresenter {
    private JobSearchViewModel mJobSearchViewModel;

    private TextView cancel;
    private FrameLayout frameLayout;
    private OddMarketListFragment orderListFragment;
    private KeyHotMarketFragment keyHotFragment;
    private MyAutoCompleteTextView searchText;
    private ACache mHistoryACache;
    private LinearLayout mLayoutTitle;
    /**
     * Stays 0, so init depends on the "page" extra: with no extras at all, index 0 matches neither
     * branch and no fragment is added.
     */
    int page;
    private List<DictionaryBean> beanhis = new ArrayList<>();
    /**
     * jobSearchList and mHighlightList are kept index-aligned, so a drop-down position (built from
     * highlights) maps back to its jobSearchList entry in onItemClick.
     */
    private List<JobSearchBean.ListBean> jobSearchList = new ArrayList<>();
    private List<String> mHighlightList = new ArrayList<>();
    private JobSearchAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_odd_market_list, ToolBarType.NO);
        initView();
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        replaceFragment(page, bundle);
    }

    /**
     * 切换Fragment
     *
     * @param index
     * @param bundle
     */
    public void replaceFragment(int index, Bundle bundle) {
        // Any index except 2 is replaced by the bundle's "page" value, defaulting to 1; an
        // explicit 2 from a search always wins.
        if (bundle != null && index != 2) {
            index = bundle.getInt("page", 1);
        }
        // The hot-keyword fragment is created once and reused here and in onBackPressed.
        if (index == 1) {
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotMarketFragment();
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }
        if (index == 2) {
            // A fresh list fragment per search, so each one gets the new term in its arguments.
            orderListFragment = new OddMarketListFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                orderListFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, orderListFragment, "orderListFragment");
        }
    }

    private void initView() {
        mHistoryACache = ACache.get(this, "dlg_data");
        searchText = (MyAutoCompleteTextView) findViewById(R.id.search_text);
        searchText.setHint("搜索你要扩散的零工");
        cancel = (TextView) findViewById(R.id.cancel);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);

        cancel.setOnClickListener(this);

        searchText.addTextChangedListener(textWatcher);

        adapter = new JobSearchAdapter<>(this, mHighlightList);
        searchText.setAdapter(adapter);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 隐藏软键盘
                KeyBoardUtils.closeKeyBoard(mContext, searchText);
                // The list shows the highlight text, but the box gets the entry's hint_text.
                searchText.setText(jobSearchList.get(position).getHint_text());
                searchText.setSelection(searchText.getText().toString()
                        .length()); // 将光标移至文字末尾
                // A suggestion whose hint_text is empty ends up here rather than starting a
                // search.
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入搜索内容");
                    searchText.setFocusable(true);
                } else {
                    DictionaryBean beans = new DictionaryBean();
                    beans.setDataName(searchText.getText().toString().trim());
                    saveData(beans);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("postName", beans.getDataName());
                    bundle.putString("isform", "feilei");
                    replaceFragment(2, bundle);
                }

            }
        });
        //设置下拉菜单下拉选项的高度，其宽度一般和anchorView一样宽（和设置的x,y无关）
        //动态定位AutoComplete弹窗布局，以防布局遮挡(不同尺寸的手机，布局高度不一样)
        int ww = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Unspecified specs measure the title's natural height, since layout has not run yet
        // during onCreate.
        int hh = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLayoutTitle.measure(ww, hh);
        int titleHeight = mLayoutTitle.getMeasuredHeight();
        searchText.setDropDownAnchor(R.id.layout_title);
        // The drop-down fills the space below the title: e.g. screen 1920 px, title 144 px, status
        // bar 72 px gives 1704 px.
        searchText.setDropDownHeight(ScreenUtils.getScreenHeight(mContext) - titleHeight - ScreenUtils.getStatusHeight(mContext));
        int offset = DimensUtils.dip2px(mContext, 1.0f);
        searchText.setDropDownVerticalOffset(offset);
    }

    // 设置searchText
    public void setSearchText(String tagString) {
        // Null or empty tags are ignored, leaving the current text.
        if (!TextUtils.isEmpty(tagString)) {
            searchText.setText(tagString);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The view model is built on the first edit, with this activity as its presenter.
            if (mJobSearchViewModel == null) {
                mJobSearchViewModel = new JobSearchViewModel(mContext, SearchOddMarketListActivity.this, SearchOddMarketListActivity.this);
            }

            // Clearing the box sends no request, so the last suggestions stay in the adapter.
            if (!TextUtils.isEmpty(editable.toString())) {
                mJobSearchViewModel.getJobSearchHintList(editable.toString(), 1);
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Enter is handled, so one press starts one search.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchText.dismissDropDown();
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                DictionaryBean beans = new DictionaryBean();
                beans.setDataName(searchText.getText().toString().trim());
                saveData(beans);
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", beans.getDataName());
                bundle.putString("isform", "feilei");
                replaceFragment(2, bundle);
                // Consumes the Enter so it does not also reach the focused view; the empty case
                // falls through to super.
                return true;
            } else {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                searchText.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void saveData(DictionaryBean type) {

        // Reads the stored history each time, so it replaces whatever beanhis held.
        beanhis = (List<DictionaryBean>) mHistoryACache
                .getAsObject("KEY_HOT_KUO");
        // The oldest entry is dropped before adding. Index 0 is the newest, so the oldest entry
        // is the last one.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<DictionaryBean>();
        }
        // The duplicate scan iterates over a copy so that removing from beanhis does not disturb
        // the loop.
        List<DictionaryBean> types = new ArrayList<DictionaryBean>();
        types.addAll(beanhis);
        if (types != null && types.size() > 0) {
            for (DictionaryBean be : types) {
                // Matching is by exact dataName. The trim runs first, so a full list of 10 that
                // already holds the term becomes 9 after both removals and the insert.
                if (be.getDataName().equals(type.getDataName())) {
                    beanhis.remove(be);
                }
            }
        }
        // The new term goes to index 0, moving a repeated search to the front.
        beanhis.add(0, type);
        mHistoryACache.put("KEY_HOT_KUO", (ArrayList<DictionaryBean>) beanhis);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // stackFragmentNum comes from BaseActivity; 1 or fewer means the back press is handled
        // here rather than by the default.
        int num = stackFragmentNum();
        if (num <= 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (fragment != null) {
                // Back on the hot-keyword fragment leaves the screen; back on a result list
                // returns to the hot keywords instead.
                if (fragment instanceof KeyHotMarketFragment) {
                    finish();
                } else if (fragment instanceof OddMarketListFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotMarketFragment();
                    }
                    addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getJobSearchHintList(JobSearchBean bean) {
        // A null or empty result is ignored, keeping the previous suggestions.
        if (null != bean && null != bean.getList() && bean.getList().size() > 0) {
            jobSearchList.clear();
            mHighlightList.clear();
            jobSearchList.addAll(bean.getList());
            for (JobSearchBean.ListBean listBean : jobSearchList) {
                mHighlightList.add(listBean.getHighlight());
            }
            adapter.setData(mHighlightList);
            // Re-runs filtering so the drop-down shows the new data for the current text.
            searchText.filterText();
        }
    }
}
