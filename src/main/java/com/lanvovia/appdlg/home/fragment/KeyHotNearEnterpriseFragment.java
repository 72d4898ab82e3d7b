/*
 * Shows two tappable grids of search terms for the enterprise search screen: hot terms delivered
 * through the DictionaryPresenter callback and recent terms stored in an ACache under their own
 * key. initView binds the views and opens the cache, and initData then loads the stored history
 * and builds both adapters, so the two must run in that order. Choosing a hot term saves it to the
 * front of the history before navigation, while choosing a history term only navigates. Both
 * navigate only when the host is SearchEnterpiise2Activity, which receives the search text and a
 * bundle for replaceFragment. The clear button empties the history list in place, hides the
 * section and removes the cache key.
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
import com.lanvovia.appdlg.home.activity.SearchEnterpiise2Activity;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

public class KeyHotNearEnterpriseFragment extends BaseFragment implements DictionaryPresenter, View.OnClickListener {

    private RecyclerView recyclerHis;
    private TextView historyClear;
    private LinearLayout llayoutHistory;
    /**
     * Hot terms. The adapter keeps this list object, so new data is copied into it rather than
     * assigned.
     */
    private List<DictionaryBean> beanhot = new ArrayList<>();
    /**
     * initData replaces this with the cached list before the adapter is created, so the adapter
     * shows the stored history.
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
        // Inflated without a parent. initView comes first because initData uses the cache and
        // views that initView sets.
        View inflate = inflater.inflate(R.layout.fragment_keyhot, null);
        initView(inflate);
        initData(inflate);
        return inflate;
    }

    private void initData(View inflate) {
        // A missing entry gives null and an empty list. Any stored list, even an empty one, shows
        // the history section.
        beanhis  = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_QIYEWODELINGGONGYEE");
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
                // The tapped history term is not saved again, so it keeps its position.
                DictionaryBean dictionaryBean = beanhis.get(position);
                if (mActivity instanceof SearchEnterpiise2Activity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // A term with no code is sent by name under "postName"; a term with a code is
                    // sent under "postType".
                    if (TextUtils.isEmpty(dictionaryBean.getDataCode())){
                        bundle.putSerializable("postName", dictionaryBean.getDataName());
                    }else {
                        bundle.putSerializable("postType", dictionaryBean.getDataCode());
                    }
                    if (mActivity instanceof SearchEnterpiise2Activity)
                        ((SearchEnterpiise2Activity) mActivity).setSearchText(dictionaryBean.getDataName());
                    ((SearchEnterpiise2Activity) mActivity).replaceFragment(2, bundle);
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
                DictionaryBean dictionaryBean = beanhot.get(position);
                // Saving comes first, so the term enters the history whatever activity hosts this
                // fragment.
                saveData(dictionaryBean);
                if (mActivity instanceof SearchEnterpiise2Activity) {
                    ((SearchEnterpiise2Activity) mActivity).setSearchText(dictionaryBean.getDataName());
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Hot terms always send their code under "postType".
                    bundle.putSerializable("postType", dictionaryBean.getDataCode());
                    ((SearchEnterpiise2Activity) mActivity).replaceFragment(2, bundle);
                }
            }
        });
    }

    private void initView(View inflate) {
        // The cache name "dlg_data" is shared with the other keyword fragments; the history key is
        // what separates them.
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout) inflate.findViewById(R.id.llayout_history);
        historyClear = (TextView) inflate.findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) inflate.findViewById(R.id.recycler_history);
        historyClear.setOnClickListener(this);
        keyHotSelectionViewModle = new DictionaryViewModel(getActivity(), this, this);

    }

    /**
     * At most 10 entries, newest first; when the list is full the last (oldest) entry is dropped
     * before the new term is added. Example: 10 stored, so 9 remain, plus the new one gives 10.
     */
    private void saveData(DictionaryBean dictionaryBean) {
        // The update starts from the stored list, copied into beanhis in place so the history
        // adapter sees the change.
        List<DictionaryBean> cached = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_QIYEWODELINGGONGYEE");
        beanhis.clear();
        if (cached != null){
            beanhis.addAll(cached);
        }
        // Trimming comes before the name check. With 10 stored and the new name already at index
        // 5, the result is 8 plus the new term, which makes 9.
        if (beanhis != null && beanhis.size() >= 10){
            beanhis.remove(beanhis.size() - 1);
        }else if (beanhis == null){
            beanhis = new ArrayList<>();
        }
        // Duplicates are looked for in a copy, because removing from beanhis while looping over it
        // would throw ConcurrentModificationException.
        List<DictionaryBean> list = new ArrayList<>();
        list.addAll(beanhis);
        if (list != null && list.size() > 0){
            for (DictionaryBean dictionaryBean1 : list){
                // Entries match by data name, so an older entry with the same name but a different
                // code is also removed.
                if (dictionaryBean1.getDataName().equals(dictionaryBean.getDataName())){
                    beanhis.remove(dictionaryBean1);
                }
            }
        }
        beanhis.add(0,dictionaryBean);
        // Cast to ArrayList so the whole list is stored as one Serializable object.
        mHistoryACache.put("KEY_HOT_QIYEWODELINGGONGYEE", (ArrayList<DictionaryBean>)beanhis);
        historySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDictionary(List<DictionaryBean> dictionaryBeen) {
        // The adapter's list is cleared and refilled, so the grid shows exactly the delivered
        // terms.
        beanhot.clear();
        beanhot.addAll(dictionaryBeen);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Cleared in place, because the history adapter holds this list object.
        beanhis.clear();
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_QIYEWODELINGGONGYEE");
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
