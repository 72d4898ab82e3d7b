/*
 * Builds a home screen with a city label, a search entry and a two-tab toggle that switches
 * between a list child fragment and a map child fragment inside R.id.content. onCreateView
 * inflates the layout, initView wires the clicks and shows the map first, and initData fills the
 * city label. A "REFRESH_CITY" bus event runs initData again. changeFragment hides, adds or shows
 * the children, tagging each with its class name, so initView can find existing instances by that
 * tag before it creates new ones.
 */
package com.lanvovia.appdlg.develop_new.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.SearchNearEmployeeActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.fragment.NearEmployeeFragment;
import com.lanvovia.appdlg.utils.MyTextUtils;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.SelectCityMapLocation;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Home1Fragment extends BaseFragment implements View.OnClickListener{

    /**
     * Holds exactly two children in a fixed order: index 0 is the list fragment and index 1 is the
     * map fragment. onClick and initView pick them by these positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LinearLayout ll_city, ll_search;
    private RelativeLayout rl_more;
    private LinearLayout ll_change;
    private FrameLayout mFrameLayout;
    private NearEmployeeFragment nearEmployeeFragment;
    private EmployeeMap2Fragment newEmployeeMapFragment;
    private MyMapLocation mapLocation;
    private SelectCityMapLocation cityMapLocation;
    private TextView tv_city;
    private TextView tv_list,tv_map;
    /**
     * Kept only so onDestroyView can unsubscribe it, which stops bus events from reaching a
     * destroyed view.
     */
    private Subscription refreshCitySubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home1,null);
        // initView has to run first, because initData writes to tv_city, which initView looks up.
        initView(view);
        initData();
        // Each "REFRESH_CITY" event re-reads the city label. The subscription is kept and
        // released in onDestroyView.
        refreshCitySubscription = RxBus.get().register2("REFRESH_CITY", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                       // observeOn(mainThread) makes this run on the UI thread, so the label can
                       // be set here. The Boolean payload is ignored.
                       initData();

                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (refreshCitySubscription != null) {
            refreshCitySubscription.unsubscribe();
            refreshCitySubscription = null;
        }
        super.onDestroyView();
    }


    /**
     * Picks the label in priority order: a city cached under "select_city_map_location" first,
     * then the app's located city, then a fixed default name. For example, with no cached city and
     * a null app location, the label shows the default.
     */
    private void initData() {
        mapLocation = MApp.getInstance().getMapLocation();
        // The cast throws ClassCastException if an object of another type is cached under this
        // key. A missing entry gives null and falls through to the location.
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        if (cityMapLocation!=null){
            tv_city.setText(MyTextUtils.setCityName(cityMapLocation.getCity()));
        }else {
            if (mapLocation != null) {
                tv_city.setText(MyTextUtils.setCityName(mapLocation.getCity()));
            } else {
                tv_city.setText("北京");
            }
        }
    }

    private void initView(View view) {
        mFrameLayout=view.findViewById(R.id.content);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);

        tv_list=view.findViewById(R.id.tv_list);
        tv_map=view.findViewById(R.id.tv_map);

        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        ll_change = (LinearLayout) view.findViewById(R.id.ll_change);
        // Hides rl_more and shows the list/map toggle row.
        rl_more.setVisibility(View.GONE);
        ll_change.setVisibility(View.VISIBLE);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        tv_city = (TextView) view.findViewById(R.id.tv_city);



        ll_search.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        tv_list.setOnClickListener(this);
        tv_map.setOnClickListener(this);

        // Looks up by the class-name tag that changeFragment uses when adding. After the child
        // manager restores its fragments, the existing instance is reused, so no second copy is
        // stacked in the container.
        nearEmployeeFragment = (NearEmployeeFragment) getChildFragmentManager().findFragmentByTag(NearEmployeeFragment.class.getName());
        if (nearEmployeeFragment == null) {
            nearEmployeeFragment = new NearEmployeeFragment();
        }
        newEmployeeMapFragment = (EmployeeMap2Fragment) getChildFragmentManager().findFragmentByTag(EmployeeMap2Fragment.class.getName());
        if (newEmployeeMapFragment == null) {
            newEmployeeMapFragment = new EmployeeMap2Fragment();
        }
        // initView runs on every onCreateView on the same instance. Clearing keeps the list at
        // exactly two entries, so indexes 0 and 1 point to the current children.
        fragments.clear();
        fragments.add(nearEmployeeFragment);
        fragments.add(newEmployeeMapFragment);

        // Starts on the map tab. On a fresh view neither child is added, so only the map fragment
        // is added, and the list fragment is first added on the first list tap.
        changeFragment(fragments.get(0),fragments.get(1));
        // Styles the list tab as unselected and the map tab as selected, matching the map branch
        // of onClick.
        tv_list.setTextColor(getResources().getColor(R.color.color_text_99));
        tv_list.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        Drawable drawableleft=getResources().getDrawable(R.drawable.shape_search_gray);
        tv_list.setBackground(drawableleft);

        tv_map.setTextColor(getResources().getColor(R.color.black_text));
        Drawable drawablerigth=getResources().getDrawable(R.drawable.shape_solid_yellow_radios_5_bg);
        tv_map.setBackground(drawablerigth);
        tv_map.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * There are three cases. If toFragment is not added and fromFragment is not added, toFragment
     * is only added. If toFragment is not added but fromFragment is, fromFragment is hidden and
     * toFragment is added. If toFragment is already added, fromFragment is hidden and toFragment
     * is shown. For example, from the start state, tapping list hides the map and adds the list,
     * and tapping map afterwards hides the list and shows the existing map.
     */
    private void changeFragment(Fragment fromFragment, Fragment toFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {
            if (!fromFragment.isAdded()) {
                transaction.add(R.id.content, toFragment, toFragment.getClass().getName());
            } else {
                transaction.hide(fromFragment).add(R.id.content, toFragment, toFragment.getClass().getName());
            }
        } else {
            transaction.hide(fromFragment).show(toFragment);
        }
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
        // The city and search checks are separate ifs, and only the tab pair uses else-if. Each
        // view has one id, so at most one branch runs.
        int id=v.getId();
        if (id==R.id.ll_city){
            // The label is only re-read in onCreateView or on a "REFRESH_CITY" event, not on
            // return from the picker.
            ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class);

        }
        if (id==R.id.ll_search){
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            // Extras passed to the search screen carry "page" = 1.
            bundle.putInt("page", 1);
            intent.putExtras(bundle);
            ActivityNavigator.navigator().navigateTo(SearchNearEmployeeActivity.class,intent);

        }
        if (id == R.id.tv_list) {
            // Switches from map to list, then swaps the selected styling from the map tab to the
            // list tab.
            changeFragment(fragments.get(1), fragments.get(0));
            tv_list.setTextColor(getResources().getColor(R.color.black_text));
            tv_list.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            Drawable drawableleft = getResources().getDrawable(R.drawable.shape_solid_yellow_radios_5_bg);
            tv_list.setBackground(drawableleft);
            tv_map.setTextColor(getResources().getColor(R.color.color_text_99));
            Drawable drawablerigth = getResources().getDrawable(R.drawable.shape_search_gray);
            tv_map.setBackground(drawablerigth);
            tv_map.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (id == R.id.tv_map) {
            changeFragment(fragments.get(0), fragments.get(1));
            tv_list.setTextColor(getResources().getColor(R.color.color_text_99));
            tv_list.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            Drawable drawableleft = getResources().getDrawable(R.drawable.shape_search_gray);
            tv_list.setBackground(drawableleft);

            tv_map.setTextColor(getResources().getColor(R.color.black_text));
            Drawable drawablerigth = getResources().getDrawable(R.drawable.shape_solid_yellow_radios_5_bg);
            tv_map.setBackground(drawablerigth);
            tv_map.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }
}
