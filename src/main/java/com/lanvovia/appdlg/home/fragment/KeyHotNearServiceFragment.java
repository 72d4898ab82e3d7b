/*
 * Shows a grid of hot job categories and a grid of recent terms for the nearby-service search
 * screen. initView builds both adapters over the field lists. initData then fills the history in
 * place from ACache and asks KeyHotListViewModel for the categories, which getSysJobcatgoryList
 * handles. Tapping a category turns it into a DictionaryBean at the head of the stored history,
 * then, under SearchNearServiceActivity, sets the search text and switches fragments with the
 * category's code. Tapping a history term navigates with its code or, when that is empty, its
 * name. Teardown is forwarded to KeyHotListViewModel.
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
import com.lanvovia.appdlg.home.activity.SearchNearServiceActivity;
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.appdlg.home.adapter.HotSearchListAdapter;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.common.presenter.SysJobcatgoryPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.KeyHotListViewModel;

import java.util.ArrayList;
import java.util.List;

public class KeyHotNearServiceFragment extends BaseFragment implements SysJobcatgoryPresenter, View.OnClickListener {

    private RecyclerView recyclerHis;
    private TextView historyClear;
    private LinearLayout llayoutHistory;
    /**
     * Categories from the last non-empty response; the hot adapter holds this list object.
     */
    private List<SysJobcatgoryBean.ListBean> beanhot = new ArrayList<>();
    /**
     * Starts empty and goes to the history adapter in initView; initData fills this same object.
     */
    private List<DictionaryBean> beanhis = new ArrayList<>();
    private DictionaryViewModel keyHotSelectionViewModle;
    private RecyclerView recyclerHot;
    private HotSearchListAdapter hotSearchAdapter;
    private HotSearchAdapter historySearchAdapter;
    private ACache mHistoryACache;
    /**
     * Created in initData, and both teardown methods call it, so they depend on onCreateView
     * having run.
     */
    private KeyHotListViewModel keyHotListViewModel;
    /**
     * Shown only while the latest response has categories.
     */
    private LinearLayout lin_top;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. initView runs first because initData notifies the adapter that
        // initView creates.
        View inflate = inflater.inflate(R.layout.fragment_keyhot, null);
        initView(inflate);
        initData();
        return inflate;
    }

    private void initView(View inflate) {
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout) inflate.findViewById(R.id.llayout_history);
        historyClear = (TextView) inflate.findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) inflate.findViewById(R.id.recycler_history);
        lin_top = (LinearLayout) inflate.findViewById(R.id.lin_top);
        historyClear.setOnClickListener(this);
        // The history adapter is created here with the first, empty list; initData then fills
        // that same list from the cache.
        historySearchAdapter = new HotSearchAdapter(mContext, recyclerHis, beanhis, R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(gridLayoutManager);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DictionaryBean dictionaryBean = beanhis.get(position);
                if (mActivity instanceof SearchNearServiceActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // History entries are checked with getCode. An empty code sends the name as
                    // "postName"; otherwise the code goes as "postType".
                    if (TextUtils.isEmpty(dictionaryBean.getCode())) {
                        bundle.putSerializable("postName", dictionaryBean.getDataName());
                    } else {
                        bundle.putSerializable("postType", dictionaryBean.getCode());
                    }
                    if (mActivity instanceof SearchNearServiceActivity)
                        ((SearchNearServiceActivity) mActivity).setSearchText(dictionaryBean.getDataName());
                    ((SearchNearServiceActivity) mActivity).replaceFragment(2, bundle);
                }
            }
        });


        recyclerHot = (RecyclerView) inflate.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchListAdapter(mContext, recyclerHot, beanhot, R.layout.item_keyhot_history);
        recyclerHot.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SysJobcatgoryBean.ListBean dictionaryBean = beanhot.get(position);
                // The category is saved before the host check, so the history grows even under
                // another activity.
                saveData(dictionaryBean);
                // Under this host the category's cname becomes the search text and its ccode the
                // "postType" value.
                if (mActivity instanceof SearchNearServiceActivity) {
                    ((SearchNearServiceActivity) mActivity).setSearchText(dictionaryBean.getCname());
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    bundle.putSerializable("postType", dictionaryBean.getCcode());
                    ((SearchNearServiceActivity) mActivity).replaceFragment(2, bundle);
                }
            }
        });
    }

    private void initData() {
        List<DictionaryBean> cached = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_NEARE_SERVICEMPLOYEE");
        // Cleared and refilled in place so the adapter built in initView shows the stored terms.
        beanhis.clear();
        // A stored list, even an empty one, shows the history section; with nothing stored the
        // visibility is left as it is.
        if (cached != null) {
            beanhis.addAll(cached);
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter.notifyDataSetChanged();

        // The fragment implements SysJobcatgoryPresenter and is passed to the view model here.
        keyHotListViewModel = new KeyHotListViewModel(mContext, this, this);
        keyHotListViewModel.getDictionaryData("s");

    }

    /**
     * Turns the category into a DictionaryBean, removes entries with the same name, puts it first
     * and keeps at most 10. Example: 10 stored, the last (oldest) is dropped, then the new one goes
     * to the front.
     */
    private void saveData(SysJobcatgoryBean.ListBean dictionaryBean) {
        // Reads the stored history as the base for this update, or starts a new list when nothing
        // is stored.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_NEARE_SERVICEMPLOYEE");
        // Trimming comes before the name check. With 10 stored and the same name at index 2, one
        // drop and one removal leave 8, so 9 after the insert.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }
        List<DictionaryBean> list = new ArrayList<>();
        // The category is converted so it can be compared by name and stored as a DictionaryBean.
        DictionaryBean dictionaryBean1 = new DictionaryBean(dictionaryBean.getCname(), dictionaryBean.getCcode());
        // Matches are searched in a copy, since removing from beanhis during its own iteration
        // would throw ConcurrentModificationException.
        list.addAll(beanhis);
        if (list != null && list.size() > 0) {
            for (DictionaryBean beanhi : list) {
                if (beanhi.getDataName().equals(dictionaryBean1.getDataName())) {
                    beanhis.remove(beanhi);
                }
            }
        }
        beanhis.add(0, dictionaryBean1);
        // Cast to ArrayList so the list is stored as a Serializable object.
        mHistoryACache.put("KEY_HOT_NEARE_SERVICEMPLOYEE", (ArrayList<DictionaryBean>) beanhis);
    }

    @Override
    public void onClick(View v) {
        // Emptied in place so the history adapter keeps the same list object.
        beanhis.clear();
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_NEARE_SERVICEMPLOYEE");
        historySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyHotListViewModel.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        keyHotListViewModel.onDestroy();
    }

    @Override
    public void getSysJobcatgoryList(SysJobcatgoryBean bean) {
        // A null or empty category list hides lin_top.
        if (bean.getList() != null && bean.getList().size() > 0) {
            lin_top.setVisibility(View.VISIBLE);
        } else {
            lin_top.setVisibility(View.GONE);
        }
        // Only a non-empty response replaces the hot categories; otherwise the earlier ones stay
        // in beanhot while lin_top is hidden.
        if (bean.getList() != null && bean.getList().size() > 0) {
            beanhot.clear();
            beanhot.addAll(bean.getList());
            hotSearchAdapter.notifyDataSetChanged();
        }
    }
}
