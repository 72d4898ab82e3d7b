/*
 * Hosts a search screen whose frame shows either a hot-keyword fragment or a results list.
 * Pressing Enter with text saves the term to a de-duplicated history of at most ten entries kept
 * in ACache. It then swaps in a fresh results fragment carrying the term. Back from the results
 * returns to the hot-keyword fragment, and back from that fragment closes the activity.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.fragment.KeyHotNearEnterpriseFragment;
import com.lanvovia.appdlg.oddjob.fragment.HirerOddFragment;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索零工
 */
public class SearchEnterpiise2Activity extends BaseActivity implements View.OnClickListener {

    private EditText searchText;
    private TextView cancel;
    private FrameLayout frameLayout;
    private LinearLayout mLayoutTitle;

    /**
     * No code here assigns it, so init() passes 0 and the intent's "page" extra picks the first
     * screen.
     */
    int page;

    private List<DictionaryBean> beanhis = new ArrayList<>();
    private ACache mHistoryACache;

    private KeyHotNearEnterpriseFragment keyHotFragment;
    private HirerOddFragment searchOddJobsFragment;//雇主列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_near_service, ToolBarType.NO);
        initView();
        init();
    }

    private void init() {
        replaceFragment(page, getIntent().getExtras());
    }

    /**
     * A non-null bundle replaces index with its "page" value (default 1) unless index is 2, so
     * searches always reach the results branch. Example: extras {page=2} with index 0 yield 2 and
     * show results. No extras with index 0 match neither branch and add nothing.
     */
    public void replaceFragment(int index, Bundle bundle) {
        if (bundle != null && index != 2)
            index = bundle.getInt("page", 1);
        //热门搜索
        if (index == 1) {
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotNearEnterpriseFragment();
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }

        //根据关键词或者分类查询到的零工列表
        if (index == 2) {
            // A new results fragment is built for every search, so each one gets the current term
            // in its own arguments; "isFromOther" is written into the caller's bundle just before
            // it is attached.
            searchOddJobsFragment = new HirerOddFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                searchOddJobsFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, searchOddJobsFragment, "orderListFragment");
        }

    }

    private void initView() {
        mHistoryACache = ACache.get(SearchEnterpiise2Activity.this, "dlg_data");//初始化历史搜索缓存
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.setHint("请输入要找的零工名称");
        cancel = (TextView) findViewById(R.id.cancel);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        cancel.setOnClickListener(this);

    }

    /**
     * 供外界赋值使用
     *
     * @param text 要设置的值
     */
    public void setSearchText(String text) {
        if (!TextUtils.isEmpty(text)) {
            searchText.setText(text);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on Enter key-down, so one press runs one search. With text present it saves
        // the trimmed term, shows the results and consumes the event. With an empty field it shows
        // a toast and falls through to the default dispatch.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                //保存历史搜索记录
                DictionaryBean bean = new DictionaryBean();
                bean.setDataName(searchText.getText().toString().trim());
                saveData(bean);
                //用保存的内容进行搜索
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", bean.getDataName());
                bundle.putString("isform", "feilei");
                replaceFragment(2, bundle);
                return true;
            } else {
                ToastUtils.showShort(mContext,"请输入搜索内容");
                searchText.setFocusable(true);
            }

        }
        return super.dispatchKeyEvent(event);
    }

    //保存数据
    private void saveData(DictionaryBean bean) {
        // Reloads the stored list on every call; when nothing is stored yet, the list starts
        // empty.
        beanhis = (List<DictionaryBean>) mHistoryACache.getAsObject("KEY_HOT_QIYEWODELINGGONGYEE");
        // Removing one entry once there are ten or more keeps the list at ten at most after the
        // add below.
        if (beanhis != null && beanhis.size() >= 10) {
            //记录已满，移除最后一条（最早的记录）
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<>();
        }

        //如果有重复记录，先删除，把相同的记录放在最前面
        List<DictionaryBean> beanTemp = new ArrayList<>();
        beanTemp.addAll(beanhis);
        if (beanTemp != null && beanTemp.size() > 0) {
            for (DictionaryBean bean1 : beanTemp) {
                if (bean1.getDataName().equals(bean.getDataName())) {
                    beanhis.remove(bean1);
                }
            }
        }
        beanhis.add(0, bean);
        mHistoryACache.put("KEY_HOT_QIYEWODELINGGONGYEE", (ArrayList<DictionaryBean>) beanhis);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When stackFragmentNum() reports at most one, the visible fragment decides. Hot keywords
        // close the activity, results are replaced by the reused hot-keyword fragment, and an
        // empty frame ignores the press.
        if (stackFragmentNum() <= 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (fragment != null) {
                if (fragment instanceof KeyHotNearEnterpriseFragment) {
                    finish();
                } else if (fragment instanceof HirerOddFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotNearEnterpriseFragment();
                    }
                    addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

}
