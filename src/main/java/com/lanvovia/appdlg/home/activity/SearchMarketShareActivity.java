/*
 * Hosts a search screen with live suggestions. Each text change asks JobSearchViewModel for hints,
 * and the reply arrives in getJobSearchHintList(). That method fills two parallel lists: one feeds
 * the dropdown adapter, and one supplies the text for a picked row. Picking a row or pressing
 * Enter saves the term to a capped history in ACache under this screen's own key, then swaps in a
 * fresh results fragment. The hot-keyword fragment shows first, and back from the results returns
 * to it.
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
import com.lanvovia.appdlg.home.fragment.KeyHotTransferFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketShareListFragment;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.MyAutoCompleteTextView;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.viewmodel.home.JobSearchViewModel;
import com.lanvovia.viewmodel.home.presenter.JobSearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索零工，转发
 */

public class SearchMarketShareActivity extends BaseActivity implements View.OnClickListener, JobSearchPresenter {

    private MyAutoCompleteTextView searchText;
    private TextView cancel;
    private FrameLayout frameLayout;
    private LinearLayout mLayoutTitle;

    /**
     * No code here assigns it, so init() passes 0 and the intent's "page" extra picks the first
     * screen.
     */
    int page;

    private List<DictionaryBean> beanhis = new ArrayList<>();
    private ACache mHistoryACache;
    private JobSearchViewModel mJobSearchViewModel;
    private JobSearchAdapter<String> adapter;
    /**
     * Rows behind the dropdown; position i here matches position i in mHighlightList, which is why
     * an item click can index it directly.
     */
    private List<JobSearchBean.ListBean> jobSearchList = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter and refilled in place on each reply.
     */
    private List<String> mHighlightList = new ArrayList<>();

    private KeyHotTransferFragment keyHotFragment;
    private OddMarketShareListFragment orderListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_market_share, ToolBarType.NO);
        initView();
        init();
    }

    private void init() {
        replaceFragment(page, getIntent().getExtras());
    }

    /**
     * A non-null bundle replaces index with its "page" value (default 1) unless index is 2.
     * Example: extras {page=1} with index 0 show hot keywords, while searches pass 2 and skip that
     * lookup. No extras with index 0 add nothing.
     */
    public void replaceFragment(int index, Bundle bundle) {
        if (bundle != null && index != 2)
            index = bundle.getInt("page", 1);
        //热门搜索
        if (index == 1) {
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotTransferFragment();
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }

        //根据关键词或者分类查询到的零工列表
        if (index == 2) {
            orderListFragment = new OddMarketShareListFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                orderListFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, orderListFragment, "orderListFragment");
        }

    }

    private void initView() {
        mHistoryACache = ACache.get(SearchMarketShareActivity.this, "dlg_data");//初始化历史搜索缓存
        searchText = (MyAutoCompleteTextView) findViewById(R.id.search_text);

        searchText.setHint("搜你可转发的零工");
        cancel = (TextView) findViewById(R.id.cancel);
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(textWatcher);

        adapter = new JobSearchAdapter<>(this, mHighlightList);
        searchText.setAdapter(adapter);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                KeyBoardUtils.closeKeyBoard(mContext, searchText);
                // Setting the text fires textWatcher, which sends one more hint request for the
                // chosen text; the cursor then moves to the end so further typing appends.
                searchText.setText(jobSearchList.get(position).getHint_text());
                searchText.setSelection(searchText.getText().toString().length());

                // From here the path matches the Enter key: save the trimmed term, then show
                // results with it under "postName".
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入搜索内容");
                    searchText.setFocusable(true);
                } else {
                    //保存历史搜索记录
                    DictionaryBean bean = new DictionaryBean();
                    bean.setDataName(searchText.getText().toString().trim());
                    saveData(bean);
                    //用保存的内容进行搜索
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("postName", bean.getDataName());
                    bundle.putString("isform", "feilei");
                    replaceFragment(2, bundle);
                }
            }
        });

        // Views are not laid out yet during onCreate, so the title bar is measured with unbounded
        // specs to learn its height. The dropdown then fills the screen below it: a screen height
        // of 1920, a title of 144 and a status bar of 72 give 1704.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLayoutTitle.measure(width, height);
        int topHeight = mLayoutTitle.getMeasuredHeight();
        searchText.setDropDownAnchor(R.id.layout_title);
        searchText.setDropDownHeight(ScreenUtils.getScreenHeight(mContext) - topHeight
                - ScreenUtils.getStatusHeight(mContext));
        // Leaves a 1 dp gap between the title bar and the list.
        searchText.setDropDownVerticalOffset(DimensUtils.dip2px(mContext, 1.0F));
    }


    /**
     * 供外界赋值使用
     *
     * @param text 要设置的值
     */
    public void setSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchText.setText(text);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Closes the suggestion list first so it does not stay over the results. The rest is
            // the same save-then-search step as an item click, returning true to consume Enter.
            searchText.dismissDropDown();
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                //保存历史搜索记录
                DictionaryBean bean = new DictionaryBean();
                bean.setDataName(searchText.getText().toString().trim());
                saveData(bean);
                //用保存的内容进行搜索
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", bean.getDataName());
                bundle.putString("isform", "feilei");
                replaceFragment(2, bundle);
                return true;
            } else {
                ToastUtils.showShort(mContext,"请输入搜索内容");
                searchText.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //保存数据
    private void saveData(DictionaryBean bean) {
        // Uses its own cache key, so this history stays apart from the other search screen that
        // also opens the "dlg_data" cache.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_ZHUAN");
        // Removing one entry once there are ten or more keeps the list at ten at most.
        if (beanhis != null && beanhis.size() >= 10) {
            //记录已满，移除最后一条
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }

        //如果有重复记录，先删除，把相同的记录放在最前面
        List<DictionaryBean> beanTemp = new ArrayList<>();
        beanTemp.addAll(beanhis);
        if (beanTemp != null && beanTemp.size() > 0) {
            for (DictionaryBean bean1 : beanTemp) {
                if (bean1.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(bean1);
                }
            }
        }

        beanhis.add(0, bean);
        mHistoryACache.put("KEY_HOT_ZHUAN", (ArrayList<DictionaryBean>) beanhis);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When stackFragmentNum() reports at most one, hot keywords close the activity and results
        // swap back to the reused hot-keyword fragment; an empty frame ignores the press.
        if (stackFragmentNum() <= 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (fragment != null) {
                if (fragment instanceof KeyHotTransferFragment) {
                    finish();
                } else if (fragment instanceof OddMarketShareListFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotTransferFragment();
                    }
                    addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The view model is created on the first edit with this activity as presenter, so its
            // replies come back through getJobSearchHintList(). Empty text sends no request.
            if (mJobSearchViewModel == null) {
                mJobSearchViewModel = new JobSearchViewModel(mContext, SearchMarketShareActivity.this, SearchMarketShareActivity.this);
            }
            if (!TextUtils.isEmpty(editable.toString())) {
                mJobSearchViewModel.getJobSearchHintList(editable.toString(), 1);
            }
        }
    };

    @Override
    public void getJobSearchHintList(JobSearchBean bean) {
        // Null or empty replies leave the previous suggestions in place. Both lists are cleared
        // and refilled together so their positions stay aligned.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            jobSearchList.clear();
            mHighlightList.clear();
            jobSearchList.addAll(bean.getList());
            for (JobSearchBean.ListBean listBean : jobSearchList) {
                mHighlightList.add(listBean.getHighlight());
            }
            adapter.setData(mHighlightList);
            searchText.filterText();
        }
    }
}
