/*
 * Shows one job's paged list of submissions waiting for acceptance, and lets the user pass, check
 * or reject them one row at a time or in a batch over the ticked rows. Loading goes through
 * EmployeeWaitCheckViewModel.getCheckList, and its result arrives in getEmployeeOddList, which
 * replaces or appends rows in dateList, the list the adapter was built with. Tick state lives on
 * the rows themselves. isCheckAll and amoutNum are a derived summary, kept in step by the
 * select-all button, by an RxBus event and by every page-0 reload. Row buttons and the bottom
 * bar's main buttons all go to btnClickManeger, and a result in getCommitCheck starts a fresh
 * page-0 load.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.string.LogUtils;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.view.BatchVerifyDialog;
import com.lanvovia.appdlg.oddjob.activity.EmployeeManagerActivity;
import com.lanvovia.appdlg.oddjob.adapter.WorkStationCheckAdapter;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.dialog.Commit_check_Dialog;
import com.lanvovia.appdlg.view.dialog.Commit_check_nopass_Dialog;
import com.lanvovia.appdlg.view.dialog.Commit_check_pass_Dialog;
import com.lanvovia.appdlg.view.dialog.RmRefuseResonDialog;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CommitChecBetchkBean;
import com.lanvovia.data.oddjob.model.CommitCheckBean;
import com.lanvovia.data.oddjob.model.RmRefuseBean;
import com.lanvovia.data.oddjob.model.WaitCheckBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.EmployeeWaitCheckViewModel;
import com.lanvovia.viewmodel.oddjob.MarkUnreadMessageViewModel;
import com.lanvovia.viewmodel.oddjob.RmRefuseResonViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeWaitCheckPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MarkUnreadPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.RmRefusePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 员工管理
 *
 */
public class WorkStationCheckFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    BaseLoadMoreHeaderAdapter.OnLoadMoreListener,
    EmployeeWaitCheckPresenter, MarkUnreadPresenter, RmRefusePresenter {

    private RecyclerView mRecyView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Zero-based page index sent to getCheckList. It is reset to 0 on refresh and raised by one
     * per load-more, and lowered again when that page comes back empty.
     */
    private int startindex;
    /**
     * Rows currently shown. The same reference is given to the adapter in initView, so the list is
     * only changed in place (clear, addAll, setChecked) and never reassigned. Each change made
     * here is followed by notifyDataSetChanged.
     */
    private List<WaitCheckBean.ListBean> dateList = new ArrayList<>();
    private LinearLayout ll_list_empty;
    private WorkStationCheckAdapter mEmployeeManagerAdapter;
    /**
     * Subscription to the "TAKE_WORKSTATION_WAITCHECK" bus key. It is replaced on every onResume,
     * after the previous one is unsubscribed.
     */
    private Subscription mCheckedSubscription;
    private EmployeeWaitCheckViewModel employeeWaitCheckViewModel;

    /**
     * True when every row is ticked. It decides whether the select-all button clears all rows or
     * ticks all rows.
     */
    private boolean isCheckAll = false;

    /**
     * Read from the "index" argument and passed, together with the server total, to
     * EmployeeManagerActivity.setTitleText.
     */
    private int index;
    /**
     * Read from the "jobId" argument and sent with every list request.
     */
    private String jobId;
    private TextView mTvAmount;
    private TextView tvAmountUnit;
    private NewOrderButtonView mOdlvButton;
    private ImageView mCbSelect;
    private BatchVerifyDialog batchVerifyDialog;
    private AlertView alertView;
    private MarkUnreadMessageViewModel markUnreadMessageViewModel;
    private RmRefuseResonViewModel refuseResonViewModel;
    /**
     * Sum of submission_count over the ticked rows, not the number of ticked rows. For example,
     * ticked rows with 2 and 5 pieces give 7. Every batch action is refused while this is 0, so
     * ticked rows whose pieces add up to 0 count as nothing selected.
     */
    private int amoutNum = 0;
    /**
     * Bottom bar holding select-all, the selection summary and the batch buttons. It is hidden
     * whenever dateList is empty.
     */
    private RelativeLayout mRlBottom;

    /**
     * Creates the list view model on first use, then requests page startindex for jobId. The third
     * argument is an empty string here and in setUserVisibleHint. The same lazy creation is
     * repeated before every later view-model call, because any of these paths may run first.
     */
    private void initNet() {
        if(employeeWaitCheckViewModel == null) {
            employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, this, this);
        }
        employeeWaitCheckViewModel.getCheckList(startindex, jobId,"");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle carrying "index" and "jobId".
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        jobId = bundle.getString("jobId");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The passed inflater and container are not used. The view is inflated from mContext with
        // a null parent, so the root layout's own layout_ attributes are not turned into layout
        // params.
        LayoutInflater inflater1 = LayoutInflater.from(mContext);
        View rootView = inflater1.inflate(R.layout.fragment_employee_manager, null);
        initView(rootView);
        return rootView;
    }


    //点击标记已读
    private void setMarkUnreadMessage(String id, String orderJobId) {
        // Sends the row id and its job id under type "ORDER". onMarkUnreadSuccess does nothing, so
        // the list is not reloaded after marking.
        if(markUnreadMessageViewModel == null) {
            markUnreadMessageViewModel = new MarkUnreadMessageViewModel(mContext, this, this);
        }
        markUnreadMessageViewModel.markOrderUnreadMessage(id, "ORDER", orderJobId);
    }


    /**
     * Must run before any list result arrives, because getEmployeeOddList uses the adapter, the
     * refresh layout, the empty view and the bottom-bar views set up here.
     */
    private void initView(View rootView) {
        mRlBottom = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
        mCbSelect = (ImageView) rootView.findViewById(R.id.cb_select);
        mTvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
        tvAmountUnit = (TextView) rootView.findViewById(R.id.tv_amount_unit);
        mOdlvButton = (NewOrderButtonView) rootView.findViewById(R.id.odlv_button);
        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        ll_list_empty = (LinearLayout) rootView.findViewById(R.id.ll_list_empty);
        mRecyView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        // Built on dateList itself, so row changes made in this fragment only need
        // notifyDataSetChanged.
        mEmployeeManagerAdapter = new WorkStationCheckAdapter(mContext, mRecyView, dateList, R.layout.adapter_item_workstation);
        mEmployeeManagerAdapter.setOnLoadMoreListener(this);
        mRecyView.setAdapter(mEmployeeManagerAdapter);


        // The adapter reports which row was tapped for marking read; its id and job id are passed
        // on.
        mEmployeeManagerAdapter.setOnMarkUnreadMessageListener(new WorkStationCheckAdapter.OnMarkUnreadMessageListener() {
            @Override
            public void onMarkUnreadClick(WaitCheckBean.ListBean data) {
                setMarkUnreadMessage(data.getId(), data.getJob_id());
            }
        });

        // The position the adapter passes in is used by btnClickManeger as an index into dateList.
        // Only the bottom bar uses -1.
        mEmployeeManagerAdapter.setButtonClickListener(new WorkStationCheckAdapter.onButtonClickListener() {
            @Override
            public void onButtonClick(ButtonsBean buttonsBean, int position) {
                btnClickManeger(buttonsBean, position);
            }
        });



    }


    @Override
    public void onRefresh() {
        // Restarts at page 0. The response then sees the spinner still refreshing and replaces
        // every row.
        startindex = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so from page 1 this asks for page 2.
        startindex++;
        initNet();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isRunOnCreate comes from BaseFragment and gates this reload. Each time the page becomes
        // visible, page 0 is requested again.
        if (isVisibleToUser && isRunOnCreate) {
            startindex = 0;
            if(employeeWaitCheckViewModel == null) {
                employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, this, this);
            }
            employeeWaitCheckViewModel.getCheckList(startindex, jobId,"");
            if (mSwipeRefresh !=null) {
                // setRefreshing is posted to the current thread's message queue instead of being
                // called inside this method. While the spinner shows, getEmployeeOddList takes the
                // replace branch, which also turns it off.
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
        // Reapplies the current visibility hint, so coming back to a visible page reloads page 0
        // through setUserVisibleHint.
        setUserVisibleHint(getUserVisibleHint());
        // Unsubscribing first keeps one live subscription. Otherwise, after several resumes, each
        // event would recompute the summary once per subscription.
        if (mCheckedSubscription != null) {
            mCheckedSubscription.unsubscribe();
        }
        // The Boolean payload is ignored. Any event on this key recomputes the summary from the
        // rows' isChecked flags, on the main thread because it writes to views.
        mCheckedSubscription = RxBus.get().register2("TAKE_WORKSTATION_WAITCHECK", Boolean.class).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean bool) {


                    // Collects one flag per row, so ticked rows can be counted with
                    // Collections.frequency and any unticked row can be found. For example, flags
                    // true, false, true with 2, 4 and 3 pieces give "已选2人", "5件", amoutNum 5 and
                    // isCheckAll false.
                    List<Boolean> booleenList = new ArrayList<>();
                    int submission_count = 0;
                    if(dateList != null && dateList.size()>0){
                        for (WaitCheckBean.ListBean listBean :dateList){
                            booleenList.add(listBean.isChecked());
                            if(listBean.isChecked()){
                                submission_count += listBean.getPiecework().getSubmission_count();
                            }
                        }
                    }

                    mTvAmount.setText("已选"+Collections.frequency(booleenList,true)+"人");
                    tvAmountUnit.setText(submission_count+"件");
                    amoutNum = submission_count;

                    // With no rows the flag list holds no false, so isCheckAll becomes true.
                    isCheckAll = !booleenList.contains(false);
                    mCbSelect.setImageResource(isCheckAll ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
                }
            });

        // Set again on every resume, replacing the earlier listener.
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Clearing sets the piece total to 0. Ticking sums every row's submission_count and
               // uses the row count as the number of people, so three rows with 1, 2 and 3 pieces
               // show "已选3人" and "6件".
               if(isCheckAll){
                   for(int i=0;i<dateList.size();i++){
                       dateList.get(i).setChecked(false);
                   }
                   mEmployeeManagerAdapter.notifyDataSetChanged();
                   mCbSelect.setImageResource(R.mipmap.duihao3x);
                   amoutNum = 0;
                   tvAmountUnit.setText(amoutNum+"件");
                   mTvAmount.setText("已选0人");
               }else {
                   int submission_count = 0;

                   for(int i=0;i<dateList.size();i++){
                       dateList.get(i).setChecked(true);
                       submission_count += dateList.get(i).getPiecework().getSubmission_count();
                   }
                   amoutNum = submission_count;
                   tvAmountUnit.setText(amoutNum+"件");
                   mTvAmount.setText("已选"+dateList.size()+"人");

                   mEmployeeManagerAdapter.notifyDataSetChanged();
                   mCbSelect.setImageResource(R.mipmap.duihaoyellow);
               }

                // Flipped after either branch, so the next tap does the opposite. The bus event
                // and page-0 reloads can also overwrite it.
                isCheckAll = !isCheckAll;

            }
        });


    }

    /**
     * The total reaches a title only when the host is EmployeeManagerActivity; under any other
     * host it is dropped.
     */
    private void setTotalText(String total) {
        if (mActivity instanceof EmployeeManagerActivity) {
            ((EmployeeManagerActivity) mActivity).setTitleText(index, total);
        }
    }

    //获取代办
    @Override
    public void getEmployeeOddList(WaitCheckBean employeeMamagerStatusBean) {
        // completeLoadMore is called before the null check, so the adapter leaves its loading
        // state even when no bean came back. A null bean leaves rows and title untouched.
        mEmployeeManagerAdapter.completeLoadMore();
        if (employeeMamagerStatusBean == null) {
            return;
        }

        // The server's total count is shown in the host title for this page index.
        setTotalText(employeeMamagerStatusBean.getTotal() + "");

        // Rows are replaced, and the selection summary reset, for a pull refresh or for page 0;
        // rows are appended otherwise.
        if (mSwipeRefresh.isRefreshing() || startindex == 0) {
            dateList.clear();
            amoutNum = 0;
            isCheckAll = false;
            mTvAmount.setText("已选0人");
            tvAmountUnit.setText(amoutNum+"件");
            mCbSelect.setImageResource(R.mipmap.duihao3x);
            mSwipeRefresh.setRefreshing(false);
        } else if (employeeMamagerStatusBean.getList().size() <= 0) {
            startindex--;
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches. After a replace, it refills the cleared list with the page-0
        // rows.
        dateList.addAll(employeeMamagerStatusBean.getList());
        mEmployeeManagerAdapter.notifyDataSetChanged();


        // The empty view appears only for an empty page 0. An empty later page leaves its
        // visibility as it was.
        if (dateList != null && dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (startindex == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }


        // With no rows the bar is hidden. Otherwise it shows the first row's buttons, and their
        // clicks go to btnClickManeger with -1, meaning "act on every ticked row". The listener is
        // set again on each load.
        if(dateList.size() <= 0){
            mRlBottom.setVisibility(View.GONE);
        }else {
            mRlBottom.setVisibility(View.VISIBLE);
            // Taken from the first row only, so the bottom bar offers whatever actions that row
            // carries.
            List<ButtonsBean> buttonsBeanList = dateList.get(0).getButtons();
            mOdlvButton.setButtonListData(buttonsBeanList);
            mOdlvButton.setButtonClickListener(new NewOrderButtonView.onButtonClickListener(){
                @Override
                public void buttonOnClick(ButtonsBean buttonsBean) {
                    btnClickManeger(buttonsBean,-1);
                }

                // Assist-button and plain-button clicks from the bottom bar do nothing here.
                @Override
                public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                }

                @Override
                public void buttOnClick(ButtonBean buttonBean) {

                }
            });
        }

    }



    @Override
    public void getCommitCheck(WaitCheckBean employeeMamagerStatusBean) {
        // After a commit, shows a success toast and posts MYJOB_REFRESH with true for other
        // subscribers. onRefresh then reloads page 0, which also clears the selection summary.
        ToastUtils.showShort(mContext, "操作成功");
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true );
        onRefresh();
    }

    /**
     * The result is ignored; the list is not changed.
     */
    @Override
    public void onMarkUnreadSuccess(boolean isSuccess) {

    }

    /**
     * Dispatches on the button's operate status code; codes other than the three cases do nothing.
     * position is a row index into dateList, or -1 for a batch over the ticked rows, which is
     * refused with a toast while amoutNum is 0. Rows whose post type VolunteerUtils.isRm accepts
     * get a plain confirm, the BatchVerifyDialog or the reason list; other rows get a
     * Commit_check_* dialog that fills the CommitCheckBean. Every request adds the child ids, the
     * user id and access token from mACache, and client type "1".
     */
    private void btnClickManeger(ButtonsBean bean, int position) {
        LogUtils.e("position已选择"+position);
        String deal = bean.getOperateStatusCode();
        switch (deal) {
            case "checkPassNew" ://通过
                // Single row. The row is read from dateList again when the dialog is confirmed.
                if(position != -1){
                    if (VolunteerUtils.isRm(dateList.get(position).getPost_type())) {
                        // The button array is ordered "取消", "确认", so index 1 is the confirm. The
                        // pass is sent with acceptance_count 1.
                        alertView = new AlertView(null, "确认验收通过？", null, null, new String[]{"取消", "确认"}, mContext, AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o,int buttonIndex){
                                if(buttonIndex == 1){
                                    CommitCheckBean commitCheckBean = new CommitCheckBean();
                                    CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();
                                    checkParamBean.setAcceptance_count(1);
                                    commitCheckBean.setCheck_param(checkParamBean);
                                    List<String> childIds = new ArrayList<>();
                                    childIds.add(dateList.get(position).getId());
                                    commitCheckBean.setChild_ids(childIds);
                                    commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                    commitCheckBean.setClienttype("1");
                                    commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                    if(employeeWaitCheckViewModel == null) {
                                        employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                    }
                                    employeeWaitCheckViewModel.commitCheck(commitCheckBean);
                                }
                            }
                        });
                        alertView.show();
                    } else {
                        // The dialog is given the row's submitted count, commission and reward,
                        // and returns a filled bean. Only the row id and credentials are added
                        // here.
                        Commit_check_pass_Dialog dialog = new Commit_check_pass_Dialog(mContext, dateList.get(position).getPiecework().getSubmission_count() +"",dateList.get(position).getAccounting().getPrice_commission(),dateList.get(position).getAccounting().getReward());
                        dialog.setClicklistener(new Commit_check_pass_Dialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(CommitCheckBean commitCheckBean) {
                                List<String> childIds = new ArrayList<>();
                                childIds.add(dateList.get(position).getId());
                                commitCheckBean.setChild_ids(childIds);
                                commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                commitCheckBean.setClienttype("1");
                                commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                if(employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheck(commitCheckBean);

                            }
                        });
                        dialog.show();
                    }
                }else {
                    // Batch pass. The message shows the piece total, for example "确认验收通过7件?". Ids
                    // are collected when confirm is tapped, from the rows ticked at that moment,
                    // and sent with eligible true.
                    if(amoutNum == 0){
                        ToastUtils.showShort(mContext,"请选择待验收订单");
                    }else {
                        alertView = new AlertView(null, "确认验收通过"+amoutNum+"件?", null, null, new String[]{"取消", "确认"}, mContext, AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o,int buttonIndex){
                                if(buttonIndex == 1){
                                    CommitChecBetchkBean commitCheckBean = new CommitChecBetchkBean();
                                    List<String> childIds = new ArrayList<>();
                                    for (WaitCheckBean.ListBean listBean : dateList){
                                        if(listBean.isChecked()){
                                            childIds.add(listBean.getId());
                                        }
                                    }
                                    commitCheckBean.setChild_ids(childIds);
                                    commitCheckBean.setEligible(true);
                                    commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                    commitCheckBean.setClienttype("1");
                                    commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                    if(employeeWaitCheckViewModel == null) {
                                        employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                    }
                                    employeeWaitCheckViewModel.commitCheckBetch(commitCheckBean);
                                }
                            }
                        });
                        alertView.show();
                    }

                }
                break;
            case "checkNew" ://待验收
                if(position != -1){
                    // The dialog gets "1" and mode 1. A pass commits acceptance_count 1 for this
                    // row. A fail requests the refusal reasons for this row's id, and refuseReson
                    // then commits the reason chosen.
                    if (VolunteerUtils.isRm(dateList.get(position).getPost_type())) {
                        batchVerifyDialog = new BatchVerifyDialog(mContext,"1",1);
                        batchVerifyDialog.show();
                        batchVerifyDialog.setClicklistener(new BatchVerifyDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(boolean passed) {
                            if(passed){
                                CommitCheckBean commitCheckBean = new CommitCheckBean();
                                CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();
                                checkParamBean.setAcceptance_count(1);
                                commitCheckBean.setCheck_param(checkParamBean);
                                List<String> childIds = new ArrayList<>();
                                childIds.add(dateList.get(position).getId());
                                commitCheckBean.setChild_ids(childIds);
                                commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                commitCheckBean.setClienttype("1");
                                commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                if(employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheck(commitCheckBean);
                            }else{
                                if(null == refuseResonViewModel) {
                                    refuseResonViewModel = new RmRefuseResonViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                }
                                refuseResonViewModel.getRmRefuseReson(dateList.get(position).getId());
                            }
                            }
                        });
                    }else{
                        Commit_check_Dialog dialog = new Commit_check_Dialog(mContext, dateList.get(position).getPiecework().getSubmission_count() +"",dateList.get(position).getAccounting().getPrice_commission(),dateList.get(position).getAccounting().getReward());
                        dialog.setClicklistener(new Commit_check_Dialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(CommitCheckBean commitCheckBean) {
                                List<String> childIds = new ArrayList<>();
                                childIds.add(dateList.get(position).getId());
                                commitCheckBean.setChild_ids(childIds);
                                commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                commitCheckBean.setClienttype("1");
                                commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                if(employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheck(commitCheckBean);
                            }
                        });
                        dialog.show();
                    }
                }else {
                    if(amoutNum == 0){
                        ToastUtils.showShort(mContext,"请选择待验收订单");
                    }else {
                        // The batch dialog gets the piece total and mode 0. Either verdict is
                        // submitted, with eligible set to passed, over the ids ticked when the
                        // verdict is given.
                        batchVerifyDialog = new BatchVerifyDialog(mContext,""+amoutNum,0);
                        batchVerifyDialog.show();
                        batchVerifyDialog.setClicklistener(new BatchVerifyDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(boolean passed) {
                                CommitChecBetchkBean commitCheckBean = new CommitChecBetchkBean();
                                List<String> childIds = new ArrayList<>();
                                for (WaitCheckBean.ListBean listBean : dateList){
                                    if(listBean.isChecked()){
                                        childIds.add(listBean.getId());
                                    }
                                }
                                commitCheckBean.setChild_ids(childIds);
                                commitCheckBean.setEligible(passed);
                                commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                commitCheckBean.setClienttype("1");
                                commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                if(employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheckBetch(commitCheckBean);
                            }
                        });
                    }
                }
                break;
            case "checkNoPassNew" ://不通过、重做
                if(position != -1){
                    // These rows skip any dialog here and go straight to fetching the refusal
                    // reason list.
                    if (VolunteerUtils.isRm(dateList.get(position).getPost_type())) {
                            if(refuseResonViewModel == null) {
                                refuseResonViewModel = new RmRefuseResonViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                            }
                            refuseResonViewModel.getRmRefuseReson(dateList.get(position).getId());
                    } else {
                        // The reject dialog builds the bean itself; only the row id and
                        // credentials are added.
                        Commit_check_nopass_Dialog dialog = new Commit_check_nopass_Dialog(mContext);
                        dialog.setClicklistener(new Commit_check_nopass_Dialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(CommitCheckBean commitCheckBean) {
                                List<String> childIds = new ArrayList<>();
                                childIds.add(dateList.get(position).getId());
                                commitCheckBean.setChild_ids(childIds);
                                commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                commitCheckBean.setClienttype("1");
                                commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                if(employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheck(commitCheckBean);
                            }
                        });
                        dialog.show();
                    }
                }else {
                    if(amoutNum == 0){
                        ToastUtils.showShort(mContext,"请选择待验收订单");
                    }else {
                        // Batch reject. It is confirmed through the same "取消"/"确认" alert and sent
                        // with eligible false.
                        alertView = new AlertView(null, "确认验收不通过"+amoutNum+"件?", null, null, new String[]{"取消", "确认"}, mContext, AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o,int buttonIndex){
                                if(buttonIndex == 1){
                                    CommitChecBetchkBean commitCheckBean = new CommitChecBetchkBean();
                                    List<String> childIds = new ArrayList<>();
                                    for (WaitCheckBean.ListBean listBean : dateList){
                                        if(listBean.isChecked()){
                                            childIds.add(listBean.getId());
                                        }
                                    }
                                    commitCheckBean.setChild_ids(childIds);
                                    commitCheckBean.setEligible(false);
                                    commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                    commitCheckBean.setClienttype("1");
                                    commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                    if(employeeWaitCheckViewModel == null) {
                                        employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                                    }
                                    employeeWaitCheckViewModel.commitCheckBetch(commitCheckBean);
                                }
                            }
                        });
                        alertView.show();
                    }
                }
                break;
        }
    }

    @Override
    public void refuseReson(RmRefuseBean data, String childId) {
        // Lists the fetched reasons. Picking one shows a loading dialog and commits
        // acceptance_count 0 with that reason for childId alone.
        RmRefuseResonDialog dialog = new RmRefuseResonDialog(mContext);
        dialog.setData(data.getList());
        dialog.setOnListener(new RmRefuseResonDialog.Listener() {
            @Override
            public void clickItem(String s) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                CommitCheckBean commitCheckBean = new CommitCheckBean();
                CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();
                checkParamBean.setAcceptance_count(0);
                checkParamBean.setNo_acceptance_reason(s);
                commitCheckBean.setCheck_param(checkParamBean);
                List<String> childIds = new ArrayList<>();
                childIds.add(childId);
                commitCheckBean.setChild_ids(childIds);
                commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                commitCheckBean.setClienttype("1");
                commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                if (employeeWaitCheckViewModel == null) {
                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, WorkStationCheckFragment.this, WorkStationCheckFragment.this);
                }
                employeeWaitCheckViewModel.commitCheck(commitCheckBean);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the list view model gets the view teardown, and only if it was ever created.
        if(employeeWaitCheckViewModel != null){
            employeeWaitCheckViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards onDestroy to the list view model when it exists.
        if(employeeWaitCheckViewModel != null){
            employeeWaitCheckViewModel.onDestroy();
        }
    }
}
