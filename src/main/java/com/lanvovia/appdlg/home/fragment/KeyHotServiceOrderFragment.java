/*
 * Shows two four-column grids of keywords for service-order search: hot keywords that arrive
 * through the getDictionary callback, and a recent-search history persisted in ACache under
 * "KEY_HOT_SERVICEORDER". onCreateView runs initView and then initData, which loads the history,
 * builds both adapters and wires their item clicks. Tapping a hot keyword records it through
 * saveData, then asks a SearchServiceOrderMagActivity host to show the word and replace fragment 2
 * with a bundle. The history list and the hot list are each shared with one adapter, so they are
 * only changed in place and then followed by notifyDataSetChanged.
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
import com.lanvovia.appdlg.home.activity.SearchActivity;
import com.lanvovia.appdlg.home.activity.SearchServiceOrderMagActivity;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务订单搜索：热门与历史关键词
 */
public class KeyHotServiceOrderFragment extends BaseFragment implements DictionaryPresenter ,View.OnClickListener {
    /**
     * Created in initView with this fragment as its presenter, and sent the fragment's
     * onDestroyView and onDestroy calls.
     */
    private DictionaryViewModel keyHotSelectionViewModle;

    private HotSearchAdapter hotSearchAdapter;
    private HotSearchAdapter historySearchAdapter;
    private RecyclerView recyclerHot;
    private RecyclerView recyclerHis;

    /**
     * Backing list of hotSearchAdapter; getDictionary refills it in place so the adapter keeps
     * seeing the same instance.
     */
    private List<DictionaryBean> beanhot = new ArrayList<>();
    /**
     * Replaced once in initData by the cached list, which historySearchAdapter then holds; after
     * that it is only cleared and refilled.
     */
    private List<DictionaryBean> beanhis =new ArrayList<>();

    private TextView historyClear;

    private LinearLayout llayoutHistory;
    /**
     * Opened in initView on the cache named "dlg_data"; holds the history list under one key.
     */
    private ACache mHistoryACache;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyhot, null);
        // initView must run first, because initData reads mHistoryACache, recyclerHis and
        // llayoutHistory, which initView assigns.
        initView(view);
        initData(view);
        return view;
    }

    private void initData(View view) {
        // On first use nothing is cached, so an empty list is used and the history section keeps
        // its layout visibility; a cached list makes the section visible.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_SERVICEORDER");
        if (beanhis==null){
            beanhis = new ArrayList<>();
        }else {
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter = new HotSearchAdapter(mContext,recyclerHis,beanhis,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager1= new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(gridLayoutManager1);
        recyclerHis.setAdapter(historySearchAdapter);
        // History taps reuse a saved entry without re-saving it, so its position in the history
        // does not change.
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DictionaryBean dictionaryBean = beanhis.get(position);
                if (mActivity instanceof SearchServiceOrderMagActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // An entry with an empty data code is sent by name under "postName"; otherwise
                    // its code goes under "postType".
                    if (TextUtils.isEmpty(dictionaryBean.getDataCode())){
                        bundle.putSerializable("postName", dictionaryBean.getDataName());
                    }else{
                        bundle.putSerializable("postType",dictionaryBean.getDataCode() );
                    }
                    if (mActivity instanceof SearchServiceOrderMagActivity){
                        ((SearchServiceOrderMagActivity) mActivity).setSearchText(dictionaryBean.getDataName());
                    }
                    ((SearchServiceOrderMagActivity) mActivity).replaceFragment(2,bundle);
                }
            }
        });
        recyclerHot = (RecyclerView) view.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchAdapter(mContext,recyclerHot,beanhot,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(getActivity(), 4);
        recyclerHot.setLayoutManager(gridLayoutManager);
        recyclerHot.setAdapter(hotSearchAdapter);
        // The keyword is saved before the host check, so it enters the history even when the host
        // is a different activity.
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DictionaryBean dictionaryBean = beanhot.get(position);
                saveData(dictionaryBean);
                if (mActivity instanceof SearchServiceOrderMagActivity) {
                    ((SearchServiceOrderMagActivity) mActivity).setSearchText(dictionaryBean.getDataName());

                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Hot keywords always pass their data code, with no fallback to the name as
                    // history taps have.
                    bundle.putSerializable("postType",dictionaryBean.getDataCode() );
                    ((SearchServiceOrderMagActivity) mActivity).replaceFragment(2,bundle);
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
     * Keeps history most-recent-first, at most 10 entries, unique by data name. Example: 10 saved
     * entries, pick a new word, the last (oldest) entry is dropped, then the new word goes in at
     * index 0, leaving 10.
     */
    private void saveData(DictionaryBean mDictionaryBean) {
        // The list is reloaded from the cache into the same beanhis instance, so the adapter keeps
        // its reference.
        List<DictionaryBean> cached = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_SERVICEORDER");
        beanhis.clear();
        if (cached != null) {
            beanhis.addAll(cached);
        }
        // Trimming happens before duplicates are removed. With 10 entries [e0..e9] and a tap on
        // e3, e9 is dropped, then e3 is removed, and e3 goes in at the front, leaving 9 entries.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        }else if (beanhis==null){
            beanhis = new ArrayList<>();
        }
        List<DictionaryBean> dictionaryBeans = new ArrayList<>();
        // The loop walks a copy, because removing from beanhis while iterating it directly would
        // throw ConcurrentModificationException.
        dictionaryBeans.addAll(beanhis);
        if (dictionaryBeans != null && dictionaryBeans.size()>0){
            for (DictionaryBean dictionaryBean:dictionaryBeans){
                if (dictionaryBean.getDataName().equals(mDictionaryBean.getDataName())){
                    beanhis.remove(dictionaryBean);
                }
            }
        }
        beanhis.add(0,mDictionaryBean);

        // The whole list is written back, replacing the stored history.
        mHistoryACache.put("KEY_HOT_SERVICEORDER", (ArrayList<DictionaryBean>) beanhis);
        historySearchAdapter.notifyDataSetChanged();
    }

    /**
     * Presenter callback: replaces the hot keywords in place and redraws the hot grid.
     */
    @Override
    public void getDictionary(List<DictionaryBean> list) {
        beanhot.clear();
        beanhot.addAll(list);
        hotSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Registered only on the clear-history button. It empties the shared list, hides the section
     * and deletes the cache key, so the next initData starts from an empty history.
     */
    @Override
    public void onClick(View v) {
        beanhis.clear();
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_SERVICEORDER");
        historySearchAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards view teardown to the view model, as onDestroy does for full destruction.
     */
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
