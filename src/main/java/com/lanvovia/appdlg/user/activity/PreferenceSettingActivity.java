/*
 * Screen that lets the user sort preference entries into a selected list (topList, shown in
 * guanzhu_recycler) and an other list (bottmList, shown in qita_recycler), moving an entry across
 * on each tap. initView reads the cached user id and, when it is usable, asks
 * UserpreferenceViewModel for preference data, which comes back through getDictionaryResult.
 * requestNext and requestError hide or show a reload panel whose button repeats that request.
 * Saving sends the selected cids through UserAddPreferenceViewModel, and savePreferenceSuccess
 * then stores the matching ccodes, posts them on RxBus and closes the screen.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.adapter.UserPreferenceAdapter;
import com.lanvovia.appdlg.user.adapter.UserTopPreferenceAdapter;
import com.lanvovia.appdlg.view.NoScrollRecyclerView;
import com.lanvovia.data.home.model.PreferenceBean;
import com.lanvovia.data.home.model.PreferencePyNewBean;
import com.lanvovia.viewmodel.home.UserAddPreferenceViewModel;
import com.lanvovia.viewmodel.home.UserpreferenceViewModel;
import com.lanvovia.viewmodel.home.presenter.SavePreferencePresenter;
import com.lanvovia.viewmodel.home.presenter.UserPreferencePyPresenter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PreferenceSettingActivity extends BaseActivity implements View.OnClickListener,UserPreferencePyPresenter,SavePreferencePresenter{
	private UserpreferenceViewModel dictionaryViewModel;//查询偏好
	private UserAddPreferenceViewModel userAddPreferenceViewModel;//设置偏好和删除偏好
	private Button bt_baocun;
	private NoScrollRecyclerView guanzhu_recycler, qita_recycler;
	private TagFlowLayout tgl_flowlayout;
	/**
	 * Entries the user has selected; only this list is sent on save, in its current order.
	 */
	private List<PreferenceBean> topList = new ArrayList<>();
	private List<PreferenceBean> bottmList= new ArrayList<>();
	/**
	 * Working list for the partition in getDictionaryResult: entries moved to topList are taken
	 * out of it, and the rest stay in it and are also added to bottmList.
	 */
	private List<PreferenceBean> allList= new ArrayList<>();
	private UserPreferenceAdapter bottommAdapter;
	private UserTopPreferenceAdapter topmAdapter;
	/**
	 * Read from mACache at start-up and again on reload; send() uses whichever value was read
	 * last.
	 */
	private String userId;
	private TextView tex_guanzhu,text_qita,tv_nullinfo;
	private LinearLayout fl_replay_loading;
	private Button btn_replay;
	private String pendingCcodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference_setting);
		initView();

	}

	private void initView() {
		// Only getDictionaryResult dismisses this dialog.
		dialog= DialogUtils.showLoadingDialog(mContext);//加载动画
		dialog.show();

		guanzhu_recycler = (NoScrollRecyclerView) findViewById(R.id.guanzhu_recycler);
		qita_recycler = (NoScrollRecyclerView) findViewById(R.id.qita_recycler);
		bt_baocun = (Button) findViewById(R.id.bt_baocun);
		tex_guanzhu = (TextView) findViewById(R.id.tex_guanzhu);
		text_qita = (TextView) findViewById(R.id.text_qita);
		tv_nullinfo = (TextView) findViewById(R.id.tv_nullinfo);
		fl_replay_loading = (LinearLayout) findViewById(R.id.fl_replay_loading);
		btn_replay = (Button) findViewById(R.id.btn_replay);

		//设置ToolBar
		getToolBarHelper().getToolbarTitle().setText("我的偏好");
		getToolBarHelper().getToolBar().setBackgroundColor(getResources().getColor(R.color.app_main_color));
		getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.ic_black_white);
		getToolBarHelper().getToolbarTitle().setTextColor(getResources().getColor(android.R.color.white));
		getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		if(dictionaryViewModel == null) {
			dictionaryViewModel = new UserpreferenceViewModel(PreferenceSettingActivity.this, PreferenceSettingActivity.this, PreferenceSettingActivity.this);
		}

		userId = mACache.getAsString("my_user_id");//获取用户ID
		// The bare | evaluates all three tests, and calling equalsIgnoreCase on the literals makes
		// a null id give false instead of throwing. An empty, "null" or "0" id in any case skips
		// the request.
		if (TextUtils.isEmpty(userId)| "null".equalsIgnoreCase(userId)| "0".equalsIgnoreCase(userId)){
		}else {
			dictionaryViewModel.getUerPreferenceData(userId);
		}

		// Each grid gets its own three-column manager because a layout manager can be attached to
		// only one RecyclerView.
		GridLayoutManager manager = new GridLayoutManager(this, 3);
		guanzhu_recycler.setLayoutManager(manager);
		topmAdapter = new UserTopPreferenceAdapter(PreferenceSettingActivity.this,topList,R.layout.items_user_preference);
		guanzhu_recycler.setAdapter(topmAdapter);

		GridLayoutManager manager1 = new GridLayoutManager(this, 3);
		qita_recycler.setLayoutManager(manager1);
		bottommAdapter = new UserPreferenceAdapter(PreferenceSettingActivity.this,bottmList,R.layout.items_user_preference);
		qita_recycler.setAdapter(bottommAdapter);


		// Runs while both lists are still empty, so the selection hint shows and the other section
		// is hidden at first.
		judgeIsUnll();

		topmAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int i) {
				// The entry is read before remove(i) so it is not lost, and it goes to the end of
				// the other list; neither list is re-sorted. judgeIsUnll runs before the adapters
				// refresh because a move can make a list empty or non-empty.
				bottmList.add(topList.get(i));
				topList.remove(i);
				judgeIsUnll();
				bottommAdapter.notifyDataSetChanged();
				topmAdapter.notifyDataSetChanged();
			}
		});
		bottommAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int i) {
				// Mirror of the top handler, e.g. tapping index 1 of other entries [A,B,C] leaves
				// [A,C] below and appends B to the selected list.
				topList.add(bottmList.get(i));
				bottmList.remove(i);
				judgeIsUnll();
				bottommAdapter.notifyDataSetChanged();
				topmAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume; each call replaces the button's previous listener.
		bt_baocun.setOnClickListener(this);
		btn_replay.setOnClickListener(this);

	}

	@Override
	protected int setStatusBarColor() {
		return R.color.app_main_color;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_baocun) {//保存
			// Saving needs at least one selected entry; with an empty topList only a toast is
			// shown and nothing is sent.
			if (topList.size()>0){
				send();
			}else {
				Toast.makeText(mContext,"请至少选择一项",Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.btn_replay) {//重新加载
			if(dictionaryViewModel == null) {

				dictionaryViewModel = new UserpreferenceViewModel(PreferenceSettingActivity.this, PreferenceSettingActivity.this, PreferenceSettingActivity.this);
			}

			userId = mACache.getAsString("my_user_id");//获取用户ID
			if (TextUtils.isEmpty(userId)| "null".equalsIgnoreCase(userId)| "0".equalsIgnoreCase(userId)){
			}else {
				dictionaryViewModel.getUerPreferenceData(userId);
			}
		}


	}

	@Override
	public void requestNext(String requestCode) {
		super.requestNext(requestCode);

		// A successful request hides the reload panel, and requestError shows it again after a
		// failure.
		fl_replay_loading.setVisibility(View.GONE);
	}

	@Override
	public void requestError(String requestCode) {
		super.requestError(requestCode);
		fl_replay_loading.setVisibility(View.VISIBLE);

	}

	/**
	 * The cids and ccodes are both taken from topList in list order, so the two joined strings
	 * line up entry by entry.
	 */
	private void send() {
		//获取用户偏好ID
    	String id = "";
    	 for (PreferenceBean preferenceBean : topList) {
    		 id += preferenceBean.getCid() + ",";
    	 }
    	 // Every cid is followed by a comma, so the last one is cut: cids 3 and 7 give "3,7," and
    	 // then "3,7". An empty id fails the length check and is left as is.
    	 if (id.length() > 0 && id.substring(id.length() - 1, id.length()).equals(",")) {
			 id = id.substring(0, id.length() - 1);
    	 } 
			//获取用户偏好ccode
		StringBuilder builder = new StringBuilder();
		for (PreferenceBean temp : topList) {
			// A comma goes before every ccode except while the builder is still empty, so codes A
			// and B give "A,B".
			if (TextUtils.isEmpty(builder.toString())) {
				builder.append(temp.getCcode());
			}else {
				builder.append("," + temp.getCcode());
			}
		}
		// The codes are kept until the server confirms the save, and only then written to the
		// cache and posted on the bus.
		pendingCcodes = builder.toString();

		 // Created on the first save and reused afterwards; its result comes back through
		 // savePreferenceSuccess.
		 if(userAddPreferenceViewModel == null) {
			 userAddPreferenceViewModel = new UserAddPreferenceViewModel(PreferenceSettingActivity.this, PreferenceSettingActivity.this, PreferenceSettingActivity.this);
		 }
		 userAddPreferenceViewModel.saveUerPreferenceData(userId, id);


	}


	@Override
	public void deletePreferenceSuccess(String result) {

	}

	/**
	 * 移除全部
	 */
	public void remove() {
		// Drops every entry whose cname is exactly "全部"; the iterator's own remove lets the list
		// shrink during the loop, and a null cname would throw.
		Iterator<PreferenceBean> iterrator = allList.iterator();
		while (iterrator.hasNext()){
			PreferenceBean n = iterrator.next();
			if (n.getCname().equals("全部")){
				iterrator.remove();
			}
		}
	}

	/**
	 * 判断是否为空，影藏显示控件
	 */
	public void judgeIsUnll(){
		// An empty selection swaps its grid for tv_nullinfo; an empty other list hides both its
		// heading text_qita and its grid, while tex_guanzhu is never changed.
		if (topList.size()==0){
			guanzhu_recycler.setVisibility(View.GONE);
			tv_nullinfo.setVisibility(View.VISIBLE);
		}else {
			guanzhu_recycler.setVisibility(View.VISIBLE);
			tv_nullinfo.setVisibility(View.GONE);
		}
		if (bottmList.size()==0){
			text_qita.setVisibility(View.GONE);
			qita_recycler.setVisibility(View.GONE);
		}else {
			text_qita.setVisibility(View.VISIBLE);
			qita_recycler.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void savePreferenceSuccess(String result) {
		Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
		// Replaces the stored ccodes from send() under my_odd_job_preference, posts the same
		// string on RxBus under that key, and sets the preference_user_ok and
		// preference_user_setting flags before closing.
		mACache.remove("my_odd_job_preference");
		mACache.put("my_odd_job_preference", pendingCcodes);
		RxBus.get().post("my_odd_job_preference", pendingCcodes);
		mACache.put("preference_user_ok", "1");
		mACache.put("preference_user_setting", "true");
		finish();
	}

	@Override
	public void getDictionaryResult(PreferencePyNewBean preferencePyNewBean) {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
			allList.clear();
			remove();
			Iterator<PreferenceBean> iterrator = allList.iterator();
			// Entries whose selected value is "1" move to topList and leave allList; every other
			// entry is added to bottmList and stays in allList. getSelected must not return null.
			while (iterrator.hasNext()){
				PreferenceBean n = iterrator.next();
				//判断是否选中
				if (n.getSelected().equals("1")) {
					//移除已关注数据
					iterrator.remove();
					topList.add(n);
				}else {
					bottmList.add(n);
				}
			}
			// Orders the selected entries by ascending sort value, e.g. sorts 5, 2, 9 become 2, 5,
			// 9; bottmList keeps the loop order.
			Collections.sort(topList, new Comparator<PreferenceBean>() {
				public int compare(PreferenceBean o1, PreferenceBean o2) {

					if(o1.getSort() > o2.getSort()){
						return 1;
					}else if(o1.getSort() == o2.getSort()){
						return 0;
					}else{
						return -1;
					}
				}
			});
			judgeIsUnll();
			topmAdapter.notifyDataSetChanged();
			bottommAdapter.notifyDataSetChanged();
	}
}
