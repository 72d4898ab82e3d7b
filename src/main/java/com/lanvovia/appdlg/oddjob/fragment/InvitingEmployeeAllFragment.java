/*
 * Shows a paged, refreshable list of nearby employees for one job, lets the user select some or
 * all of them and invite the selection, then offers a follow-up phone call. Every list request
 * goes through mViewModel.getNearEmployeeList with the shared oddJobListParamsBean, and results
 * come back through getNearEmployeeListResult. The request location is chosen in this order:
 * explicit coordinates from the arguments, then the cached selected city, then the app's map
 * location, then a fixed fallback pair. Sorting, filtering, pull-to-refresh, load-more and resume
 * all change pageIndex and that same params bean before asking again. Inviting goes through
 * SelectEmployeesViewModel and ends in selectSuccess, which shows a dialog.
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
import com.lanvovia.viewmodel.home.NearEmployeeViewModel;
import com.lanvovia.viewmodel.home.SelectEmployeesViewModel;
import com.lanvovia.viewmodel.home.presenter.InvitingEmployeesPresenter;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvitingEmployeeAllFragment extends BaseFragment implements NearEmployeePresenter, InvitingEmployeesPresenter, SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreHeaderAdapter.OnLoadMoreListener, View.OnClickListener {

    private ListEmployeeChoose lec_list_choose;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView recy_list;
    private LinearLayoutManager layoutManager;
    private InvitingEmployeeAdapter minvitingEmployeeAdapter;
    /**
     * Last longitude and latitude sent from a cached location. onResume compares the current
     * location with these to decide whether to reload, and both start at 0 before the first
     * request.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Coordinates passed in the arguments as strings. When x_coordinate is non-empty, both are
     * parsed with BigDecimal, so both must then be numeric strings.
     */
    private String x_coordinate;
    private String y_coordinate;
    /**
     * Zero-based page number sent with a fixed page size of 10. Page 0 replaces the list and later
     * pages append to it.
     */
    private int pageIndex = 0;
    /**
     * The same list instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is how rows are updated.
     */
    private List<NearEmployeeBean.ListBean> beans = new ArrayList<>();
    private String taskId;
    /**
     * Set only after initView in onCreateView, so bindData and onResume do nothing until the views
     * and adapter exist.
     */
    private boolean isLoadComplete = false;
    private NearEmployeeViewModel mViewModel;
    private String keyWord;
    private String sort_field;
    private String sort_order;
    private MyMapLocation mapLocation;
    private SelectCityMapLocation cityMapLocation;
    private ImageView check_all;
    /**
     * Current check-all state. The check-all icon toggles it and the adapter's refresh callback
     * overwrites it.
     */
    private boolean mSelect;
    private TextView text_count;
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    private Button btn_invite;
    private SelectEmployeesViewModel selectViewModel;
    private MyOddSendListBean.ListBean editBean;
    /**
     * Filled by selectEmployees and read again in selectSuccess, so it still holds the ids of the
     * invitation that just succeeded.
     */
    private List<String> employeeParamId = new ArrayList<>();
    private AlertView alertView;
    /**
     * Selected-row count, recomputed only in the adapter's refresh callback. selectSuccess uses it
     * to choose between the call dialog and the plain dialog.
     */
    private int mTotalNum = 0;
    /**
     * One params bean shared by every request. Sort and filter fields set here persist, so later
     * refresh and load-more requests keep them until they are overwritten.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    private EmployeeFiltratePopWindow employeeFiltratePopWindow;
    private String address_index = "";

    /**
     * Reads the job id and the optional coordinate strings from the arguments before any view
     * exists.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        taskId = bundle.getString("id");
        x_coordinate = bundle.getString("x_coordinate");
        y_coordinate = bundle.getString("y_coordinate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before isLoadComplete is set, and bindData depends on that flag, so
        // the first list request is sent only after the adapter exists.
        View view = inflater.inflate(R.layout.fragment_inviting_employee_all, null);
        initView(view);
        isLoadComplete = true;
        bindData();
        return view;
    }

    /**
     * Reads the keyword, the optional edit bean and address_index from the arguments, wires the
     * list, adapter and listeners, and ends by showing the refresh spinner. It does not request
     * data itself; bindData does that.
     */
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("postName");
            editBean = (MyOddSendListBean.ListBean) bundle.getSerializable("bean");
            address_index = bundle.getString("address_index");
        }
        lec_list_choose = (ListEmployeeChoose) view.findViewById(R.id.lec_list_choose);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recy_list = (RecyclerView) view.findViewById(R.id.recy_list);
        check_all = (ImageView) view.findViewById(R.id.check_all);
        text_count = (TextView) view.findViewById(R.id.text_count);
        btn_invite = (Button) view.findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(mContext);
        recy_list.setLayoutManager(layoutManager);
        minvitingEmployeeAdapter = new InvitingEmployeeAdapter(mContext, recy_list, beans, R.layout.items_invite_employee);
        recy_list.setAdapter(minvitingEmployeeAdapter);
        swipe_refresh.setColorSchemeResources(R.color.orange_yellow);
        swipe_refresh.setOnRefreshListener(this);
        minvitingEmployeeAdapter.setOnLoadMoreListener(this);
        // When a keyword arrived in the arguments, the sort and filter bar is hidden, so only the
        // default order and the keyword query apply.
        if (!TextUtils.isEmpty(keyWord)) {
            lec_list_choose.setVisibility(View.GONE);
        } else {
            lec_list_choose.setVisibility(View.VISIBLE);
        }

        minvitingEmployeeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes beans directly, which holds because the adapter shows that
                // same list.
                bundle.putString("userId", beans.get(position).getUserid());
                bundle.putString("isfrom", "inviting");
                bundle.putString("clienttype", "0");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
            }
        });
        minvitingEmployeeAdapter.setCallListener(new InvitingEmployeeAdapter.OnCallListener() {
            @Override
            public void onCall(NearEmployeeBean.ListBean listBean) {
                // A per-row call uses the same phone lookup as the dialog after a successful
                // invite, with source flag "0".
                call(listBean.getUserid(), "0");
            }
        });
        minvitingEmployeeAdapter.setResfreshListener(new InvitingEmployeeAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isSelect) {
                // The adapter's flag drives both mSelect and the check-all icon, and the selected
                // count is then rebuilt from scratch. For example, 3 of 5 rows selected gives
                // mTotalNum 3.
                mSelect = isSelect;
                if (isSelect) {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihaoyellow));
                } else {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihao3x));
                }
                mTotalNum = 0;
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).isSelect()) {
                        mTotalNum += 1;
                    }
                }
                text_count.setText("已选" + mTotalNum + "人");
            }
        });
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles every loaded row to the new state and redraws the list. The count label
                // is not recalculated here.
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
                minvitingEmployeeAdapter.notifyDataSetChanged();
            }
        });
        lec_list_choose.setOnCheckedChangeListener(new ListEmployeeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int id, boolean isImgUnSelect) {
                // Ids 0 to 2 pick a sort order and id 3 opens the filter popup. Any other id does
                // nothing.
                switch (id) {
                    case 0:
                        sortForField(id);
                        break;
                    case 1:
                        sortForField(id);
                        break;
                    case 2:
                        sortForField(id);
                        break;
                    case 3:
                        sortForFiltrate();
                        break;
                }
            }
        });
        autoRefresh();
    }

    //通过排序进行筛选
    private void sortForField(int id) {
        // Re-reads both cached locations on each sort change, so a city picked since the last
        // request is used.
        mapLocation = MApp.getInstance().getMapLocation();
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        oddJobListParamsBean.setJobid(taskId);
        oddJobListParamsBean.setIs_debar_invite_employees(1);
        // For id 0, both sort fields are set to empty strings, here and in the params bean.
        if (id == 0) {
            sort_field = "";
            sort_order = "";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        } else if (id == 1) {
            sort_field = "trading_count";
            sort_order = "desc";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        } else if (id == 2) {
            sort_field = "credit_count";
            sort_order = "desc";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        }
        // A sort change always restarts at page 0 and scrolls to the top. The result then replaces
        // the list instead of appending to it.
        pageIndex = 0;
        autoRefresh();
        // Called before the request so the model exists. When it already exists, its onDestroy
        // runs first and the same instance is reused.
        initNearEmployeeViewModel();
        // Same location priority as bindData. Unlike bindData, the cached-location branches set
        // the params coordinates without updating the longitude and latitude fields.
        if (x_coordinate != null && !x_coordinate.isEmpty()) {
            BigDecimal x_bigDecimal = new BigDecimal(x_coordinate);
            BigDecimal y_bigDecimal = new BigDecimal(y_coordinate);
            oddJobListParamsBean.setX_coordinate(x_bigDecimal.doubleValue());
            oddJobListParamsBean.setY_coordinate(y_bigDecimal.doubleValue());
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0,0);
        } else if (cityMapLocation != null) {
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0,0);
        } else if (mapLocation != null) {
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0,0);
        } else {
            // Fixed fallback coordinates, used when no argument, selected city or map location is
            // available.
            oddJobListParamsBean.setX_coordinate(116.414750);
            oddJobListParamsBean.setY_coordinate(39.911207);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0,0);
        }
    }

    //通过筛选条件进行筛选
    private void sortForFiltrate() {
        // The popup height is the screen height minus the bar's top and its measured height, so
        // the popup fills the space below the bar. For example, 1920 - 300 - 120 gives 1500 px.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        int[] location = new int[2];
        lec_list_choose.getLocationInWindow(location);
        // The popup is built once and reused, so its callbacks keep working on this fragment's
        // shared params bean.
        if (employeeFiltratePopWindow == null) {
            employeeFiltratePopWindow = new EmployeeFiltratePopWindow(mContext, outSize.y - location[1] - lec_list_choose.getMeasuredHeight(), new EmployeeFiltratePopWindow.PopClickListener() {
                @Override
                public void complte(Integer sex, Integer ageMin, Integer ageMax, Integer heightMin, Integer heightMax, List<Integer> characters) {
                    // Applying a filter restarts at page 0 and writes all six filter values into
                    // the shared bean. Sort fields and coordinates already there are kept.
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();
                    oddJobListParamsBean.setSex(sex);
                    oddJobListParamsBean.setAge_min(ageMin);
                    oddJobListParamsBean.setAge_max(ageMax);
                    oddJobListParamsBean.setHeight_min(heightMin);
                    oddJobListParamsBean.setHeight_max(heightMax);
                    oddJobListParamsBean.setCharacters(characters);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                        employeeFiltratePopWindow.dismiss();
                    }

                }

                @Override
                public void revert() {
                    // Reverting sets every filter field to null while keeping the current sort,
                    // coordinates and keyword.
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();
                    oddJobListParamsBean.setSex(null);
                    oddJobListParamsBean.setAge_min(null);
                    oddJobListParamsBean.setAge_max(null);
                    oddJobListParamsBean.setHeight_min(null);
                    oddJobListParamsBean.setHeight_max(null);
                    oddJobListParamsBean.setCharacters(null);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                        employeeFiltratePopWindow.dismiss();
                    }
                }
            });
            employeeFiltratePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Whenever the popup closes, by either button or otherwise, the bar's filter
                    // icon is reset through setRb04Img(true).
                    lec_list_choose.setRb04Img(true);
                }
            });
        }
        employeeFiltratePopWindow.showAtLocation(lec_list_choose, Gravity.BOTTOM, 0, 0);
    }

    /*
    自动刷新
     */
    private void autoRefresh() {
        // The null check allows this to be called before initView has found the layout. The
        // spinner is posted so it is set on the UI thread's queue after the current pass, not
        // immediately.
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
     * Builds and sends the request for the current pageIndex, so refresh and load-more both reuse
     * it after setting the page. Each branch rewrites the sort fields, job id, keyword and
     * exclusion flag, then picks coordinates in priority order.
     */
    public void bindData() {
        if (isLoadComplete) {
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            mapLocation = MApp.getInstance().getMapLocation();
            initNearEmployeeViewModel();
            // Only x_coordinate is checked, and y_coordinate is then expected to be present and
            // numeric as well. A non-numeric string makes BigDecimal throw NumberFormatException.
            if (x_coordinate != null && !x_coordinate.isEmpty()) {
                BigDecimal x_bigDecimal = new BigDecimal(x_coordinate);
                BigDecimal y_bigDecimal = new BigDecimal(y_coordinate);
                oddJobListParamsBean.setX_coordinate(x_bigDecimal.doubleValue());
                oddJobListParamsBean.setY_coordinate(y_bigDecimal.doubleValue());
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            } else if (cityMapLocation != null) {
                // Recording the chosen location here lets onResume tell later whether the location
                // has changed.
                longitude = cityMapLocation.getLongitude();
                latitude = cityMapLocation.getLatitude();
                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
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
                mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            } else {
                oddJobListParamsBean.setX_coordinate(116.414750);
                oddJobListParamsBean.setY_coordinate(39.911207);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            }
        }
    }

    /**
     * Creates the list view model on first use. On later calls it calls onDestroy on the existing
     * instance and keeps using it.
     */
    private void initNearEmployeeViewModel() {
        if (mViewModel == null) {
            mViewModel = new NearEmployeeViewModel(mContext, this, this);
        } else {
            mViewModel.onDestroy();
        }
    }

    @Override
    public void getNearEmployeeListResult(NearEmployeeBean bean) {
        // Page 0 replaces the list and any later page appends. For example, load-more from page 0
        // asks for page 1, and its 10 items are added after the first 10.
        if (pageIndex == 0) {
            beans.clear();
        }
        beans.addAll(bean.getList());
        minvitingEmployeeAdapter.notifyDataSetChanged();
        // Stops a spinner started by autoRefresh or by the pull gesture, then tells the adapter
        // that a load-more round has finished.
        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        minvitingEmployeeAdapter.completeLoadMore();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to the first page before rebuilding the request.
        pageIndex = 0;
        bindData();
    }

    @Override
    public void onLoadMore() {
        // The page number is bumped before the request, so the result handler sees a non-zero page
        // and appends.
        pageIndex++;
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes bindData has already created mViewModel. It does so whenever onCreateView has
        // run.
        mViewModel.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With argument coordinates every resume reloads page 0. Otherwise a reload happens only
        // when the cached location differs from the one last sent. For example, bindData stores
        // the city's longitude and latitude, so the first resume with the same city sends nothing.
        if (isLoadComplete) {
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            if (x_coordinate != null && !x_coordinate.isEmpty()) {
                autoRefresh();
                initNearEmployeeViewModel();
                pageIndex = 0;
                BigDecimal x_bigDecimal = new BigDecimal(x_coordinate);
                BigDecimal y_bigDecimal = new BigDecimal(y_coordinate);
                oddJobListParamsBean.setX_coordinate(x_bigDecimal.doubleValue());
                oddJobListParamsBean.setY_coordinate(y_bigDecimal.doubleValue());
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            } else if (cityMapLocation != null) {
                // Exact double equality is used, so any change in the cached value counts as a new
                // location.
                boolean isSameLocation = cityMapLocation.getLongitude() == longitude &&
                        cityMapLocation.getLatitude() == latitude;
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
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                }
            } else {
                // The map location is only checked when no selected city is cached.
                mapLocation = MApp.getInstance().getMapLocation();
                if (mapLocation != null) {
                    boolean isSameLocation = mapLocation.getLongitude() == longitude &&
                            mapLocation.getLatitude() == latitude;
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
                        mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    }
                } else {
                    // With no location at all, every resume reloads page 0 at the fallback
                    // coordinates, because longitude and latitude are never updated in this
                    // branch.
                    autoRefresh();
                    initNearEmployeeViewModel();
                    pageIndex = 0;
                    oddJobListParamsBean.setX_coordinate(116.414750);
                    oddJobListParamsBean.setY_coordinate(39.911207);
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    oddJobListParamsBean.setJobid(taskId);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    oddJobListParamsBean.setIs_debar_invite_employees(1);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The invite button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.btn_invite:
                selectEmployees();
                break;
        }
    }

    //选择雇员
    private void selectEmployees() {
        // The id list is cleared on every press, so it holds only the rows selected at this
        // moment. With nothing selected the user gets a toast and no request is sent.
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
                // The select view model is created once and reused for later invitations.
                selectViewModel = new SelectEmployeesViewModel(mContext, this, this);
            }
            selectViewModel.selectToEmployees(employeeParamId, taskId, "OPER_ORDER_INVITE_CODE",address_index);
        }
    }

    //选择雇员成功回调
    @Override
    public void selectSuccess(String isOpen) {
        // With an edit bean from the arguments, an order message goes to each invited id using the
        // ids collected just before the request.
        if (editBean != null) {
            for (int i = 0; i < employeeParamId.size(); i++) {
                Utils.sendOrdermsg(getContext(), editBean, employeeParamId.get(i),address_index);
            }
        }
        // The call prompt appears only when exactly one employee was counted and the
        // "app_call_phone" controller value is "1". In that case the first entry of
        // employeeParamId is the one invited id.
        if (mTotalNum == 1 && mACache.getControllerString("app_call_phone").equals("1")) {
            alertView = new AlertView(null, "你已发出雇TA邀请，请拨打电话联系对方确认时间", null, null
                    , new String[]{"取消", "拨打电话"}, mContext, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                call(employeeParamId.get(0), "0");
                            } else {
                                // Closing the dialog without calling reloads from the first page,
                                // so the invited rows can drop out of the list.
                                autoRefresh();
                                onRefresh();
                            }
                        }
                    });
        } else {
            // Every other case shows a single acknowledgement dialog, and dismissing it reloads
            // from page 0.
            alertView = new AlertView(null, "您已邀请成功并通知雇员，请及时关注雇员回复信息", null, null
                    , new String[]{"知道了"}, mContext, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            autoRefresh();
                            onRefresh();
                        }
                    });
        }
        alertView.show();
    }

    /**
     * Builds the phone-lookup view model once, with callbacks bound to this fragment's activity,
     * then requests the phone number for the given user and source flag.
     */
    private void call(String employeeId, String isFrom) {
        if (mGetPhoneByUserIdViewModel == null) {
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(getActivity(), new BasePresenter() {
                @Override
                public void requestStart() {

                }

                @Override
                public void requestComplete() {

                }

                @Override
                public void requestNext(String data) {

                }

                @Override
                public void requestError(String msg) {
                    // Errors are shown only for a non-empty message other than the login-failure
                    // text. When the network is down, a network message replaces the server text,
                    // and the host activity is then finished.
                    if (!TextUtils.isEmpty(msg) && !"登录失败".equals(msg)) {
                        String errorMsg = "";
                        if (!SystemUtil.isNetworkAvailable(getActivity())) {
                            errorMsg = "网络异常";
                        } else {
                            errorMsg = msg;
                        }
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void logInError() {

                }
            }, new GetPhoneByUserIdPresenter() {
                @Override
                public void getPhoneByUserId(GetPhoneByUserIdBean bean) {
                    // A successful lookup dials the returned number and finishes the host
                    // activity. Any later call from this screen therefore runs against a finishing
                    // activity.
                    SystemUtil.callPhone(getActivity(), bean.getPhone());
                    getActivity().finish();
                }
            });
        }
        mGetPhoneByUserIdViewModel.getPhoneByUserId(employeeId, isFrom);
    }

    @Override
    public void errorMsg(String msg) {
        // Error text reported by the presenter interfaces is shown as a short toast.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
