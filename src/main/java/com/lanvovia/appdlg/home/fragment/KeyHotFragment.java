/*
 * Shows a search screen's history and hot-keyword grids and passes a tapped keyword to the hosting
 * SearchActivity. onCreateView runs initView first. initView reads the "isform" and "type"
 * arguments, opens the "dlg_data" cache and asks KeyHotListViewModel for data. initData then loads
 * the "KEY_HOT" history from that cache and wires both grids. Hot keywords arrive later through
 * getSysJobcatgoryList, which fills the list the hot adapter was built on. Tapping a hot keyword
 * stores it at the front of the history before navigating, and the clear button empties the
 * history and its cache entry.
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
import com.lanvovia.appdlg.home.adapter.HotSearchAdapter;
import com.lanvovia.appdlg.home.adapter.HotSearchListAdapter;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.common.presenter.SysJobcatgoryPresenter;
import com.lanvovia.viewmodel.home.KeyHotListViewModel;

import java.util.ArrayList;
import java.util.List;

public class KeyHotFragment extends BaseFragment implements SysJobcatgoryPresenter, View.OnClickListener {

    /**
     * Set in initView, so it stays null until then; initData and saveData both read it.
     */
    private ACache mHistoryACache;
    /**
     * Argument passed to the view model's dictionary request.
     */
    private String type;
    /**
     * Argument; when it is non-empty, the top section is shown right away in initView.
     */
    private String isform;
    private LinearLayout llayoutHistory;
    private TextView historyClear;
    private RecyclerView recyclerHis;
    /**
     * Backing list of hotSearchAdapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing updates.
     */
    private List<SysJobcatgoryBean.ListBean> beanhot = new ArrayList<>();
    /**
     * Set in initData to the cached history, or to a new empty list, before the history adapter is
     * built on it.
     */
    private List<DictionaryBean> beanhis = new ArrayList<>();
    HotSearchListAdapter hotSearchAdapter;
    private HotSearchAdapter historySearchAdapter;
    private KeyHotListViewModel keyHotListViewModel;
    private RecyclerView recyclerHot;
    private LinearLayout lin_top;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so layout params from the container are not applied; the
        // fragment manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_keyhot, null);
        // initView must run first, because initData uses the cache and the history views it
        // assigns.
        initView(rootView);
        initData(rootView);
        return rootView;
    }

    private void initData(View rootView) {

        // Unchecked cast of whatever is stored under "KEY_HOT"; saveData writes it as an ArrayList
        // of DictionaryBean.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT");
        // With no cached history, the section keeps its layout visibility and the list starts
        // empty.
        if (beanhis == null) {
            beanhis = new ArrayList<>();
        } else {
            // Any cached list, even an empty one, shows the history section.
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter = new HotSearchAdapter(mContext, recyclerHis, beanhis,R.layout.item_keyhot_history);
        // Four keywords per row; the hot grid below uses the same span.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        recyclerHis.setLayoutManager(gridLayoutManager1);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DictionaryBean bean = beanhis.get(position);
                // Navigation happens only when the host is SearchActivity; in any other host a
                // history tap does nothing.
                if(mActivity instanceof SearchActivity){
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Entries saved without a code search by name ("postName"), and entries with a
                    // code search by category ("postType"). Example: a name "Cook" with an empty
                    // code sends postName "Cook".
                    if (TextUtils.isEmpty(bean.getDataCode())) {
                        bundle.putSerializable("postName", bean.getDataName());
                    } else {
                        bundle.putSerializable("postType", bean.getDataCode());
                    }
                    if(mActivity instanceof SearchActivity){
                        ((SearchActivity)mActivity).setSearchText(bean.getDataName());
                    }
                    ((SearchActivity)mActivity).replaceFragment(2,bundle);
                }
            }
        });

        recyclerHot = (RecyclerView) rootView.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchListAdapter(mContext, recyclerHot, beanhot,R.layout.item_keyhot_history);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 4);
        recyclerHot.setLayoutManager(gridLayoutManager2);
        recyclerHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped hot keyword is saved to history before navigating, so it is listed
                // first the next time this screen is built.
                SysJobcatgoryBean.ListBean bean = beanhot.get(position);
                saveData(bean);  // 本地存储
                if(mActivity instanceof SearchActivity){
                    ((SearchActivity)mActivity).setSearchText(bean.getCname());
                    Bundle bundle = new Bundle();
                    bundle.putString("isform", "feilei");
                    // Hot keywords always search by category code, while history entries may fall
                    // back to the name.
                    bundle.putSerializable("postType", bean.getCcode());
                    ((SearchActivity)mActivity).replaceFragment(2,bundle);
                }
            }
        });
    }

    private void initView(View rootView) {
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle.
        isform = getArguments().getString("isform");
        type = getArguments().getString("type");
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout) rootView.findViewById(R.id.llayout_history);
        historyClear = (TextView) rootView.findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) rootView.findViewById(R.id.recycler_history);
        lin_top = (LinearLayout) rootView.findViewById(R.id.lin_top);
        historyClear.setOnClickListener(this);
        // This fragment is passed in as the SysJobcatgoryPresenter, and its getSysJobcatgoryList
        // receives the result.
        keyHotListViewModel = new KeyHotListViewModel(mContext, this, this);
        keyHotListViewModel.getDictionaryData(type);
        // Visibility here comes from the argument alone; getSysJobcatgoryList sets it again from
        // the result.
        if(!TextUtils.isEmpty(isform)){
            lin_top.setVisibility(View.VISIBLE);
        }
    }

    // 保存历史记录
    private void saveData(SysJobcatgoryBean.ListBean bean) {

        // Reads the stored history from the cache; a missing entry becomes a new empty list below.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT");
        // Keeps at most 10 entries: at 10, the oldest stored one (last index) is dropped before the
        // new one is put at the front. Example: 10 stored -> 9 -> new at front -> 10.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }

        // Hot items are converted to DictionaryBean (name, code), so history holds one type for
        // every entry.
        DictionaryBean bean2 = new DictionaryBean(bean.getCname(), bean.getCcode());

        // Loops over a copy, because removing from beanhis while iterating it directly would throw
        // ConcurrentModificationException.
        List<DictionaryBean> beans = new ArrayList<>();
        beans.addAll(beanhis);

        if (beans != null && beans.size() > 0) {
            for (DictionaryBean dictionaryBean : beans) {
                // Duplicates match by name only, and every stored name must be non-null since
                // equals is called on it. Example: [A,B,C] with B tapped becomes [A,C], then
                // [B,A,C].
                if (dictionaryBean.getDataName().equals(bean2.getDataName())) {
                    beanhis.remove(dictionaryBean);
                }
            }
        }

        beanhis.add(0, bean2);
        // Stored as an ArrayList, the same type initData casts it back from.
        mHistoryACache.put("KEY_HOT", (ArrayList) beanhis);
    }

    @Override
    public void onClick(View v) {
        // Clears the list the history adapter holds, so the rows drop once that adapter is
        // refreshed; the history adapter is what gets notified.
        beanhis.clear();
        // Hides the section that initData shows when a cached list exists.
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT");
        historySearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback for the job category request. A null or empty list hides the top section and leaves
     * the previous hot keywords in place.
     */
    @Override
    public void getSysJobcatgoryList(SysJobcatgoryBean sysJobcatgoryBean) {
        if(sysJobcatgoryBean.getList() != null && sysJobcatgoryBean.getList().size() > 0){
            lin_top.setVisibility(View.VISIBLE);
        }else{
            lin_top.setVisibility(View.GONE);
        }
        if (sysJobcatgoryBean.getList() != null && sysJobcatgoryBean.getList().size() > 0) {
            // Cleared and refilled in place, so hotSearchAdapter, which was built on this same
            // list, shows the new data.
            beanhot.clear();
            beanhot.addAll(sysJobcatgoryBean.getList());
            hotSearchAdapter.notifyDataSetChanged();
        }
    }
}
