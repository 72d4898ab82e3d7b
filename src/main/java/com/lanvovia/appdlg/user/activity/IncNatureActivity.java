/*
 * Presents a fixed list of enterprise natures in a RecyclerView and returns the tapped one to the
 * caller. initView builds nine DictionaryBean entries with only a name set and hands them to
 * IncNatureAdapter, together with the caller's current "natureName" extra. Tapping an item returns
 * its name under "natureName" with result code -1. Through DictionaryPresenter, getDictionary
 * swaps the shown data for a list from DictionaryViewModel whenever it is called.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.common.string.LogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.adapter.IncNatureAdapter;
import com.lanvovia.appdlg.user.view.IncRecycleViewDivider;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;

import java.util.ArrayList;
import java.util.List;

/*
选择企业性质
 */
public class IncNatureActivity extends BaseActivity implements DictionaryPresenter {

    private Button btn;
    private RecyclerView recycler;
    private DictionaryViewModel mDictionaryViewModel;
    /**
     * Shared by the adapter and the click listener. The click handler indexes this list, so it
     * must stay the same list the adapter shows.
     */
    List<DictionaryBean> dictionaryBean = new ArrayList<>();

    private IncNatureAdapter natureAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_page_base_list);

        initView();
    }

    private void initData() {
        //查询字典数据，dataCode为enterprise_nature
        if (mDictionaryViewModel == null) {
            mDictionaryViewModel = new DictionaryViewModel(mContext, this, this);
        }
        // Requests the dictionary entries under the code "enterprise_nature"; results arrive in
        // getDictionary.
        mDictionaryViewModel.getDictionaryData("enterprise_nature", "");
    }


    private void initView() {
        // Cleared first so the nine fixed entries are not appended twice if the view is built
        // again.
        dictionaryBean.clear();
        DictionaryBean natureBean1 = new DictionaryBean();
        natureBean1.setDataName("国有企业");
        DictionaryBean natureBean2 = new DictionaryBean();
        natureBean2.setDataName("民营企业");
        DictionaryBean natureBean3 = new DictionaryBean();
        natureBean3.setDataName("个体户");
        DictionaryBean natureBean4 = new DictionaryBean();
        natureBean4.setDataName("事业单位");
        DictionaryBean natureBean5 = new DictionaryBean();
        natureBean5.setDataName("政府机构");
        DictionaryBean natureBean6 = new DictionaryBean();
        natureBean6.setDataName("非盈利组织");
        DictionaryBean natureBean7 = new DictionaryBean();
        natureBean7.setDataName("合伙企业");
        DictionaryBean natureBean8 = new DictionaryBean();
        natureBean8.setDataName("有限责任公司");
        DictionaryBean natureBean9 = new DictionaryBean();
        natureBean9.setDataName("股份有限公司");
        dictionaryBean.add(natureBean1);
        dictionaryBean.add(natureBean2);
        dictionaryBean.add(natureBean3);
        dictionaryBean.add(natureBean4);
        dictionaryBean.add(natureBean5);
        dictionaryBean.add(natureBean6);
        dictionaryBean.add(natureBean7);
        dictionaryBean.add(natureBean8);
        dictionaryBean.add(natureBean9);

        btn = (Button) findViewById(R.id.btn);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        mToolBarHelper.setToolbarTitle("企业性质");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.addItemDecoration(new IncRecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_line));
        // The caller's current "natureName" is handed to the adapter together with the list and
        // the row layout.
        natureAdapter = new IncNatureAdapter(mContext, recycler, dictionaryBean, R.layout.inc_item_base, getIntent().getStringExtra("natureName"));
        natureAdapter.setData(dictionaryBean);
        recycler.setAdapter(natureAdapter);
        natureAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int layoutPosition) {
                Intent intent = new Intent();
                // The returned name is read from dictionaryBean at the reported position; for
                // example, position 2 gives 个体户.
                intent.putExtra("natureName", dictionaryBean.get(layoutPosition).getDataName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void getDictionary(List<DictionaryBean> beanResults) {
        // Reads the first element, so this callback expects a non-empty list.
        LogUtils.d("根据字典得到了数据 " + beanResults.get(0).getDataValue());
        // Replacing the field reference keeps the click handler and the adapter reading the same
        // list after new data arrives.
        dictionaryBean = beanResults;
        natureAdapter.setData(dictionaryBean);
    }
}
