/*
 * Searches employees by name for inviting to an order. Typing asks NearEmployeeSearchViewModel for
 * suggestions, which come back through getJobSearchHintList to fill the drop-down. Choosing a
 * suggestion or pressing Enter saves the term to a ten-entry history in ACache and swaps the frame
 * from the hot-keyword fragment to a result-list fragment through replaceFragment(2, ...). The
 * order id and edit bean read from the intent in initView go into each result-list fragment's
 * arguments, so initView has to run before init. Back from the result list returns to the
 * hot-keyword fragment, and back from that closes the screen.
 */
package com.lanvovia.appdlg.oddjob.activity;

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
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeAllFragment;
import com.lanvovia.appdlg.oddjob.fragment.KeyHotInvitingEmployeeAllFragment;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.MyAutoCompleteTextView;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.JobSearchBean;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.viewmodel.home.NearEmployeeSearchViewModel;
import com.lanvovia.viewmodel.home.presenter.JobSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchInvitingEmployeesAllActivity extends BaseActivity implements View.OnClickListener,
        JobSearchPresenter {
    private TextView cancel;
    private FrameLayout frameLayout;
    private MyAutoCompleteTextView searchText;
    private JobSearchAdapter<String> adapter;
    private NearEmployeeSearchViewModel nearEmployeeSearchViewModel;
    private LinearLayout mLayoutTitle;

    private ACache mHistoryACache;
    private List<DictionaryBean> beanhis = new ArrayList<>();
    /**
     * This list and mHighlightList are filled in the same order, so one drop-down position indexes
     * both. The adapter shows the highlight strings, and the full beans supply the hint text on
     * click.
     */
    private List<JobSearchBean.ListBean> jobSearchList = new ArrayList<>();
    private List<String> mHighlightList = new ArrayList<>();

    private InvitingEmployeeAllFragment orderListFragment;
    private KeyHotInvitingEmployeeAllFragment keyHotFragment;

    private String orderId;
    private MyOddSendListBean.ListBean editBean;
    /**
     * Never assigned, so it stays 0; init depends on the intent's "page" extra instead.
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
        // With extras, the type comes from their "page" value, which defaults to 1 (hot keywords);
        // with no extras the type stays 0 and no fragment is added.
        replaceFragment(page, getIntent().getExtras());
    }


    public void replaceFragment(int type, Bundle bundle) {
        // An explicit 2 is kept, so a search always shows the result list even if the bundle
        // carries a different "page".
        if (null != bundle && type != 2) {
            type = bundle.getInt("page", 1);// 1 热词  2 列表
        }
        if (type == 1) {
            // The hot-keyword fragment is created once and reused.
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotInvitingEmployeeAllFragment();
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }
        if (type == 2) {
            // A new result-list fragment is built for every search so each one gets its own
            // arguments bundle.
            orderListFragment = new InvitingEmployeeAllFragment();
            // With a null bundle the fragment gets no arguments, so it also gets no order id or
            // bean.
            if (null != bundle) {
                bundle.putBoolean("isFromOther", true);
                bundle.putString("id", orderId);
                bundle.putSerializable("bean", editBean);
                orderListFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, orderListFragment, "orderListFragment");
        }
    }

    private void initView() {
        // Read before init so replaceFragment can pass these into the result-list arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("id");
            editBean = (MyOddSendListBean.ListBean) bundle.getSerializable("bean");
        }
        mHistoryACache = ACache.get(this, "dlg_data");
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        searchText = (MyAutoCompleteTextView) findViewById(R.id.search_text);
        searchText.setHint("搜雇员姓名");
        cancel = (TextView) findViewById(R.id.cancel);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);

        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(textWatcher);
        adapter = new JobSearchAdapter<>(this, mHighlightList);
        searchText.setAdapter(adapter);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyBoardUtils.closeKeyBoard(mContext, searchText);
                // The position indexes jobSearchList, which stays aligned with the shown highlight
                // strings. The box receives the plain hint text, not the highlighted string.
                String result = jobSearchList.get(position).getHint_text();
                searchText.setText(result);
                searchText.setSelection(searchText.getText().toString().length());

                // Same steps as the Enter handling in dispatchKeyEvent: an empty term shows a
                // toast; otherwise the term is saved to history and the result list is shown with
                // postName and isform set.
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入搜索内容");
                    searchText.setFocusable(true);
                } else {
                    DictionaryBean searchHistoryBean = new DictionaryBean();
                    searchHistoryBean.setDataName(searchText.getText().toString().trim());
                    saveData(searchHistoryBean);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("postName", searchHistoryBean.getDataName());
                    bundle.putString("isform", "feilei");
                    replaceFragment(2, bundle);
                }
            }
        });


        // The title bar is measured with unspecified specs because no layout pass has run yet in
        // onCreate, so its measured height would otherwise be 0.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLayoutTitle.measure(w, h);
        int titleHeight = mLayoutTitle.getMeasuredHeight();


        searchText.setDropDownAnchor(R.id.layout_title);
        // The drop-down fills the screen below the title: a 1920 px screen with a 144 px title and
        // a 72 px status bar gives 1704 px.
        searchText.setDropDownHeight(ScreenUtils.getScreenHeight(mContext) - titleHeight - ScreenUtils.getStatusHeight(mContext));
        searchText.setDropDownVerticalOffset(DimensUtils.dip2px(mContext, 1.0F));

    }

    /**
     * Null or empty input leaves the box unchanged. Otherwise setText fires textWatcher and starts
     * a new hint request.
     */
    public void setSearchText(String specialtys) {
        if (!TextUtils.isEmpty(specialtys))
            searchText.setText(specialtys);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The view model is created on the first edit and reused afterwards.
            if (nearEmployeeSearchViewModel == null)
                nearEmployeeSearchViewModel = new NearEmployeeSearchViewModel(mContext, SearchInvitingEmployeesAllActivity.this, SearchInvitingEmployeesAllActivity.this);
            // Clearing the box sends no request, so the previous suggestions stay in both lists.
            if (!TextUtils.isEmpty(s.toString())) {
                nearEmployeeSearchViewModel.getJobSearchHintList(s.toString(), "PERSONAL");
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Enter is handled, so one press runs one search. The event is
        // consumed only when a search runs; an empty box shows the toast and then falls through to
        // the default handling.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchText.dismissDropDown();
            if (TextUtils.isEmpty(searchText.getText().toString().trim())) {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                searchText.setFocusable(true);
            } else {
                DictionaryBean searchHistoryBean = new DictionaryBean();
                searchHistoryBean.setDataName(searchText.getText().toString().trim());
                saveData(searchHistoryBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", searchHistoryBean.getDataName());
                bundle.putString("isform", "feilei");
                replaceFragment(2, bundle);
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 每搜索成功一条，则保存到本地search数据中
     **/
    private void saveData(DictionaryBean searchData) {
        // The history is reloaded from the cache on every save, so the stored copy is the source.
        // With fewer than ten entries nothing is dropped; with ten or more, the last (oldest)
        // entry is removed before the new term goes in.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_INVIING_EMPLOYEE_ALL");
        if (beanhis == null || beanhis.size() < 10)
        {
            if (beanhis == null) {
                beanhis = new ArrayList();
            }
        } else {
            beanhis.remove(beanhis.size() - 1);
        }
        // A copy is iterated so that removing matches from beanhis inside the loop does not
        // disturb the iteration; every entry with the same name as the new term is removed.
        List<DictionaryBean> newHidtoryCacheData = new ArrayList<>();
        newHidtoryCacheData.addAll(beanhis);
        if (newHidtoryCacheData != null && newHidtoryCacheData.size() > 0) {
            for (DictionaryBean bean : newHidtoryCacheData) {
                if (bean.getDataName().equals(searchData.getDataName()))
                    beanhis.remove(bean);
            }
        }
        // Example: history [a, b] with new term b loses b and becomes [b, a].
        beanhis.add(0, searchData);
        mHistoryACache.put("KEY_HOT_INVIING_EMPLOYEE_ALL", (ArrayList) beanhis);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When stackFragmentNum reports at most one fragment, the fragment filling frame_layout
        // decides what back does; with more, the default handling pops the stack.
        if (stackFragmentNum() <= 1) {
            Fragment currentfragment = getSupportFragmentManager()
                    .findFragmentById(R.id.frame_layout);

            if (currentfragment != null) {
                if (currentfragment instanceof KeyHotInvitingEmployeeAllFragment) {
                    finish();
                } else if (currentfragment instanceof InvitingEmployeeAllFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotInvitingEmployeeAllFragment();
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
        // Null or empty responses are ignored, leaving the earlier suggestions in place.
        if (jobSearchBean != null && jobSearchBean.getList() != null &&
                jobSearchBean.getList().size() > 0) {
            jobSearchList.clear();
            mHighlightList.clear();
            jobSearchList.addAll(jobSearchBean.getList());
            for (JobSearchBean.ListBean list : jobSearchList) {
                mHighlightList.add(list.getHighlight());
            }
            adapter.setData(mHighlightList);
            // Filtering runs after setData so the drop-down redraws with the new suggestions.
            searchText.filterText();
        }
    }
}
