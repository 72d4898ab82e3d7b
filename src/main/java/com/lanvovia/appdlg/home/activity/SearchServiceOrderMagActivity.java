/*
 * Search screen for service orders that keeps either a hot-keyword fragment or a
 * ServiceOrderManagerFragment in R.id.frame_layout. Pressing Enter with text saves the term to a
 * cached history of up to ten entries and swaps in a new manager fragment. That fragment's
 * arguments carry the term and the serviceId from the launching intent. Back from the manager
 * fragment returns to the hot keywords, and back from those closes the screen.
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
import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.fragment.KeyHotServiceOrderFragment;
import com.lanvovia.appdlg.oddjob.fragment.ServiceOrderManagerFragment;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchServiceOrderMagActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancel;
    private FrameLayout frameLayout;
    private ServiceOrderManagerFragment serviceOrderManagerFragment;
    private KeyHotServiceOrderFragment keyHotFragment;
    private EditText searchText;
    private ACache mHistoryACache;
    /**
     * Stays 0, so the first fragment is chosen from the "page" extra (default 1), and nothing is
     * added when the intent has no extras.
     */
    int page;
    private List<DictionaryBean> beanhis = new ArrayList<>();
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_service_order_mag, ToolBarType.NO);
        initView();
        init();
        // Read after init, so it only matters for searches made later via Enter.
        serviceId = getIntent().getStringExtra("serviceId");
        LogUtils.i("serviceId="+serviceId);
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        replaceFragment(page, bundle);
    }

    /**
     * 切换Fragment
     *
     * @param index
     * @param bundle
     */
    public void replaceFragment(int index, Bundle bundle) {
        // Any index except 2 is replaced by the bundle's "page" value; an explicit 2 from a search
        // is kept.
        if (bundle != null && index != 2) {
            index = bundle.getInt("page", 1);
        }
        if (index == 1) {
            if (keyHotFragment == null) {
                keyHotFragment = new KeyHotServiceOrderFragment();
            }
            addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
        }
        if (index == 2) {
            // A new fragment per search, marked "isFromOther" and given the search bundle as its
            // arguments.
            serviceOrderManagerFragment = new ServiceOrderManagerFragment();
            if (bundle != null) {
                bundle.putBoolean("isFromOther", true);
                serviceOrderManagerFragment.setArguments(bundle);
            }
            addFragment(R.id.frame_layout, serviceOrderManagerFragment, "orderListFragment");
        }
    }

    private void initView() {
        mHistoryACache = ACache.get(this, "dlg_data");
        searchText = (EditText) findViewById(R.id.search_text);
        cancel = (TextView) findViewById(R.id.cancel);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);

        cancel.setOnClickListener(this);
    }

    // 设置searchText
    public void setSearchText(String tagString) {
        if (!TextUtils.isEmpty(tagString)) {
            searchText.setText(tagString);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only Enter key-down is handled; a non-empty trimmed term starts a search and consumes
        // the event.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                DictionaryBean beans = new DictionaryBean();
                beans.setDataName(searchText.getText().toString().trim());
                saveData(beans);
                Bundle bundle = new Bundle();
                bundle.putSerializable("postName", beans.getDataName());
                // Passes the service id on so the result fragment gets it along with the term.
                bundle.putString("serviceId", serviceId);
                bundle.putString("isform", "feilei");
                replaceFragment(2, bundle);
                return true;
            } else {
                ToastUtils.showShort(mContext, "请输入搜索内容");
                // On empty input the toast is shown and the event still goes to super.
                searchText.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void saveData(DictionaryBean type) {

        // The history lives under its own key, apart from other search screens, and is reloaded
        // from the cache on every save.
        beanhis = (List<DictionaryBean>) mHistoryACache
                .getAsObject("KEY_HOT_SERVICEORDER");
        // When full, the last index is removed, which is the oldest entry.
        if (beanhis != null && beanhis.size() >= 10) {
            beanhis.remove(beanhis.size() - 1);
        } else if (beanhis == null) {
            beanhis = new ArrayList<DictionaryBean>();
        }
        List<DictionaryBean> types = new ArrayList<DictionaryBean>();
        // The scan walks a copy so removals from beanhis are safe mid-loop; with 10 entries
        // including the term, the result is 9.
        types.addAll(beanhis);
        if (types != null && types.size() > 0) {
            for (DictionaryBean be : types) {
                if (be.getDataName().equals(type.getDataName())) {
                    beanhis.remove(be);
                }
            }
        }
        // Newest term first, then written back to the cache.
        beanhis.add(0, type);
        mHistoryACache.put("KEY_HOT_SERVICEORDER", (ArrayList<DictionaryBean>) beanhis);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        int num = stackFragmentNum();
        // With at most one fragment counted by stackFragmentNum, the visible fragment decides: hot
        // keywords finish the screen, and the manager fragment is replaced by the reused
        // hot-keyword fragment.
        if (num <= 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            if (fragment != null) {
                if (fragment instanceof KeyHotServiceOrderFragment) {
                    finish();
                } else if (fragment instanceof ServiceOrderManagerFragment) {
                    if (keyHotFragment == null) {
                        keyHotFragment = new KeyHotServiceOrderFragment();
                    }
                    addFragment(R.id.frame_layout, keyHotFragment, "keyHotFragment");
                }
            }
        } else {
            super.onBackPressed();
        }
    }


}
