/*
 * Shows industries fetched through IndustryViewModel as tags in a TagFlowLayout and returns the
 * chosen ones to the caller. initData builds the view model, initView wires up the layout and
 * requests the list, and getIndustryListResult fills the adapter when the data arrives. Pressing
 * the complete button maps the selected tag positions back to IndustryBean entries and sends them
 * as the "industry" extra with RESULT_OK. If nothing is selected, a toast asks for at least one
 * instead. The view model is released in onDestroy.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.IndustryBean;
import com.lanvovia.data.home.model.IndustryListBean;
import com.lanvovia.viewmodel.home.IndustryViewModel;
import com.lanvovia.viewmodel.home.presenter.IndustryPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/*
选择所属行业
 */
public class IncIndustryActivity extends BaseActivity implements IndustryPresenter {
    private TagFlowLayout tfl_industry_type;
    /**
     * Reused result buffer, cleared on every press of the complete button so repeated presses
     * never append duplicates.
     */
    ArrayList<IndustryBean> saveBean = new ArrayList<>();
    private ArrayList<IndustryBean> industryBean = new ArrayList<>();
    /**
     * Backing list for the tag positions. getIndustryListResult replaces it with the fetched list,
     * so a selected position indexes the same bean the adapter displayed.
     */
    private List<IndustryBean> industryBeans = new ArrayList<>();
    private Button btn_complete;
    private IndustryViewModel industryViewModel;
    private TextView mTvMaxPrompt;

    /**
     * Each tag inflates its own item view and shows only the bean's Cname.
     */
    TagAdapter tagAdapter = new TagAdapter<IndustryBean>(industryBeans) {
        @Override
        public View getView(FlowLayout parent, int position, IndustryBean s) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_item_industry_type, null);
            TextView cb_name = (TextView) view.findViewById(R.id.cb_name);
            cb_name.setText(s.getCname());
            return view;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        // initData has to run first, since initView calls getIndustryList on the view model that
        // initData creates.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<IndustryBean> saved = (ArrayList<IndustryBean>) bundle.getSerializable("saveBean");
            industryBean.clear();
            if (saved != null) {
                industryBean.addAll(saved);
            }
        }
        industryViewModel = new IndustryViewModel(mContext, this, this);
    }

    private void initView() {
        mTvMaxPrompt = (TextView) findViewById(R.id.tv_max_prompt);
        mTvMaxPrompt.setVisibility(View.VISIBLE);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        mToolBarHelper.setToolbarTitle("选择所属行业");
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBean.clear();
                // getSelectedList holds adapter positions. For example, {0, 3} adds the first and
                // fourth fetched industries, in the set's iteration order.
                if (tfl_industry_type.getSelectedList().size() > 0) {
                    for (int key :
                            tfl_industry_type.getSelectedList()) {
                        saveBean.add(industryBeans.get(key));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("industry", saveBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(mContext, "最少选择一个行业类别", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tfl_industry_type = (TagFlowLayout) findViewById(R.id.tfl_industry_type);
        tfl_industry_type.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Selecting a third tag only shows a toast; this listener does not change the
                // selection set.
                if (selectPosSet.size() > 2) {
                    ToastUtils.showShort(mContext, "最多选择两个行业类别");
                }
            }
        });
        // The adapter is attached before the request, so the layout is ready when updateData later
        // delivers the list.
        tfl_industry_type.setAdapter(tagAdapter);
        industryViewModel.getIndustryList();
        dialog = DialogUtils.loadingProgressDialog(mContext);
    }


    @Override
    public void saveIndustryResult(Boolean isSuccess) {

    }

    @Override
    public void getIndustryListResult(IndustryListBean results) {
        // The loading dialog is dismissed only if it exists and is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null or empty list leaves both the shown tags and the backing list unchanged.
        if (results.getList() != null && results.getList().size() > 0) {
            industryBeans = results.getList();
            tagAdapter.updateData(results.getList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model together with the screen.
        industryViewModel.onDestroy();
    }
}
