/*
 * Lists, in pages with pull-to-refresh and load-more, the applications received for one job whose
 * id comes from the "jobId" argument. load sends pageIndex and jobId through
 * JobInviteMessageListViewModel. getJobInviteMessageListData then replaces the rows on page 0 and
 * appends them otherwise. A row button goes to operate, which agrees through CreateOrderViewModel
 * or refuses through MessageRefuseViewModel at once, with no confirm dialog. Both success
 * callbacks toast and reload from page 0.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.adapter.HavePeopleOrderAdapter;
import com.lanvovia.data.home.model.RefuseListBean;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.viewmodel.news.JobInviteMessageListViewModel;
import com.lanvovia.viewmodel.news.MessageRefuseViewModel;
import com.lanvovia.viewmodel.news.presenter.JobInviteMessageListPresenter;
import com.lanvovia.viewmodel.news.presenter.MessageRefusePresenter;
import com.lanvovia.viewmodel.oddjob.CreateOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CreateOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 有人接单：一个零工（参数jobId）收到的报名，分页显示。报名上的按钮"同意"下单，"拒绝"拒绝该报名。
 */
public class HavePeopleOrderFragment extends BaseFragment implements JobInviteMessageListPresenter,
        SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener,
        CreateOrderPresenter, MessageRefusePresenter {

    /**
     * Read once in onCreate; it stays null when no arguments were given and is then sent as null.
     */
    private String jobId;
    /**
     * Zero-based page sent as a string; 0 makes the result replace the rows.
     */
    private int pageIndex = 0;
    private List<JobApplyMessageListBean.ListBean> dataList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayout ll_list_empty;
    private HavePeopleOrderAdapter mAdapter;
    private JobInviteMessageListViewModel mListViewModel;
    private CreateOrderViewModel mCreateOrderViewModel;
    private MessageRefuseViewModel mMessageRefuseViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jobId = getArguments().getString("jobId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_employee_manager, null);
        view.findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HavePeopleOrderAdapter(mContext, recyclerView, dataList, R.layout.item_have_people_order, false);
        mAdapter.setOnButtonClickLintener(new HavePeopleOrderAdapter.OnButtonClickLintener() {
            @Override
            public void onButtonClick(JobApplyMessageListBean.ListBean.ButtonsBean button, int position) {
                // Each button press is handed to operate along with the row position.
                operate(button, position);
            }
        });
        mAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isRunOnCreate) {
            // Visible with isRunOnCreate set restarts from page 0 through onRefresh.
            onRefresh();
            if (mSwipeRefresh != null) {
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
        // Reruns the visibility logic, so a visible page reloads its first page on each resume.
        setUserVisibleHint(getUserVisibleHint());
    }

    private void load() {
        if (mListViewModel == null) {
            // Created lazily on the first load and reused for every later page.
            mListViewModel = new JobInviteMessageListViewModel(mContext, this, this);
        }
        // 列表的消息类型：报名
        mListViewModel.getJobInviteMessageList(pageIndex + "", null, jobId, "OPER_ORDER_APPLY_CODE");
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        load();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        load();
    }

    @Override
    public void getJobInviteMessageListData(JobApplyMessageListBean messageList) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mAdapter.completeLoadMore();
        if (messageList == null) {
            // A null result undoes a load-more's page advance, so the next load-more asks for the
            // same page again; for example, pageIndex 2 goes back to 1.
            if (pageIndex > 0) {
                pageIndex--;
            }
            return;
        }
        // Page 0 clears the rows. A later page that comes back empty or null only toasts "no more
        // content" and keeps the rows already shown.
        if (pageIndex == 0) {
            dataList.clear();
        } else if (messageList.getList() == null || messageList.getList().isEmpty()) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        if (messageList.getList() != null) {
            dataList.addAll(messageList.getList());
        }
        mAdapter.notifyDataSetChanged();
        // The placeholder follows the list after every non-null result. It shows exactly when no
        // rows remain, whichever page was loaded.
        ll_list_empty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 按钮按文字处理："同意"/"接受"下单，"拒绝"拒绝
     */
    private void operate(JobApplyMessageListBean.ListBean.ButtonsBean button, int position) {
        String text = button.getOperateStatusText();
        // The row id is read before the text check, so position must index an existing row.
        String messageId = dataList.get(position).getId();
        if (text == null) {
            return;
        }
        // Matched by substring, so any text containing agree or accept creates an order, and
        // otherwise any text containing refuse refuses. Agree is tested first, so a text holding
        // both words agrees.
        if (text.contains("同意") || text.contains("接受")) {
            if (mCreateOrderViewModel == null) {
                mCreateOrderViewModel = new CreateOrderViewModel(mContext, this, this);
            }
            mCreateOrderViewModel.goToCreateOrder(messageId);
        } else if (text.contains("拒绝")) {
            if (mMessageRefuseViewModel == null) {
                mMessageRefuseViewModel = new MessageRefuseViewModel(mContext, this, this);
            }
            // The refuse request carries only the message id; the two other arguments are null.
            mMessageRefuseViewModel.goToMessageRefuse(messageId, null, null);
        }
    }

    @Override
    public void createOrder(String order) {
        Toast.makeText(mContext, "已同意", Toast.LENGTH_SHORT).show();
        // A successful agree reloads the list from page 0 instead of patching the row.
        onRefresh();
    }

    @Override
    public void getMessageRefuse(String message) {
        Toast.makeText(mContext, "已拒绝", Toast.LENGTH_SHORT).show();
        // A successful refuse also reloads from page 0.
        onRefresh();
    }

    @Override
    public void getMessageRefuse(RefuseListBean refuse) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListViewModel != null) {
            mListViewModel.onDestroy();
        }
    }
}
