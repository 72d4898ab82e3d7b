/*
 * Shows a searchable, pageable list of odd jobs in a swipe-menu list view and handles the share,
 * delete and work-card callbacks tied to it. A search from the keyboard, a pull-down refresh and a
 * load-more all read the current search text and ask one lazily created SearchOddJobsViewModel for
 * a page. The results come back in getHirerOddListResult. pageIndex is shared state between these
 * paths: page 0 replaces jobList, and any higher page is appended to it. Because jobList is the
 * same list the adapter was built with, changes to it followed by notifyDataSetChanged are what
 * update the screen.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.adapter.HirerOddAdapter;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.WorkCardBean;
import com.lanvovia.data.oddjob.model.OddSendBean;
import com.lanvovia.data.oddjob.model.OddSendListBean;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.home.WorkCardViewModel;
import com.lanvovia.viewmodel.home.presenter.WorkCardPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.SearchOddJobsViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.HirerOddPresenter;
import com.example.umengshare.UmengShareUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchOddJobsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SwipeMenuListView.OnLoadMoreListener, SharePresenter, DeleteOrderPresenter, WorkCardPresenter, View.OnClickListener, HirerOddPresenter {
    private LinearLayout ll_list_empty;
    private SwipeMenuListView mMenuListview;
    private SwipeRefreshLayout mSwipeRefresh;
    private SearchOddJobsViewModel mOddHirerViewModel;
    private int pageIndex;
    private int user;
    private HirerOddAdapter mAdapter;
    private int index = 0;
    private EditText searchText;
    private List<OddSendBean> jobList = new ArrayList<>();
    private ShareViewModel mShareViewModel;
    private DeleteOrderViewModel mDeleteOrderViewModel;
    private WorkCardViewModel workCardViewModel;
    String text;
    private TextView cancel;

    /**
     * Reads the cached user role before any view exists, so that getStatus can use it later. A
     * missing or empty value becomes 0, and any other value must be a decimal integer string
     * because Integer.parseInt is applied to it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取用户当前的角色
        String userRole = mACache.getAsString("user_role");
        user = TextUtils.isEmpty(userRole) ? 0 : Integer.parseInt(userRole);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_oddjobs,  null);
        // Views are looked up and all listeners are attached here, before the view is returned.
        initView(view);
        return view;
    }

    private void initView(View view) {
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mMenuListview = (SwipeMenuListView) view.findViewById(R.id.menu_listview);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);//下拉刷新
        searchText = (EditText) view.findViewById(R.id.search_text);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        searchText.setHint("搜索零工");

        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        // The adapter keeps jobList itself, so the code changes that list in place and never
        // replaces it.
        mAdapter = new HirerOddAdapter(mActivity, jobList);
        mMenuListview.setAdapter(mAdapter);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        mMenuListview.setOnLoadMoreListener(this);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query. Returning false for other
                // actions leaves them to the default editor handling.
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    text = searchText.getText().toString().trim();
                    if (mOddHirerViewModel == null) {
                        // The fragment is passed as both callback arguments, and the same view
                        // model is then reused by refresh and load-more.
                        mOddHirerViewModel = new SearchOddJobsViewModel(mContext, SearchOddJobsFragment.this, SearchOddJobsFragment.this);
                    }
                    // A new search always starts again from page 0, so its results replace the list.
                    pageIndex = 0;
                    mOddHirerViewModel.getOddHirerList(pageIndex, text);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clearing the box does not reload the list. The old results stay until the next search or
        // refresh, which will then send empty text.
        if (view.getId() == R.id.cancel){
            searchText.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 添加操作按钮，包括删除编辑等
     * @param menu
     */
    public void addCHMenu(SwipeMenu menu) {
        // The share item is added first, so the menu holds share (id 2), edit (id 1) and delete
        // (id 0) in that order. A click handler must tell the items apart by these ids.
        addShareAndBianji(menu);
        SwipeMenuItem bianji = new SwipeMenuItem(
                getActivity().getApplicationContext());
        bianji.setIcon(R.mipmap.edit);
        bianji.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        bianji.setId(1);
        bianji.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(bianji);

        SwipeMenuItem delete = new SwipeMenuItem(
                getActivity().getApplicationContext());
        delete.setIcon(R.mipmap.delete);
        delete.setTitleColor(Color.WHITE);
        delete.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        delete.setId(0);
        // add to menu
        menu.addMenuItem(delete);
    }

    public void addShareAndBianji(SwipeMenu menu){
        SwipeMenuItem share = new SwipeMenuItem(
                getActivity().getApplicationContext());
        share.setIcon(R.mipmap.share);
        share.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        share.setId(2);
        // add to menu
        menu.addMenuItem(share);
    }


    public String getStatus(int index) {
        // Returns "0" only when index is 0 and the cached role is enterprise or agent; every other
        // combination gives an empty string. For example, index 0 with an enterprise user gives
        // "0", and index 1 with any role gives "".
        return index == 0 ? user == UserRole.enterprise.getRole() || user == UserRole.agent.getRole() ? "0" : "" : "";
    }

    @Override
    public void requestError(String message) {
        // The base class handles the error first, then the spinner is stopped so a failed request
        // does not leave it spinning.
        super.requestError(message);
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        mSwipeRefresh.setRefreshing(true);
        pageIndex = 0;
        // Resets the list view's load-more state so that paging can start again from the first
        // page.
        mMenuListview.setLoadState(false);
        // The refresh re-reads the search box, so it repeats the current query rather than the one
        // last submitted.
        text = searchText.getText().toString().trim();
        if (mOddHirerViewModel == null) {
            mOddHirerViewModel = new SearchOddJobsViewModel(mContext, this, this);
        }
        mOddHirerViewModel.getOddHirerList(pageIndex, text);
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void loadMore() {
        // The page is incremented before the request. A failed request does not undo this, but the
        // list then loads no more until a refresh or a search goes back to page 0.
        pageIndex++;
        // The pull-down spinner is turned off while a page is appended, because only a refresh
        // shows it.
        mSwipeRefresh.setRefreshing(false);
        text = searchText.getText().toString().trim();
        if (mOddHirerViewModel == null) {
            mOddHirerViewModel = new SearchOddJobsViewModel(mContext, this, this);
        }
        mOddHirerViewModel.getOddHirerList(pageIndex, text);
    }

    @Override
    public void onShareData(ShareDataBean bean) {
        // A null bean is ignored. Otherwise the share panel opens with the task's title,
        // description, details link and user logo.
        if (bean != null) {
            UmengShareUtil.Builder(mActivity)
                    .initListener()
                    .initShareAction(bean.getTaskTitle(), bean.getTaskDescription(), bean.getDetailsUrl(), bean.getUserLogo())
                    .open();
        }
    }

    @Override
    public void onDeleteOrderSuccess(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(mContext, "删除成功,正在刷新.", Toast.LENGTH_SHORT).show();
            // The list reloads one second after the toast. The posted runnable turns the spinner
            // on right away, so it is visible during that delay, and onRefresh turns it on again
            // when it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 1000);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view model is released only if it is non-null; the null checks cover one that was
        // never created.
        if (mShareViewModel != null) {
            mShareViewModel.onDestroyView();
        }
        if (mDeleteOrderViewModel != null) {
            mDeleteOrderViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareViewModel != null) {
            mShareViewModel.onDestroy();
        }
        if (mDeleteOrderViewModel != null) {
            mDeleteOrderViewModel.onDestroy();
        }
    }

    @Override
    public void getCard(List<WorkCardBean> cardList) {
        // A null or empty card list does nothing. Only the first card's isAllowAgent value is sent
        // to the release/edit screen, under the extra key "editBean".
        if (cardList != null && cardList.size() > 0) {
        Intent intent = new Intent(mActivity, ReleaseOrEditActivity.class);
        intent.putExtra("editBean", cardList.get(0).getIsAllowAgent());
        startActivity(intent);
        }
    }

    @Override
    public void getHirerOddListResult(OddSendListBean oddData) {
        // Copies the page into a fresh list, so a null result is treated the same as an empty
        // page.
        List<OddSendBean> list = new ArrayList<>();
        if (oddData != null)
            list.addAll(oddData.getList());

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mMenuListview.setLoadState(false);
        // The first page replaces everything shown. An empty later page only shows the "no more
        // content" toast and leaves the list as it was.
        if (pageIndex == 0) {
            jobList.clear();
        } else {
            if (list == null || list.size() == 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            }
        }
        if (jobList != null && list != null) {
            jobList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        //判断是否有数据
        if (list != null && list.size() > 0) {//有数据，隐藏空布局
            ll_list_empty.setVisibility(View.GONE);
        } else {//没有数据，第一页时显示空布局
            if (pageIndex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }
}
