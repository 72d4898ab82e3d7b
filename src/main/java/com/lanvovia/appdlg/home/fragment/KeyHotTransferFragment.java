/*
 * Shows hot keywords and a stored search history for transfer search in two four-column grids, and
 * sends a chosen keyword to a SearchMarketShareActivity host as search text plus a bundle for
 * fragment 2. The history is persisted in the "dlg_data" ACache under "KEY_HOT_ZHUAN". initView
 * must run before initData, which loads that list and wires both adapters. Only hot-keyword taps
 * go through saveData and grow the history. The lists backing the adapters are changed in place
 * and followed by notifyDataSetChanged.
 */
package com.lanvovia.appdlg.home.fragment;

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
import com.lanvovia.appdlg.home.activity.SearchMarketShareActivity;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让搜索：热门与历史关键词
 */
public class KeyHotTransferFragment extends BaseFragment implements DictionaryPresenter ,View.OnClickListener {
    /**
     * Built in initView with this fragment as presenter; the destroy callbacks are forwarded to
     * it.
     */
    private DictionaryViewModel keyHotSelectionViewModle;

    private HotSearchAdapter hotSearchAdapter;
    private HotSearchAdapter historySearchAdapter;
    private RecyclerView recyclerHot;
    private RecyclerView recyclerHis;

    /**
     * Shared with hotSearchAdapter; getDictionary must refill this instance rather than replace
     * it.
     */
    private List<DictionaryBean> beanhot = new ArrayList<>();
    /**
     * After initData this is the list held by historySearchAdapter, so saveData and onClick clear
     * it instead of reassigning it.
     */
    private List<DictionaryBean> beanhis =new ArrayList<>();

    private TextView historyClear;

    private LinearLayout llayoutHistory;
    private ACache mHistoryACache;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyhot, null);
        initView(view);
        initData(view);
        return view;
    }

    private void initData(View view) {
        // When no history is stored, an empty list is used and the section is not made visible
        // here.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_ZHUAN");
        if (beanhis==null){
            beanhis = new ArrayList<>();
        }else {
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter = new HotSearchAdapter(mContext,recyclerHis,beanhis,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager1= new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(gridLayoutManager1);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a history entry does not reorder the history. An empty data code makes
                // the bundle carry the name under "postName" instead of the code under "postType".
                DictionaryBean dictionaryBean = beanhis.get(position);
                if (mActivity instanceof SearchMarketShareActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    if (TextUtils.isEmpty(dictionaryBean.getDataCode())){
                        bundle.putSerializable("postName", dictionaryBean.getDataName());
                    }else{
                        bundle.putSerializable("postType",dictionaryBean.getDataCode() );
                    }
                    if (mActivity instanceof SearchMarketShareActivity) {
                        ((SearchMarketShareActivity) mActivity).setSearchText(dictionaryBean.getDataName());
                    }
                    ((SearchMarketShareActivity) mActivity).replaceFragment(2, bundle);
                }
            }
        });
        // The hot grid uses the same item layout and column count as the history grid.
        recyclerHot = (RecyclerView) view.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchAdapter(mContext,recyclerHot,beanhot,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(getActivity(), 4);
        recyclerHot.setLayoutManager(gridLayoutManager);
        recyclerHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keyword is stored in the history before the host is checked.
                DictionaryBean dictionaryBean = beanhot.get(position);
                saveData(dictionaryBean);
                if (mActivity instanceof SearchMarketShareActivity) {
                    ((SearchMarketShareActivity) mActivity).setSearchText(dictionaryBean.getDataName());

                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    bundle.putSerializable("postType",dictionaryBean.getDataCode() );
                    ((SearchMarketShareActivity) mActivity).replaceFragment(2,bundle);
                }
            }
        });
    }

    private void initView(View view) {
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout) view.findViewById(R.id.llayout_history);
        historyClear = (TextView) view.findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) view.findViewById(R.id.recycler_history);
        historyClear.setOnClickListener(this);
        keyHotSelectionViewModle = new DictionaryViewModel(getActivity(),this,this);
    }

    /**
     * Rebuilds the history as most recent first, at most 10 entries, with no two sharing a data
     * name. Example: stored [A, B, C] and a tap on B gives the copy [A, B, C]; B is removed,
     * leaving [A, C], and the result is [B, A, C], which is stored back under "KEY_HOT_ZHUAN".
     */
    private void saveData(DictionaryBean mDictionaryBean) {
        List<DictionaryBean> cached = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_ZHUAN");
        beanhis.clear();
        if (cached != null) {
            beanhis.addAll(cached);
        }
        // The oldest entry is dropped once 10 are stored, even when the tapped word is already
        // present, so that case ends with 9.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        }else if (beanhis==null){
            beanhis = new ArrayList<>();
        }
        List<DictionaryBean> dictionaryBeans = new ArrayList<>();
        // The loop iterates this snapshot so that removals from beanhis do not break the
        // iteration.
        dictionaryBeans.addAll(beanhis);
        if (dictionaryBeans != null && dictionaryBeans.size()>0){
            for (DictionaryBean dictionaryBean:dictionaryBeans){
                if (dictionaryBean.getDataName().equals(mDictionaryBean.getDataName())){
                    beanhis.remove(dictionaryBean);
                }
            }
        }
        // The newest keyword always sits at index 0.
        beanhis.add(0,mDictionaryBean);

        mHistoryACache.put("KEY_HOT_ZHUAN", (ArrayList<DictionaryBean>) beanhis);
        historySearchAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the hot keyword list and swaps it into beanhot in place for the hot adapter.
     */
    @Override
    public void getDictionary(List<DictionaryBean> list) {
        beanhot.clear();
        beanhot.addAll(list);
        hotSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Only the clear button uses this listener. Clearing the list in place empties the grid, and
     * removing the cache key keeps the history empty after the view is recreated.
     */
    @Override
    public void onClick(View v) {
        beanhis.clear();
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_ZHUAN");
        historySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyHotSelectionViewModle.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyHotSelectionViewModle.onDestroy();
    }
}
