/*
 * Shows a grid of hot search keywords, filled through a DictionaryViewModel callback, above a grid
 * of recent picks kept in the "dlg_data" ACache under KEY_HOT_INVIING_EMPLOYEE. onCreateView runs
 * initView before initData, because initData needs the cache, the history RecyclerView and the
 * history container that initView looks up. A tap on either grid gives the item's name to the
 * hosting SearchInvitingEmployeesHistoryActivity as search text and asks it to switch to fragment
 * 2 with a Bundle. Hot taps are also written into the history first. The clear button empties the
 * history list, the cache entry and the section.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.appdlg.oddjob.activity.SearchInvitingEmployeesHistoryActivity;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

public class KeyHotInvitingEmployeeFragment extends BaseFragment implements DictionaryPresenter, View.OnClickListener {

    /**
     * Built in initView with this fragment as presenter, so its results come back through
     * getDictionary. It is torn down alongside the view and the fragment below.
     */
    private DictionaryViewModel keyHotSelectionViewModle;
    private RecyclerView recyclerHot;
    private List<DictionaryBean> beanhot = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;
    private LinearLayout llayoutHistory;
    private TextView historyClear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_keyhot,null);
        initView(view);
        initData(view);
        return view;
    }

    private List<DictionaryBean> beanhis = new ArrayList<>();
    private RecyclerView recyclerHis;
    private HotSearchAdapter historySearchAdapter;
    private ACache mHistoryACache;

    private void initData(View view) {
        // If nothing is cached, the list starts empty and the history section keeps its layout
        // default visibility. Any cached list, even an empty one, makes the section visible.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_INVIING_EMPLOYEE");
        if (beanhis == null){
            beanhis = new ArrayList<>();
        }else{
        llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter = new HotSearchAdapter(mContext, recyclerHis, beanhis, R.layout.item_keyhot_history);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(manager);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                DictionaryBean bean = beanhis.get(postion);
                if (mActivity instanceof SearchInvitingEmployeesHistoryActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Entries without a data code are searched by name under postName and the rest
                    // by code under postType. The hot grid below always sends postType.
                    if (TextUtils.isEmpty(bean.getDataCode())) {
                        bundle.putSerializable("postName", bean.getDataName());
                    } else {
                        bundle.putSerializable("postType", bean.getDataCode());
                    }
                    if (mActivity instanceof SearchInvitingEmployeesHistoryActivity) {
                        ((SearchInvitingEmployeesHistoryActivity) mActivity).setSearchText(bean.getDataName());
                    }
                    ((SearchInvitingEmployeesHistoryActivity) mActivity).replaceFragment(2, bundle);
                }
            }
        });

        recyclerHot = (RecyclerView) view.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchAdapter(mContext, recyclerHot, beanhot, R.layout.item_keyhot_history);
        GridLayoutManager managerhot = new GridLayoutManager(getActivity(), 4);
        recyclerHot.setLayoutManager(managerhot);
        recyclerHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                DictionaryBean bean = beanhot.get(postion);
                // The pick is recorded in history before navigating, so the cache already holds it
                // when the result page opens.
                saveData(bean);
                if (mActivity instanceof SearchInvitingEmployeesHistoryActivity){
                    ((SearchInvitingEmployeesHistoryActivity) mActivity).setSearchText(bean.getDataName());
                    Bundle bundle = new Bundle();
                        bundle.putString("isform", "feilei");
                        bundle.putSerializable("postType", bean.getDataCode());
                    ((SearchInvitingEmployeesHistoryActivity) mActivity).replaceFragment(2, bundle);
                }

            }
        });

    }

    private void initView(View view) {
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout)view. findViewById(R.id.llayout_history);
        historyClear = (TextView)view. findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) view.findViewById(R.id.recycler_history);
        historyClear.setOnClickListener(this);
        keyHotSelectionViewModle = new DictionaryViewModel(getActivity(), this, this);
    }

    private void saveData(DictionaryBean bean) {
        // Starts from the cached list, so the write below builds on the stored history rather than
        // on beanhis as it stood.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_INVIING_EMPLOYEE");
        // History is capped at ten: when full, the last (oldest) entry is dropped before the new
        // one is added.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }
        // Iterates over a copy, because removing from beanhis while looping over it would throw
        // ConcurrentModificationException. The cap runs before this step. With ten entries, one of
        // them matching the new name, the list goes from 10 to 9 after the cap, to 8 after this
        // removal, and back to 9 after the insert.
        List<DictionaryBean> tempList = new ArrayList<>();
        tempList.addAll(beanhis);
        if (tempList != null && tempList.size() > 0) {
            for (DictionaryBean chatBean : tempList) {
                if (chatBean.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(chatBean);
                }
            }
        }
        // The newest pick goes to the front, and the whole list is written back to the cache under
        // the same key.
        beanhis.add(0, bean);
        mHistoryACache.put("KEY_HOT_INVIING_EMPLOYEE", (ArrayList<DictionaryBean>) beanhis);
    }

    @Override
    public void getDictionary(List<DictionaryBean> list) {
        // Clears and refills beanhot in place rather than reassigning it, so the list object given
        // to hotSearchAdapter at construction is the one that changes before notifyDataSetChanged.
        beanhot.clear();
        beanhot.addAll(list);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only historyClear registers this listener, so any click here clears history: the
        // in-memory list, the visible section and the cached entry.
        beanhis.clear();
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_INVIING_EMPLOYEE");
        historySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes view teardown on to the view model, and onDestroy below does the same for the
        // fragment.
        keyHotSelectionViewModle.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyHotSelectionViewModle.onDestroy();

    }
}
