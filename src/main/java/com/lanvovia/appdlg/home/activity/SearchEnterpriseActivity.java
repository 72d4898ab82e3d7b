/*
 * Hosts an employer-side search screen whose frame stays empty until the user fires the keyboard's
 * search action. That action stores the trimmed text and routes the intent extras through
 * replaceFragment(). A "page" of 1 (the default) shows the employee-search fragment, and a "page"
 * of 2 builds a new results fragment whose arguments carry the text. The cancel view clears the
 * field and closes the screen.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.fragment.SearchEmployeesFragment;
import com.lanvovia.appdlg.oddjob.fragment.HirerOddFragment;

/**
 * 找雇员，雇主端
 */

public class SearchEnterpriseActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancel;
    private EditText searchText;
    private FrameLayout frameLayout;
    /**
     * No code here assigns it, so its 0 makes replaceFragment() take the screen from the extras'
     * "page".
     */
    int page;

    private SearchEmployeesFragment searchEmployeesFragment;
    private HirerOddFragment searchOddJobsFragment;//雇主列表
    /**
     * Last submitted query, trimmed; read only when building the results arguments.
     */
    private String text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstation_search, ToolBarType.NO);
        initView();
    }

    private void init() {
        replaceFragment(page, getIntent().getExtras());
    }

    /**
     * Also sets the field's hint to match the chosen screen. With no extras and index 0, nothing
     * is added. The results branch writes the query, index 0 and the "search" marker into the
     * extras bundle before attaching it.
     */
    public void replaceFragment(int index, Bundle bundle) {
        if (bundle != null && index != 2)
            index = bundle.getInt("page", 1);
        //找雇员
        if (index == 1) {
            searchText.setHint("搜索雇员");
            if (searchEmployeesFragment == null) {
                searchEmployeesFragment = new SearchEmployeesFragment();
            }
            addFragment(R.id.frame_layout, searchEmployeesFragment, "keyHotFragment");
        }

        //找职位
        if (index == 2) {
            searchText.setHint("请输入要找的零工名称");
            searchOddJobsFragment = new HirerOddFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                bundle.putInt("index", 0);
                bundle.putString("searchText", text);
                bundle.putString("isform", "search");
                searchOddJobsFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, searchOddJobsFragment, "orderListFragment");
        }

    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        searchText = (EditText) findViewById(R.id.search_text);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; returning false leaves other actions to the
                // default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    text = searchText.getText().toString().trim();
                    init();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks the id because the listener comes from the activity's interface; only the cancel
        // view is wired to it here.
        if (id == R.id.cancel) {
            searchText.setText("");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
