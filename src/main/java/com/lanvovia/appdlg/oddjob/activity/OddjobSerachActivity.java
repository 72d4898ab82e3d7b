/*
 * Lets the user type a search term and shows the results in a fragment added to frame_layout below
 * the search box. The caller's isfrom extra picks the result type: "0" uses EmployeesJobsFragment
 * and "1" uses MyReleaseOddFragment. A search starts in dispatchKeyEvent, which builds the
 * argument bundle and passes it to replaceFragment, and the cancel text closes the screen.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.oddjob.fragment.EmployeesJobsFragment;
import com.lanvovia.appdlg.oddjob.fragment.MyReleaseOddFragment;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.DictionaryBean;

public class OddjobSerachActivity extends BaseActivity implements View.OnClickListener{
    private EditText mSearchText;
    private TextView mTvCancel;
    private FrameLayout mFrameLayout;
    /**
     * Starts empty; replaceFragment adds nothing for any value other than "0" or "1".
     */
    private String isfrom = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddjob_serach, ToolBarType.NO);

        initView();
        initData();
    }



    private void initView() {
        if (getIntent() != null) {
            isfrom = getIntent().getStringExtra("isfrom");
        }
        mSearchText = findViewById(R.id.search_text);
        mTvCancel = findViewById(R.id.tv_cancel);
        mFrameLayout = findViewById(R.id.frame_layout);
    }
    /**
     * Does nothing for a null bundle. Otherwise the bundle gets isFromOther set to true and
     * becomes the fragment's arguments, and the fragment goes to addFragment under a fixed tag for
     * its type.
     */
    public void replaceFragment(Bundle bundle) {
        if (isfrom.equals("0")) {
            if (bundle != null) {
                EmployeesJobsFragment frag = new EmployeesJobsFragment();
                if (bundle != null) {
                    bundle.putBoolean("isFromOther", true);
                    frag.setArguments(bundle);
                }
                addFragment(R.id.frame_layout, frag, "employeesJobsFragment");
            }
        } else if (isfrom.equals("1")) {
            if (bundle != null) {
                MyReleaseOddFragment frag = new MyReleaseOddFragment();
                if (bundle != null) {
                    bundle.putBoolean("isFromOther", true);
                    frag.setArguments(bundle);
                }
                addFragment(R.id.frame_layout, frag, "myReleaseOddFragment");
            }

        }

    }

    private void initData() {
        mTvCancel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // KEYCODE_ENTER is acted on only at ACTION_DOWN, so the matching key-up does not start a
        // second search. A search returns true and consumes the event; with empty text a toast is
        // shown and the event still goes to super.
        if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!TextUtils.isEmpty(mSearchText.getText().toString().trim())) {
                DictionaryBean dictionaryBean = new DictionaryBean();
                // The term is trimmed here, as in the emptiness check above, so input made only
                // of spaces shows the prompt instead of searching.
                dictionaryBean.setDataName(mSearchText.getText().toString().trim());
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", dictionaryBean.getDataName());
                bundle.putString("isform", "feilei");
                replaceFragment(bundle);
                return true;
            } else {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                mSearchText.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
