package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.data.model.SelectCityMapLocation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearWorkersTest extends HomeTestSupport {

    /**
     * The first tab opens on the map; its list shows the workers near the default place from
     * the stand-in, nearest first, and none from another city.
     */
    @Test
    public void firstTabListsNearbyWorkers() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tv_list).performClick();
        waitFor("the nearby workers", () -> visibleTexts(home).contains("小张"));
        List<String> texts = visibleTexts(home);
        assertTrue(texts.contains("娜娜"));
        assertTrue(texts.indexOf("小张") < texts.indexOf("娜娜"));
        assertFalse(texts.contains("浩子"));
    }

    /**
     * Where nobody works nearby, the list says so.
     */
    @Test
    public void noWorkersNearby() {
        SelectCityMapLocation chengdu = new SelectCityMapLocation();
        chengdu.setCity("成都市");
        chengdu.setProvince("四川省");
        chengdu.setAdCode("510105");
        chengdu.setLatitude(30.657420);
        chengdu.setLongitude(104.065840);
        ACache.get(context()).put("select_city_map_location", chengdu);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tv_list).performClick();
        waitFor("the empty list", () -> visibleTexts(home).contains("附近暂时没有找到人"));
        assertTrue(visibleTexts(home).contains("成都"));
    }
}
