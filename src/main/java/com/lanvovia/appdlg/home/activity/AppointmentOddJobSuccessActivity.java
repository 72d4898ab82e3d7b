/*
 * Shows the confirmation for a booked odd job, using the service name, mode, time and address
 * passed in the launching Intent, and fills a two-column grid with nearby services fetched through
 * NearServiceViewModel. initView builds the views and the adapter over beanList. initNet picks the
 * coordinates and sends the request, and the view model answers through getNearServiceList, which
 * refills beanList in place. The change-recommended button reruns initNet. The other buttons and
 * the back key pass a stack of activity classes to ActivityNavigator and post "switch_home_page"
 * on RxBus.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.adapter.AppointmentOddJobSuccessAdapter;
import com.lanvovia.appdlg.oddjob.activity.MyHireActivity;
import com.lanvovia.data.home.model.NearServiceListBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.NearServiceViewModel;
import com.lanvovia.viewmodel.home.presenter.NearServicePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 *   预约零活成功
 */

public class AppointmentOddJobSuccessActivity extends BaseActivity implements NearServicePresenter, View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvServiceTitle;
    private TextView mTvServiceMode;
    private TextView mTvServiceTime;
    private TextView mTvServiceAddress;
    private TextView mTvChangeRecommended;
    private TextView mTvToHire;
    private TextView mTvLookAppointmentState;
    private RecyclerView mRecyOrderList;
    private MyMapLocation mapLocation;
    /**
     * City chosen by the user, read from mACache under "select_city_map_location"; when present it
     * takes priority over mapLocation.
     */
    private SelectCityMapLocation cityMapLocation;
    /**
     * Both coordinates start at -1 and stay -1 when initNet uses its fixed coordinates, because
     * that branch never assigns them.
     */
    private double latitude =-1;
    private double longitude =-1;
    private NearServiceViewModel nearServiceViewModel;
    /**
     * Shared by the adapter and the item click listener; getNearServiceList refills this same
     * object rather than reassigning the field, so adapter positions index straight into it.
     */
    private List<NearServiceListBean.ListBean> beanList = new ArrayList<>();
    private AppointmentOddJobSuccessAdapter mAppointmentOddJobSuccessAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_odd_job, ToolBarType.NO);
        // initView must run first, because it creates the adapter that getNearServiceList notifies
        // when the response arrives.
        initView();
        initNet();
    }

    private void initView() {
        setSwipeBackEnable(false);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvServiceTitle = (TextView) findViewById(R.id.tv_service_title);
        mTvServiceMode = (TextView) findViewById(R.id.tv_service_mode);
        mTvServiceTime = (TextView) findViewById(R.id.tv_service_time);
        mTvServiceAddress = (TextView) findViewById(R.id.tv_service_address);
        mTvChangeRecommended = (TextView) findViewById(R.id.tv_change_recommended);
        mTvToHire = (TextView) findViewById(R.id.tv_to_hire);
        mTvLookAppointmentState = (TextView) findViewById(R.id.tv_look_appointment_state);
        mTvServiceTitle.setText("服务名称：" + getIntent().getStringExtra("service_name"));
        mTvServiceMode.setText("服务方式：" + getIntent().getStringExtra("service_mode"));
        mTvServiceTime.setText("预约时间：" + getIntent().getStringExtra("service_time"));
        mTvServiceAddress.setText("预约地点：" + getIntent().getStringExtra("service_address"));
        // The address line is hidden only when the mode extra equals "在线服务"; any other value,
        // including a missing extra, leaves it visible.
        if ("在线服务".equals(getIntent().getStringExtra("service_mode"))) {
            mTvServiceAddress.setVisibility(View.GONE);
        } else {
            mTvServiceAddress.setVisibility(View.VISIBLE);
        }
        mRecyOrderList = (RecyclerView) findViewById(R.id.rv_list);
        mRecyOrderList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAppointmentOddJobSuccessAdapter = new AppointmentOddJobSuccessAdapter(
                mContext, mRecyOrderList, beanList, R.layout.item_job_order_success);
        mRecyOrderList.setAdapter(mAppointmentOddJobSuccessAdapter);
        mTvChangeRecommended.setOnClickListener(this);
        mTvLookAppointmentState.setOnClickListener(this);
        mTvToHire.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mAppointmentOddJobSuccessAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes beanList directly, and the chosen service's id reaches
                // ServiceDetailActivity under "id".
                NearServiceListBean.ListBean listBean = beanList.get(position);
                Intent intent = new Intent();
                intent.putExtra("id", listBean.getId());
                ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class, intent);

            }
        });//点击事件
    }

    /**
     * Chooses the request origin in a fixed order: the cached city first, then the MApp location,
     * then fixed coordinates. For example, with both a cached city and a live location, the city's
     * values are sent and the live location is ignored. Apart from the coordinates, every branch
     * sends the same parameters: x is longitude, y is latitude, random is 1, and post_type comes
     * from the Intent.
     */
    private void initNet() {
        cityMapLocation = (SelectCityMapLocation)mACache.getAsObject("select_city_map_location");
        mapLocation = MApp.getInstance().getMapLocation();
        initNearServiceViewModel();
        if (cityMapLocation!=null){
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setRandom(1);
            oddJobListParamsBean.setPost_type(getIntent().getStringExtra("post_type"));
            nearServiceViewModel.getNearServiceList(0, 4, oddJobListParamsBean);
        } else if (mapLocation==null) {
            OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            oddJobListParamsBean.setRandom(1);
            oddJobListParamsBean.setPost_type(getIntent().getStringExtra("post_type"));
            nearServiceViewModel.getNearServiceList(0, 4, oddJobListParamsBean);
        } else {
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setRandom(1);
            oddJobListParamsBean.setPost_type(getIntent().getStringExtra("post_type"));
            nearServiceViewModel.getNearServiceList(0, 4, oddJobListParamsBean);
        }
    }


    /**
     * On the first call this builds the view model. On later calls, as when tv_change_recommended
     * reruns initNet, it calls onDestroy on the existing instance and keeps that same instance for
     * the next request.
     */
    private void initNearServiceViewModel() {
        if (nearServiceViewModel == null) {
            nearServiceViewModel = new NearServiceViewModel(mContext, this, this);
        } else {
            nearServiceViewModel.onDestroy();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initNet assigns nearServiceViewModel during onCreate, so it is non-null here.
        nearServiceViewModel.onDestroy();

    }
    @Override
    public void getNearServiceList(NearServiceListBean bean) {
        beanList.clear();
        beanList.addAll(bean.getList());
        mAppointmentOddJobSuccessAdapter.notifyDataSetChanged();
        mAppointmentOddJobSuccessAdapter.completeLoadMore();
    }//获取附近服务列表

    @Override
    public void onBackPressed() {
        // After the default back handling, keepRemoverActivity receives a stack holding only
        // HomeActivity, and "switch_home_page" is posted with "雇人". The tv_to_hire and iv_back
        // branch of onClick does the same.
        super.onBackPressed();
        Stack<Class> classes = new Stack();
        classes.add(HomeActivity.class);
        ActivityNavigator.navigator().keepRemoverActivity(classes);
        RxBus.get().post("switch_home_page", "雇人");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_change_recommended) {
            initNet();
        } else if (id == R.id.tv_look_appointment_state) {
            // keepRemoverActivity receives both MyHireActivity and HomeActivity. MyHireActivity is
            // then opened with isComeFrom 1, "switch_home_page" is posted with "我", and this
            // screen finishes.
            Stack<Class> activitys = new Stack();
            activitys.add(MyHireActivity.class);
            activitys.add(HomeActivity.class);
            ActivityNavigator.navigator().keepRemoverActivity(activitys);
            Intent intent = new Intent();
            intent.putExtra("isComeFrom", 1);
            ActivityNavigator.navigator().navigateTo(MyHireActivity.class, intent);
            RxBus.get().post("switch_home_page", "我");
            finish();
        } else if (id == R.id.tv_to_hire || id == R.id.iv_back) {
            Stack<Class> cls = new Stack();
            cls.add(HomeActivity.class);
            ActivityNavigator.navigator().keepRemoverActivity(cls);
            RxBus.get().post("switch_home_page", "雇人");
        }
    }
}
