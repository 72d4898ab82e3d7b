/*
 * Lists service orders for one tab and lets the user refresh them, page through them, open one,
 * delete one or open the employer evaluation screen. The tab index and service id come from the
 * fragment arguments. Every list request sends serviceId, the status filter that getStatus derives
 * from the index, the page number startindex, and the "postName" keyword. Requests start in
 * onCreate, on becoming visible, on pull-to-refresh, on load-more and after a delete. Each answer
 * returns through getServiceOrderManagerList, which replaces dateList or appends to it depending
 * on startindex. Both view models get this fragment as their result callback.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.activity.HireMyServicesOrderActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceOrderManagerActivity;
import com.lanvovia.appdlg.oddjob.adapter.ServiceOrderManagerAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.ServiceOrderManagerBean;
import com.lanvovia.viewmodel.oddjob.ServiceDeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.ServiceOrderManagerViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceDeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceOrderManagerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：---服务订单管理
 */
public class ServiceOrderManagerFragment extends BaseFragment implements ServiceOrderManagerPresenter, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, ServiceDeleteOrderPresenter {
    private ServiceOrderManagerViewModel mServiceOrderManagerViewModel;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyView;
    private ServiceOrderManagerAdapter mServiceOrderManagerAdapter;
    private LinearLayout ll_list_empty;
    /**
     * Zero-based page number sent with each list request. A value of 0 makes the next answer
     * replace dateList instead of appending to it.
     */
    private int startindex;
    /**
     * Backing list shared with the adapter, so it is changed in place and then announced with
     * notifyDataSetChanged. Positions from item and button clicks index into it.
     */
    private List<ServiceOrderManagerBean.ListBean> dateList = new ArrayList<>();
    /**
     * Tab position from the arguments, turned into the status filter by getStatus.
     */
    private int index;
    private String serviceId;
    private String keyWord;
    private ServiceDeleteOrderViewModel mServiceDeleteOrderViewModel;
    private AlertView alertView;

    /**
     * 可见时从第一页重新加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only when the view model has already been through onCreate, tracked by isRunOnCreate,
        // does becoming visible reload from page 0. This request passes the same keyword as
        // initNet.
        if (isVisibleToUser) {
            if (isRunOnCreate) {
                startindex = 0;
                if (mServiceOrderManagerViewModel == null) {
                    // Created here as well as in initNet, whichever runs first, so both paths
                    // share one view model.
                    mServiceOrderManagerViewModel = new ServiceOrderManagerViewModel(this.mContext, this, this);
                }
                mServiceOrderManagerViewModel.getServiceOrderManagerList(serviceId, getStatus(index), startindex, keyWord);
                if (mSwipeRefresh != null) {
                    // The spinner is only shown once the view exists. getServiceOrderManagerList
                    // turns it off again when the answer arrives.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefresh.setRefreshing(true);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 这里让setUserVisibleHint走一遍刷新进网的操作
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * Sends the request for the current startindex without changing it, so callers choose the page
     * first: onRefresh sets 0 and onLoadMore increments it.
     */
    private void initNet() {
        if (mServiceOrderManagerViewModel == null) {
            mServiceOrderManagerViewModel = new ServiceOrderManagerViewModel(this.mContext, this, this);
        }
        mServiceOrderManagerViewModel.getServiceOrderManagerList(serviceId, getStatus(index), startindex, keyWord);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when "index" is absent, and getStatus turns 0 into the empty
        // status.
        index = arguments.getInt("index");
        serviceId = arguments.getString("serviceId");
        //接口搜索
        Bundle bundle = getArguments();
        if (bundle != null) {
            // keyWord is null when "postName" is missing, and it is passed to the view model as
            // is.
            keyWord = bundle.getString("postName");
            LogUtils.i("keyWord0000=" + keyWord);
            initNet();
        }
    }

    /**
     * Fragment被添加到栈中， 创建Fragment内部的View的时候调用的方法. 用来初始化Fragment相关界面.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_employee_manager, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mRecyView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setOnRefreshListener(this);
        //设置刷新颜色
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));

        //加载内容的Adapter
        mServiceOrderManagerAdapter = new ServiceOrderManagerAdapter(mContext, mRecyView, dateList, R.layout.item_service_order_manager);
        // Load-more requests come back to onLoadMore, which moves to the next page.
        mServiceOrderManagerAdapter.setOnLoadMoreListener(this);
        mRecyView.setAdapter(mServiceOrderManagerAdapter);
        //点击事件
        mServiceOrderManagerAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView,
                                    final int position) {
                Intent intent = new Intent();
                // The order id of the tapped row is passed as "serviceOrderId" to the order detail
                // screen.
                intent.putExtra("serviceOrderId", dateList.get(position).getId());
                ActivityNavigator.navigator().navigateTo(HireMyServicesOrderActivity.class, intent);
            }
        });

        mServiceOrderManagerAdapter.setOnButtonClickListener(new ServiceOrderManagerAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(ButtonsBean bean, final int position) {
                String operateStatusCode = bean.getOperateStatusCode();
                // Only codes "20" (delete) and "10" (evaluate) are handled. Any other button code
                // does nothing.
                switch (operateStatusCode) {
                    case "20"://删除
                        alertView =new AlertView(null, "确定删除订单？", null, null,
                                new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // Index 1 is "确定" in the button array, so only confirming deletes.
                                // Index 0 does nothing here.
                                if (position1 == 1) {
                                    // The delete result arrives in goToServiceDeleteOrder.
                                    loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                    if (mServiceDeleteOrderViewModel == null) {
                                        mServiceDeleteOrderViewModel = new ServiceDeleteOrderViewModel(mContext, ServiceOrderManagerFragment.this, ServiceOrderManagerFragment.this);
                                    }
                                    // position is the row captured when the button was tapped, and
                                    // it is read from dateList again at confirm time.
                                    mServiceDeleteOrderViewModel.goToServiceDeleteOrder(dateList.get(position).getId());
                                }
                            }
                        });
                        alertView.show();
                        break;
                    case "10"://评价雇主EvaluateHirerActivity
                        Bundle bundle = new Bundle();
                        EvaluateBean evaluateBean = new EvaluateBean();
                        //EvaluateBean  包含雇主的信息 当前用户是雇员
                        evaluateBean.setId(dateList.get(position).getId());//主键ID
                        evaluateBean.setOwner(dateList.get(position).getService_owner_id());//雇主人
                        evaluateBean.setOwnertype(dateList.get(position).getService_owner_clienttype());
                        evaluateBean.setBtype("s");//雇主 s 雇员e
                        evaluateBean.setCtype("0");//客户端类型
                        evaluateBean.setLogo(dateList.get(position).getAvatarpath());//头像
                        evaluateBean.setNickName(dateList.get(position).getNickname());//昵称
                        evaluateBean.setName(dateList.get(position).getName());//真实姓名
                        evaluateBean.setCreditCount(dateList.get(position).getCredit());//信用等级
                        evaluateBean.setPhone(dateList.get(position).getPhone());//电话
                        // Stored as a Serializable under "DetailBean", so the evaluation screen
                        // reads the whole object back from the bundle.
                        bundle.putSerializable("DetailBean", evaluateBean);
                        ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void getServiceOrderManagerList(ServiceOrderManagerBean serviceOrderManagerBean) {
        //让SwipeRefreshLayout显示或者隐藏刷新进度条 ,根据状态进行显示
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        //告诉控件数据加载完毕
        mServiceOrderManagerAdapter.completeLoadMore();
        //显示数据
        if (serviceOrderManagerBean == null) {
            // A null result still stops both spinners above but leaves the list and the empty
            // layout untouched.
            return;
        }
        // Page 0 replaces the list and later pages append. The "no more" toast fires when a later
        // page returns nothing.
        if (startindex == 0) {
            dateList.clear();
        } else {
            if (serviceOrderManagerBean.getList().size() <= 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            }
        }
        dateList.addAll(serviceOrderManagerBean.getList());
        mServiceOrderManagerAdapter.notifyDataSetChanged();
        // For example, page 0 with no rows shows the empty layout. An empty page 3 keeps the rows
        // already shown and only shows the toast.
        if (dateList != null && dateList.size() > 0) {
            //隐藏空布局
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (startindex == 0) {
                //显示空布局
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the answer replace the list instead of appending.
        startindex = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. For example, after page 0 the first load-more asks for
        // page 1 and appends its rows.
        startindex++;
        initNet();
    }

    private void setTotalText(int index) {
        if (mActivity instanceof ServiceOrderManagerActivity) {
            ((ServiceOrderManagerActivity) mActivity).setTitleText(this.index, index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model outlives the view and is kept for reuse when the view is rebuilt. Here it
        // only receives the view teardown notice.
        if (mServiceOrderManagerViewModel != null) {
            mServiceOrderManagerViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mServiceOrderManagerViewModel != null) {
            mServiceOrderManagerViewModel.onDestroy();
        }
    }

    @Override
    public void goToServiceDeleteOrder(String s) {
        ToastUtils.showShort(mContext, "删除成功");
        // Reloads from page 0 so the list is rebuilt without the deleted order.
        onRefresh();
    }

    /**
     * Maps the tab index to the status filter: 0 and 1 give the empty string, 2 gives "ongoing", 3
     * gives "completed" and 4 gives "terminate". Any other index also gives the empty string.
     */
    public String getStatus(int index) {
        String status = "";
        switch (index) {
            case 0:
                status = "";//全部
                break;
            case 1:
                break;
            case 2:
                status = "ongoing";//进行中
                break;
            case 3:
                status = "completed";//已完成
                break;
            case 4:
                status = "terminate";//终止服务
                break;
        }
        return status;
    }
}
