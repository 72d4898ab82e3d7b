/*
 * Shows two tappable grids of search terms for the nearby-employee search screen. One grid holds
 * hot terms that arrive through the DictionaryPresenter callback; the other holds recent terms
 * kept in an ACache under one key. onCreateView runs initView to bind the views and open the
 * cache, then initData to load the stored history and build both adapters. Tapping a hot term
 * records it with saveData and then, when the host is SearchNearEmployeeActivity, sets the search
 * text and has the activity switch fragments with a bundle; tapping a history term navigates
 * without recording. The clear button empties the history, hides its section and deletes the cache
 * entry.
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
import com.lanvovia.appdlg.home.activity.SearchNearEmployeeActivity;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

public class KeyHotNearEmployeeFragment extends BaseFragment implements DictionaryPresenter, View.OnClickListener {

    private RecyclerView recyclerHis;
    private TextView historyClear;
    private LinearLayout llayoutHistory;
    /**
     * Hot terms; the hot adapter holds this list object, so getDictionary refills it in place
     * instead of replacing it.
     */
    private List<DictionaryBean> beanhot = new ArrayList<>();
    /**
     * Recent terms. initData swaps in the cached list before the history adapter is built, and
     * after that the list is only changed in place.
     */
    private List<DictionaryBean> beanhis = new ArrayList<>();
    private DictionaryViewModel keyHotSelectionViewModle;
    private RecyclerView recyclerHot;
    private HotSearchAdapter hotSearchAdapter;
    private HotSearchAdapter historySearchAdapter;
    private ACache mHistoryACache;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. initView must run before initData, because initData reads the
        // cache and views that initView sets.
        View inflate = inflater.inflate(R.layout.fragment_keyhot, null);
        initView(inflate);
        initData(inflate);
        return inflate;
    }

    private void initData(View inflate) {
        // Null means nothing is stored yet. Any stored list, even an empty one, makes the history
        // section visible.
        beanhis  = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_NEAREMPLOYEE");
        if (beanhis == null){
            beanhis = new ArrayList<>();
        }else {
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        // The adapter holds this list; saveData later refills this same list in place.
        historySearchAdapter = new HotSearchAdapter(mContext, recyclerHis, beanhis, R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(gridLayoutManager);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a history term does not save it again, so its place in the stored order
                // stays the same.
                DictionaryBean dictionaryBean = beanhis.get(position);
                if (mActivity instanceof SearchNearEmployeeActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // With an empty code the term's name is sent as "postName"; otherwise its code
                    // is sent as "postType". In both cases the name is used only for the search
                    // text.
                    if (TextUtils.isEmpty(dictionaryBean.getDataCode())){
                        bundle.putSerializable("postName", dictionaryBean.getDataName());
                    }else {
                        bundle.putSerializable("postType", dictionaryBean.getDataCode());
                    }
                    if (mActivity instanceof SearchNearEmployeeActivity)
                        ((SearchNearEmployeeActivity) mActivity).setSearchText(dictionaryBean.getDataName());
                    ((SearchNearEmployeeActivity) mActivity).replaceFragment(2, bundle);
                }
            }
        });


        recyclerHot = (RecyclerView) inflate.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchAdapter(mContext, recyclerHot, beanhot, R.layout.item_keyhot_history);
        recyclerHot.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The term is recorded before the host check, so the history changes even when
                // another activity hosts this fragment.
                DictionaryBean dictionaryBean = beanhot.get(position);
                saveData(dictionaryBean);
                if (mActivity instanceof SearchNearEmployeeActivity) {
                    ((SearchNearEmployeeActivity) mActivity).setSearchText(dictionaryBean.getDataName());
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Hot terms always pass their code, with no fallback to the name as the
                    // history grid has.
                    bundle.putSerializable("postType", dictionaryBean.getDataCode());
                    ((SearchNearEmployeeActivity) mActivity).replaceFragment(2, bundle);
                }
            }
        });
    }

    private void initView(View inflate) {
        // All three keyword fragments open the cache named "dlg_data"; only the key keeps their
        // histories apart.
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout) inflate.findViewById(R.id.llayout_history);
        historyClear = (TextView) inflate.findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) inflate.findViewById(R.id.recycler_history);
        historyClear.setOnClickListener(this);
        keyHotSelectionViewModle = new DictionaryViewModel(getActivity(), this, this);

    }

    /**
     * Keeps at most 10 entries, newest first, with no two sharing a data name. Example: with 10
     * stored, the last (oldest) entry is dropped, same-name entries are removed, and the new one is
     * inserted at index 0.
     */
    private void saveData(DictionaryBean dictionaryBean) {
        // The stored list, not the one in memory, is the base. It is copied into beanhis in place
        // so the history adapter keeps the same list object.
        List<DictionaryBean> cached = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_NEAREMPLOYEE");
        beanhis.clear();
        if (cached != null) beanhis.addAll(cached);
        // Trimming happens before duplicates are removed. With 10 stored and the new name at index
        // 3, one drop and one removal leave 8, so 9 after the insert. If the match was the last
        // entry, the drop removes it and the result has 10.
        if (beanhis != null && beanhis.size() >= 10){
            beanhis.remove(beanhis.size() - 1);
        }else if (beanhis == null){
            beanhis = new ArrayList<>();
        }
        // The loop runs over a copy because removing from beanhis while iterating over it would
        // throw ConcurrentModificationException.
        List<DictionaryBean> list = new ArrayList<>();
        list.addAll(beanhis);
        if (list != null && list.size() > 0){
            for (DictionaryBean dictionaryBean1 : list){
                if (dictionaryBean1.getDataName().equals(dictionaryBean.getDataName())){
                    beanhis.remove(dictionaryBean1);
                }
            }
        }
        beanhis.add(0,dictionaryBean);
        // Cast to ArrayList so the list is stored as a Serializable object.
        mHistoryACache.put("KEY_HOT_NEAREMPLOYEE", (ArrayList<DictionaryBean>)beanhis);
        historySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDictionary(List<DictionaryBean> dictionaryBeen) {
        // Any previous hot terms are replaced wholesale; an empty list leaves the grid empty.
        beanhot.clear();
        beanhot.addAll(dictionaryBeen);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Emptied in place so the history adapter still holds the same list object.
        beanhis.clear();
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_NEAREMPLOYEE");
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
