/*
 * Hosts a search screen for choosing an employee name, swapping between a hot-keyword fragment and
 * an invitation-history fragment inside one frame. Each text change asks
 * NearEmployeeSearchViewModel for hints of type "PERSONAL", and the results come back through
 * getJobSearchHintList into the auto-complete drop-down. Picking a hint or pressing Enter saves
 * the name to a ten-entry history in ACache. It then shows InvitingEmployeeHistoryFragment with
 * the name plus the "id" and "bean" extras read in initView. initView must run before init,
 * because replaceFragment reads orderId and editBean.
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
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeHistoryFragment;
import com.lanvovia.appdlg.oddjob.fragment.KeyHotInvitingEmployeeFragment;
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

public class SearchInvitingEmployeesHistoryActivity extends BaseActivity implements View.OnClickListener,JobSearchPresenter{

    private LinearLayout mLayoutTitle;
    private MyAutoCompleteTextView searchText;
    /**
     * Overwritten in saveData by the list read from the cache, so this initial empty list is only
     * a placeholder until the first save.
     */
    private  List<DictionaryBean> beanhis = new ArrayList<>();
    private JobSearchAdapter<String> adapter;
    /**
     * Kept index-aligned with mHighlightList, so a drop-down position also indexes the full hint
     * bean here.
     */
    private List<JobSearchBean.ListBean> jobSearchList = new ArrayList<>();
    private List<String> mHighlightList =new ArrayList<>();
    private NearEmployeeSearchViewModel nearEmployeeSearchViewModel;
    private TextView cancel;
    private FrameLayout frameLayout;
    /**
     * The shown code never assigns this, so init passes 0 and the page choice comes from the
     * "page" extra (default 1).
     */
    int page;
    private String orderId;
    private MyOddSendListBean.ListBean editBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_near_employee, ToolBarType.NO);
        initView();
        init();
    }

    private void init() {
        // With no extras, page stays 0 and neither fragment is added.
        replaceFragment(page,getIntent().getExtras());
    }

    private ACache mHistoryACache;
    private KeyHotInvitingEmployeeFragment keyHotFragment ;
    private InvitingEmployeeHistoryFragment orderListFragment ;
    /**
     * The page argument wins only when it is 2. Otherwise an extras "page" value replaces it, e.g.
     * init's 0 with no "page" key becomes 1 and shows the hot fragment. The hot fragment is reused
     * once created, but each page-2 call builds a fresh history fragment.
     */
    public void replaceFragment(int page,Bundle args) {
        /**
         * 默认显示搜索热点页面
         */
        if(args != null)
            if (page != 2) {
                page = args.getInt("page", 1);
            }

         if (page == 1) {
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotInvitingEmployeeFragment();
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }
        if(page == 2){
            orderListFragment = new InvitingEmployeeHistoryFragment();
            if(args!= null){
                // The passed bundle itself is updated with the ids from the launching intent
                // before becoming the fragment's arguments. With null args the history fragment
                // gets no arguments.
                args.putBoolean("isFromOther",true);
                args.putString("id",orderId);
                args.putSerializable("bean",editBean);
                orderListFragment.setArguments(args);
            }
            addFragment(R.id.frame_layout, orderListFragment, "orderListFragment");
        }
    }

    private void initView(){

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("id");
            editBean = (MyOddSendListBean.ListBean) extras.getSerializable("bean");
        }
        // The "dlg_data" cache holds the search history written by saveData.
        mHistoryACache = ACache.get(this, "dlg_data");
        mLayoutTitle =  findViewById(R.id.layout_title);
        searchText = (MyAutoCompleteTextView) findViewById(R.id.search_text);
        searchText.setHint("搜雇员姓名");
        cancel = (TextView) findViewById(R.id.cancel);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        cancel.setOnClickListener(this);
        searchText.addTextChangedListener(textWatcher);
        // The adapter shares mHighlightList, which getJobSearchHintList refills in place.
        adapter = new JobSearchAdapter<String>(SearchInvitingEmployeesHistoryActivity.this,mHighlightList);
        searchText.setAdapter(adapter);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyBoardUtils.closeKeyBoard(mContext,searchText);
                // The position indexes jobSearchList, so the field's hint text is filled in rather
                // than the highlighted string shown in the list.
                searchText.setText(jobSearchList.get(position).getHint_text());
                searchText.setSelection(searchText.getText().toString().length());
                if (TextUtils.isEmpty(searchText.getText().toString())) {
                    ToastUtils.showShort(mContext, "请输入搜索内容");
                    searchText.setFocusable(true);
                }else{
                    DictionaryBean bean = new DictionaryBean();
                    bean.setDataName(searchText.getText().toString().trim());
                    // Same save-then-switch sequence as the Enter key in dispatchKeyEvent.
                    saveData(bean);
                    Bundle b = new Bundle();
                    b.putSerializable("postName",bean.getDataName());
                    b.putString("isform","feilei");
                    replaceFragment(2,b);

                }
            }
        });

        // Measuring with UNSPECIFIED specs yields the title's natural height before layout has
        // run, so the drop-down can be sized in initView.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLayoutTitle.measure(w, h);
        int height =mLayoutTitle.getMeasuredHeight();
        searchText.setDropDownAnchor(R.id.layout_title);
        // The drop-down hangs below the title bar and fills the rest of the screen: screen height
        // minus title height minus status bar, offset down by 1dp.
        searchText.setDropDownHeight(ScreenUtils.getScreenHeight(mContext)-height-ScreenUtils.getStatusHeight(mContext));
        searchText.setDropDownVerticalOffset(DimensUtils.dip2px(mContext, 1));
    }

    public void setSearchText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        searchText.setText(text);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Only ACTION_DOWN of Enter is handled, so a key press acts once rather than twice. An
        // empty field shows a toast and falls through to the default dispatch.
        if (KeyEvent.KEYCODE_ENTER == e.getKeyCode() && e.getAction() == KeyEvent.ACTION_DOWN) {
            searchText.dismissDropDown();
            if (TextUtils.isEmpty(searchText.getText().toString().trim())) {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                searchText.setFocusable(true);
            }else{
                DictionaryBean bean = new DictionaryBean();
                bean.setDataName(searchText.getText().toString().trim());
                saveData(bean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName",bean.getDataName());
                bundle.putString("isform","feilei");
                replaceFragment(2,bundle);
                return true;
            }

        }
        return super.dispatchKeyEvent(e);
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
            // Created lazily on the first edit, with this activity as the presenter that receives
            // getJobSearchHintList.
            if (nearEmployeeSearchViewModel == null) {
                nearEmployeeSearchViewModel = new NearEmployeeSearchViewModel(mContext, SearchInvitingEmployeesHistoryActivity.this,SearchInvitingEmployeesHistoryActivity.this);
            }
            // Clearing the field sends no request, so the last hints stay in the lists.
            if (!TextUtils.isEmpty(editable.toString())) {
                nearEmployeeSearchViewModel.getJobSearchHintList(editable.toString(), "PERSONAL");
            }
        }
    };
    /**
     * Reads the history, drops the last (oldest) entry when ten are stored, removes any entry with
     * the same name, then puts the new name at the front. For example, with history [a, b] and
     * input b, the result is [b, a].
     */
    private void saveData(DictionaryBean bean) {
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_INVIING_EMPLOYEE");
        if (beanhis != null && beanhis.size() >= 10) {
            //超出长度了 先进行移除
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }
        // Duplicates are found by iterating a copy, so removing from beanhis inside the loop does
        // not disturb the iteration.
        List<DictionaryBean> historyCopy = new ArrayList<>();
        historyCopy.addAll(beanhis);
        if (historyCopy != null && historyCopy.size() > 0) {
            for (DictionaryBean dictionary : historyCopy) {
                //如果有重复值
                if (dictionary.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(dictionary);
                }
            }
        }
        beanhis.add(0, bean);
        mHistoryACache.put("KEY_HOT_INVIING_EMPLOYEE", (ArrayList) beanhis);
    }
    @Override
    public void onClick(View view) {
        finish();
    }
    @Override
    public void onBackPressed() {

        // With at most one back-stack entry, back either closes the screen from the hot fragment
        // or returns from the history fragment to the hot fragment. Any other case uses the
        // default back handling.
        if (stackFragmentNum() <= 1) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (currentFragment != null) {
                if (currentFragment instanceof KeyHotInvitingEmployeeFragment) {
                    finish();
                }else if (currentFragment instanceof InvitingEmployeeHistoryFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotInvitingEmployeeFragment();
                    }
                    addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getJobSearchHintList(JobSearchBean mJobSearchBean) {
        // An empty or missing result leaves the previous hints in place.
        if(mJobSearchBean == null || mJobSearchBean.getList() == null || mJobSearchBean.getList().size() <=0){

        }else {
            jobSearchList.clear();
            mHighlightList.clear();
            jobSearchList.addAll(mJobSearchBean.getList());
            for(JobSearchBean.ListBean mJobSearchArrBean : jobSearchList){
                mHighlightList.add(mJobSearchArrBean.getHighlight());
            }
            adapter.setData(mHighlightList);
            // Re-runs the drop-down filter so the new hints show without waiting for another
            // keystroke.
            searchText.filterText();
        }
    }
}
