/*
 * Shows one tab of the user's own published services in a pull-to-refresh list that loads page by
 * page, and handles the row actions the adapter reports. When the fragment becomes visible (or
 * resumes while visible), it creates its view models, requests page 0 for the status derived from
 * the "index" argument, and starts the refresh spinner. Results come back through getServiceList,
 * which either replaces or extends the list that the adapter shares by reference. Take-down,
 * put-up and delete requests go through a confirmation dialog and a loading dialog. Each success
 * callback dismisses that dialog and reloads the list one second later.
 */
package com.lanvovia.appdlg.oddjob.fragment;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseServiceActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceOrderManagerActivity;
import com.lanvovia.appdlg.oddjob.adapter.ServiceListAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.MyServiceListBean;
import com.lanvovia.data.oddjob.model.ReleaseOddServiceBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.oddjob.ReleaseServiceViewModel;
import com.lanvovia.viewmodel.oddjob.ServiceListViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ReleaseServicePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ServicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for refresh, load-more and all three presenter interfaces, so
 * every view model created here reports back to this instance.
 */
public class OddServiceFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuListView.OnLoadMoreListener, CreateSharePresenter, ServicePresenter, ReleaseServicePresenter{

    /**
     * Handed the refresh layout in initView so the list can coordinate its scrolling with the
     * pull-to-refresh gesture.
     */
    private SwipeMenuListView mMenuListview;
    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * Zero-based page number of the last request; 0 means a fresh load, and getServiceList uses
     * that to decide between replacing and appending.
     */
    private int pageIndex;
    private LinearLayout ll_list_empty;

    /**
     * The same list instance is passed to the adapter, so it must be mutated in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old data.
     */
    private List<MyServiceListBean.ListBean> serviceList = new ArrayList<>();
    private ServiceListAdapter mAdapter;

    /**
     * Tab position read from the fragment arguments; getStatus turns it into the status filter
     * sent with every list request.
     */
    private int index;
    private int user;

    private AlertView alertView;
    private CreateShareViewModel mCreateShareViewModel;
    /**
     * The row whose share button was pressed last, kept until the asynchronous share link arrives
     * in getCreateShareLink.
     */
    private MyServiceListBean.ListBean item;
    /**
     * These view models are created lazily in setUserVisibleHint (and share on demand), so any of
     * them may still be null when refresh, load-more or teardown runs.
     */
    private ServiceListViewModel serviceListViewModel;
    private ReleaseServiceViewModel releaseServiceViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must carry "index"; without any arguments this call fails, and without
        // the key getInt yields 0.
        index = getArguments().getInt("index");
        String user_role = mACache.getAsString("user_role");
        // An empty or missing cached role becomes 0; any non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        user = (TextUtils.isEmpty(user_role)) ? 0 : Integer.parseInt(user_role);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters declared on the root of
        // fragment_service_list are not applied.
        View view = inflater.inflate(R.layout.fragment_service_list, null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mMenuListview = (SwipeMenuListView) view.findViewById(R.id.menu_listview);
        mSwipeRefresh = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);

        // The adapter receives mActivity and the shared serviceList, so later notifyDataSetChanged
        // calls reflect whatever has been added to that list.
        mAdapter = new ServiceListAdapter(mActivity, serviceList);
        mAdapter.setButtOnClick(new ServiceListAdapter.onButtOnClick() {
            @Override
            public void buttonOnClick(ButtonsBean buttonsBean, final MyServiceListBean.ListBean itemBean) {
                // The server supplies the button's operate status code as a string; any code other
                // than the four handled here does nothing.
                switch (buttonsBean.getOperateStatusCode()) {
                    case "30":  //编辑
                        // Copies the row into a fresh bean for the release screen, which then
                        // opens in edit mode with the service id passed separately as "orderID".
                        ReleaseOddServiceBean editBean = new ReleaseOddServiceBean();

                        editBean.setService_title(itemBean.getService_title());
                        editBean.setPost_type(itemBean.getPost_type());
                        editBean.setPost_type_name(itemBean.getPost_type_name());
                        editBean.setService_mode(itemBean.getService_mode());

                        // Empty numeric strings default to 0; a non-empty value that is not an
                        // integer makes Integer.valueOf throw.
                        editBean.setService_charge(TextUtils.isEmpty(itemBean.getService_charge()) ? 0 : Integer.valueOf(itemBean.getService_charge()));
                        editBean.setService_charge_meter_unit(TextUtils.isEmpty(itemBean.getService_charge_meter_unit()) ? 0 : Integer.valueOf(itemBean.getService_charge_meter_unit()));
                        editBean.setService_period(itemBean.getService_period());
                        editBean.setJob_time(itemBean.getJob_time());

                        editBean.setWork_address(itemBean.getWork_address());

                        // Coordinates arrive as strings and are parsed to double, with empty
                        // meaning 0.0.
                        editBean.setX_coordinate((TextUtils.isEmpty(itemBean.getX_coordinate()) ? 0 : Double.parseDouble(itemBean.getX_coordinate())));
                        editBean.setY_coordinate((TextUtils.isEmpty(itemBean.getY_coordinate()) ? 0 : Double.parseDouble(itemBean.getY_coordinate())));
                        // Region ids fall back to the string "0" rather than 0 because the bean
                        // stores them as strings.
                        editBean.setProvince_id(TextUtils.isEmpty(itemBean.getProvince_id()) ? "0" : itemBean.getProvince_id());
                        editBean.setProvince_name(itemBean.getProvince_name());
                        editBean.setCity_id(TextUtils.isEmpty(itemBean.getCity_id()) ? "0" : itemBean.getCity_id());
                        editBean.setCity_name(itemBean.getCity_name());
                        editBean.setArea_id(TextUtils.isEmpty(itemBean.getArea_id()) ? "0" : itemBean.getArea_id());
                        editBean.setArea_name(itemBean.getArea_name());
                        editBean.setVillage_id(TextUtils.isEmpty(itemBean.getVillage_id()) ? "0" : itemBean.getVillage_id());
                        editBean.setVillage_name(itemBean.getVillage_name());

                        editBean.setSelf_strength(itemBean.getSelf_strength());
                        editBean.setIs_bear_service_charge(TextUtils.isEmpty(itemBean.getIs_bear_service_charge()) ? 0 : Integer.valueOf(itemBean.getIs_bear_service_charge()));
                        editBean.setService_description(itemBean.getService_description());
                        editBean.setService_imgs(itemBean.getService_imgs());


                        Intent intent = new Intent();
                        intent.putExtra("editBean", editBean);
                        intent.putExtra("orderID", itemBean.getId());
                        ActivityNavigator.navigator().navigateTo(ReleaseServiceActivity.class, intent);
                        break;
                    case "31":  //下架
                        // Buttons are ordered {cancel, confirm}, so position 1 is the confirm
                        // button; the loading dialog opened there is dismissed in
                        // undercarriageServiceSuccess.
                        alertView = new AlertView(null, "确定下架吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener(){
                            public void onItemClick(Object o,int position){
                                if (position == 1){
                                    loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                                    // releaseServiceViewModel is only created in
                                    // setUserVisibleHint, which runs before rows can appear on
                                    // screen.
                                    releaseServiceViewModel.undercarriageService(itemBean.getId());
                                }
                            }
                        });
                        alertView.show();
                        break;
                    case "32":  //上架
                        // Same confirm-then-request pattern as take-down, answered by
                        // groundingServiceSuccess.
                        alertView = new AlertView(null, "确定上架吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener(){
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                                    releaseServiceViewModel.groundingService(itemBean.getId());
                                }
                            }
                        });
                        alertView.show();
                        break;
                    case "40":  //删除
                        // Same confirm-then-request pattern, answered by deleteServiceSuccess.
                        alertView = new AlertView(null, "确定删除吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener(){
                            public void onItemClick(Object o,int position){
                                if (position == 1){
                                    loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                                    releaseServiceViewModel.deleteService(itemBean.getId());
                                }
                            }
                        });
                        alertView.show();
                        break;
                }
            }
        });
        mAdapter.setBtnClick(new ServiceListAdapter.onBtnClick() {
            @Override
            public void gotoDetail(MyServiceListBean.ListBean item) {
                // Services whose status text reads taken down, expired or rejected open the detail
                // page with its share option hidden.
                boolean ishidden = false;
                if ("已下架".equals(item.getStatustext()) || "已过期".equals(item.getStatustext()) || "已驳回".equals(item.getStatustext()))
                    ishidden = true;

                Intent intent = new Intent();
                // isComeFrom 1 identifies this list as the origin to ServiceDetailActivity.
                intent.putExtra("isComeFrom", 1);
                intent.putExtra("isHiddenShare", ishidden);
                intent.putExtra("id", item.getId());
                ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class, intent);
            }

            @Override
            public void manage(MyServiceListBean.ListBean item) {
                Intent intent = new Intent();
                intent.putExtra("serviceId", item.getId());
                intent.putExtra("title", item.getService_title());
                intent.putExtra("price", item.getService_charge());
                intent.putExtra("unit", item.getService_charge_meter_unit_name());
                intent.putExtra("isform", "manager");
                ActivityNavigator.navigator().navigateTo(ServiceOrderManagerActivity.class, intent);
            }

            @Override
            public void share(MyServiceListBean.ListBean item) {
                // Must be stored before the request, because the share link comes back later
                // through getCreateShareLink, which reads this field.
                OddServiceFragment.this.item = item;

                // Created on first share, with this fragment acting as both presenters.
                if (mCreateShareViewModel == null)
                    mCreateShareViewModel = new CreateShareViewModel(mContext, OddServiceFragment.this, OddServiceFragment.this);

                mCreateShareViewModel.getCreateShareLink(item.getId(), "s");
            }

            @Override
            public void invite(MyServiceListBean.ListBean item) {
                ToastUtils.showLong(getActivity(), "邀请");
            }

            @Override
            public void guyong(MyServiceListBean.ListBean item) {
                Intent intent = new Intent();
                intent.putExtra("serviceId", item.getId());
                intent.putExtra("title", item.getService_title());
                intent.putExtra("price", item.getService_charge());
                intent.putExtra("unit", item.getService_charge_meter_unit_name());
                intent.putExtra("isform", "guyong");
                ActivityNavigator.navigator().navigateTo(ServiceOrderManagerActivity.class, intent);
            }
        });
        mMenuListview.setAdapter(mAdapter);
        mSwipeRefresh
                .setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        // Posting defers setRefreshing(true) to a later message on the current thread's looper,
        // after the layout has been attached, so the spinner appears as the first load begins.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });

        // Load-more is wired last, once the adapter and refresh listener are in place.
        mMenuListview.setOnLoadMoreListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once the base class reports that onCreate has run; otherwise a visibility
        // change before creation would reach views and the cache too early.
        if (isVisibleToUser && isRunOnCreate) {
            // Every time the tab becomes visible, the list restarts from page 0 instead of keeping
            // a previous scroll position.
            pageIndex = 0;
            pageIndex = 0;
            if (releaseServiceViewModel == null) {
                releaseServiceViewModel = new ReleaseServiceViewModel(mContext, this, this);
            }
            if (serviceListViewModel == null) {
                serviceListViewModel = new ServiceListViewModel(mContext, this, this);
            }
            // Page 0 for the current user and tab status; the reply replaces the whole list in
            // getServiceList.
            serviceListViewModel.httpServiceList(mACache.getAsString("my_user_id"), getStatus(index), pageIndex, null);

            // Jumps back to the first row so the reloaded page 0 is what the user sees.
            if (mMenuListview != null && mMenuListview.getFirstVisiblePosition() >= 0) {//滚动到顶端
                mMenuListview.setSelection(0);
            }
            //显示橙色加载动画
            if (mSwipeRefresh != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current visibility on resume, so returning from edit, detail or order
        // screens reloads the visible tab.
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * Builds a swipe menu of share (id 2), edit (id 1) and delete (id 0), in that order; a click
     * handler tells them apart by these ids, not by position.
     */
    public void addCHMenu(SwipeMenu menu) {
        addShareAndBianji(menu);

        SwipeMenuItem editItem = new SwipeMenuItem(
                getActivity().getApplicationContext());
        editItem.setIcon(R.mipmap.edit);
        // 设置宽度
        editItem.setWidth(getResources().getDimensionPixelSize(
                R.dimen.delete_width));
        editItem.setId(1);
        // 0xFFFFFFFF is fully opaque white in ARGB.
        editItem.setTitleColor(0xFFFFFFFF);

        menu.addMenuItem(editItem);

        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                .getApplicationContext());
        deleteItem.setIcon(R.mipmap.delete);
        deleteItem.setTitleColor(0xFFFFFFFF);
        // set item width
        deleteItem.setWidth(getResources().getDimensionPixelSize(
                R.dimen.delete_width));
        deleteItem.setId(0);
        menu.addMenuItem(deleteItem);
    }

    /**
     * Adds only the share entry, with id 2; addCHMenu calls it first so share is always the
     * leftmost item.
     */
    public void addShareAndBianji(SwipeMenu menu) {
        SwipeMenuItem shareItem = new SwipeMenuItem(
                getActivity().getApplicationContext());
        // set a icon
        shareItem.setIcon(R.mipmap.share);
        shareItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        shareItem.setId(2);

        menu.addMenuItem(shareItem);
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
        // Stops the spinner on a failed request so it does not keep spinning with no request in
        // flight.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /*************** 以下为刷新加载 ***************/

    @Override
    public void onRefresh() {
        // Resets paging and the list's load state before requesting page 0 again.
        mSwipeRefresh.setRefreshing(true);
        pageIndex = 0;
        mMenuListview.setLoadState(false);
        // Before the tab has been visible the view model does not exist, so a pull only shows the
        // spinner and sends no request.
        if (serviceListViewModel != null) {
            // onDestroy is called on the view model before each new request, and the request is
            // then issued on that same instance.
            serviceListViewModel.onDestroy();
            serviceListViewModel.httpServiceList(mACache.getAsString("my_user_id"), getStatus(index), pageIndex, null);
        }
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void getServiceList(MyServiceListBean serviceList) {
        // Works on a copy so a null result is treated as an empty page.
        List<MyServiceListBean.ListBean> myServiceListBeanList = new ArrayList<>();
        if (serviceList != null)
            myServiceListBeanList.addAll(serviceList.getList());

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }

        // Clears the list's loading flag so another load-more can fire.
        mMenuListview.setLoadState(false);
        // Page 0 replaces the content; a later page that comes back empty shows "no more content"
        // and leaves the existing rows in place.
        if (pageIndex == 0) {
            this.serviceList.clear();
        } else {
            if (myServiceListBeanList == null || myServiceListBeanList.size() == 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            }
        }

        // Example: page 0 with 10 rows clears and adds 10; page 1 with 5 rows appends, giving 15;
        // page 2 with none adds nothing and only shows the toast.
        if (this.serviceList != null && myServiceListBeanList != null) {
            this.serviceList.addAll(myServiceListBeanList);
            mAdapter.notifyDataSetChanged();
        }

        // The empty placeholder is shown only when page 0 returns nothing; an empty later page
        // keeps it hidden because rows are already listed.
        if (myServiceListBeanList != null && myServiceListBeanList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0)
                ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMore() {
        // Advances to the next page before the request, so the reply is treated as an append in
        // getServiceList.
        pageIndex = pageIndex + 1;
        // Hides the pull spinner, since load-more shows its own progress in the list.
        mSwipeRefresh.setRefreshing(false);
        if (serviceListViewModel != null) {
            serviceListViewModel.onDestroy();
            serviceListViewModel.httpServiceList(mACache.getAsString("my_user_id"), getStatus(index), pageIndex, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view model that was actually created is told about the view teardown, since any of
        // them may still be null.
        if (serviceListViewModel != null) {
            serviceListViewModel.onDestroyView();
        }
        if (mCreateShareViewModel != null) {
            mCreateShareViewModel.onDestroyView();
        }
        if (releaseServiceViewModel != null) {
            releaseServiceViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final teardown for every view model that exists; share may never have been created.
        if (serviceListViewModel != null) {
            serviceListViewModel.onDestroy();
        }
        if (mCreateShareViewModel != null) {
            mCreateShareViewModel.onDestroy();
        }
        if (releaseServiceViewModel != null) {
            releaseServiceViewModel.onDestroy();
        }
    }

    @Override
    public void deleteServiceSuccess(String message) {
        // Closes the loading dialog opened by the delete confirmation.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        ToastUtils.showLong(getActivity(), "删除成功");

        // The list reloads after a one-second delay through onRefresh, which also resets paging to
        // page 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);

        // This undelayed post runs before the delayed reload, so the spinner shows during the
        // one-second wait.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
    }

    @Override
    public void groundingServiceSuccess(String message) {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        ToastUtils.showLong(getActivity(), "已上架");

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

    @Override
    public void undercarriageServiceSuccess(String message) {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        ToastUtils.showLong(getActivity(), "已下架");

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

    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        // Ignores a link that arrives with no shared row recorded.
        if (item != null) {
            String nickname = mACache.getAsString("nick_name");
            // The nickname is used if set, otherwise the cached real name.
            String myname = TextUtils.isEmpty(nickname) ? mACache.getAsString("name") : nickname;
            String mycontent = myname + "邀请你雇他为你服务";
            // Title, "--", charge and unit name are concatenated; for example title "A", charge
            // "50" and unit "X" give "A--50X".
            String shareContent = item.getService_title() + "--" + item.getService_charge() + item.getService_charge_meter_unit_name();
            UmengSharePop builder = UmengSharePop.Builder(getActivity());
            // Passes the invitation line, the service summary and the returned link to the share
            // popup, with null for the last argument, and opens it.
            builder.setShareData(mycontent, shareContent, createShareBean.getSharelink(), null).open();
        }
    }

    /**
     * Maps tab position to request status: 0 gives -1, 2 gives 10, 3 gives 3, and any other
     * position, including 1, falls through to 0.
     */
    public int getStatus(int index) {
        int status = 0;
        switch (index) {
            case 0:
                status = -1;
                break;
            case 2:
                status = 10;
                break;
            case 3:
                status = 3;
                break;

        }
        return status;
    }

    @Override
    public void editServiceSuccess(String message) {

    }

    @Override
    public void releaseServiceSuccess(String message) {

    }
}
