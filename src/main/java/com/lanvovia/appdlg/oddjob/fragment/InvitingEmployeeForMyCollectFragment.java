/*
 * Shows the collected staff fetched through getHireCollectList as a paged, pull-to-refresh list
 * whose rows can be selected one by one or all at once, and invites the selected people to the
 * task given in the fragment arguments. Creating the view reads the arguments, wires the adapter
 * callbacks and requests page 0. Each page arrives in getStaffCollectList and goes into the beans
 * list that the adapter also displays. Selection is stored as a flag on each bean, so the invite
 * button, the select-all toggle and the count label all read the same state. After a successful
 * invite, a dialog either offers a phone call or just reloads the list.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.hxim.util.Utils;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.adapter.InvitingEmployeeforcollectAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ListEmployeeChoose;
import com.lanvovia.appdlg.view.pop.EmployeeFiltratePopWindow;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.oddjob.model.CollectOddjobParentBean;
import com.lanvovia.data.oddjob.model.CollectStaffBean;
import com.lanvovia.data.oddjob.model.CollectStaffParentBean;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.lanvovia.viewmodel.home.SelectEmployeesViewModel;
import com.lanvovia.viewmodel.home.presenter.InvitingEmployeesPresenter;
import com.lanvovia.viewmodel.oddjob.GetCollectStaffViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.GetOddHireCollectListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenter interfaces so the collect-list view model and the invite view model
 * can each call back into this one instance.
 */
public class InvitingEmployeeForMyCollectFragment extends BaseFragment implements InvitingEmployeesPresenter,SwipeRefreshLayout.OnRefreshListener,BaseLoadMoreHeaderAdapter.OnLoadMoreListener,View.OnClickListener,GetOddHireCollectListPresenter {
    private ListEmployeeChoose lec_list_choose;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recy_list;
    /**
     * Zero-based page to request next; 0 replaces the list in getStaffCollectList, and any higher
     * value appends to it.
     */
    private int pageIndex = 0;
    private LinearLayoutManager layoutManager;
    private InvitingEmployeeforcollectAdapter minvitingEmployeeAdapter;
    /**
     * Passed by reference into the adapter's constructor, so adding to or clearing this list and
     * then notifying the adapter changes what is shown.
     */
    private List<CollectStaffBean> beans = new ArrayList<>();
    private ImageView check_all;
    /**
     * Select-all state, written both by the check_all click and by the adapter's refresh callback,
     * so the toggle follows selections made row by row.
     */
    private boolean mSelect;
    private TextView text_count;
    private EmployeeFiltratePopWindow employeeFiltratePopWindow;
    private Button btn_invite;
    private SelectEmployeesViewModel selectViewModel;
    private String keyWord;
    private String sort_order;
    private String sort_field;
    private GetCollectStaffViewModel collectStaffViewModel;
    private boolean isLoadComplete = false;
    /**
     * Filled in selectEmployees and kept after the request, so selectSuccess and the call dialog
     * act on the same ids that were sent.
     */
    private List<String> employeeParamId = new ArrayList<>();
    /**
     * Count of selected rows as of the last adapter refresh callback, which every row bind makes
     * (so also the rebind after select-all); the call prompt after an invite only appears when it
     * is exactly 1.
     */
    private int mTotalNum = 0;
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    private MyOddSendListBean.ListBean editBean;
    private String taskId;
    private String address_index = "";
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    private AlertView alertView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inviting_employee_all, null);
        initView(view);
        isLoadComplete = true;
        // Must run after initView, because getStaffCollectList fills the adapter that initView
        // creates.
        bindData();
        return view;
    }

    public void initView(View view) {
        Bundle bundle = getArguments();
        if(bundle != null){
            this.keyWord = bundle.getString("postName");
            this.taskId = bundle.getString("id");
            // Only read in selectSuccess; when it is null, no per-person order message is sent.
            this.editBean = (MyOddSendListBean.ListBean) bundle.getSerializable("bean");
            this.address_index = bundle.getString("address_index");
        }
        lec_list_choose = (ListEmployeeChoose) view.findViewById(R.id.lec_list_choose);
        lec_list_choose.setVisibility(View.GONE);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recy_list = (RecyclerView) view.findViewById(R.id.recy_list);
        check_all = (ImageView) view.findViewById(R.id.check_all);
        text_count = (TextView) view.findViewById(R.id.text_count);
        btn_invite = (Button) view.findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        recy_list.setLayoutManager(layoutManager);
        minvitingEmployeeAdapter = new InvitingEmployeeforcollectAdapter(mContext, recy_list, beans, R.layout.items_invite_employee);
        recy_list.setAdapter(minvitingEmployeeAdapter);
        swipe_refresh.setColorSchemeResources(R.color.orange_yellow);
        swipe_refresh.setOnRefreshListener(this);
        minvitingEmployeeAdapter.setOnLoadMoreListener(this);
        lec_list_choose.setVisibility(View.GONE);
        minvitingEmployeeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The click position is used directly as an index into beans.
                bundle.putString("userId", beans.get(position).getUserid());
                bundle.putString("isfrom", "inviting");
                bundle.putString("clienttype","0");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class,bundle);
            }
        });
        minvitingEmployeeAdapter.setCallListener(new InvitingEmployeeforcollectAdapter.OnCallListener() {
            @Override
            public void onCall(CollectStaffBean data) {
				CollectStaffBean bean = data;
                call(bean.getUserid(),"0");
            }
        });
        minvitingEmployeeAdapter.setResfreshListener(new InvitingEmployeeforcollectAdapter.OnResfreshListener() {

            @Override
            public void onResfresh(boolean isSelect) {
                // Takes the select-all state from the adapter, so the icon matches what the
                // adapter reports.
                mSelect = isSelect;
                if(mSelect){
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihaoyellow));
                }else{
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihao3x));
                }

                // Recounts from the flags instead of adjusting a running total, so a select-all or
                // clear gives the right number. For example, 3 of 5 rows flagged shows 3.
                mTotalNum = 0;
                for(int i=0;i<beans.size();i++){
                    if(beans.get(i).isSelector()){
                        mTotalNum ++;
                    }
                }
                text_count.setText( "已选"+mTotalNum+"人");
            }
        });
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips every bean to the new state. The following notifyDataSetChanged rebinds
                // the rows, which runs onResfresh again and updates the count.
                mSelect = !mSelect;
                if(mSelect){
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihaoyellow));
                    for(int i=0;i<beans.size();i++){
                        beans.get(i).setSelector(true);
                    }
                }else{
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihao3x));
                    for(int i=0;i<beans.size();i++){
                        beans.get(i).setSelector(false);
                    }
                }
                minvitingEmployeeAdapter.notifyDataSetChanged();

            }
        });
        // Only shows the spinner; the first fetch is started by bindData in onCreateView.
        autoRefresh();
    }
    /**
     * Looks up the user's phone number and dials it. The view model is built on the first call and
     * reused after that. Both outcomes finish the host activity: after dialing on success, or
     * after a toast on error. An empty error, or the login-failure text, is ignored and leaves the
     * activity open.
     */
    private void call(final String userid, final String mClientType) {
        if(mGetPhoneByUserIdViewModel == null){
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(getActivity(), new BasePresenter() {
                @Override
                public void requestStart() {

                }

                @Override
                public void requestError(String t) {
                    if(!TextUtils.isEmpty(t) && !"登录失败".equals(t)){
                        // With no network, a network error message is shown in place of the
                        // server's text.
                        if(!SystemUtil.isNetworkAvailable(getActivity())){
                            t = "网络异常";
                        }
                        Toast.makeText(getActivity(),t,Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void requestComplete() {

                }

                @Override
                public void requestNext(String str) {

                }

                @Override
                public void logInError() {

                }
            }, new GetPhoneByUserIdPresenter() {
                @Override
                public void getPhoneByUserId(GetPhoneByUserIdBean bean) {
                    SystemUtil.callPhone(getActivity(), bean.getPhone());
                    getActivity().finish();
                }
            });
        }
        mGetPhoneByUserIdViewModel.getPhoneByUserId(userid,mClientType);
    }

    private void autoRefresh() {
        if(swipe_refresh != null){
            // Posted so that setRefreshing runs after the layout has been laid out; it can be
            // called here while initView is still building the screen.
            swipe_refresh.post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh.setRefreshing(true);
                }
            });
        }
    }

    public void bindData(){
        initViewModel();
        collectStaffViewModel.getHireCollectList(pageIndex, "");
    }

    private void initViewModel() {
        // Built once and reused for every page request.
        if(collectStaffViewModel == null)
        collectStaffViewModel = new GetCollectStaffViewModel(mContext,this,this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again at page 0, which makes getStaffCollectList clear the old
        // rows.
        pageIndex = 0;
        bindData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before fetching. For example, after page 0 has loaded, load-more
        // requests page 1 and its rows are appended.
        pageIndex++;
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mViewModel!=null)
            mViewModel.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){

            case R.id.btn_invite:
                if(!isFastDoubleClick()){
                    selectEmployees();
                }
                break;
        }
    }

    private void selectEmployees() {
        // Cleared first so ids from an earlier invite are not sent again.
        employeeParamId.clear();
        for(CollectStaffBean bean : beans){
            if(bean.isSelector()){
                employeeParamId.add(bean.getUserid());
            }
        }
        // With nothing selected, no request is made and only a prompt is shown.
        if(employeeParamId.size()==0){
            ToastUtils.showShort(mContext,"请选择雇员");
        }
        else{
            if(selectViewModel == null)
                selectViewModel = new SelectEmployeesViewModel(mContext,this,this);

            // Sends every selected id with the task id and address index from the arguments.
            selectViewModel.selectToEmployees(employeeParamId,taskId,"OPER_ORDER_INVITE_CODE",address_index);
        }
    }

    @Override
    public void selectSuccess(String success) {
        if (editBean != null) {
            for (int i = 0; i < employeeParamId.size(); i++) {
                Utils.sendOrdermsg(getContext(), editBean, employeeParamId.get(i), address_index);
            }
        }
        // The count comes from the last refresh callback, not from employeeParamId, and the cached
        // app_call_phone switch must equal "1". For example, with one row selected and the switch
        // on, the two-button dialog appears, and button index 1 calls employeeParamId.get(0).
        if(mTotalNum == 1 && mACache.getControllerString("app_call_phone").equals("1")){
            alertView = new AlertView(null, "你已发出雇TA邀请，请拨打电话联系对方确认时间", null, null,
                    new String[]{"取消","拨打电话"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                    if(position == 1){
                        call(employeeParamId.get(0),"0");
                    }else{
                        // Shows the spinner and reloads from page 0, so the list matches the
                        // server after the invite.
                        autoRefresh();
                        onRefresh();
                    }
                }
            });
        }else{
            alertView = new AlertView(null, "您已邀请成功并通知雇员，请及时关注雇员回复信息", null, null,
                    new String[]{"知道了"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    autoRefresh();
                    onRefresh();
                }
            });
        }
        alertView.show();
    }

    @Override
    public void errorMsg(String errormsg) {
        Toast.makeText(mContext,errormsg,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getStaffCollectList(CollectStaffParentBean staffCollectList) {
        // Checks pageIndex when the response arrives: page 0 replaces the rows, any other page
        // appends.
        if(pageIndex == 0){
            beans.clear();
        }
        beans.addAll(staffCollectList.getList());
        minvitingEmployeeAdapter.notifyDataSetChanged();
        // Stops the pull-to-refresh spinner if it is still running, whether the request came from
        // autoRefresh or a pull.
        if(swipe_refresh.isRefreshing()){
            swipe_refresh.setRefreshing(false);
        }
        // Ends the adapter's load-more state so another load-more can start.
        minvitingEmployeeAdapter.completeLoadMore();
    }

    /**
     * Required by GetOddHireCollectListPresenter; this screen only uses the staff list, so it does
     * nothing here.
     */
    @Override
    public void getEnterCollectList(CollectStaffParentBean collectEnterList) {

    }

    @Override
    public void getOddjobCollectList(CollectOddjobParentBean collectOddjobCollectList) {
    }

    @Override
    public void getServerCollectList(CollectOddjobParentBean collectOddjobParentBean) {

    }

}
