/*
 * Shows keyword suggestions for the search activity as two four-column grids. One is a hot list
 * delivered through getDictionary, and the other is a history list stored in an ACache under one
 * key. Tapping a hot item records it in the history, sets the host
 * SearchInvitingEmployeesAllActivity's search text and asks it to replace the content with
 * fragment 2, searching by the item's code. Tapping a history item does the same, but searches by
 * name when the item has no code. initView must run before initData, because initData uses the
 * cache and the views that initView sets up.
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
import com.lanvovia.appdlg.oddjob.activity.SearchInvitingEmployeesAllActivity;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

public class KeyHotInvitingEmployeeAllFragment extends BaseFragment implements DictionaryPresenter,View.OnClickListener {


    private RecyclerView recyclerHot;
    /**
     * Shared with hotSearchAdapter, which shows getDictionary's results after its notify.
     */
    private List<DictionaryBean> beanhot = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;
    private DictionaryViewModel keyHotSelectionViewModle;
    private HotSearchAdapter historySearchAdapter;
    private List<DictionaryBean> beanhis = new ArrayList<>();
    private ACache mHistoryACache;
    private RecyclerView recyclerHis;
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

    private void initData(View view) {
        // The cached object is cast back to a list. When nothing is stored, an empty list is used
        // and the history section is only made visible when a stored list exists.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_INVIING_EMPLOYEE_ALL");
        if(beanhis == null){
            beanhis = new ArrayList<>();
        }else{
            llayoutHistory.setVisibility(View.VISIBLE);
        }
        historySearchAdapter = new HotSearchAdapter(mContext,recyclerHis,beanhis,R.layout.item_keyhot_history);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
        recyclerHis.setLayoutManager(manager);
        recyclerHis.setAdapter(historySearchAdapter);
        historySearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DictionaryBean bean = beanhis.get(position);
                if(mActivity instanceof SearchInvitingEmployeesAllActivity){
                    Bundle bundle = new Bundle();
                    bundle.putString("isform","feilei");
                    // An empty code means the entry is searched by name under "postName";
                    // otherwise it is searched by code under "postType".
                    if(TextUtils.isEmpty(bean.getDataCode())){

                        //由名称查询
                        bundle.putSerializable("postName",bean.getDataName());
                    }else {
                        //由编号查询
                        bundle.putSerializable("postType",bean.getDataCode());

                    }
                    if(mActivity instanceof SearchInvitingEmployeesAllActivity) {
                        ((SearchInvitingEmployeesAllActivity) mActivity).setSearchText(bean.getDataName());
                    }
                     ((SearchInvitingEmployeesAllActivity) mActivity).replaceFragment(2,bundle);


                }

            }
        });

        recyclerHot = (RecyclerView) view.findViewById(R.id.recycler_hot);
        hotSearchAdapter = new HotSearchAdapter(mContext,recyclerHot,beanhot,R.layout.item_keyhot_history);
        GridLayoutManager managerhot = new GridLayoutManager(getActivity(),4);
        recyclerHot.setLayoutManager(managerhot);
        recyclerHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DictionaryBean bean = beanhot.get(position);

                // Records the tapped item in history before handing off to the activity.
                saveData(bean);
                if(mActivity instanceof SearchInvitingEmployeesAllActivity){

                    ((SearchInvitingEmployeesAllActivity) mActivity).setSearchText(bean.getDataName());
                    Bundle bundle = new Bundle();
                    bundle.putString("isform","feilei");
                    //由编号查询
                    bundle.putSerializable("postType",bean.getDataCode());
                     ((SearchInvitingEmployeesAllActivity) mActivity).replaceFragment(2,bundle);

                }
            }
        });
    }

    private void initView(View view) {
        // Cache named "dlg_data"; initData, saveData and onClick all use the same key in it.
        mHistoryACache = ACache.get(getActivity(), "dlg_data");
        llayoutHistory = (LinearLayout) view.findViewById(R.id.llayout_history);
        historyClear = (TextView) view.findViewById(R.id.history_clear);
        recyclerHis = (RecyclerView) view.findViewById(R.id.recycler_history);
        historyClear.setOnClickListener(this);
        keyHotSelectionViewModle = new DictionaryViewModel(getActivity(),this,this);
    }

    /**
     * Keeps at most 10 entries with the newest first. With 10 stored, the oldest (last) is
     * dropped before the new one is added; an entry with the same name is removed so it moves to
     * the front. Example: [A,B] plus B gives [B,A].
     */
    private void saveData(DictionaryBean bean) {
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_INVIING_EMPLOYEE_ALL");
        // The cap is applied before the duplicate check. With 10 stored and the new name already
        // among the first nine, the last entry is dropped and the duplicate is removed too, so 9
        // remain after the add.
        if(beanhis!=null &&beanhis.size()>=10){
            beanhis.remove(beanhis.size() - 1);
        }else if(beanhis == null){
            beanhis = new ArrayList<>();
        }
        List<DictionaryBean> templist = new ArrayList<DictionaryBean>();
        templist.addAll(beanhis);
        // Loops over a copy, so removing from beanhis inside the loop does not change the list
        // being iterated.
        if(templist != null && templist.size()>0){
            for(DictionaryBean value : templist){
                if(value.getDataName().equals(bean.getDataName())){
                    beanhis.remove(value);
                }
            }
        }
        beanhis.add(0, bean);
        // Writes the whole list back under the same key, which the next saveData or initData
        // reads.
        mHistoryACache.put("KEY_HOT_INVIING_EMPLOYEE_ALL", (ArrayList<DictionaryBean>)beanhis);
    }

    @Override
    public void getDictionary(List<DictionaryBean> beanList) {
        // Replaces rather than appends, so a repeated delivery does not duplicate the hot items.
        beanhot.clear();
        beanhot.addAll(beanList);
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // historyClear is the only view registered with this listener. It empties the in-memory
        // list, hides the section and deletes the stored key.
        beanhis.clear();
        llayoutHistory.setVisibility(View.GONE);
        mHistoryACache.remove("KEY_HOT_INVIING_EMPLOYEE_ALL");
        hotSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the view teardown on to the dictionary view model.
        keyHotSelectionViewModle.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyHotSelectionViewModle.onDestroy();
    }

}
