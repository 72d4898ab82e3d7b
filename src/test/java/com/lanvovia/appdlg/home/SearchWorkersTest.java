package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.develop_new.fragment.EmployeeMap2Fragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SearchNearEmployeeActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.oddjob.activity.SerachNearPointActivity;
import com.lanvovia.data.model.SelectCityMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchWorkersTest extends HomeTestSupport {

    /**
     * On the map the user searches an address and chooses its tip, and the map moves there;
     * then they pick Shanghai from the stand-in's city list and search for a kind of work there:
     * the list shows the Shanghai worker who offers it and no Beijing worker.
     */
    @Test
    public void pickACityThenSearchItsWorkers() {
        HomeActivity home = start(HomeActivity.class);
        View map = fragmentView(home, EmployeeMap2Fragment.class);
        map.findViewById(R.id.tv_address).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        SerachNearPointActivity place = start(SerachNearPointActivity.class, opened(SerachNearPointActivity.class));
        ((EditText) place.findViewById(R.id.search_text)).setText("人民广场");
        waitFor("the tip", () -> visibleTexts(place).contains("人民大道"));
        clickText(place.findViewById(R.id.recycler), "人民广场");
        waitFor("the tip is chosen", place::isFinishing);
        shadowOf(home).receiveResult(asked.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        waitFor("the map shows the place", () -> "人民广场".equals(textOf(map, R.id.tv_address)));

        home.findViewById(R.id.ll_city).performClick();
        SelectCityNewActivity select = start(SelectCityNewActivity.class, opened(SelectCityNewActivity.class));
        waitFor("the hot cities", () -> visibleTexts(select).contains("上海"));
        clickText(select.findViewById(R.id.recycler_hot), "上海");
        waitFor("the city is picked", select::isFinishing);
        SelectCityMapLocation picked = (SelectCityMapLocation) ACache.get(context()).getAsObject("select_city_map_location");
        assertEquals("上海市", picked.getCity());
        waitFor("the tab shows the city", () -> "上海".equals(((TextView) home.findViewById(R.id.tv_city)).getText().toString()));

        home.findViewById(R.id.ll_search).performClick();
        SearchNearEmployeeActivity search = start(SearchNearEmployeeActivity.class, opened(SearchNearEmployeeActivity.class));
        ((EditText) search.findViewById(R.id.search_text)).setText("帮厨");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the Shanghai worker", () -> visibleTexts(search).contains("浩子"));
        assertFalse(visibleTexts(search).contains("小张"));
    }

    /**
     * Location not allowed: the user refreshes the located city and dismisses the permission
     * request (the result comes back empty); the city reads 定位失败 instead of staying 定位中.
     */
    @Test
    public void dismissedLocationRequestShowsLocatingFailed() {
        SelectCityNewActivity select = start(SelectCityNewActivity.class);
        select.findViewById(R.id.iv_city_location_refresh).performClick();
        int code = shadowOf(select).getLastRequestedPermission().requestCode;
        select.onRequestPermissionsResult(code, new String[0], new int[0]);
        settle();
        assertEquals("定位失败", textOf(select, R.id.tv_city));
    }

    /**
     * An empty search is not sent: the user is asked for a text and stays on the hot words.
     */
    @Test
    public void emptySearchAsksForText() {
        Intent intent = new Intent(context(), SearchNearEmployeeActivity.class).putExtra("page", 1);
        SearchNearEmployeeActivity search = start(SearchNearEmployeeActivity.class, intent);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(search).contains("热门搜索"));
    }

    /**
     * The user searches eleven words one after another; opening the search screen again, the
     * history shows the ten newest: the eleventh word is there and the first is gone.
     */
    @Test
    public void historyKeepsTheTenNewestSearches() {
        Intent intent = new Intent(context(), SearchNearEmployeeActivity.class).putExtra("page", 1);
        SearchNearEmployeeActivity search = start(SearchNearEmployeeActivity.class, intent);
        for (int i = 1; i <= 11; i++) {
            type(search, R.id.search_text, "搜索" + i);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            settle();
        }
        SearchNearEmployeeActivity again = start(SearchNearEmployeeActivity.class, intent);
        List<String> history = visibleTexts(again.findViewById(R.id.recycler_history));
        assertTrue(history.toString(), history.contains("搜索11") && history.contains("搜索2"));
        assertFalse(history.toString(), history.contains("搜索1"));
    }
}
