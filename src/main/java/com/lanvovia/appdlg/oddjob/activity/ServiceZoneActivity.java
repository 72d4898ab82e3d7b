/*
 * Shows the user's saved service zones (work addresses) in a list. The user can pull to refresh,
 * delete a zone by swiping or through the adapter's callback, open a zone for editing, or add a
 * new one. ZoneViewModel fetches the list and reports back through getZoneList and
 * deleteZoneSuccess, with this activity acting as the ZonePresenter. Because onResume starts a
 * fetch, the list is reloaded every time the screen reappears. Coordinates passed in at launch
 * mark the matching zone as checked. When the screen was not opened from the "mine" entry, tapping
 * a zone returns it to the caller, and the back result always carries the coordinates of the last
 * zone deleted.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuCreator;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.ZoneListAdapter;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.ZoneListDataBean;
import com.lanvovia.viewmodel.oddjob.ZoneViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ZonePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务范围选择的列表
 */
public class ServiceZoneActivity extends BaseActivity implements View.OnClickListener,ZonePresenter,SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuListView.OnLoadMoreListener{

    private LinearLayout ll_list_empty;
    private TextView tv_ok;
    private SwipeMenuListView mMenuListview;
    private SwipeRefreshLayout mSwipeRefresh;
    private ZoneViewModel zoneViewModel;
    private ZoneListAdapter zoneListAdapter;
    /**
     * The adapter is given this same list instance, and the list is always cleared and refilled in
     * place, never replaced, so notifyDataSetChanged sees the new rows.
     */
    private List<AddrlistBean> beanList = new ArrayList<>();
    /**
     * If either launch coordinate is 0, which is also the result when no extras arrive,
     * getZoneList marks no row as checked.
     */
    private double xCoordinate;//已选服务范围经度
    private double yCoordinate;//已选服务范围纬度
    private String cityName;
    private String addressText;
    /**
     * Read from the launch extras: true makes a row tap open the editor, false makes it return the
     * tapped zone as the activity result.
     */
    private boolean isFromMine;
    /**
     * Set each time a delete starts and never reset, so the back result carries only the most
     * recent deletion, or 0 and 0 if nothing was deleted.
     */
    private double delXCoordinate;//需要删除的服务范围经度
    private double delYCoordinate;//需要删除的服务范围纬度

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_service_zone);
        initView();
        // Created after initView has wired the list listeners; those listeners use zoneViewModel
        // only later, on user action, so the order is safe.
        if(zoneViewModel==null){
            zoneViewModel = new ZoneViewModel(this,this,this);
        }
        // When a device location exists it is reverse-geocoded to fill cityName and addressText;
        // with no location this step is skipped.
        MyMapLocation myMapLocation = MApp.getInstance().getMapLocation();
        if(myMapLocation!=null){
            regeocodeSearched(new LatLonPoint(myMapLocation.getLatitude(), myMapLocation.getLongitude()));
        }
    }

    private void initView(){
        // Missing extras leave isFromMine false and both coordinates at 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            isFromMine = bundle.getBoolean("isFromMine");
            xCoordinate = bundle.getDouble("xCoordinate");
            yCoordinate = bundle.getDouble("yCoordinate");
        }
        getToolBarHelper().getToolbarTitle().setText("工作地址");
        getToolBarHelper().getToolBar().setBackgroundColor(getResources().getColor(R.color.app_main_color));
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.ic_black_white);
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back does the same as onBackPressed: it always finishes with RESULT_OK
                // plus the last deleted coordinates, so the caller can tell which zone, if any,
                // was removed.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putDouble("delXCoordinate",delXCoordinate);
                bundle.putDouble("delYCoordinate",delYCoordinate);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        getToolBarHelper().getToolbarTitle().setTextColor(getResources().getColor(android.R.color.white));
        getToolBarHelper().getToolbarTextRight().setTextColor(getResources().getColor(android.R.color.white));

        ll_list_empty = (LinearLayout) findViewById(R.id.ll_list_empty);
        mMenuListview = (SwipeMenuListView)findViewById(R.id.menu_listview);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);
        tv_ok = (TextView)findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        zoneListAdapter = new ZoneListAdapter(this,beanList);
        zoneListAdapter.setOnDelListener(new ZoneListAdapter.onSwipeListener() {
            @Override
            public void onDel(AddrlistBean bean) {
                // Uses the same parsing as getX/getY, where a null or empty string becomes 0. The
                // coordinates are stored before the request so they survive into the back result.
                delXCoordinate = TextUtils.isEmpty(bean.getX_coordinate())?0d:Double.parseDouble(bean.getX_coordinate());
                delYCoordinate = TextUtils.isEmpty(bean.getY_coordinate())?0d:Double.parseDouble(bean.getY_coordinate());
                // The dialog field is not declared in this class; deleteZoneSuccess dismisses it
                // once the delete completes.
                dialog = DialogUtils.showLoadingDialog(ServiceZoneActivity.this);
                zoneViewModel.delZone(bean.getId());
            }

            @Override
            public void onSave(AddrlistBean bean) {
                Intent mIntent = new Intent();
                mIntent.putExtra("id",bean.getId());
                mIntent.putExtra("tag",bean.getTag());
                mIntent.putExtra("name",bean.getWork_address());
                // The province, city, area and village names are joined with no separator, so the
                // parts "A", "B", "C" and "D" give "AB" + "CD" = "ABCD".
                mIntent.putExtra("address",bean.getProvince_name()+bean.getCity_name()+bean.getArea_name()+bean.getVillage_name());
                mIntent.putExtra("detail_address",bean.getDetail_address());
                // LatLonPoint takes latitude first, so y (latitude) is passed before x
                // (longitude).
                mIntent.putExtra("point",new LatLonPoint(getY(bean),getX(bean)));
                ActivityNavigator.navigator().navigateTo(ServiceZoneReleaseOrEditActivity.class,mIntent);
            }

            @Override
            public void onItem(AddrlistBean bean) {
                if(isFromMine){
                    Intent intent = new Intent();
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("tag",bean.getTag());
                    intent.putExtra("name",bean.getWork_address());
                    intent.putExtra("address",bean.getProvince_name()+bean.getCity_name()+bean.getArea_name()+bean.getVillage_name());
                    intent.putExtra("detail_address",bean.getDetail_address());
                    intent.putExtra("point",new LatLonPoint(getY(bean),getX(bean)));
                    ActivityNavigator.navigator().navigateTo(ServiceZoneReleaseOrEditActivity.class,intent);
                }else{
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Before being returned, the bean's x and y strings are swapped on the list
                    // entry itself. A zone stored as x "113.2", y "23.1" therefore reaches the
                    // caller as x "23.1", y "113.2".
                    String x_coordiante = bean.getX_coordinate();
                    bean.setX_coordinate(bean.getY_coordinate());
                    bean.setY_coordinate(x_coordiante);
                    bundle.putSerializable("zone",bean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        mMenuListview.setAdapter(zoneListAdapter);
        mMenuListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes beanList directly; this works because the adapter was built on
                // that same list.
                if(beanList != null && beanList.size() > 0){
                    AddrlistBean bean = beanList.get(position);
                    delXCoordinate = TextUtils.isEmpty(bean.getX_coordinate())?0d:Double.parseDouble(bean.getX_coordinate());
                    delYCoordinate = TextUtils.isEmpty(bean.getY_coordinate())?0d:Double.parseDouble(bean.getY_coordinate());
                    dialog = DialogUtils.showLoadingDialog(ServiceZoneActivity.this);
                    zoneViewModel.delZone(bean.getId());
                }
                return false;
            }
        });
        // Every row gets one red "删除" item. Its click goes to the menu listener above, which
        // follows the same delete path as onDel.
        mMenuListview.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(246,
                        63, 37)));
                deleteItem.setTitle("删除");
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(16);
                menu.addMenuItem(deleteItem);
            }
        });
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("delXCoordinate",delXCoordinate);
        bundle.putDouble("delYCoordinate",delYCoordinate);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.app_main_color;
    }


    private void initZoneList() {
        // Posted to the main-thread queue, so the spinner turns on after the current lifecycle
        // call returns. The fetch below starts right away, and getZoneList turns the spinner off.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        // Every request in this class passes 0, and loadMore does nothing, so only this first
        // request is ever made.
        zoneViewModel.httpZoneList(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_ok){//新增
            // Adding opens the location picker with no extras; the new zone shows up through the
            // reload in onResume.
            ActivityNavigator.navigator().navigateTo(ServiceZoneLocationActivity.class,0);
        }
    }


    /**
     * 响应逆地理编码
     */
    public void regeocodeSearched(LatLonPoint latLonPoint) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        GeocodeSearch search = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);
        search.getFromLocationAsyn(query);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Only result code CODE_AMAP_SUCCESS is handled. Any other code, a null result or an
                // empty POI list leaves addressText and cityName as they were.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress address = result.getRegeocodeAddress();
                        List<PoiItem> poits = address.getPois();
                        if(poits != null && poits.size() > 0){
                            addressText = poits.get(0).getTitle();
                        }
                        cityName = address.getCity();
                    }
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from the add or edit
        // screens.
        initZoneList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The view model's onDestroy is called before the page-0 request is sent again.
        zoneViewModel.onDestroy();
        zoneViewModel.httpZoneList(0);
    }

    @Override
    public void getZoneList(ZoneListDataBean bean) {
        List<AddrlistBean> zoneList = new ArrayList<>();
        // A null bean leaves the list empty, which hides every row and shows the empty view.
        if(bean!=null){
            zoneList.addAll(bean.getAddrlist());
        }
        mSwipeRefresh.setRefreshing(false);
        beanList.clear();
        beanList.addAll(zoneList);
        // Example: launch values 113.25 and 23.1 check only an entry whose strings parse to
        // exactly those doubles. The loop stops at the first match.
        if(xCoordinate!=0d&&yCoordinate!=0d){
            for(AddrlistBean addrlistBean:beanList){
                if(xCoordinate==getX(addrlistBean)&&yCoordinate==getY(addrlistBean)){
                    addrlistBean.setChecked(true);
                    break;
                }
            }
        }
        zoneListAdapter.notifyDataSetChanged();
        // The empty placeholder is shown only when the refreshed list has no rows.
        if(beanList.size()>0) {
            ll_list_empty.setVisibility(View.GONE);
        }else{
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addOrSaveZoneSuccess(String message) {
    }

    @Override
    public void deleteZoneSuccess(String message) {
        // After a delete, the loading dialog closes and the list is fetched again. delXCoordinate
        // and delYCoordinate keep the removed zone for the back result.
        ToastUtils.showLong(this,"删除成功");
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        zoneViewModel.httpZoneList(0);
    }

    @Override
    public void loadMore() {

    }

    /**
     * A null or empty string gives 0; a non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    private double getX(AddrlistBean bean){
        return TextUtils.isEmpty(bean.getX_coordinate())?0d:Double.parseDouble(bean.getX_coordinate());
    }

    private double getY(AddrlistBean bean){
        return TextUtils.isEmpty(bean.getY_coordinate())?0d:Double.parseDouble(bean.getY_coordinate());
    }
}
