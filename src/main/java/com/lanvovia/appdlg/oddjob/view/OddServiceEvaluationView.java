/*
 * Shows a paged list of comment entries in a RecyclerView inflated into this layout, loading pages
 * through GetCommentOrderViewModel. The first page is requested during construction.
 * setNestedScrollView then creates the adapter over the shared list, and load-more and setUserid
 * request further or fresh pages. startindex is the page number shared by every request and
 * callback: success at page 0 replaces the list, later pages append, and a failure steps the page
 * back.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.view.loadmore.BaseOnClickLoadMoreWithScrollViewHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.adapter.OddServiceEvaluationAdapter;
import com.lanvovia.data.oddjob.model.CommentInfoBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.oddjob.GetCommentOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.GetCommentOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class OddServiceEvaluationView extends LinearLayout implements BaseOnClickLoadMoreWithScrollViewHeaderAdapter.OnLoadMoreListener, RadioGroup.OnCheckedChangeListener {
    private RecyclerView mRecyListView;
    private TextView mTvName;
    String userid;
    private NestedScrollView mNestedScrollView;
    /**
     * Page number that callbacks read when results arrive, so it has to match the request in
     * flight.
     */
    private int startindex = 0;
    private OddServiceEvaluationAdapter mOddServiceEvaluationAdapter;
    private GetCommentOrderViewModel mGetCommentOrderViewModel;

    private List<CommentInfoBean> list;

    public OddServiceEvaluationView(Context context) {
        this(context, null);
    }

    public OddServiceEvaluationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OddServiceEvaluationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        // Inflated with this view as root and attached, so the layout's views become children of
        // this view.
        View mView = mLayoutInflater.inflate(R.layout.include_evaluation_view, this);
        initView(mView);
    }

    /**
     * May be called only once, because a second call throws. The adapter exists only after this
     * call, and the success callback uses it without a null check, so this must run before the
     * first page requested in initView returns.
     */
    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        if (mNestedScrollView != null) {
            throw new RuntimeException("NestedScrollView is null");
        }
        mNestedScrollView = nestedScrollView;
        mOddServiceEvaluationAdapter = new OddServiceEvaluationAdapter(getContext(), mRecyListView, mNestedScrollView, list, R.layout.item_odd_service_evaluation);
        mRecyListView.setAdapter(mOddServiceEvaluationAdapter);
        mOddServiceEvaluationAdapter.setOnLoadMoreListener(this);
    }

    private void initView(View view) {
        mRecyListView = (RecyclerView) view.findViewById(R.id.recy_list_view);

        mTvName = ((TextView) view.findViewById(R.id.tv_name));
        mRecyListView.setHasFixedSize(true);
        // Nested scrolling is off so that the outer NestedScrollView does the scrolling.
        mRecyListView.setNestedScrollingEnabled(false);
        mRecyListView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        if (mGetCommentOrderViewModel == null) {
            mGetCommentOrderViewModel = new GetCommentOrderViewModel(getContext(), new BasePresenter() {
                @Override
                public void requestStart() {

                }

                @Override
                public void requestNext(String messageCode) {

                }

                @Override
                public void requestComplete() {

                }

                @Override
                public void requestError(String message) {
                    // Rolls the page back after a failed load so the next load-more asks for the
                    // same page again: a failure at page 2 sets it to 1, and onLoadMore raises it
                    // to 2 again. Page 0 is never taken below 0.
                    if (startindex > 0) {
                        startindex--;
                    }
                    if (mOddServiceEvaluationAdapter != null) {
                        mOddServiceEvaluationAdapter.completeLoadMore();
                        mOddServiceEvaluationAdapter.setLoading(false);
                    }
                }

                @Override
                public void logInError() {

                }
            }, new GetCommentOrderPresenter() {
                @Override
                public void getCommentOrderList(List<CommentInfoBean> commentInfoBeanList) {
                    // Page 0 means a fresh load, so old entries are dropped before the new ones
                    // are added; later pages append.
                    if (startindex == 0) {
                        list.clear();
                    }
                    list.addAll(commentInfoBeanList);
                    mOddServiceEvaluationAdapter.notifyDataSetChanged();
                    mOddServiceEvaluationAdapter.completeLoadMore();
                    mOddServiceEvaluationAdapter.setLoading(false);
                }
            });
        }

        mGetCommentOrderViewModel.getCommentOrderList(startindex, "1521769656123411000001");

    }

    @Override
    public void onLoadMore() {
        // Page index grows by one per load-more; it is reset only when a userid is set.
        startindex++;
        mGetCommentOrderViewModel.getCommentOrderList(startindex, userid != null ? userid : "1521769656123411000001");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_01:
                break;

        }
    }


    /**
     * Starts over at page 0 for the new id; old entries stay on screen until the response clears
     * them. The view model already exists because the constructor creates it.
     */
    public void setUserid(String userid) {
        this.userid = userid;
        startindex = 0;
        mGetCommentOrderViewModel.getCommentOrderList(startindex, userid);
    }
}
