/*
 * Shows history and hot-keyword grids for the market-list search and passes a tapped keyword to
 * the hosting activity. onCreateView runs initView, which opens the "dlg_data" cache and creates a
 * DictionaryViewModel with this fragment as presenter. It then runs initData, which loads history
 * from the "KEY_HOT_KUO" entry and wires both 4-column grids. When dictionary results are
 * delivered, getDictionary refills the hot list in place. Tapping a hot keyword saves it at the
 * front of the cached history before navigating, and the clear button empties the history and its
 * cache entry.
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
import com.lanvovia.appdlg.home.activity.SearchOddMarketListActivity;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

public class KeyHotMarketFragment extends BaseFragment implements DictionaryPresenter, View.OnClickListener {

    private ACache mHistoryACache;
    private LinearLayout llayoutHistory;
    private TextView historyClear;
    private RecyclerView recyclerHis;
    /**
     * Backing list of hotSearchAdapter; getDictionary only changes its contents.
     */
    private List<DictionaryBean> beanhot = new ArrayList<>();
    /**
     * Set in initData to the cached history, or to a new empty list, before the history adapter is
     * built on it.
     */
    private List<DictionaryBean> beanhis = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;
    private HotSearchAdapter historySearchAdapter;
    private DictionaryViewModel keyHotSelectionViewModle;
    private RecyclerView recyclerHot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent; the fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_keyhot, null);
        // initView must come first, because initData needs the cache and the history views it
        // assigns.
        initView(rootView);
        initData(rootView);
        return rootView;
    }

    private void initData(View rootView) {

        // Unchecked cast of what saveData stored under this key.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_KUO");
        if (beanhis == null) {
            beanhis = new ArrayList<>();
        } else {
            // Any cached list, even an empty one, shows the history section.
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter = new HotSearchAdapter(mContext, recyclerHis, beanhis,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(gridLayoutManager1);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DictionaryBean bean = beanhis.get(position);
                // History taps navigate only when the host is SearchOddMarketListActivity.
                if(mActivity instanceof SearchOddMarketListActivity){
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // No code means a search by name ("postName"); otherwise the search is by code
                    // ("postType").
                    if (TextUtils.isEmpty(bean.getDataCode())) {
                        bundle.putSerializable("postName", bean.getDataName());
                    } else {
                        bundle.putSerializable("postType", bean.getDataCode());
                    }
                    if(mActivity instanceof SearchOddMarketListActivity){
                        ((SearchOddMarketListActivity)mActivity).setSearchText(bean.getDataName());
                    }
                    ((SearchOddMarketListActivity)mActivity).replaceFragment(2,bundle);
                }
            }
        });

        recyclerHot = (RecyclerView) rootView.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchAdapter(mContext, recyclerHot, beanhot,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 4);
        recyclerHot.setLayoutManager(gridLayoutManager2);
        recyclerHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saved to the cached history before any navigation.
                DictionaryBean bean = beanhot.get(position);
                saveData(bean);  // 本地存储
                if(mActivity instanceof SearchActivity){
                    ((SearchActivity) mActivity).setSearchText(bean.getDataName());
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Hot keywords always search by code.
                    bundle.putSerializable("postType", bean.getDataCode());
                    ((SearchActivity)mActivity).replaceFragment(2,bundle);
                }
            }
        });
    }

    private void initView(View rootView) {
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout) rootView.findViewById(R.id.llayout_history);
        historyClear = (TextView) rootView.findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) rootView.findViewById(R.id.recycler_history);
        historyClear.setOnClickListener(this);
        // This fragment is passed in as the DictionaryPresenter, so results reach getDictionary.
        keyHotSelectionViewModle = new DictionaryViewModel(getActivity(),this, this);
    }

    // 保存历史记录
    private void saveData(DictionaryBean bean) {

        // Reads the stored history; a missing entry becomes a new empty list below.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_KUO");
        // Caps history at 10: at 10 stored, the last, the oldest, goes before the new entry is put
        // in front.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }

        // Copy to loop over, so removing from beanhis inside the loop does not throw
        // ConcurrentModificationException. Example: [A,B,C] with B tapped becomes [A,C], then
        // [B,A,C].
        List<DictionaryBean> beans = new ArrayList<>();
        beans.addAll(beanhis);

        if (beans != null && beans.size() > 0) {
            for (DictionaryBean dictionaryBean : beans) {
                // Matched by name only, and every stored name must be non-null since equals is
                // called on it.
                if (dictionaryBean.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(dictionaryBean);
                }
            }
        }

        beanhis.add(0, bean);
        // Stored as an ArrayList, the type initData casts it back from.
        mHistoryACache.put("KEY_HOT_KUO", (ArrayList) beanhis);
    }

    @Override
    public void getDictionary(List<DictionaryBean> list) {
        // Refilled in place so the adapter built on this list sees it; a null list would make
        // addAll throw.
        beanhot.clear();
        beanhot.addAll(list);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clears the history adapter's list and notifies the history adapter.
        beanhis.clear();
        // Hides the section that initData shows for a cached list.
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_KUO");
        historySearchAdapter.notifyDataSetChanged();
    }

    /**
     * Both lifecycle ends are passed on to the view model: this one for the view and onDestroy for
     * the fragment.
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
