/*
 * Shows the employee's in-progress orders as rows: onCreateView inflates the desk layout, creates
 * an EmployeeOngingViewModel with this fragment as presenter and sends the request, and the view
 * model answers through onDoingTaskList, which rebuilds the rows. Each callback also records on
 * HomeActivity whether any order is in progress. Tapping a row opens OddJobDetailActivity for that
 * order's job. The back-to-map button asks a parent OrderFragment to leave the desk view.
 * onDestroy releases the view model.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;
import com.lanvovia.viewmodel.home.EmployeeOngingViewModel;
import com.lanvovia.viewmodel.home.presenter.EmployeeDoingDataPresenter;

import java.util.List;

/**
 * 员工工作台：列出员工正在执行的订单，点击进入零工详情；"返回地图"回到上级的地图
 */
public class EmployeeOngoingFragment extends BaseFragment implements EmployeeDoingDataPresenter, View.OnClickListener {

    /**
     * Container that onDoingTaskList empties and refills on every callback; it stays null until
     * onCreateView runs.
     */
    private LinearLayout mLlDeskList;
    private TextView mTvEmpty;
    private EmployeeOngingViewModel mOngingViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hier_desk, null);
        mLlDeskList = (LinearLayout) view.findViewById(R.id.ll_desk_list);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_desk_empty);
        view.findViewById(R.id.tv_back_map).setOnClickListener(this);
        // The fragment is passed in two argument positions. The request goes out only after the
        // views above are bound, so the callback finds them set.
        mOngingViewModel = new EmployeeOngingViewModel(mContext, this, this);
        mOngingViewModel.getHasDoingTaskData("");
        return view;
    }

    @Override
    public void onDoingTaskList(List<DoingTaskOrderDetailBean> orderList) {
        // Guards against a callback that arrives before onCreateView has bound the views.
        if (mLlDeskList == null) {
            return;
        }
        // Rows from the previous result are removed first, so repeated callbacks never duplicate
        // rows.
        mLlDeskList.removeAllViews();
        // Null and empty lists both count as nothing in progress: the empty hint shows and the
        // activity flag becomes false.
        boolean hasDoing = orderList != null && !orderList.isEmpty();
        mTvEmpty.setVisibility(hasDoing ? View.GONE : View.VISIBLE);
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).isEmployeeHasDoing = hasDoing;
        }
        if (!hasDoing) {
            return;
        }
        for (final DoingTaskOrderDetailBean item : orderList) {
            // Each row is inflated against the list for its layout params but added by hand below.
            // An empty start or end date becomes an empty string. A row with only an end date X
            // shows " - X", and one with neither shows " - ".
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_desk_doing, mLlDeskList, false);
            ((TextView) row.findViewById(R.id.tv_desk_title)).setText(item.getPostType());
            ((TextView) row.findViewById(R.id.tv_desk_address)).setText(item.getWorkAddress());
            ((TextView) row.findViewById(R.id.tv_desk_date)).setText(
                    (TextUtils.isEmpty(item.getStartDate()) ? "" : item.getStartDate()) + " - "
                            + (TextUtils.isEmpty(item.getEndDate()) ? "" : item.getEndDate()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final, so this listener, created once per row, opens the detail page
                    // of that row's own job, passed under the key "id".
                    Intent intent = new Intent(mContext, OddJobDetailActivity.class);
                    intent.putExtra("id", item.getJobId());
                    startActivity(intent);
                }
            });
            mLlDeskList.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a parent OrderFragment is told to switch back; under any other parent the click
        // does nothing.
        if (v.getId() == R.id.tv_back_map && getParentFragment() instanceof OrderFragment) {
            ((OrderFragment) getParentFragment()).checkEmploueeDesk(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, since the view model is built in onCreateView.
        if (mOngingViewModel != null) {
            mOngingViewModel.onDestroy();
        }
    }
}
