/*
 * Shows one of two paged lists for the user given in the arguments: invite jobs when the index is
 * 0 and published services when it is 1. It also lets the current user act on the selected row.
 * Becoming visible runs httpData, which builds a fresh adapter and view model for the chosen list
 * and requests page 0. Swipe refresh and load more reuse that view model with a reset or an
 * advanced page, and the presenter callbacks merge each answer into the kept row lists and update
 * the empty view. A static counter and a handler message close the loading dialog, and static
 * flags record whether each list holds rows.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.WillServiceActivity;
import com.lanvovia.appdlg.home.adapter.NeedAdaper;
import com.lanvovia.appdlg.home.adapter.ServiceAdapter;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.data.oddjob.model.InviteJobListBean;
import com.lanvovia.data.oddjob.model.MyServiceListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.home.CreateMessageViewModel;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;
import com.lanvovia.viewmodel.oddjob.InviteJobListViewModel;
import com.lanvovia.viewmodel.oddjob.ServiceListViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.InviteJobListPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ServicePresenter;

import java.util.ArrayList;
import java.util.List;

public class NeedOrServiceFragment extends BaseFragment implements InviteJobListPresenter,SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener,ServicePresenter,CreateMessagePresenter, BasePresenter {
    /**
     * 0 selects the job list and 1 the service list. It is set only in onCreate, so at most one of
     * the two view models and adapters is ever created per instance, and any other value creates
     * none.
     */
    private int mIndex;
    private RecyclerView mRecyNeedService;
    private LinearLayout ll_list_empty;
    private SwipeRefreshLayout mSwipeRefresh;
    private InviteJobListViewModel mInviteJobListViewModel;
    private ServiceListViewModel serviceListViewModel;
    private NeedAdaper mNeedAdaper;
    private ServiceAdapter mServiceAdapter;
    private String mUserId,userLogo,userName,sex;
    /**
     * Backing rows for the adapters. httpData recreates the adapter over this same list, and a
     * page 0 answer clears the list before appending.
     */
    private List<InviteJobListBean.ListBean> mJobOrdersInfos = new ArrayList<>();
    private List<MyServiceListBean.ListBean> mOddServiceItemBeen = new ArrayList<>();
    /**
     * Page numbers sent with the next job (page) or service (page1) request. They are set to 0 on
     * first load and on refresh and raised by one on each load more, so a value of 0 also decides
     * whether an answer replaces the rows or extends them.
     */
    private int page = 0;
    private int page1 = 0;
    private CreateMessageViewModel mCreateMessageViewModel;
    /**
     * These flags are shared by all instances and reset in initView. isHas tells whether the job
     * list holds rows after the last answer, and isHasGYReleaseService does the same for the
     * service list.
     */
    public static boolean isHas,isHasGYReleaseService;
    /**
     * Counts answered list requests across instances. The loading dialog is dismissed once it
     * reaches 2, so after one need answer plus one service answer; later answers (refresh, load
     * more) dismiss it as well.
     */
    public static int completeHttpNumber;

    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt falls back to 0 when the index key is absent, so the job list is the default;
        // missing strings stay null, and a null sex is treated as blank later.
        mIndex = getArguments().getInt("index");
        mUserId = getArguments().getString("mUserId");
        userLogo = getArguments().getString("userLogo");
        userName = getArguments().getString("userName");
        sex = getArguments().getString("sex");
    }

    
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,@Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_need_service, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecyNeedService = (RecyclerView) view.findViewById(R.id.recy_need_service);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mRecyNeedService.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.yellow_btncolor));
        mSwipeRefresh.setOnRefreshListener(this);
        // Rebuilding the view zeroes the shared counter, so the dialog again waits for two fresh
        // answers before closing.
        completeHttpNumber = 0;
        isHas = false;
        isHasGYReleaseService = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isRunOnCreate comes from BaseFragment, and loading needs both it and visibility.
        // onResume calls this method again, so each resume while visible reloads page 0.
        if (isVisibleToUser && isRunOnCreate) {
            httpData();
        }
    }

    private void httpData() {
        // A hidden dialog is shown again and a missing one is created; one that is already showing
        // is left as it is.
        if (loadingDiaLog != null && !loadingDiaLog.isShowing())
            loadingDiaLog.show();
        else if (loadingDiaLog == null)
            loadingDiaLog = DialogUtils.showLoadingDialog(mActivity);
        if (mIndex == 0) {//需求
            // A new adapter over the kept rows is attached before the request, so the callback has
            // an adapter to notify and to end load more on.
            mNeedAdaper = new NeedAdaper(mContext, mRecyNeedService, mJobOrdersInfos, R.layout.item_need);
            mRecyNeedService.setAdapter(mNeedAdaper);
            page = 0;
            // The previous view model gets onDestroy before it is replaced by one bound to this
            // fragment as presenter.
            if (mInviteJobListViewModel != null)
                mInviteJobListViewModel.onDestroy();
            mInviteJobListViewModel = new InviteJobListViewModel(mContext, this, this);
            mInviteJobListViewModel.getInviteJobList(mUserId, page);
            mNeedAdaper.setOnLoadMoreListener(this);
        } else if (mIndex == 1) {//服务
            mServiceAdapter = new ServiceAdapter(mActivity, mRecyNeedService, mOddServiceItemBeen, R.layout
                    .item_service_hire);
            mRecyNeedService.setAdapter(mServiceAdapter);
            page1 = 0;
            if (serviceListViewModel != null)
                serviceListViewModel.onDestroy();
            serviceListViewModel = new ServiceListViewModel(mContext,this,this);
            serviceListViewModel.httpServiceList(mUserId,-1,page1,null);
            mServiceAdapter.setOnLoadMoreListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onDestroy() {
        if (mInviteJobListViewModel != null)
            mInviteJobListViewModel.onDestroy();
        if (serviceListViewModel != null)
            serviceListViewModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Only the view model created by httpData is non-null, so a refresh requests page 0 of the
        // list this instance shows, and that answer replaces the rows.
        mSwipeRefresh.setRefreshing(true);
        if (mInviteJobListViewModel != null){
            mInviteJobListViewModel.onDestroy();
            page = 0;
            mInviteJobListViewModel.getInviteJobList(mUserId,page);
        }
        if (serviceListViewModel != null){
            serviceListViewModel.onDestroy();
            page1 = 0;
            serviceListViewModel.httpServiceList(mUserId,-1,page1,null);
        }
    }



    @Override
    public void onLoadMore() {
        if (mInviteJobListViewModel != null){
            mInviteJobListViewModel.onDestroy();
            page ++;
            mInviteJobListViewModel.getInviteJobList(mUserId,page);
        }
        if (serviceListViewModel != null){
            serviceListViewModel.onDestroy();
            page1 ++;
            serviceListViewModel.httpServiceList(mUserId,-1,page1,null);
        }
    }

    /**
     * Asks the user to publish a job. Cancel also closes the host activity, and confirm opens
     * ReleaseOrEditActivity and then dismisses the dialog.
     */
    private void goToRelese() {
        new SweetAlertDialog(mActivity, SweetAlertDialog.NORMAL_TYPE)
                .setContentText("您还没有发布零工，是否去发布")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick( SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        mActivity.finish();
                    }
                })
                .setConfirmText("确认")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick( SweetAlertDialog sweetAlertDialog) {
                        startActivity(new Intent(mActivity, ReleaseOrEditActivity.class));
                        sweetAlertDialog.dismiss();
                    }
                })
                .setTitleText("提示:")
                .show();
    }

    /**
     * Acts on the adapter's current selection, where -1 means nothing is selected and only a toast
     * is shown.
     */
    public void selectNeedOrService() {
        if (mIndex == 0) {//需求
            int selectedPosition = mNeedAdaper.getSelectedPosition();
            if (selectedPosition != -1) {
                InviteJobListBean.ListBean needServiceItemBean = mJobOrdersInfos.get(selectedPosition);
                // A blank own sex becomes "3". That equals neither "1" nor "2", so any job limited
                // to one sex is refused.
                if(TextUtils.isEmpty(sex)){
                    sex = "3";
                }
                // A job with sex "1" or "2" accepts only a matching own sex. For example, job "2"
                // with own "1" shows the toast naming 女 and returns before any request is made.
                if(("1".equals(needServiceItemBean.getSex()) || "2".equals(needServiceItemBean.getSex())) && !sex.equals(needServiceItemBean.getSex())){
                    String sexName = "";
                    if("1".equals(needServiceItemBean.getSex()))
                        sexName = "男";
                    else if("2".equals(needServiceItemBean.getSex()))
                        sexName = "女";
                    ToastUtils.showLong(getActivity(),"此零工仅限"+sexName+"性接单");
                    return;
                }
                // Unlike httpData, a dialog that is already showing is not reused here; a new one
                // is created.
                if (loadingDiaLog != null && !loadingDiaLog.isShowing())
                    loadingDiaLog.show();
                else
                    loadingDiaLog = DialogUtils.showLoadingDialog(mActivity);
                // The invite names a single recipient, the viewed user, with client type "0". It
                // is sent with the job id and the invite code, and goToCreateMessage runs when it
                // succeeds.
                List<CreateMessageBean> list = new ArrayList<>();
                CreateMessageBean createMessageBean = new CreateMessageBean();
                createMessageBean.setClienttype("0");
                createMessageBean.setUserId(mUserId);
                list.add(createMessageBean);
                if(mCreateMessageViewModel == null)
                    mCreateMessageViewModel = new CreateMessageViewModel(mContext,this,this);
                mCreateMessageViewModel.goToCreateMessage(list,needServiceItemBean.getId(),"OPER_ORDER_INVITE_CODE",
                        "0","0","","");
            }else {
                Toast.makeText(mContext, "请至少选择一项需求！", Toast.LENGTH_SHORT).show();
            }
        } else {//服务
            // Hands the selected service's details, plus the viewed user's name, logo and id, to
            // WillServiceActivity. service_mode is cast to ArrayList so it can be stored as
            // Serializable.
            int selectedPosition = mServiceAdapter.getSelectedPosition();
            if (selectedPosition != -1) {
                MyServiceListBean.ListBean needServiceItemBean = mOddServiceItemBeen.get(selectedPosition);
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", needServiceItemBean.getId());
                bundle.putString("userName",userName);
                bundle.putString("userLogo",userLogo);
                bundle.putString("userId",mUserId);
                bundle.putSerializable("service_mode",(ArrayList)needServiceItemBean.getService_mode());
                bundle.putString("service_owner_clienttype",needServiceItemBean.getClienttype());
                bundle.putString("post_type",needServiceItemBean.getPost_type());
                bundle.putString("service_name",needServiceItemBean.getService_title());
                bundle.putString("workAddress",needServiceItemBean.getWork_address());
                bundle.putString("service_charge_meter_unit",needServiceItemBean.getService_charge_meter_unit());
                ActivityNavigator.navigator().navigateTo(WillServiceActivity.class, bundle);
            } else {
                Toast.makeText(mContext, "请至少选择一项服务！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void getServiceList(MyServiceListBean myServiceListBean) {
        // The answer is counted first, so the dialog check below includes it.
        ++completeHttpNumber;
        // No rows before or after this answer counts as empty: either an empty page 0, or an empty
        // later page with nothing loaded. For example, page1 at 2 with ten rows already loaded and
        // an empty answer keeps the flag true. The toast appears only while the fragment is
        // visible to the user.
        if(myServiceListBean.getList().size() == 0 && (page1 == 0 || mOddServiceItemBeen.size() == 0)){
            if(getUserVisibleHint()){
                Toast.makeText(mContext,"该雇员还没有发布服务！",Toast.LENGTH_SHORT).show();
            }
            isHasGYReleaseService = false;
        }else {
            isHasGYReleaseService = true;
        }
        if(completeHttpNumber >= 2){
            mHandler.sendEmptyMessage(0);
        }
        // Load more is ended and the spinner stopped whether or not the answer had rows.
        mServiceAdapter.completeLoadMore();
        mSwipeRefresh.setRefreshing(false);
        // A page 0 answer replaces the rows; later pages append.
        if (page1 == 0)
            mOddServiceItemBeen.clear();
        mOddServiceItemBeen.addAll(myServiceListBean.getList());
        mServiceAdapter.notifyDataSetChanged();
        // The empty view follows the list this instance shows and is made visible only on page 0,
        // so an empty later page leaves it as it was.
        if (mIndex == 1){
            if (mOddServiceItemBeen != null && mOddServiceItemBeen.size() > 0){
                ll_list_empty.setVisibility(View.GONE);
            }else{
                if (page1 == 0)
                    ll_list_empty.setVisibility(View.VISIBLE);
            }
        }else {
            if (mJobOrdersInfos != null && mJobOrdersInfos.size() > 0){
                ll_list_empty.setVisibility(View.GONE);
            }else{
                if (page == 0)
                    ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getInviteJobList(InviteJobListBean inviteJobListBean) {
        // Works like getServiceList for the job list: count the answer, set isHas, end loading,
        // replace the rows on page 0 or append them, then update the empty view by mIndex.
        ++completeHttpNumber;
        // isHas is false only when no jobs are loaded, so an empty load-more page keeps it true
        // while earlier rows exist.
        if(inviteJobListBean.getList().size() == 0 && (page == 0 || mJobOrdersInfos.size() == 0))
            isHas = false;
        else
            isHas = true;
        if(completeHttpNumber >= 2){
            mHandler.sendEmptyMessage(0);
        }
        mSwipeRefresh.setRefreshing(false);
        mNeedAdaper.completeLoadMore();
        if (page == 0)
            mJobOrdersInfos.clear();
        mJobOrdersInfos.addAll(inviteJobListBean.getList());
        mNeedAdaper.notifyDataSetChanged();
        if (mIndex == 0){
            if (mJobOrdersInfos != null && mJobOrdersInfos.size() > 0){
                ll_list_empty.setVisibility(View.GONE);
            }else {
                if (page == 0)
                    ll_list_empty.setVisibility(View.VISIBLE);
            }
        }else {
            if (mOddServiceItemBeen != null && mOddServiceItemBeen.size() > 0){
                ll_list_empty.setVisibility(View.GONE);
            }else{
                if (page1 == 0)
                    ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void goToCreateMessage(String s) {
        // After the invite is created, this sends an IM message to the viewed user that includes
        // the cached name of the current user. It then posts "INVIT_SUCC" with "0" on the RxBus
        // and closes the activity.
        HXOperationHelper.getInstance(mActivity.getApplicationContext()).setMessage(mUserId, userName,userLogo,
                mACache.getAsString("name")+"邀请您接单，请注意查看!");
        Toast.makeText(mContext,"成功",Toast.LENGTH_SHORT).show();
        RxBus.get().post("INVIT_SUCC","0");
        mActivity.finish();
    }

    /**
     * Message 0 dismisses the loading dialog only when it is showing, so repeat messages from
     * later answers have no effect.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if (loadingDiaLog != null && loadingDiaLog.isShowing())
                        loadingDiaLog.dismiss();
                    break;
            }
        }
    };
}
