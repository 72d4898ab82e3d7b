/*
 * Shows a paged, pull-to-refresh list of past employees for one task, lets the user tick some or
 * all of them, and sends them an invitation. Every list request goes through mViewModel with the
 * one shared oddJobListParamsBean. Its coordinates come from the cached selected city, else the
 * app's current map location, else fixed fallback values. Sort, filter, keyword and job fields
 * stay in that bean between calls. Results arrive in getNearEmployeeListResult, and a successful
 * invitation ends in selectSuccess, which may lead to a phone call through call.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.InvitingEmployeeAdapter;
import com.lanvovia.appdlg.hxim.util.Utils;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ListEmployeeChoose;
import com.lanvovia.appdlg.view.pop.EmployeeFiltratePopWindow;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.lanvovia.viewmodel.home.InvitingEmployeeHistoryViewModel;
import com.lanvovia.viewmodel.home.SelectEmployeesViewModel;
import com.lanvovia.viewmodel.home.presenter.InvitingEmployeesPresenter;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请雇员-历史雇员
 */
public class InvitingEmployeeHistoryFragment extends BaseFragment implements NearEmployeePresenter,
        InvitingEmployeesPresenter, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, View.OnClickListener {


    /**
     * Built lazily on the first filter tap and reused afterwards, so its height and callbacks are
     * fixed at that first creation.
     */
    private EmployeeFiltratePopWindow employeeFiltratePopWindow;

    private LinearLayoutManager layoutManager;

    /**
     * sort_field and sort_order start null and are copied into the bean by bindData and onResume,
     * so requests before any sort tab is chosen carry null; taskId comes from the "id" argument
     * and keyWord from "postName".
     */
    private String sort_field, sort_order, taskId, keyWord;
    private ListEmployeeChoose lec_list_choose;
    private InvitingEmployeeHistoryViewModel mViewModel;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recy_list;
    private ImageView check_all;
    private TextView text_count;
    private Button btn_invite;
    /**
     * Last coordinates sent to the server. onResume compares the current location against them to
     * decide whether to reload; the fallback branches never update them, so they stay 0 in that
     * case.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Zero-based page number; every request asks for 10 rows of this page.
     */
    private int pageIndex = 0;

    /**
     * Same list instance handed to the adapter, so clearing or adding here and then notifying the
     * adapter is what changes the screen; each bean carries its own selection flag.
     */
    private List<NearEmployeeBean.ListBean> beans = new ArrayList<>();
    /**
     * Set only after initView has run, so bindData and onResume make no request while the views
     * are still missing.
     */
    private boolean isLoadComplete = false;
    private InvitingEmployeeAdapter minvitingEmployeeAdapter;
    /**
     * User ids collected by the last invite; selectSuccess and the call dialog read them later, so
     * they must not be cleared before then.
     */
    private List<String> employeeParamId = new ArrayList<>();
    private boolean mSelect;
    /**
     * Number of selected rows, recomputed only in the adapter's refresh callback and not when
     * check_all changes selections; selectSuccess uses it to choose the dialog.
     */
    private int mTotalNum = 0;
    /**
     * Request parameters shared by every list request; any field set here stays set for later
     * paging, refresh and sort calls.
     */
    OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    private SelectEmployeesViewModel selectViewModel;
    private SelectCityMapLocation cityMapLocation;
    private MyMapLocation mapLocation;
    private String address_index="";//0地点1 1地点2
    private AlertView alertView;
    /**
     * When present, selectSuccess sends an order message about it to each invited user.
     */
    private MyOddSendListBean.ListBean editBean;
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike initView, this reads the arguments without a null check, so the fragment must be
        // created with an arguments bundle.
        taskId = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_inviting_employee_all, null);

        initView(inflate);
        // Must be set after initView and before bindData, because bindData returns without doing
        // anything while the flag is false.
        isLoadComplete = true;
        bindData();
        return inflate;
    }

    /**
     * Reads the launch arguments, binds the views, wires the adapter, check-all and sort-bar
     * listeners, and shows the refresh spinner; the first data request is made by bindData
     * afterwards.
     */
    public void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("postName");
            // Cast from the Serializable stored under "bean"; may be null when the caller passed
            // none.
            editBean = (MyOddSendListBean.ListBean)bundle.getSerializable("bean");
            address_index = bundle.getString("address_index");
        }
        lec_list_choose = (ListEmployeeChoose) v.findViewById(R.id.lec_list_choose);
        swipe_refresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        recy_list = (RecyclerView) v.findViewById(R.id.recy_list);
        check_all = (ImageView) v.findViewById(R.id.check_all);
        text_count = (TextView) v.findViewById(R.id.text_count);
        btn_invite = (Button) v.findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(this);


        layoutManager = new LinearLayoutManager(mContext);
        recy_list.setLayoutManager(layoutManager);
        minvitingEmployeeAdapter = new InvitingEmployeeAdapter(mContext, recy_list, beans, R.layout.items_invite_employee);
        recy_list.setAdapter(minvitingEmployeeAdapter);

        swipe_refresh.setColorSchemeResources(R.color.orange_yellow);
        swipe_refresh.setOnRefreshListener(this);
        minvitingEmployeeAdapter.setOnLoadMoreListener(this);

        // With a search keyword the sort and filter bar is hidden, so the list is driven by the
        // keyword only.
        if (!TextUtils.isEmpty(keyWord)){
            lec_list_choose.setVisibility(View.GONE);
        }else {
            lec_list_choose.setVisibility(View.VISIBLE);
            lec_list_choose.setRb04Visibility(false);

        }
        minvitingEmployeeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                // Position indexes beans directly, so adapter positions must match indices in this
                // list.
                bundle.putString("userId",beans.get(position).getUserid());
                bundle.putString("isfrom","inviting");
                bundle.putString("clienttype","0");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class,bundle);

            }
        });

        minvitingEmployeeAdapter.setCallListener(new InvitingEmployeeAdapter.OnCallListener() {
            @Override
            public void onCall(NearEmployeeBean.ListBean bean) {
                 // Fetches the tapped employee's number with client type "0" and dials it.
                 call(bean.getUserid(),"0");
            }
        });

        minvitingEmployeeAdapter.setResfreshListener(new InvitingEmployeeAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isSelect) {
                // Mirrors the select-all state reported by the adapter so the next check_all tap
                // toggles from the right value.
                mSelect = isSelect;
                if (isSelect) {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihaoyellow));
                } else {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihao3x));
                }
                //循环beans记录选中数量
                mTotalNum = 0;
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).isSelect()) {
                        mTotalNum++;
                    }
                }
                text_count.setText("已选" + mTotalNum + "人");
            }
        });

        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles and applies to every bean loaded so far; rows from later pages arrive
                // with their own flags.
                mSelect = !mSelect;
                if (mSelect) {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihaoyellow));
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setSelect(true);
                    }
                } else {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihao3x));
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setSelect(false);
                    }
                }

                // Only redraws the rows; mTotalNum and text_count change only if the adapter then
                // fires its refresh callback.
                minvitingEmployeeAdapter.notifyDataSetChanged();

            }
        });

        lec_list_choose.setOnCheckedChangeListener(new ListEmployeeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkedid, boolean check) {
                // Ids 0 to 2 pick a server sort order, 3 opens the filter popup, and any other id
                // is ignored.
                switch (checkedid) {
                    case 0://距离
                    case 1://交易
                    case 2://信用
                        sortForField(checkedid);
                        break;
                    case 3://筛选
                        sortForFiltrate();
                        break;
                }
            }
        });

        // Only turns on the spinner; the list request itself comes from bindData after initView
        // returns.
        autoRefresh();

    }


    /**
     * 筛选
     */
    private void sortForFiltrate() {
        //得到屏幕的高度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen size in pixels, used with the bar position to size the popup.
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        //获取控件距离底部的距离
        int[] location = new int[2];
        // Window position of the sort bar; the popup height is the space below the bar, e.g.
        // screen height 1920, bar top 300 and bar height 120 give 1920 - 300 - 120 = 1500.
        lec_list_choose.getLocationInWindow(location);

        if (employeeFiltratePopWindow == null) {
            employeeFiltratePopWindow = new EmployeeFiltratePopWindow(mContext, size.y - location[1] - lec_list_choose.getMeasuredHeight(), new EmployeeFiltratePopWindow.PopClickListener() {
                @Override
                public void complte(Integer sex, Integer age_min, Integer age_max, Integer height_min, Integer height_max, List<Integer> characters) {
                    // A new filter restarts at page 0 with the spinner on, so the result replaces
                    // the list instead of appending to it.
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();

                    // These values remain in the shared bean, so later refresh, paging and sort
                    // requests keep applying them until revert clears them.
                    oddJobListParamsBean.setSex(sex);
                    oddJobListParamsBean.setAge_min(age_min);
                    oddJobListParamsBean.setAge_max(age_max);
                    oddJobListParamsBean.setHeight_min(height_min);
                    oddJobListParamsBean.setHeight_max(height_max);
                    oddJobListParamsBean.setCharacters(characters);
                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);

                    if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                        employeeFiltratePopWindow.dismiss();
                    }

                }

                @Override
                public void revert() {
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();

                    // Nulling every filter field removes the filters from this and all later
                    // requests.
                    oddJobListParamsBean.setSex(null);
                    oddJobListParamsBean.setAge_min(null);
                    oddJobListParamsBean.setAge_max(null);
                    oddJobListParamsBean.setHeight_min(null);
                    oddJobListParamsBean.setHeight_max(null);
                    oddJobListParamsBean.setCharacters(null);
                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);

                    if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                        employeeFiltratePopWindow.dismiss();
                    }
                }
            });

            employeeFiltratePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets the filter option's image on the bar whenever the popup closes,
                    // whether by a button or by dismissal.
                    lec_list_choose.setRb04Img(true);

                }
            });
        }

        // Shown each time the filter option is chosen, using the popup built on the first call.
        employeeFiltratePopWindow.showAtLocation(lec_list_choose, Gravity.BOTTOM, 0, 0);

    }


    /**
     * 按字段排序
     *
     * @param checkId 选中的排序项
     */
    private void sortForField(int checkId) {

        // Both locations are read again on every sort change, so a city chosen since the last
        // request is used.
        mapLocation = MApp.getInstance().getMapLocation();
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        oddJobListParamsBean.setJobid(taskId);
        // Sets the same job id and is_debar_invite_employees value of 1 that every other list
        // request uses.
        oddJobListParamsBean.setIs_debar_invite_employees(1);
        // For distance order, the local fields and the params bean both get empty sort values.
        if (checkId == 0) {
            sort_field = "";
            sort_order = "";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        } else if (checkId == 1) {
            sort_field = "trading_count";
            sort_order = "desc";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        } else if (checkId == 2) {
            sort_field = "credit_count";
            sort_order = "desc";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        }
        // A new sort restarts paging at 0 and shows the spinner, so the response replaces the
        // list.
        pageIndex = 0;
        autoRefresh();
        initNearEmployeeViewModel();
        // Coordinate priority is the cached selected city, then the current map location, then
        // fixed fallback values; only the first two update latitude and longitude.
        if (cityMapLocation != null) {
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            // Jumps back to the first row so the new first page is visible at once.
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if (mapLocation != null) {
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            // Fixed fallback coordinates used when neither location is known; the latitude and
            // longitude fields stay unchanged.
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * 展示刷新
     */
    private void autoRefresh() {
        // Posted to the view's queue so the spinner is switched on after the current layout pass,
        // which lets it work when called from initView before the view is attached.
        if (swipe_refresh != null) {
            swipe_refresh.post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh.setRefreshing(true);
                }
            });
        }
    }


    /**
     * Builds the full request for the current pageIndex from location, sort, job id and keyword,
     * then asks for 10 rows. It is used for the first load, pull-to-refresh and load-more, and it
     * does nothing until isLoadComplete is true.
     */
    public void bindData() {
        if (isLoadComplete) {
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            mapLocation = MApp.getInstance().getMapLocation();
            // Makes sure mViewModel exists before the request below uses it.
            initNearEmployeeViewModel();
            if (cityMapLocation != null) {
                longitude = cityMapLocation.getLongitude();
                latitude = cityMapLocation.getLatitude();
                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            } else if (mapLocation != null) {
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            } else {
                // Same fixed fallback coordinates as the sort and resume paths, used when neither
                // location is available.
                oddJobListParamsBean.setX_coordinate(116.41475);
                oddJobListParamsBean.setY_coordinate(39.911207);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            }
        }

    }


    /**
     * The first call creates the view model with this fragment as both presenters. Later calls run
     * onDestroy on the existing model and keep using that same instance for the next request.
     */
    private void initNearEmployeeViewModel() {
        if (mViewModel == null) {
            mViewModel = new InvitingEmployeeHistoryViewModel(mContext, this, this);
        } else {
            mViewModel.onDestroy();
        }
    }

    @Override
    public void getNearEmployeeListResult(NearEmployeeBean mNearEmployeeBean) {

        // Page 0 replaces the list and later pages append to it; e.g. 10 rows on page 0 and 10
        // more on page 1 leave 20 beans.
        if (pageIndex == 0) {
            beans.clear();
        }
        beans.addAll(mNearEmployeeBean.getList());

        minvitingEmployeeAdapter.notifyDataSetChanged();
        // Stops the spinner started by autoRefresh or by the pull gesture.
        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        // Tells the adapter the pending load-more has finished so it can trigger the next one.
        minvitingEmployeeAdapter.completeLoadMore();
        // The toast appears only when no rows are loaded at all, not when a later page comes back
        // empty while earlier rows remain.
        if (beans.size() <= 0) {
            ToastUtils.showShort(mContext, "您还没有历史雇员");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always goes back to the first page, so the result replaces the list.
        pageIndex = 0;
        bindData();
    }

    @Override
    public void onLoadMore() {
        // The page number rises before the request, so each load-more asks for the next 10 rows.
        pageIndex++;
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mViewModel is created during onCreateView through bindData, so this assumes the view was
        // created.
        mViewModel.onDestroy();
    }


    /**
     * Reloads page 0 only when the location source now differs from the coordinates last sent,
     * e.g. after a different city was chosen on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the views exist; on the first resume after onCreateView the coordinates
        // already match, so no second request is made.
        if (isLoadComplete) {
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            if (cityMapLocation != null) {
                // Exact double comparison, so any change in either coordinate counts as a new
                // location.
                boolean isSameLocation = cityMapLocation.getLongitude() == longitude && cityMapLocation.getLatitude() == latitude;
                if (!isSameLocation) {
                    autoRefresh();
                    initNearEmployeeViewModel();
                    longitude = cityMapLocation.getLongitude();
                    latitude = cityMapLocation.getLatitude();

                    pageIndex = 0;
                    oddJobListParamsBean.setX_coordinate(longitude);
                    oddJobListParamsBean.setY_coordinate(latitude);
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    oddJobListParamsBean.setJobid(taskId);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    oddJobListParamsBean.setIs_debar_invite_employees(1);
                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
                }
            } else {
                mapLocation = MApp.getInstance().getMapLocation();
                if (mapLocation != null) {
                    boolean isSameLocation = mapLocation.getLongitude() == longitude && mapLocation.getLatitude() == latitude;
                    if (!isSameLocation) {
                        autoRefresh();
                        initNearEmployeeViewModel();
                        longitude = mapLocation.getLongitude();
                        latitude = mapLocation.getLatitude();

                        pageIndex = 0;
                        oddJobListParamsBean.setX_coordinate(longitude);
                        oddJobListParamsBean.setY_coordinate(latitude);
                        oddJobListParamsBean.setSort_field(sort_field);
                        oddJobListParamsBean.setSort_order(sort_order);
                        oddJobListParamsBean.setJobid(taskId);
                        oddJobListParamsBean.setQuery_text(keyWord);
                        oddJobListParamsBean.setIs_debar_invite_employees(1);
                        mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
                    }
                } else {
                    // With neither location available there is no comparison, so this branch
                    // reloads page 0 on every resume.
                    autoRefresh();
                    initNearEmployeeViewModel();

                    pageIndex = 0;
                    oddJobListParamsBean.setX_coordinate(116.41475);
                    oddJobListParamsBean.setY_coordinate(39.911207);
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    oddJobListParamsBean.setJobid(taskId);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    oddJobListParamsBean.setIs_debar_invite_employees(1);
                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
                }
            }

        }

    }


    @Override
    public void onClick(View view) {
        // Only the invite button is registered with this listener.
        switch (view.getId()) {
            case R.id.btn_invite:
                selectEmployees();
                break;
        }
    }

    //邀请雇员
    private void selectEmployees() {
        // Rebuilt from the currently loaded beans on each tap, so only ticked rows from loaded
        // pages are invited.
        employeeParamId.clear();
        for (NearEmployeeBean.ListBean bean : beans) {
            if (bean.isSelect()) {
                employeeParamId.add(bean.getUserid());
            }
        }
        if (employeeParamId.size() == 0) {
            ToastUtils.showShort(mContext, "请选择雇员");
        } else {
            if (selectViewModel == null) {
                // Created once and reused; its success and error results come back to
                // selectSuccess and errorMsg on this fragment.
                selectViewModel = new SelectEmployeesViewModel(mContext, this, this);
            }
            // Sends the chosen user ids with the task id, the operation code and the address index
            // taken from the arguments.
            selectViewModel.selectToEmployees(employeeParamId, taskId,"OPER_ORDER_INVITE_CODE",address_index);
        }
    }


    /**
     * 拨打电话代理事件
     **/
    private void call(String userId, String clienttype) {
        // Built on first use and reused for later calls; both result paths finish the host
        // activity.
        if (mGetPhoneByUserIdViewModel == null) {
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(getActivity(), new BasePresenter() {
                @Override
                public void requestError(String error) {
                    // Empty errors and the login failure message are ignored; any other error is
                    // replaced by a network message when offline, shown, and then the activity
                    // closes.
                    if (!TextUtils.isEmpty(error) && !"登录失败".equals(error)) {
                        if (!SystemUtil.isNetworkAvailable(getActivity())) {
                            error = "网络异常";
                        }
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void requestStart() {
                }

                @Override
                public void requestComplete() {
                }

                @Override
                public void requestNext(String message) {
                }

                @Override
                public void logInError() {
                }
            }, new GetPhoneByUserIdPresenter() {
                @Override
                public void getPhoneByUserId(GetPhoneByUserIdBean mGetPhoneByUserIdBean) {
                    // Dials the returned number and then closes the host activity.
                    SystemUtil.callPhone(getActivity(), mGetPhoneByUserIdBean.getPhone());
                    getActivity().finish();
                }
            });
        }
        mGetPhoneByUserIdViewModel.getPhoneByUserId(userId, clienttype);
    }


    @Override
    public void selectSuccess(String s) {
        // One order message is sent per invited user id, only when an edit bean was passed in.
        if (editBean != null ) {
            for (int i = 0 ;i <employeeParamId.size();i++){
                Utils.sendOrdermsg(getContext(),editBean,employeeParamId.get(i),address_index);
            }

        }
        // With exactly one selected employee and the cached "app_call_phone" switch equal to "1",
        // the dialog offers a call; button index 1 calls the first invited user and any other
        // index closes the activity.
        if (mTotalNum==1&&mACache.getControllerString("app_call_phone").equals("1")) {
            alertView = new AlertView(null, "你已发出雇TA邀请，请拨打电话联系对方确认时间", null, null, new String[]{"取消", "拨打电话"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        //拨打电话
                        call(employeeParamId.get(0), "0");
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }else {
            // Otherwise a one-button dialog is shown and any tap closes the activity.
            alertView = new AlertView(null, "您已邀请成功并通知雇员，请及时关注雇员回复信息", null, null, new String[]{"知道了"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    getActivity().finish();
                }
            });
        }

        alertView.show();

    }

    @Override
    public void errorMsg(String errorMsg) {
        // Invitation errors are only shown as a toast; the screen stays open so the user can try
        // again.
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
