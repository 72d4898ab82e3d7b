/*
 * Shows a paged, pull-to-refresh list of employee work orders awaiting acceptance, and lets the
 * user pass or reject them one at a time or as a batch. Pages are requested through
 * EmployeeWaitCheckViewModel with startindex, jobId and address_index, and results come back
 * through getEmployeeOddList, which fills dateList, the same list handed to
 * EmployeeWaitCheckAdapter. Row buttons pass their list position and bottom-bar buttons pass -1;
 * both go to btnClickManeger, which opens a confirmation dialog and submits a single or batch
 * check request. The bottom-bar selection totals live in amoutNum and isCheckAll. They are
 * recomputed when an RxBus event under TAKE_OEDERS_WAITCHECK arrives or the select-all icon is
 * tapped. A successful submission ends in getCommitCheck, which reloads from page zero.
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
import com.lanvovia.appdlg.oddjob.adapter.EmployeeWaitCheckAdapter;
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
 * Acts as its own refresh and load-more listener and as the callback target for three presenters:
 * list and commit results, unread marking, and refusal reasons for RM-type orders.
 */
public class EmployeeWaitCheckFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, EmployeeWaitCheckPresenter, MarkUnreadPresenter, RmRefusePresenter {

    /**
     * Bottom-bar button row; its buttons are copied from the first loaded row after each load, and
     * its clicks reach btnClickManeger with position -1.
     */
    private NewOrderButtonView mOdlvButton;
    /**
     * Bottom selection bar, hidden whenever dateList is empty after a load and shown otherwise.
     */
    private RelativeLayout mRlBottom;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyView;
    /**
     * Select-all icon; its image is duihaoyellow while every row is checked and duihao3x
     * otherwise.
     */
    private ImageView mCbSelect;
    /**
     * Shows how many rows are checked, for example 已选2人.
     */
    private TextView mTvAmount;
    /**
     * Shows the summed submission count of the checked rows, for example 8件.
     */
    private TextView tvAmountUnit;
    private LinearLayout ll_list_empty;//列表为空提示
    /**
     * True when every row in dateList is checked; decides whether the next tap on the select-all
     * icon clears or sets every check.
     */
    private boolean    isCheckAll = false;
    /**
     * Backing list shared by reference with the adapter, so rows change by mutating this list and
     * then calling notifyDataSetChanged on the adapter.
     */
    private List<WaitCheckBean.ListBean> dateList = new ArrayList<>();
    private EmployeeWaitCheckAdapter mEmployeeManagerAdapter;
    /**
     * Bus subscription that recounts the selection; it is replaced on every resume and released in
     * onDestroy.
     */
    private Subscription mWaitCheckSubscription;
    /**
     * Tab index read from the arguments and passed back to the activity, so the activity updates
     * the matching title.
     */
    private int                      index;
    private String                   jobId;
    /**
     * Workplace filter read from the arguments and sent with every list request.
     */
    private String                   address_index;
    /**
     * Created on first use by setMarkUnreadMessage and reused afterwards.
     */
    private MarkUnreadMessageViewModel markUnreadMessageViewModel;
    /**
     * Created on first use when a refusal reason is needed and reused afterwards.
     */
    private RmRefuseResonViewModel     refuseResonViewModel;
    private AlertView alertView;
    private BatchVerifyDialog batchVerifyDialog;
    /**
     * List and commit view model. It is created lazily wherever it is needed, because
     * setUserVisibleHint can run before any other setup.
     */
    private EmployeeWaitCheckViewModel employeeWaitCheckViewModel;
    /**
     * Sum of getSubmission_count over the checked rows; while it is zero, every bottom-bar action
     * only shows a toast.
     */
    private int amoutNum = 0;
    /**
     * Zero-based page number of the latest request: reset to 0 on refresh, raised before a
     * load-more request, and lowered again when that page comes back empty.
     */
    private int startindex;//加载更多

    /**
     * When the fragment becomes visible and the base class's isRunOnCreate flag is set, requests
     * page 0 again and shows the refresh spinner; otherwise it only updates the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isRunOnCreate) {//fragment可见
            startindex = 0;//刷新数据
            if (employeeWaitCheckViewModel == null) {
                employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, this, this);
            }
            employeeWaitCheckViewModel.getCheckList(startindex, jobId, address_index);
            // The swipe layout is still null before onCreateView has run, so the spinner is
            // skipped then while the request still goes out.
            if (mSwipeRefresh != null) {
                // Posting through a Handler runs setRefreshing after the current main-thread work
                // instead of inline.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }
        }

    }


    /**
     * Reloads through setUserVisibleHint when the fragment is visible, then binds the
     * selection-count subscription and the select-all click handler to the current views.
     */
    @Override
    public void onResume() {
        super.onResume();
        //可见时才进行刷新
        setUserVisibleHint(getUserVisibleHint());
        // Any earlier subscription is cancelled before the new one is made, so repeated resumes
        // leave only one live listener. The Boolean payload is ignored; each event recounts the
        // checks from dateList on the main thread.
        if (mWaitCheckSubscription != null) {
            mWaitCheckSubscription.unsubscribe();
        }
        //根据可选中的item个数刷新底部总数
        mWaitCheckSubscription = RxBus.get().register2("TAKE_OEDERS_WAITCHECK", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Example: three rows, where the checked ones have submission counts 3 and
                        // 5 and the third is unchecked, give 已选2人, 8件, amoutNum 8 and isCheckAll
                        // false. With an empty dateList the flag list is empty, so it contains no
                        // false and isCheckAll becomes true.
                        int total = 0;
                        List<Boolean> listTemp = new ArrayList<>();
                        if (dateList != null && dateList.size() > 0) {
                            for (WaitCheckBean.ListBean bean : dateList) {
                                listTemp.add(bean.isChecked());
                                if (bean.isChecked()) {
                                    total = total + bean.getPiecework().getSubmission_count();
                                }
                            }
                        }
                        mTvAmount.setText("已选" + Collections.frequency(listTemp, true) + "人");
                        tvAmountUnit.setText(total + "件");
                        amoutNum = total;
                        isCheckAll = !listTemp.contains(false);
                        mCbSelect.setImageResource(isCheckAll ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
                    }
                });
        //全选、取消
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle driven by isCheckAll. When it is set, every check is cleared and the
                // totals drop to zero. Otherwise every row is checked, total adds up each row's
                // submission count, and the person count equals dateList.size(). isCheckAll flips
                // at the end in both cases.
                if (isCheckAll) {
                    for (int i = 0; i < dateList.size(); i++) {
                        dateList.get(i).setChecked(false);
                    }
                    mEmployeeManagerAdapter.notifyDataSetChanged();
                    mCbSelect.setImageResource(R.mipmap.duihao3x);
                    // 设置总数
                    amoutNum = 0;
                    tvAmountUnit.setText("0件");
                    mTvAmount.setText("已选0人");
                } else {
                    int total = 0;
                    for (int i = 0; i < dateList.size(); i++) {
                        dateList.get(i).setChecked(true);
                        total = total + dateList.get(i).getPiecework().getSubmission_count();
                    }
                    amoutNum = total;
                    tvAmountUnit.setText(total + "件");
                    mTvAmount.setText("已选" + dateList.size() + "人");
                    mEmployeeManagerAdapter.notifyDataSetChanged();
                    mCbSelect.setImageResource(R.mipmap.duihaoyellow);
                }
                isCheckAll = !isCheckAll;
            }
        });
    }

    /**
     * Requests the page held in startindex for the current jobId and workplace; refresh and
     * load-more both call it after setting startindex.
     */
    private void initNet() {
        if (employeeWaitCheckViewModel == null) {
            employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, this, this);
        }
        employeeWaitCheckViewModel.getCheckList(startindex, jobId, address_index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the arguments before any view exists, so the first list request from
        // setUserVisibleHint already has jobId and address_index.
        super.onCreate(savedInstanceState);
        // The arguments carry index, jobId and address_index; a missing key yields 0 for the int
        // and null for the strings.
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        jobId = bundle.getString("jobId");
        address_index = bundle.getString("address_index");//多工作地
    }

    /**
     * Inflates the layout without a parent and collects every view reference in initView; onResume
     * relies on these views to attach its listeners.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_employee_manager, null);
        initView(view);
        return view;
    }



    /**
     * mark unread message（标记未读消息）
     *
     * @param id
     */
    private void setMarkUnreadMessage(String id, String itemJobId) {
        // Sends the row id with the type string ORDER and the row's own job id; the result arrives
        // at onMarkUnreadSuccess.
        if (markUnreadMessageViewModel == null) {
            markUnreadMessageViewModel = new MarkUnreadMessageViewModel(mContext, this, this);
        }
        markUnreadMessageViewModel.markOrderUnreadMessage(id,"ORDER",itemJobId);
    }

    /**
     * Finds the bottom bar, refresh layout, empty hint and recycler, then connects the adapter's
     * load-more, unread and button callbacks to this fragment.
     */
    private void initView(View view) {
        //底部多选
        mRlBottom = view.findViewById(R.id.rl_bottom);
        mCbSelect = view.findViewById(R.id.cb_select);
        mTvAmount = view.findViewById(R.id.tv_amount);
        tvAmountUnit = view.findViewById(R.id.tv_amount_unit);
        mOdlvButton = view.findViewById(R.id.odlv_button);
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        //item空提示
        ll_list_empty = view.findViewById(R.id.ll_list_empty);
        //列表
        mRecyView = view.findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        // The adapter is given dateList, and later loads change that same list in place before
        // notifying the adapter.
        mEmployeeManagerAdapter = new EmployeeWaitCheckAdapter(mContext, mRecyView, dateList, R.layout.item_employee_manager, true);
        mEmployeeManagerAdapter.setOnLoadMoreListener(this);
        mRecyView.setAdapter(mEmployeeManagerAdapter);
        //标记未读
        mEmployeeManagerAdapter.setOnMarkUnreadMessageListener(new EmployeeWaitCheckAdapter.OnMarkUnreadMessageListener() {
            // Marks the tapped row's order as unread, using the row's id and its job id.
            @Override
            public void onMarkUnreadClick(WaitCheckBean.ListBean itemPosition) {
                    setMarkUnreadMessage(itemPosition.getId(),itemPosition.getJob_id() );
            }
        });
        //item按钮点击
        mEmployeeManagerAdapter.setOnButtonClickListener(new EmployeeWaitCheckAdapter.OnButtonClickListener() {
            // Row buttons carry their real list position, which btnClickManeger uses to look up
            // the order in dateList.
            @Override
            public void onButtonClick(ButtonsBean itemBtnBean, int position) {
                btnClickManeger(itemBtnBean, position);
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh and the reload after a commit both restart at page 0, which makes
        // getEmployeeOddList clear the list before adding rows.
        startindex = 0;
        initNet();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The counter moves before the request so the response is treated as the next page; an
        // empty response moves it back in getEmployeeOddList.
        startindex++;
        initNet();
    }

    /**
     * 设置title
     *
     * @param text
     */
    private void setTotalText(String text) {
        // Updates the title only when the host is EmployeeManagerActivity; any other host gets no
        // title change.
        if (mActivity instanceof EmployeeManagerActivity) {
            ((EmployeeManagerActivity) mActivity).setTitleText(index, text);
        }
    }

    @Override
    public void onDestroyView() {
        // Forwards view teardown to the list view model when it exists.
        super.onDestroyView();
        if (employeeWaitCheckViewModel != null) {
            employeeWaitCheckViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the list view model and drops the bus subscription, so selection events stop
        // reaching this fragment's views.
        super.onDestroy();
        if (employeeWaitCheckViewModel != null) {
            employeeWaitCheckViewModel.onDestroy();
        }
        if (mWaitCheckSubscription != null) {
            mWaitCheckSubscription.unsubscribe();
        }
    }

    // 按钮事件
    private void btnClickManeger(ButtonsBean buttonsBean, int position) {
        // Dispatches on the button's operate status code: checkPassNew, checkNoPassNew or
        // checkNew, and any other code does nothing. Position -1 means the bottom bar acting on
        // all checked rows; any other value indexes a single row in dateList.
        LogUtils.e("position已选择" + position);
        switch (buttonsBean.getOperateStatusCode()) {
            //通过按扭
            case "checkPassNew":
                // Taps that isFastDoubleClick judges too quick return here, before any dialog
                // opens.
                if (isFastDoubleClick()) {
                    return;
                }
                if (position == -1) {//底部通过
                    // amoutNum is the checked submission total, so zero means nothing is checked,
                    // or only rows with no submissions are checked, and only a toast appears.
                    if (amoutNum == 0) {
                        ToastUtils.showShort(mContext, "请选择待验收订单");
                    } else {
                        // The prompt shows the piece total, for example 确认验收通过8件? for counts 3 and
                        // 5; only button index 1, 确认, submits.
                        alertView = new AlertView(null, "确认验收通过" + amoutNum + "件?", null, null,
                                new String[]{"取消", "确认"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                if (position1 == 1) {
                                    // The batch request lists the id of every row checked at the
                                    // moment of confirmation, with eligible true meaning pass.
                                    CommitChecBetchkBean commitChecBetch = new CommitChecBetchkBean();
                                    List<String> mList = new ArrayList<>();
                                    for (WaitCheckBean.ListBean bean : dateList) {
                                        if (bean.isChecked()) {
                                            mList.add(bean.getId());
                                        }
                                    }
                                    commitChecBetch.setChild_ids(mList);
                                    commitChecBetch.setEligible(true);

                                    //添加安全验证参数
                                    commitChecBetch.setUserid(mACache.getAsString("my_user_id"));
                                    // User id and access token are read from mACache, and the
                                    // client type is sent as 1.
                                    commitChecBetch.setClienttype("1");
                                    commitChecBetch.setAccess_token(mACache.getAsString("access_token"));

                                    if (employeeWaitCheckViewModel == null) {
                                        employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                    }
                                    employeeWaitCheckViewModel.commitCheckBetch(commitChecBetch);
                                }
                            }
                        });
                        alertView.show();
                    }
                } else {
                    // RM post types get a plain confirm that submits acceptance_count 1 for this
                    // one row. Other types open a dialog prefilled with the row's submission
                    // count, commission price and reward, and that dialog returns the bean to
                    // send.
                    if (VolunteerUtils.isRm(dateList.get(position).getPost_type())) {
                        alertView = new AlertView(null, "确认验收通过？", null, null,
                                new String[]{"取消", "确认"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int id) {
                                if (id == 1) {
                                    CommitCheckBean commitCheckBean = new CommitCheckBean();
                                    CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();
                                    checkParamBean.setAcceptance_count(1);
                                    commitCheckBean.setCheck_param(checkParamBean);
                                    List<String> mList = new ArrayList<>();
                                    mList.add(dateList.get(position).getId());
                                    commitCheckBean.setChild_ids(mList);
                                    //添加安全验证参数
                                    commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                    commitCheckBean.setClienttype("1");
                                    commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                    if (employeeWaitCheckViewModel == null) {
                                        employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                    }
                                    employeeWaitCheckViewModel.commitCheck(commitCheckBean);
                                }
                            }
                        });
                        alertView.show();
                    } else {
                        Commit_check_pass_Dialog verifyPassDialog = new Commit_check_pass_Dialog(mContext, dateList.get(position).getPiecework().getSubmission_count() + "",
                                dateList.get(position).getAccounting().getPrice_commission(),
                                dateList.get(position).getAccounting().getReward());
                        verifyPassDialog.setClicklistener(new Commit_check_pass_Dialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(CommitCheckBean bean) {
                                // The dialog has already filled in the check values; this callback
                                // adds only the row id and the session fields before submitting.
                                List<String> mList = new ArrayList<>();
                                mList.add(dateList.get(position).getId());
                                bean.setChild_ids(mList);
                                //添加安全验证参数
                                bean.setUserid(mACache.getAsString("my_user_id"));
                                bean.setClienttype("1");
                                bean.setAccess_token(mACache.getAsString("access_token"));
                                if (employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheck(bean);
                            }
                        });
                        verifyPassDialog.show();
                    }
                }
                break;
            //不通过按钮
            case "checkNoPassNew":
                if (isFastDoubleClick()) {
                    return;
                }
                if (position == -1) {//底部不通过
                    if (amoutNum == 0) {
                        ToastUtils.showShort(mContext, "请选择待验收订单");
                    } else {
                        // Same batch flow as the bottom pass, but with eligible false, for example
                        // 确认验收不通过8件?.
                        alertView = new AlertView(null, "确认验收不通过" + amoutNum + "件?", null, null,
                                new String[]{"取消", "确认"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                if (position1 == 1) {
                                    CommitChecBetchkBean commitChecBetch = new CommitChecBetchkBean();
                                    List<String> mList = new ArrayList<>();
                                    for (WaitCheckBean.ListBean bean : dateList) {
                                        if (bean.isChecked()) {
                                            mList.add(bean.getId());
                                        }
                                    }
                                    commitChecBetch.setChild_ids(mList);
                                    commitChecBetch.setEligible(false);
                                    //添加安全验证参数
                                    commitChecBetch.setUserid(mACache.getAsString("my_user_id"));
                                    commitChecBetch.setClienttype("1");
                                    commitChecBetch.setAccess_token(mACache.getAsString("access_token"));
                                    if (employeeWaitCheckViewModel == null) {
                                        employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                    }
                                    employeeWaitCheckViewModel.commitCheckBetch(commitChecBetch);
                                }
                            }
                        });
                        alertView.show();
                    }
                } else {
                    // An RM rejection needs a reason, so the reasons are fetched first and the
                    // flow continues in refuseReson with this row's id. Other rows use a no-pass
                    // dialog that returns the bean.
                    if (VolunteerUtils.isRm(dateList.get(position).getPost_type())) {
                        if (refuseResonViewModel == null) {
                            refuseResonViewModel = new RmRefuseResonViewModel(mContext, this, this);
                        }
                        refuseResonViewModel.getRmRefuseReson(dateList.get(position).getId());
                    } else {
                        Commit_check_nopass_Dialog verifyNopassDialog = new Commit_check_nopass_Dialog(mContext);
                        verifyNopassDialog.setClicklistener(new Commit_check_nopass_Dialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(CommitCheckBean bean) {
                                List<String> mList = new ArrayList<>();
                                mList.add(dateList.get(position).getId());
                                bean.setChild_ids(mList);//一个工单验证

                                //添加安全验证参数
                                bean.setUserid(mACache.getAsString("my_user_id"));
                                bean.setClienttype("1");
                                bean.setAccess_token(mACache.getAsString("access_token"));
                                if (employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheck(bean);
                            }
                        });
                        verifyNopassDialog.show();
                    }
                }
                break;
            //验收按钮
            case "checkNew":
                // Combined accept button: its dialog asks whether to pass or reject, instead of
                // there being separate buttons.
                if (isFastDoubleClick()) {
                    return;
                }
                if (position == -1) {//底部验收
                    if (amoutNum == 0) {
                        ToastUtils.showShort(mContext, "请选择待验收订单");
                    } else {
                        // The dialog gets the piece total as text and mode 0; its boolean answer
                        // becomes eligible for every checked row.
                        batchVerifyDialog = new BatchVerifyDialog(mContext, amoutNum + "", 0);
                        batchVerifyDialog.show();
                        batchVerifyDialog.setClicklistener(new BatchVerifyDialog.ClickListenerInterface() {
                            /**
                             *
                             * @param accept 是否通过
                             */
                            @Override
                            public void doConfirm(boolean accept) {
                                CommitChecBetchkBean commitChecBetch = new CommitChecBetchkBean();
                                List<String> mList = new ArrayList<>();
                                for (WaitCheckBean.ListBean bean : dateList) {
                                    if (bean.isChecked()) {
                                        mList.add(bean.getId());
                                    }
                                }
                                commitChecBetch.setChild_ids(mList);
                                commitChecBetch.setEligible(accept);

                                //添加安全验证参数
                                commitChecBetch.setUserid(mACache.getAsString("my_user_id"));
                                commitChecBetch.setClienttype("1");
                                commitChecBetch.setAccess_token(mACache.getAsString("access_token"));

                                if (employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheckBetch(commitChecBetch);
                            }
                        });
                    }
                } else {
                    if (VolunteerUtils.isRm(dateList.get(position).getPost_type())) {
                        // For one RM row the dialog gets count 1 and mode 1. Accept submits
                        // acceptance_count 1 directly, while reject goes through the same
                        // refusal-reason lookup as checkNoPassNew.
                        batchVerifyDialog = new BatchVerifyDialog(mContext, "1", 1);
                        batchVerifyDialog.show();
                        batchVerifyDialog.setClicklistener(new BatchVerifyDialog.ClickListenerInterface() {
                            /**
                             *
                             * @param accept 是否通过
                             */
                            @Override
                            public void doConfirm(boolean accept) {
                                if (accept) {
                                    CommitCheckBean commitCheckBean = new CommitCheckBean();
                                    CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();
                                    checkParamBean.setAcceptance_count(1);
                                    commitCheckBean.setCheck_param(checkParamBean);
                                    List<String> mList = new ArrayList<>();
                                    mList.add(dateList.get(position).getId());
                                    commitCheckBean.setChild_ids(mList);
                                    //添加安全验证参数
                                    commitCheckBean.setUserid(mACache.getAsString("my_user_id"));
                                    commitCheckBean.setClienttype("1");
                                    commitCheckBean.setAccess_token(mACache.getAsString("access_token"));
                                    if (employeeWaitCheckViewModel == null) {
                                        employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                    }
                                    employeeWaitCheckViewModel.commitCheck(commitCheckBean);
                                } else {
                                    //不通过时先获取拒绝原因
                                    if (refuseResonViewModel == null) {
                                        refuseResonViewModel = new RmRefuseResonViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                    }
                                    refuseResonViewModel.getRmRefuseReson(dateList.get(position).getId());
                                }
                            }
                        });
                    } else {
                        // Non-RM rows use a dialog prefilled with the submission count, commission
                        // price and reward; its returned bean gets the row id and session fields
                        // before submission.
                        Commit_check_Dialog verifyDialog = new Commit_check_Dialog(mContext, dateList.get(position).getPiecework().getSubmission_count() + "",
                                dateList.get(position).getAccounting().getPrice_commission(),
                                dateList.get(position).getAccounting().getReward());
                        verifyDialog.setClicklistener(new Commit_check_Dialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(CommitCheckBean bean) {
                                List<String> mList = new ArrayList<>();
                                mList.add(dateList.get(position).getId());
                                bean.setChild_ids(mList);

                                //添加安全验证参数
                                bean.setUserid(mACache.getAsString("my_user_id"));
                                bean.setClienttype("1");
                                bean.setAccess_token(mACache.getAsString("access_token"));
                                if (employeeWaitCheckViewModel == null) {
                                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                                }
                                employeeWaitCheckViewModel.commitCheck(bean);
                            }
                        });
                        verifyDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Callback from RmRefuseResonViewModel. It lists the reasons from rmRefuseBean, and when one
     * is picked it shows a loading dialog and submits a rejection for the given id, with
     * acceptance_count 0 and the chosen reason text.
     */
    @Override
    public void refuseReson(RmRefuseBean rmRefuseBean, String id) {
        RmRefuseResonDialog rmRefuseReson = new RmRefuseResonDialog(mContext);
        rmRefuseReson.setData(rmRefuseBean.getList());
        rmRefuseReson.setOnListener(new RmRefuseResonDialog.Listener() {
            @Override
            public void clickItem(String reson) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                CommitCheckBean bean = new CommitCheckBean();
                CommitCheckBean.CheckParamBean checkParamBean = new CommitCheckBean.CheckParamBean();
                checkParamBean.setAcceptance_count(0);
                checkParamBean.setNo_acceptance_reason(reson);
                bean.setCheck_param(checkParamBean);
                List<String> mList = new ArrayList<>();
                mList.add(id);
                bean.setChild_ids(mList);

                //添加安全验证参数
                bean.setUserid(mACache.getAsString("my_user_id"));
                bean.setClienttype("0");
                bean.setAccess_token(mACache.getAsString("access_token"));
                if (employeeWaitCheckViewModel == null) {
                    employeeWaitCheckViewModel = new EmployeeWaitCheckViewModel(mContext, EmployeeWaitCheckFragment.this, EmployeeWaitCheckFragment.this);
                }
                employeeWaitCheckViewModel.commitCheck(bean);
            }
        });
        rmRefuseReson.show();
    }

    //待验收
    @Override
    public void getEmployeeOddList(WaitCheckBean waitCheckBean) {
        //关闭刷新控件
        mEmployeeManagerAdapter.completeLoadMore();
        // The load-more footer and the refresh spinner stop before the null check, so a null
        // result still ends both loading states while the list and counters stay as they were.
        mSwipeRefresh.setRefreshing(false);
        if (waitCheckBean == null) {
            return;
        }
        //列表
        setTotalText(waitCheckBean.getTotal() + "");
        //清空
        if (mSwipeRefresh.isRefreshing() || startindex == 0) {
            // A page-0 response replaces the list. The old rows are dropped, and the selection
            // count, total, icon and isCheckAll are reset before the new rows are added.
            dateList.clear();
            amoutNum = 0;
            isCheckAll = false;
            mCbSelect.setImageResource(R.mipmap.duihao3x);
            mTvAmount.setText("已选0人");
            tvAmountUnit.setText("0件");
        } else {
            // Reached only when startindex is above 0; an empty page means there is no more
            // content, so the page counter steps back.
            if (waitCheckBean.getList().size() <= 0) {//无更多内容
                startindex--;
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            }
        }

        //加载数据
        dateList.addAll(waitCheckBean.getList());
        // New rows are appended after the clear or after the earlier pages, so two pages of 10
        // rows leave 20 in dateList.
        mEmployeeManagerAdapter.notifyDataSetChanged();


        //列表为空处理
        if (dateList != null && dateList.size() > 0) {
            // The empty hint appears only when page 0 comes back empty; an empty later page leaves
            // the hint unchanged.
            ll_list_empty.setVisibility(View.GONE);
        } else {
            //第一次加载
            if (startindex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
        //底部点击按钮==按钮集合一样
        if (dateList.size() <= 0) {
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBottom.setVisibility(View.VISIBLE);
            // The bottom buttons are taken from dateList.get(0) after every load, and the click
            // listener is set again each time; only buttonOnClick acts, while the other two
            // callbacks are empty.
            List<ButtonsBean> buttons = dateList.get(0).getButtons();
            //设置
            mOdlvButton.setButtonListData(buttons);
            //底部点击事件
            mOdlvButton.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void buttonOnClick(ButtonsBean buttonsBean) {
                    //item的-1表示点击底部按钮
                    btnClickManeger(buttonsBean, -1);
                }

                @Override
                public void buttOnClick(ButtonBean buttonBean) {
                }

                @Override
                public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {
                }
            });
        }
    }

    //验收提交成功回调
    @Override
    public void getCommitCheck(WaitCheckBean waitCheckBean) {
        // After any successful single or batch submission, other lists are told to refresh through
        // MYJOB_REFRESH, and this list reloads page 0, which also resets the selection.
        ToastUtils.showShort(mContext, "操作成功");
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        onRefresh();//刷新列表
    }

    //标记未读消息
    @Override
    public void onMarkUnreadSuccess(boolean isSuccess) {

    }

}
