/*
 * Confirmation screen shown after an order succeeds: it displays the ordered odd job's title,
 * chosen work time and address, then loads a two-column grid of recommended jobs. The intent
 * extras "oddJobDetailBean" and "selectWorkTime" are read in initView and rendered in initDate.
 * initNet picks coordinates and asks OddJobListViewModel for jobs. The result comes back through
 * getListData, which refills the shared beans list that the adapter displays. The
 * change-recommended button reruns initNet; back, the back key and go-home return to HomeActivity,
 * and look-order opens the received-orders screen.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lanvovia.appdlg.home.adapter.OddJobOrderSuccessAdapter;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.lanvovia.viewmodel.key.AppKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 下单成功
 */
public class OddJobOrderSuccessActivity extends BaseActivity implements View.OnClickListener, OddJobListPresenter {

    private OddJobDetailBean oddJobDetailBean;
    /**
     * Index into the job's Job_time list chosen when ordering. -1, the default when the extra is
     * absent, means no choice was made, and the first entry is shown instead.
     */
    private int selectWorkTime;

    private ImageView mIvBack;
    private TextView mTvTaskTitle;
    private TextView mTvWorkTime;
    private TextView mTvWorkAddress;
    private TextView mTvLookOrder;
    private TextView mTvGoHome;
    private TextView mTvChangeRecommended;
    private RecyclerView mRecyOrderList;
    private OddJobOrderSuccessAdapter mOddJobOrderSuccessAdapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place with
     * clear/addAll rather than replaced.
     */
    private List<OddJobListBean.ListBean> beans = new ArrayList<>();//零工列表
    private OddJobListViewModel mOddJobListViewModel;

    private double latitude = -1;
    private double longitude = -1;
    private MyMapLocation mapLocation;
    private SelectCityMapLocation cityMapLocation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odd_job_order_success, ToolBarType.NO);
        initView();
        initDate();
        initListener();
        initNet();
    }

    private void initView() {
        setSwipeBackEnable(false);
        selectWorkTime = getIntent().getIntExtra("selectWorkTime", -1);
        oddJobDetailBean = (OddJobDetailBean) getIntent().getSerializableExtra("oddJobDetailBean");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTaskTitle = (TextView) findViewById(R.id.tv_task_title);
        mTvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        mTvWorkAddress = (TextView) findViewById(R.id.tv_work_address);
        mTvLookOrder = (TextView) findViewById(R.id.tv_look_order);
        mTvGoHome = (TextView) findViewById(R.id.tv_go_home);
        mTvChangeRecommended = (TextView) findViewById(R.id.tv_change_recommended);
        mRecyOrderList = (RecyclerView) findViewById(R.id.rv_list);

        mRecyOrderList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mOddJobOrderSuccessAdapter = new OddJobOrderSuccessAdapter(mContext, mRecyOrderList, beans, R.layout.item_job_order_success);
        mRecyOrderList.setAdapter(mOddJobOrderSuccessAdapter);
        mOddJobOrderSuccessAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes beans directly, so the list and the adapter must stay in step.
                // The tapped job's id is passed to OddJobDetailActivity with request code SINGLE_KEY.
                OddJobListBean.ListBean item = beans.get(position);
                Intent intent = new Intent();
                intent.putExtra("id", item.getId());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent, AppKey.PageRequestCodeKey.SINGLE_KEY);
            }
        });
    }

    private void initDate() {
        // Without a detail bean nothing is filled in, and the views keep their layout text.
        if (oddJobDetailBean != null) {
            mTvTaskTitle.setText("零工名称：" + oddJobDetailBean.getTask_title());
            String xzsj = "";
            if (selectWorkTime == -1) {
                // With no chosen shift, the first Job_time is used when the list is non-empty.
                // Otherwise xzsj stays empty and the shift line under the dates is blank.
                if (oddJobDetailBean.getJob_time() != null && oddJobDetailBean.getJob_time().size() > 0) {
                    Job_time job_time = oddJobDetailBean.getJob_time().get(0);
                    xzsj = job_time.getWork_shift() + job_time.getStart_time() + " - " + job_time.getEnd_time();
                }
            } else {
                // A chosen index is used without a size or null check, so selectWorkTime must be a
                // valid index into getJob_time().
                Job_time job_time = oddJobDetailBean.getJob_time().get(selectWorkTime);
                // Shift name and start time are joined with no separator: shift "早班", start
                // "08:00" and end "12:00" give "早班08:00 - 12:00".
                xzsj = job_time.getWork_shift() + job_time.getStart_time() + " - " + job_time.getEnd_time();
            }
            // Hyphens in both dates become dots, so a value written "a-b-c" shows as "a.b.c". The
            // shift text goes on a second line after the padding spaces.
            mTvWorkTime.setText("干活时间：" + oddJobDetailBean.getStart_date().replaceAll("-", ".") + " - " + oddJobDetailBean.getEnd_date().replaceAll("-", ".") + "\n                  " + xzsj);
            if (!TextUtils.isEmpty(oddJobDetailBean.getWork_address())) {
                // The address is shown only when work_address is non-empty. The province, city,
                // area and village names are then concatenated ahead of it with no separators.
                String address = oddJobDetailBean.getProvince_name() + oddJobDetailBean.getCity_name() + oddJobDetailBean.getArea_name() + oddJobDetailBean.getVillage_name() + oddJobDetailBean.getWork_address();
                mTvWorkAddress.setText("干活地点：" + address);
                mTvWorkAddress.setVisibility(View.VISIBLE);
            } else {
                mTvWorkAddress.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        mTvChangeRecommended.setOnClickListener(this);
        mTvGoHome.setOnClickListener(this);
        mTvLookOrder.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }


    /**
     * 初始化零工列表的ViewModel
     */
    private void initEmployeeListViewModel() {
        if (mOddJobListViewModel == null) {
            // The first call creates the view model with this activity as both the context-side
            // and presenter arguments. Later calls, from the change-recommended button, keep the
            // same instance and call its onDestroy first.
            mOddJobListViewModel = new OddJobListViewModel(mContext, this, this);
        } else {
            mOddJobListViewModel.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. HomeActivity is then started with CLEAR_TOP
        // and SINGLE_TOP, so an existing HomeActivity in the task is brought forward with the
        // activities above it cleared, rather than a new copy being created.
        super.onBackPressed();
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void initNet() {
        mapLocation = MApp.getInstance().getMapLocation();
        // Coordinates are chosen in this order: the city cached under "select_city_map_location",
        // then the app's current location, then the fixed default coordinates. Apart from the
        // coordinates, all three branches build the same request.
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        initEmployeeListViewModel();
        if (cityMapLocation != null) {
            // The longitude and latitude fields record the coordinates used. The
            // default-coordinate branch leaves them at their previous values.
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setRandom(1);
            // Random is set to 1, and the post type is copied from the ordered job, or left empty
            // when there is no detail bean.
            oddJobListParamsBean.setPost_type((oddJobDetailBean == null) ? "" : oddJobDetailBean.getPost_type());
            // The results come back through the getListData callback that this activity implements
            // as OddJobListPresenter.
            mOddJobListViewModel.getOddJobList(0, 4, oddJobListParamsBean);
        } else {
            if (mapLocation != null) {
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setRandom(1);
                oddJobListParamsBean.setPost_type((oddJobDetailBean == null) ? "" : oddJobDetailBean.getPost_type());
                mOddJobListViewModel.getOddJobList(0, 4, oddJobListParamsBean);
            } else {
                // 无定位时使用默认坐标
                OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
                oddJobListParamsBean.setX_coordinate(116.41475);
                oddJobListParamsBean.setY_coordinate(39.911207);
                oddJobListParamsBean.setRandom(1);
                oddJobListParamsBean.setPost_type((oddJobDetailBean == null) ? "" : oddJobDetailBean.getPost_type());
                mOddJobListViewModel.getOddJobList(0, 4, oddJobListParamsBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_look_order) {
            // Passes a stack holding only HomeActivity to keepRemoverActivity, then opens the
            // received-orders screen with the extras isComeFrom 1 and isform "jpush".
            Stack<Class> stack = new Stack<>();
            stack.add(HomeActivity.class);
            ActivityNavigator.navigator().keepRemoverActivity(stack);
            Intent intent1 = new Intent();
            intent1.putExtra("isComeFrom", 1);
            intent1.putExtra("isform", "jpush");
            ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class, intent1);
            // Posts the switch_home_page event with 我 on RxBus, then finishes this screen.
            RxBus.get().post("switch_home_page", "我");
            finish();

        } else if (id == R.id.tv_go_home || id == R.id.iv_back) {
            // Unlike onBackPressed, this path does not call finish. CLEAR_TOP removes this
            // activity only when HomeActivity is below it in the same task.
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (id == R.id.tv_change_recommended) {
            // Reloading replaces the current recommendations, because getListData clears beans
            // before adding.
            initNet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroy();
        }
    }


    @Override
    public void getListData(OddJobListBean oddJobListBeanResponse) {
        // The response replaces the list rather than extending it. completeLoadMore and
        // setLoading(false) then reset the adapter's load-more state after the refresh.
        beans.clear();
        beans.addAll(oddJobListBeanResponse.getList());
        mOddJobOrderSuccessAdapter.notifyDataSetChanged();
        mOddJobOrderSuccessAdapter.completeLoadMore();
        mOddJobOrderSuccessAdapter.setLoading(false);

    }
}
