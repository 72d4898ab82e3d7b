/*
 * Preference selection screen that the user cannot leave with the back key. initView reads the
 * cached role to pick wording for hiring versus taking jobs, and hides the toolbar title and back
 * button. For a usable cached user id it asks for preference data, which it shows in a
 * three-column grid. getDictionary refills the list that the adapter was built with.
 * savePreferenceSuccess sends agents and enterprises to HomeActivity and simply closes the screen
 * for everyone else.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.adapter.UserPreferenceAdapter;
import com.lanvovia.data.home.model.PreferenceBean;
import com.lanvovia.viewmodel.home.UserAddPreferenceViewModel;
import com.lanvovia.viewmodel.home.UserpreferenceViewModel;
import com.lanvovia.viewmodel.home.presenter.SavePreferencePresenter;
import com.lanvovia.viewmodel.home.presenter.UserPreferencePresenter;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户偏好设置页面
 */
public class UserPreferenceActivity extends BaseActivity implements View.OnClickListener, UserPreferencePresenter, SavePreferencePresenter {

    private Button bt_jiedan;
    private TextView text_info2, text_user_type, text_left;
    private RecyclerView pergerence_recycler;
    private UserPreferenceAdapter mAdapter;
    /**
     * The adapter is given this same list object at construction, so new data is copied into it in
     * place and then announced with notifyDataSetChanged.
     */
    private List<PreferenceBean> list = new ArrayList<PreferenceBean>();
    private UserpreferenceViewModel dictionaryViewModel;
    private UserAddPreferenceViewModel userAddPreferenceViewModel;

    String userId;
    /**
     * Numeric role parsed from the cache, 0 when nothing is cached; initView and
     * savePreferenceSuccess both compare it against UserRole.agent and UserRole.enterprise.
     */
    int user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);
        initView();
        setOnClickListener();
    }

    private void initView() {
        // Swipe-back is turned off here and onBackPressed is overridden below, so both ways of
        // leaving are blocked.
        setSwipeBackEnable(false);
        text_left = (TextView) findViewById(R.id.text_left);
        text_user_type = (TextView) findViewById(R.id.text_user_type);
        text_info2 = (TextView) findViewById(R.id.text_info2);
        bt_jiedan = (Button) findViewById(R.id.bt_jiedan);
        pergerence_recycler = (RecyclerView) findViewById(R.id.pergerence_recycler);
        String user_role = mACache.getAsString("user_role");
        if (!TextUtils.isEmpty(user_role)) {
            // Only emptiness is checked before parsing; a non-numeric cached role makes
            // Integer.parseInt throw NumberFormatException.
            user = Integer.parseInt(user_role);
        } else {
            user = 0;
        }
        // Agents and enterprises get the hiring texts. Every other value gets the job-taking
        // texts, including the default 0 unless one of those two roles is 0.
        if (user == UserRole.agent.getRole() || user == UserRole.enterprise.getRole()) {
            text_left.setText("选择您想雇的");
            text_user_type.setText("员工类型");
            text_info2.setText("精准匹配为您推荐最合适的雇员");
            bt_jiedan.setText("雇人干活");

        } else {
            text_left.setText("选择您想接的");
            text_user_type.setText("零工类型");
            text_info2.setText("精准推荐让你更快接到合适的零工");
            bt_jiedan.setText("接单赚钱");
        }
        getToolBarHelper().getToolbarTitle().setVisibility(View.GONE);
        getToolBarHelper().getToolbarBack().setVisibility(View.GONE);
        userId = mACache.getAsString("my_user_id");
        // The id must be non-empty and must not be the literal "null" or "0", ignoring case. For
        // example, an id of "0" skips the request and the grid stays empty.
        if (!TextUtils.isEmpty(userId) && !"null".equalsIgnoreCase(userId) && !"0".equalsIgnoreCase(userId)){
            dictionaryViewModel.getUerPreferenceData(userId);
        }

        // Three columns per row; the adapter renders each PreferenceBean with
        // items_users_preference.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        pergerence_recycler.setLayoutManager(gridLayoutManager);
        mAdapter = new UserPreferenceAdapter(this, list, R.layout.items_users_preference);
        pergerence_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < list.size(); i++) {
                    PreferenceBean userPreferenceBean = list.get(i);
                    if (position == i) {
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setOnClickListener() {
        bt_jiedan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void getDictionary(List<PreferenceBean> mList) {
        // Clearing and refilling keeps the list object the adapter holds, rather than replacing
        // it.
        list.clear();
        list.addAll(mList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void deletePreferenceSuccess(String msg) {

    }

    @Override
    public void savePreferenceSuccess(String msg) {
        // The toast shows for every role before the screen routes onward.
        Toast.makeText(mContext, "选择成功", Toast.LENGTH_SHORT).show();
        if (user == UserRole.agent.getRole() || user == UserRole.enterprise.getRole()) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("preference", "preference");
            // With CLEAR_TOP plus SINGLE_TOP, an existing HomeActivity in the task has the
            // activities above it removed and receives this intent itself rather than being
            // recreated. The "preference" extra marks where the intent came from.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            this.finish();
        }else {
            // Other roles just close the screen and return to whichever screen launched it.
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only shows a reminder; the screen closes only
        // through the finish calls in savePreferenceSuccess.
        Toast.makeText(mContext,"请设置您的偏好",Toast.LENGTH_SHORT).show();
    }

}
