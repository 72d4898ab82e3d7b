/*
 * Shows history and hot-keyword grids for the SearchEmployeeMagActivity search and passes a tapped
 * keyword to that activity. onCreateView runs initView, which opens the "dlg_data" cache and asks
 * DictionaryViewModel for the "job.type" dictionary. It then runs initData, which loads history
 * from the "KEY_HOT_SENDMANGER" entry and wires both 4-column grids. Dictionary results arrive
 * through getDictionary and refill the hot list in place. Tapping a hot keyword saves it at the
 * front of the history and refreshes that grid, and destruction of the view and the fragment is
 * passed on to the view model.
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
import com.lanvovia.appdlg.home.activity.SearchEmployeeMagActivity;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

public class KeyHotMagerFragment extends BaseFragment implements DictionaryPresenter,View.OnClickListener{

    private ACache mHistoryACache;
    private LinearLayout llayoutHistory;
    private TextView historyClear;
    private RecyclerView recyclerHis;
    /**
     * Backing list of hotSearchAdapter; only its contents change.
     */
    private List<DictionaryBean> beanhot = new ArrayList<>();
    /**
     * initData sets it to the cached list or a new one before the history adapter is built on it;
     * later, saveData and onClick edit that same list in place.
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

        // Unchecked cast of whatever saveData last stored under this key.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_SENDMANGER");
        if (beanhis == null) {
            beanhis = new ArrayList<>();
        } else {
            // A cached list, even an empty one, shows the history section.
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter = new HotSearchAdapter(mContext, recyclerHis, beanhis,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(gridLayoutManager1);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the list handed to the history adapter; saveData updates that list in
                // place, so positions match what is shown.
                DictionaryBean bean = beanhis.get(position);
                // History taps do nothing unless the host is SearchEmployeeMagActivity.
                if(mActivity instanceof SearchEmployeeMagActivity){
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Entries with no code search by name ("postName"), and all others search by
                    // code ("postType").
                    if (TextUtils.isEmpty(bean.getDataCode())) {
                        bundle.putSerializable("postName", bean.getDataName());
                    } else {
                        bundle.putSerializable("postType", bean.getDataCode());
                    }
                    if(mActivity instanceof SearchEmployeeMagActivity){
                        ((SearchEmployeeMagActivity)mActivity).setSearchText(bean.getDataName());
                    }
                    ((SearchEmployeeMagActivity)mActivity).replaceFragment(2,bundle);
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
                // Saved before navigation; saveData also refreshes the history grid.
                DictionaryBean bean = beanhot.get(position);
                saveData(bean);  // 本地存储
                // Navigation runs only under SearchEmployeeMagActivity, as for history taps.
                if(mActivity instanceof SearchEmployeeMagActivity){
                    ((SearchEmployeeMagActivity)mActivity).setSearchText(bean.getDataName());
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Hot keywords always search by code, unlike history entries, which may fall
                    // back to the name.
                    bundle.putSerializable("postType", bean.getDataCode());
                    ((SearchEmployeeMagActivity)mActivity).replaceFragment(2,bundle);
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
        // Passing this fragment as the DictionaryPresenter routes the result to getDictionary.
        keyHotSelectionViewModle = new DictionaryViewModel(getActivity(),this, this);
        keyHotSelectionViewModle.getDictionaryData("job.type","1");
    }

    // 保存历史记录
    private void saveData(DictionaryBean bean) {

        // Reloads from the cache into the list the history adapter holds.
        List<DictionaryBean> cached = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_SENDMANGER");
        beanhis.clear();
        // A missing cache entry leaves the history empty before the new entry is added.
        if (cached != null) {
            beanhis.addAll(cached);
        }
        // At most 10 entries: with 10 stored, the oldest (last index) goes before the new entry is
        // put in front.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }

        // Loops over a copy, so removing from beanhis inside the loop cannot throw
        // ConcurrentModificationException. Example: with 10 stored and the tapped name at index 2,
        // index 9 is dropped, then the duplicate goes, then the new entry is added in front,
        // leaving 9.
        List<DictionaryBean> beans = new ArrayList<>();
        beans.addAll(beanhis);

        if (beans != null && beans.size() > 0) {
            for (DictionaryBean dictionaryBean : beans) {
                // Duplicates match by name only, and every stored name must be non-null since
                // equals is called on it.
                if (dictionaryBean.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(dictionaryBean);
                }
            }
        }

        // The tapped bean object itself goes into the history, so history and the hot list share
        // it.
        beanhis.add(0, bean);
        mHistoryACache.put("KEY_HOT_SENDMANGER", (ArrayList) beanhis);
        // Needed because the adapter's list was changed in place.
        historySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDictionary(List<DictionaryBean> list) {
        // Refilled in place so hotSearchAdapter sees the data; list must be non-null, because
        // addAll throws on null.
        beanhot.clear();
        beanhot.addAll(list);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clears the list the history adapter holds and notifies that adapter.
        beanhis.clear();
        // Hides the section that initData shows when a cached list exists.
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_SENDMANGER");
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
