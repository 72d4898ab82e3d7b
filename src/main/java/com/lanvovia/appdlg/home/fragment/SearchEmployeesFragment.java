/*
 * Lists the user's hirer orders in a swipe-menu list with pull-to-refresh and paging, and lets
 * each row be shared, edited or deleted. onResume and onRefresh reset pageIndex to 0 and ask
 * SearchEmployeesViewModel for a page filtered by getStatus; loadMore asks for the next page.
 * getHirerOddList clears or appends job depending on pageIndex. Row buttons and swipe-menu items
 * lead to the same three flows. Delete calls DeleteOrderViewModel and reloads from page 0 on
 * success. Edit fetches the order's work card and opens the editor from getCard. Share fetches
 * share data and opens a share panel in onShareData. Each view model is created on first use.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.utils.DialogUtils;
import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.OddOrderDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.adapter.SearchEmployeesAdapter;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.WorkCardBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.home.WorkCardViewModel;
import com.lanvovia.viewmodel.home.presenter.WorkCardPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.SearchEmployeesViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.SearchEmployessPresenter;
import com.example.umengshare.UmengShareUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchEmployeesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchEmployessPresenter, SwipeMenuListView.OnLoadMoreListener, SharePresenter, DeleteOrderPresenter, WorkCardPresenter, View.OnClickListener {
    private ShareViewModel mShareViewModel;
    /**
     * Position passed to getStatus; this field is never reassigned in the class, so every list
     * request uses getStatus(0).
     */
    private int index = 0;
    private SwipeMenuListView mMenuListview;
    private SearchEmployeesAdapter mAdapter;
    /**
     * The list given to the adapter when it is created; getHirerOddList clears it for page 0,
     * otherwise appends to it, and then notifies the adapter.
     */
    private List<OddHirerBean> job = new ArrayList<>();
    private DeleteOrderViewModel mDeleteOrderViewModel;
    private SearchEmployeesViewModel searchEmployeesViewModel;
    /**
     * Zero-based page sent with each list request; 0 means the answer replaces the rows, and
     * higher values append.
     */
    private int pageIndex;
    private LinearLayout ll_list_empty;
    private SwipeRefreshLayout mSwipeRefresh;
    private WorkCardViewModel workCardViewModel;

    /**
     * Numeric role read from the cache under user_role and compared with UserRole values in
     * getStatus.
     */
    private int user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        String roleAC = mACache.getAsString("user_role");
        // A missing or empty cached role becomes 0; any other text goes to Integer.parseInt, which
        // throws NumberFormatException on non-numeric text.
        user = TextUtils.isEmpty(roleAC) ? 0 : Integer.parseInt(roleAC);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_employees, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        ll_list_empty = (LinearLayout) v.findViewById(R.id.ll_list_empty);
        mMenuListview = (SwipeMenuListView) v.findViewById(R.id.menu_listview);
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        mAdapter = new SearchEmployeesAdapter(mActivity, job);
        // Row button callbacks; each one does the same work as the swipe-menu item with the
        // matching id, creating its view model on first use.
        mAdapter.setBtnClick(new SearchEmployeesAdapter.onBtnClick() {
            @Override
            public void share(OddHirerBean bean) {
                if (mShareViewModel == null) {
                    mShareViewModel = new ShareViewModel(mActivity, SearchEmployeesFragment.this);
                }
                mShareViewModel.getShareData(bean.id);
            }

            @Override
            public void del(OddHirerBean bean) {

                if (mDeleteOrderViewModel == null) {
                    mDeleteOrderViewModel =
                            new DeleteOrderViewModel(mActivity, SearchEmployeesFragment.this, SearchEmployeesFragment.this);
                }
                mDeleteOrderViewModel.deleteHirerOrder(bean.id); // 删除
            }

            @Override
            public void edit(OddHirerBean bean) {
                // Shows a loading dialog and then requests the order's work card; the editor is
                // opened only when getCard receives a non-empty list.
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                if (workCardViewModel == null)
                    workCardViewModel = new WorkCardViewModel(mActivity, SearchEmployeesFragment.this, SearchEmployeesFragment.this);
                workCardViewModel.getCardData(bean.id);//请求此接口的为了后去职位的数据

            }
        });
        mMenuListview.setAdapter(mAdapter);
        mMenuListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A position outside job, or an item missing from the menu, returns false without
                // acting.
                if (job == null || position >= job.size()) return false;
                OddHirerBean bean = job.get(position);
                SwipeMenuItem item = menu.getMenuItem(index);
                if (item == null) return false;
                // Switches on the id given to each item in addCHMenu and addShareAndBianji, not on
                // its position: 0 deletes, 1 edits, 2 shares, and any other id does nothing.
                switch (item.getId()) {
                    case 0: // 删除
                        if (mDeleteOrderViewModel == null) {
                            mDeleteOrderViewModel =
                                    new DeleteOrderViewModel(mActivity, SearchEmployeesFragment.this, SearchEmployeesFragment.this);
                        }
                        mDeleteOrderViewModel.deleteHirerOrder(bean.id); // 删除
                        break;
                    case 1: // 编辑
                        loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                        if (workCardViewModel == null)
                            workCardViewModel = new WorkCardViewModel(mActivity, SearchEmployeesFragment.this, SearchEmployeesFragment.this);
                        workCardViewModel.getCardData(bean.id);//请求此接口的为了后去职位的数据
                        break;
                    case 2: // 分享
                        if (mShareViewModel == null) {
                            mShareViewModel = new ShareViewModel(mActivity, SearchEmployeesFragment.this);
                        }
                        mShareViewModel.getShareData(bean.id);
                        break;
                }
                return false;
            }
        });
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        // Posted to the current thread's looper so the spinner starts after the view setup
        // finishes; onResume posts the same call when it starts the first load.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        mMenuListview.setOnLoadMoreListener(this);
        mMenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen only when the row's first order status has a non-empty
                // list, passing that status entry and the job id; otherwise the tap is ignored.
                if (job.get(position) != null && job.get(position).orderStatusList.size() > 0
                        && job.get(position).orderStatusList.get(0).list != null && job.get(position).orderStatusList.get(0).list.size() > 0) {
                    Intent intent = new Intent(mContext, OddOrderDetailsActivity.class);
                    intent.putExtra("statusBean", job.get(position).orderStatusList.get(0));
                    intent.putExtra("jobId", job.get(position).id);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求网络刷新界面
        pageIndex = 0;
        // The view model is created here; onRefresh and loadMore use it without a null check and
        // rely on a resume having happened first.
        if (searchEmployeesViewModel == null)
            searchEmployeesViewModel = new SearchEmployeesViewModel(mContext, this, this);
        searchEmployeesViewModel.getOddHirerList(getStatus(index), pageIndex);
        if (mMenuListview.getFirstVisiblePosition() >= 0) {
            mMenuListview.setSelection(0);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });

    }

    /**
     * Builds the swipe menu in this order: share (id 2), edit (id 1), delete (id 0);
     * onMenuItemClick reads the ids, so the order can change without breaking the actions.
     */
    public void addCHMenu(SwipeMenu menu) {
        addShareAndBianji(menu);
        // 添加编辑按钮
        SwipeMenuItem bianjiItem = new SwipeMenuItem(getActivity()
                .getApplicationContext());
        bianjiItem.setIcon(R.mipmap.edit);
        //设置item的宽度
        bianjiItem.setWidth(getResources()
                .getDimensionPixelSize(R.dimen.delete_width));
        bianjiItem.setId(1);
        bianjiItem.setTitleColor(Color.WHITE);//设置item中的字体颜色
        menu.addMenuItem(bianjiItem);

        // 添加一个删除按钮
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                .getApplicationContext());
        // 设置删除的图标
        deleteItem.setIcon(R.mipmap.delete);
        deleteItem.setTitleColor(Color.WHITE);
        //设置item的宽度
        deleteItem.setWidth(getResources()
                .getDimensionPixelSize(R.dimen.delete_width));
        deleteItem.setId(0);
        // 将按钮加到菜单栏中
        menu.addMenuItem(deleteItem);

    }

    /**
     * Adds only one item: the share icon with id 2 and the same width as the other buttons.
     */
    public void addShareAndBianji(SwipeMenu menu) {

        // 添加一个分享按钮
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                .getApplicationContext());
        // 设置分享的图标
        deleteItem.setIcon(R.mipmap.share);
        //设置item的宽度
        deleteItem.setWidth(getResources()
                .getDimensionPixelSize(R.dimen.delete_width));
        deleteItem.setId(2);
        // 将按钮加到菜单栏中
        menu.addMenuItem(deleteItem);
    }


    // 企业和代理在位置0时查询状态"0"，其余情况不传状态
    public String getStatus(int position) {
        String status = "";
        switch (position) {
            case 0:
                if (user == UserRole.enterprise.getRole() || user == UserRole.agent.getRole()) {
                    status = "0";
                } else {
                    status = "";
                }
                break;
        }
        return status;
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resets to page 0, calls onDestroy on the existing view model, clears the list's load
        // state, then requests page 0 again; loadMore goes through the same view-model steps.
        mSwipeRefresh.setRefreshing(true);
        pageIndex = 0;
        searchEmployeesViewModel.onDestroy();
        mMenuListview.setLoadState(false);
        searchEmployeesViewModel.getOddHirerList(getStatus(index), pageIndex);
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void getHirerOddList(List<OddHirerBean> workCardBeans) {
        // Both indicators are stopped first so they clear even when the answer is empty or null.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        mMenuListview.setLoadState(false);
        // Page 0 replaces the rows; an empty or null later page keeps them and shows a short
        // toast. Example: page 0 with 10 rows gives 10, then page 1 with no rows keeps 10 and
        // shows the toast.
        if (pageIndex == 0) {
            job.clear();
        } else if (workCardBeans == null || workCardBeans.size() == 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        if (job != null && workCardBeans != null) {
            job.addAll(workCardBeans);
            mAdapter.notifyDataSetChanged();
        }

        // The empty panel depends on this page alone: it is shown when page 0 is empty, hidden
        // whenever a page has rows, and left unchanged by an empty later page.
        if (workCardBeans != null && workCardBeans.size() > 0) {//启用了空数据布局
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }


    }


    @Override
    public void loadMore() {
        // Moves to the next page, hides the pull spinner, and requests that page.
        pageIndex++;
        mSwipeRefresh.setRefreshing(false);
        searchEmployeesViewModel.onDestroy();
        searchEmployeesViewModel.getOddHirerList(getStatus(index), pageIndex);
    }

    @Override
    public void onShareData(ShareDataBean shareDataBean) {
        // A null result opens nothing; otherwise the title, description, details URL and logo are
        // passed to UmengShareUtil before open() is called.
        if (shareDataBean != null)
            UmengShareUtil.Builder(mActivity)
                    .initListener()
                    .initShareAction(shareDataBean.getTaskTitle(), shareDataBean.getTaskDescription(),
                            shareDataBean.getDetailsUrl(), shareDataBean.getUserLogo())
                    .open();
    }

    @Override
    public void onDeleteOrderSuccess(boolean isSuccess) {
        // On success the reload from page 0 waits 1000 ms while the spinner is posted at once, so
        // the spinner covers the wait; a false result does nothing here.
        if (isSuccess) {
            Toast.makeText(mContext, "删除成功,正在刷新.", Toast.LENGTH_SHORT).show();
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
        // Only the share and delete view models get onDestroyView here; onDestroy later calls
        // onDestroy on each of the four view models that was created.
        if (mShareViewModel != null)
            mShareViewModel.onDestroyView();
        if (mDeleteOrderViewModel != null)
            mDeleteOrderViewModel.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchEmployeesViewModel != null)
            searchEmployeesViewModel.onDestroy();
        if (mShareViewModel != null)
            mShareViewModel.onDestroy();
        if (mDeleteOrderViewModel != null)
            mDeleteOrderViewModel.onDestroy();
        if (workCardViewModel != null)
            workCardViewModel.onDestroy();
    }

    @Override
    public void getCard(List<WorkCardBean> workCardBeans) {
        // Opens ReleaseOrEditActivity with the first returned card under the key editBean; an
        // empty or null list opens nothing.
        if (workCardBeans != null && workCardBeans.size() > 0) {
            Intent intent = new Intent(mActivity, ReleaseOrEditActivity.class);
            intent.putExtra("editBean", workCardBeans.get(0));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
