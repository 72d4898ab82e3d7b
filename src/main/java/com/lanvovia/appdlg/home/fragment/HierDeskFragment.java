/*
 * Employer desk panel: onCreateView inflates the shared desk layout and starts an
 * OddMarketDeskViewModel request, and getHirerDesk receives the list of in-progress jobs. Instead
 * of one row per job it shows a single text line with the count. It also records on HomeActivity
 * whether any job is in progress. The back-to-map button hands control back to whichever of four
 * parent fragment types hosts it.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.data.home.model.OddMarketDoingBean;
import com.lanvovia.viewmodel.home.OddMarketDeskViewModel;
import com.lanvovia.viewmodel.home.presenter.OddMarketDeskPresenter;

import java.util.List;

/**
 * 雇主工作台：进行中的零工（状态20）的数量；"返回地图"回到上级的地图
 */
public class HierDeskFragment extends BaseFragment implements OddMarketDeskPresenter, View.OnClickListener {

    private LinearLayout mLlDeskList;
    private TextView mTvEmpty;
    private OddMarketDeskViewModel mDeskViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same layout as the employee desk; only the content filled in getHirerDesk differs.
        View view = inflater.inflate(R.layout.fragment_hier_desk, null);
        mLlDeskList = (LinearLayout) view.findViewById(R.id.ll_desk_list);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_desk_empty);
        view.findViewById(R.id.tv_back_map).setOnClickListener(this);
        mDeskViewModel = new OddMarketDeskViewModel(mContext, this);
        mDeskViewModel.getOddMarketData();
        return view;
    }

    @Override
    public void getHirerDesk(List<OddMarketDoingBean> bean) {
        // Skips results delivered before the view exists.
        if (mLlDeskList == null) {
            return;
        }
        mLlDeskList.removeAllViews();
        // A null or empty list shows the empty hint, clears isHirerHasDoing and adds nothing.
        boolean hasDoing = bean != null && !bean.isEmpty();
        mTvEmpty.setVisibility(hasDoing ? View.GONE : View.VISIBLE);
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).isHirerHasDoing = hasDoing;
        }
        if (hasDoing) {
            // Built in code rather than inflated; the padding is 30 raw pixels on each side, not
            // dp. With three jobs the text reads "进行中的零工 3 个".
            TextView count = new TextView(mContext);
            count.setPadding(30, 30, 30, 30);
            count.setText("进行中的零工 " + bean.size() + " 个");
            mLlDeskList.addView(count);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back_map) {
            Fragment parent = getParentFragment();
            // Each supported parent gets the same checkHireDesk(false) call; a parent of any other
            // type ignores the click.
            if (parent instanceof HireFragment) {
                ((HireFragment) parent).checkHireDesk(false);
            } else if (parent instanceof OddMarketFragment) {
                ((OddMarketFragment) parent).checkHireDesk(false);
            } else if (parent instanceof OddMarketHireFragment) {
                ((OddMarketHireFragment) parent).checkHireDesk(false);
            } else if (parent instanceof OddMarketShareFragment) {
                ((OddMarketShareFragment) parent).checkHireDesk(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran.
        if (mDeskViewModel != null) {
            mDeskViewModel.onDestroy();
        }
    }
}
