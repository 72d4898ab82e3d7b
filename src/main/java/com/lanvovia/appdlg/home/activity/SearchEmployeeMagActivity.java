/*
 * Search screen for the employee manager list: an EditText over a frame that shows either a
 * KeyHotMagerFragment or an EmployeeManagerFragment. There are no live suggestions. Pressing Enter
 * with text saves the term into a ten-entry history under KEY_HOT_ZHUAN in the dlg_data cache. It
 * then swaps in a new EmployeeManagerFragment whose arguments carry the term as postName plus
 * isFromOther. The cancel view finishes the activity.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.fragment.KeyHotMagerFragment;
import com.lanvovia.appdlg.oddjob.fragment.EmployeeManagerFragment;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchEmployeeMagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Never assigned, so init always passes 0. The page extra, defaulting to 1, then picks the
     * start fragment, and without extras nothing is added.
     */
    int page;
    private EditText searchText;
    private TextView cancel;
    private FrameLayout frameLayout;
    private KeyHotMagerFragment keyHotFragment;
    private EmployeeManagerFragment employeeManagerFragment;
    private ACache mHistoryACache;
    private List<DictionaryBean> beanhis = new ArrayList<DictionaryBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_employee_mag);
        initView();
        init();
    }

    private void init() {
        replaceFragment(page, getIntent().getExtras());
    }


    /**
     * A bundle with fragmentPage other than 2 defers to its page extra; otherwise fragmentPage is
     * used. Page 2 always builds a new manager fragment, added under the orderListFragment tag.
     */
    public void replaceFragment(int fragmentPage, Bundle bundle) {
        int page;
        if (bundle != null && fragmentPage != 2) {
            page = bundle.getInt("page", 1);
        } else {
            page = fragmentPage;
        }
        //跳到key热门界面
        if (page == 1) {//设置默认界面
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotMagerFragment();
            }
            // The keyword fragment is created once and reused, with no arguments set.
            addFragment(R.id.frame_layout, keyHotFragment,"keyHotFragment");
        }
        //跳到分类界面
        if (page == 2) {
            employeeManagerFragment=new EmployeeManagerFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                employeeManagerFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, employeeManagerFragment,"orderListFragment");
        }
    }

    private void initView() {
        mHistoryACache = ACache.get(this, "dlg_data");
        searchText = (EditText) this.findViewById(R.id.search_text);
        cancel = (TextView) this.findViewById(R.id.cancel);
        frameLayout = (FrameLayout) this.findViewById(R.id.frame_layout);
        cancel.setOnClickListener(this);

    }

    public void setSearchText(String serachText) {
        if (!TextUtils.isEmpty(serachText)) {
            searchText.setText(serachText);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles Enter key-down only. With text, the event is consumed; with an empty field, a
        // toast is shown and the event continues to super.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                DictionaryBean bean = new DictionaryBean();
                bean.setDataName(searchText.getText().toString().trim());
                saveData(bean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", bean.getDataName());
                bundle.putString("isform", "feilei");
                replaceFragment(2, bundle);
                return true;
            } else {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                searchText.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keeps at most ten terms. At ten or more, the last (oldest) entry is removed, any entry with the
     * same name is removed via a copy, and the new term goes first. For example, saving y into [x,
     * y] gives [y, x].
     */
    private void saveData(DictionaryBean bean) {
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_ZHUAN");
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<DictionaryBean>();
        }
        List<DictionaryBean> beanhis2 = new ArrayList<DictionaryBean>();
        beanhis2.addAll(beanhis);
        if (beanhis2 != null && beanhis2.size() > 0) {
            for (DictionaryBean history : beanhis2) {
                if (history.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(history);
                }
            }
        }
        beanhis.add(0, bean);
        mHistoryACache.put("KEY_HOT_ZHUAN", (ArrayList) beanhis);
    }

    @Override
    public void onClick(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // The visible fragment is checked only when stackFragmentNum reports at most one entry;
        // otherwise super handles the press.
        if (stackFragmentNum() <= 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (fragment != null) {
                if(fragment instanceof KeyHotMagerFragment){
                    this.finish();
                }else if(fragment instanceof EmployeeManagerFragment){
                    if(keyHotFragment==null){
                        keyHotFragment=new KeyHotMagerFragment();
                    }
                    addFragment(R.id.frame_layout,keyHotFragment,"keyHotFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }
}
