/*
 * Job search screen: a text field with server suggestions above a container that shows either a
 * hot keyword fragment or a result list fragment. Each text change asks JobSearchViewModel for
 * hints, which arrive in getJobSearchHintList. They fill two parallel lists: highlighted text for
 * the adapter and plain hint text used when an item is picked. Picking a suggestion or pressing
 * Enter saves the term into a ten-entry history in the dlg_data cache and swaps in an
 * OrderListFragment carrying the term as postName. Back from the list returns to the keyword
 * fragment instead of closing.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lanvovia.appdlg.home.fragment.KeyHotFragment;
import com.lanvovia.appdlg.home.fragment.OrderListFragment;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.MyAutoCompleteTextView;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.viewmodel.home.JobSearchViewModel;
import com.lanvovia.viewmodel.home.presenter.JobSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, JobSearchPresenter {

    /**
     * Never assigned, so init always passes 0 to replaceFragment.
     */
    private int page;
    private MyAutoCompleteTextView searchText;
    private TextView cancel;
    private FrameLayout frameLayout;
    private KeyHotFragment keyHotFragment;
    private OrderListFragment orderListFragment;
    private ACache mHistoryACache;
    private List<DictionaryBean> beanhis = new ArrayList<DictionaryBean>();
    private JobSearchAdapter<String> adapter;
    private JobSearchViewModel mJobSearchViewModel;
    /**
     * Holds the last hint response in the same order as mHighlightList, so one drop-down position
     * indexes both lists.
     */
    private List<JobSearchBean.ListBean> jobSearchList = new ArrayList<>();
    private List<String> mHighlightList = new ArrayList<>();
    private LinearLayout mLayoutTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_keyhot, ToolBarType.NO);
        initView();
        init();
    }

    private void init() {
        replaceFragment(page, getIntent().getExtras());
    }

    /**
     * When a bundle is given and fragmentPage is not 2, the bundle's page extra decides,
     * defaulting to 1; otherwise fragmentPage is used. For example, extras without page show the
     * keyword fragment, and no extras at all give page 0, so nothing is added.
     */
    public void replaceFragment(int fragmentPage, Bundle bundle) {
        int page;
        if (bundle != null && fragmentPage != 2) {
            page = bundle.getInt("page", 1);
        } else {
            page = fragmentPage;
        }
        //跳到key热门界面
        if (page == 1) {//设置默认界面
            // The keyword fragment is built once with the list and j arguments and reused on later
            // visits.
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotFragment();
                Bundle args = new Bundle();
                args.putString("isform", "list");
                args.putString("type", "j");
                keyHotFragment.setArguments(args);
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }
        //跳到分类界面
        if (page == 2) {
            // A new list fragment is made for every search. The caller's bundle is marked
            // isFromOther and becomes its arguments.
            orderListFragment = new OrderListFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                orderListFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, orderListFragment, "orderListFragment");
        }
    }

    private void initView() {
        mHistoryACache = ACache.get(this, "dlg_data");
        mLayoutTitle = (LinearLayout) this.findViewById(R.id.layout_title);
        searchText = (MyAutoCompleteTextView) this.findViewById(R.id.search_text);
        searchText.setHint("你要找什么样的零工");
        cancel = (TextView) this.findViewById(R.id.cancel);
        frameLayout = (FrameLayout) this.findViewById(R.id.frame_layout);
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(textWatcher);
        adapter = new JobSearchAdapter<>(this, mHighlightList);
        searchText.setAdapter(adapter);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills the field with the plain hint text, not the highlighted string shown in
                // the list, and moves the cursor to its end.
                KeyBoardUtils.closeKeyBoard(mContext, searchText);
                searchText.setText(jobSearchList.get(position).getHint_text());
                searchText.setSelection(searchText.getText().toString().length());
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入搜索内容");
                    searchText.setFocusable(true);
                } else {
                    DictionaryBean bean = new DictionaryBean();
                    bean.setDataName(searchText.getText().toString().trim());
                    saveData(bean);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("postName", bean.getDataName());
                    bundle.putString("isform", "feilei");
                    replaceFragment(2, bundle);
                }
            }
        });
        // UNSPECIFIED specs are used because the title bar has not been laid out yet in onCreate,
        // so this yields its natural height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLayoutTitle.measure(w, h);
        int height = mLayoutTitle.getMeasuredHeight();
        searchText.setDropDownAnchor(R.id.layout_title);
        // The drop-down fills the screen below the title bar and status bar. For example, a 1920
        // px screen, 144 px title and 72 px status bar give 1704 px.
        searchText.setDropDownHeight(ScreenUtils.getScreenHeight(mContext) - height - ScreenUtils.getStatusHeight(mContext));
        searchText.setDropDownVerticalOffset(DimensUtils.dip2px(mContext, 1.0F));
    }

    public void setSearchText(String serachText) {
        if (!TextUtils.isEmpty(serachText)) {
            searchText.setText(serachText);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Enter is handled. A non-empty field consumes the event and
        // starts a search; an empty field shows a toast and still passes the event to super.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchText.dismissDropDown();
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                DictionaryBean bean = new DictionaryBean();
                bean.setDataName(searchText.getText().toString().trim());
                saveData(bean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", bean.getDataName());
                bundle.putString("isform", "feilei");
                replaceFragment(2, bundle);
                return true;
            } else {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                searchText.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void saveData(DictionaryBean bean) {
        // History is reloaded from the cache on every save, so this field only mirrors the last
        // save.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT");
        // At 10 or more entries, the last (oldest) one is dropped first, which keeps the list at
        // ten after the insert below.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<DictionaryBean>();
        }
        List<DictionaryBean> beanhis2 = new ArrayList<DictionaryBean>();
        // The loop runs over a copy so removing matches from beanhis does not disturb it, and
        // every entry with the same name is removed. For example, saving b into [a, b] gives [a],
        // then [b, a].
        beanhis2.addAll(beanhis);
        if (beanhis2 != null && beanhis2.size() > 0) {
            for (DictionaryBean history : beanhis2) {
                if (history.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(history);
                }
            }
        }
        // The newest term goes first.
        beanhis.add(0, bean);
        mHistoryACache.put("KEY_HOT", (ArrayList) beanhis);
    }

    @Override
    public void onClick(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // With at most one stack entry, the visible fragment decides. The keyword page closes the
        // activity, the result list is replaced by the keyword page, and any other fragment
        // ignores the press.
        if (stackFragmentNum() <= 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (fragment != null) {
                if (fragment instanceof KeyHotFragment) {
                    this.finish();
                } else if (fragment instanceof OrderListFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotFragment();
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The view model is created on the first edit and reused afterwards.
            if (mJobSearchViewModel == null) {
                mJobSearchViewModel = new JobSearchViewModel(mContext, SearchActivity.this, SearchActivity.this);
            }
            // Clearing the field sends no request, so the previous suggestions stay in the
            // adapter.
            if (!TextUtils.isEmpty(s.toString())) {
                mJobSearchViewModel.getJobSearchHintList(s.toString(), 0);
            }
        }
    };


    @Override
    public void getJobSearchHintList(JobSearchBean jobSearchBean) {
        // Empty or missing responses leave the current suggestions as they are. Otherwise both
        // lists are rebuilt together so positions stay aligned, then the drop-down is refiltered.
        if (jobSearchBean != null && jobSearchBean.getList() != null && jobSearchBean.getList().size() > 0) {
            jobSearchList.clear();
            mHighlightList.clear();
            jobSearchList.addAll(jobSearchBean.getList());
            for (JobSearchBean.ListBean jobSearch1 : jobSearchList) {
                mHighlightList.add(jobSearch1.getHighlight());
            }
            adapter.setData(mHighlightList);
            searchText.filterText();
        }
    }

}
