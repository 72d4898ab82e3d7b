/*
 * Tests ServiceZoneActivity, the work-address list. newAddressAt walks from the list through the
 * place search to the address form for the chosen place. After saving, the tests read the user's
 * zones back from the backend and check work_address, tag, detail_address and is_default. The
 * second test covers custom tags, which are limited to four characters and rejected when they
 * repeat a preset tag. It also checks that the last address marked "默认" is the only default.
 */
package com.lanvovia.appdlg.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.ServiceZoneActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceZoneLocationActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceZoneReleaseOrEditActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The work addresses (ServiceZoneActivity, as 我 → 服务点管理 opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkAddressTest extends WorkerTestSupport {

    /**
     * "isFromMine" true matches opening the list from the "我" page.
     */
    private static ServiceZoneActivity openFromMine() {
        Intent intent = new Intent(context(), ServiceZoneActivity.class);
        intent.putExtra("isFromMine", true);
        return start(ServiceZoneActivity.class, intent);
    }

    /**
     * From the list through the place search to the form for that place.
     */
    private static ServiceZoneReleaseOrEditActivity newAddressAt(ServiceZoneActivity list, String place) {
        // The chain is: list, then ServiceZoneLocationActivity with the place typed into
        // search_text, then tapping the matching result in its recycler, which opens the form.
        tap(list, "新增工作地址");
        Intent search = nextScreen("the place search");
        assertEquals(ServiceZoneLocationActivity.class.getName(), search.getComponent().getClassName());
        ServiceZoneLocationActivity location = start(ServiceZoneLocationActivity.class, search);
        ((EditText) location.findViewById(R.id.search_text)).setText(place);
        tapIn(location.findViewById(R.id.recycler), place);
        Intent form = nextScreen("the address form");
        assertEquals(ServiceZoneReleaseOrEditActivity.class.getName(), form.getComponent().getClassName());
        return start(ServiceZoneReleaseOrEditActivity.class, form);
    }

    private static List<JSONObject> zonesOf(Account me) {
        synchronized (backend()) {
            return worker().zonesOf(me.userid);
        }
    }

    @Test
    public void addAWorkAddress() {
        Account me = loggedInEnterprise("13911115001");
        ServiceZoneActivity list = openFromMine();
        ServiceZoneReleaseOrEditActivity form = newAddressAt(list, "王府井");
        tap(form, "家");
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("8号楼201");
        tap(form, "保存");
        waitForToast("新增成功");
        // A successful save finishes the form.
        assertTrue(form.isFinishing());

        List<JSONObject> zones = zonesOf(me);
        assertEquals(1, zones.size());
        JSONObject zone = zones.get(0);
        assertEquals("王府井", zone.getString("work_address"));
        assertEquals("家", zone.getString("tag"));
        assertEquals("8号楼201", zone.getString("detail_address"));
        // "0" because "默认" was not tapped.
        assertEquals("0", zone.getString("is_default"));

        ServiceZoneActivity again = openFromMine();
        waitFor("the address listed", () -> shows(again, "王府井") && shows(again, "[家]"));
    }

    /**
     * A tag of one's own has at most four characters and can't repeat a preset one; "默认" makes
     * the address the only default.
     */
    @Test
    public void tagsOfAWorkAddress() {
        Account me = loggedInEnterprise("13911115002");
        ServiceZoneActivity list = openFromMine();
        ServiceZoneReleaseOrEditActivity form = newAddressAt(list, "雍和宫");
        tap(form, "添加标签");
        ((EditText) form.findViewById(R.id.et_diy)).setText("我的工作室");
        // "我的工作室" has five characters, which is over the limit. "公司" is refused as an existing
        // tag. "工作室" has three characters and is accepted.
        tap(form, "确定");
        waitForToast("标签不能超过4个字");
        ((EditText) form.findViewById(R.id.et_diy)).setText("公司");
        tap(form, "确定");
        waitForToast("输入的标签已存在");
        ((EditText) form.findViewById(R.id.et_diy)).setText("工作室");
        tap(form, "确定");
        tap(form, "保存");
        waitForToast("新增成功");
        assertEquals("工作室", zonesOf(me).get(0).getString("tag"));

        // Each further address is added from a freshly opened list.
        ServiceZoneReleaseOrEditActivity second = newAddressAt(openFromMine(), "景山公园");
        tap(second, "默认");
        tap(second, "保存");
        waitForToast("新增成功");
        ServiceZoneReleaseOrEditActivity third = newAddressAt(openFromMine(), "北京站");
        tap(third, "默认");
        tap(third, "保存");
        waitForToast("新增成功");
        List<JSONObject> zones = zonesOf(me);
        assertEquals(3, zones.size());
        // Marking the third address as default clears the second one's flag, leaving one "1" among
        // the three.
        assertEquals("0", zones.get(1).getString("is_default"));
        assertEquals("1", zones.get(2).getString("is_default"));
    }
}
