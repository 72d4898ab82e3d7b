/*
 * Fills in ReleaseServiceActivity as the publish popup opens it, and checks what the backend
 * keeps. The first test publishes a service and follows the list screen it opens. The second steps
 * through the form's checks one field at a time: each failing check shows a toast and stores
 * nothing. The third edits a listed service, backs out and saves it to the drafts. Taps that
 * should raise a toast go through tapForToast, which taps again until the expected toast appears,
 * because the screen ignores taps that come too soon after the previous one.
 */
package com.lanvovia.appdlg.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import backend.Account;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.DraftsOddServiceActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseServiceActivity;
import com.lanvovia.appdlg.oddjob.activity.SeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Publish my service from ReleaseServiceActivity, as the publish popup opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseServiceTest extends WorkerTestSupport {

    /**
     * 24 characters long, enough to pass the form's 20-character minimum for a description.
     */
    private static final String DESCRIPTION = "十年家政经验，擦窗拖地收纳整理样样在行，准时上门";

    /**
     * The "formpop" value 1 is passed on to the list screen the publish opens, where the first
     * test checks it.
     */
    private static ReleaseServiceActivity openFromPublishPopup() {
        Intent intent = new Intent(context(), ReleaseServiceActivity.class);
        intent.putExtra("formpop", 1);
        return start(ReleaseServiceActivity.class, intent);
    }

    /**
     * The type picker is a popup opened from type_text: pick the kind, press "完成", then wait until
     * the form shows it.
     */
    private static void pickType(ReleaseServiceActivity screen, String kind) {
        screen.findViewById(R.id.type_text).performClick();
        tapInPopup(kind);
        tapInPopup("完成");
        waitFor("the service type", () -> shows(screen, kind));
    }

    /**
     * Returns the first service with this user id and title, or null when the form sent nothing.
     */
    private static JSONObject serviceTitled(Account me, String title) {
        synchronized (backend()) {
            for (JSONObject service : worker().services) {
                if (me.userid.equals(service.getString("userid")) && title.equals(service.getString("service_title"))) {
                    return service;
                }
            }
            return null;
        }
    }

    @Test
    public void publishAServiceAndSeeItListed() {
        Account me = loggedInEnterprise("13911113001");
        ReleaseServiceActivity screen = openFromPublishPopup();
        type(screen, R.id.tv_odd_serice, "上门保洁");
        pickType(screen, "保洁");
        tap(screen, "去你那");
        type(screen, R.id.et_pay_text, "80");
        tap(screen, "周六");
        type(screen, R.id.desc_text, DESCRIPTION);
        tapForToast(screen, "发布", "发布服务成功");
        JSONObject service = serviceTitled(me, "上门保洁");
        assertEquals("80", service.getString("service_charge"));
        // Period and mode are stored as arrays of {code, value} objects; only the first entry is
        // checked.
        assertEquals("周六", service.getJSONArray("service_period").getJSONObject(0).getString("value"));
        assertEquals("去你那", service.getJSONArray("service_mode").getJSONObject(0).getString("value"));

        Intent list = nextScreen("the list of my services");
        assertEquals(SeviceListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives formpop 1, the same value the form was opened with.
        assertEquals(1, list.getIntExtra("formpop", 0));
        SeviceListActivity services = start(SeviceListActivity.class, list);
        waitFor("the new service listed", () -> shows(services, "上门保洁") && shows(services, "已上架"));
    }

    /**
     * The form's checks stop at the first missing or wrong field and send nothing.
     */
    @Test
    public void theRequiredFieldsOfAService() {
        Account me = loggedInEnterprise("13911113002");
        ReleaseServiceActivity screen = openFromPublishPopup();
        tapForToast(screen, "发布", "请输入服务名称");
        type(screen, R.id.tv_odd_serice, "擦");
        // One character fails the 2-to-10-character rule for a service name, so the
        // three-character name below is used.
        tapForToast(screen, "发布", "服务名称需要2~10个字");
        type(screen, R.id.tv_odd_serice, "擦玻璃");
        tapForToast(screen, "发布", "请选择服务类型");
        pickType(screen, "保洁");
        tapForToast(screen, "发布", "请选择服务方式");
        tap(screen, "去你那");
        tapForToast(screen, "发布", "请输入报酬");
        type(screen, R.id.et_pay_text, "60");
        tapForToast(screen, "发布", "请选择服务时段");
        tap(screen, "周日");
        type(screen, R.id.desc_text, "擦玻璃");
        // Here "擦玻璃" is too short as a description.
        tapForToast(screen, "发布", "服务描述不得少于20个字");
        assertNull(serviceTitled(me, "擦玻璃"));

        // "到我这" needs a service address.
        tap(screen, "到我这");
        // Choosing "到我这" adds the need for an address. Tapping it again at the next step lets the
        // publish succeed without one.
        type(screen, R.id.desc_text, DESCRIPTION);
        tapForToast(screen, "发布", "请选择服务地址");
        assertNull(serviceTitled(me, "擦玻璃"));
        tap(screen, "到我这");
        tapForToast(screen, "发布", "发布服务成功");
        // A freshly published service is stored as SERVICE_ONLINE.
        assertEquals(WorkerData.SERVICE_ONLINE, serviceTitled(me, "擦玻璃").getString("status"));
    }

    /**
     * An edited service left with back and "保存并返回" is kept in the drafts (草稿箱).
     */
    @Test
    public void keepAnEditedServiceAsADraft() {
        Account me = loggedInEnterprise("13911113003");
        service(me, "家电清洗");
        SeviceListActivity services = start(SeviceListActivity.class);
        tap(services, "编辑");
        Intent edit = nextScreen("the service's editor");
        assertEquals(ReleaseServiceActivity.class.getName(), edit.getComponent().getClassName());
        ReleaseServiceActivity screen = start(ReleaseServiceActivity.class, edit);
        type(screen, R.id.et_pay_text, "95");
        // Going back with an unsaved change brings up a dialog; passTime lets posted work run
        // first.
        screen.onBackPressed();
        passTime(100);
        tapInDialog("保存并返回");
        waitForToast("已成功保存到草稿箱");

        // The tap goes to the list screen started earlier, where the draft is then looked for.
        tap(services, "草稿箱");
        Intent drafts = nextScreen("the drafts");
        assertEquals(DraftsOddServiceActivity.class.getName(), drafts.getComponent().getClassName());
        DraftsOddServiceActivity kept = start(DraftsOddServiceActivity.class, drafts);
        waitFor("the draft", () -> shows(kept, "家电清洗"));
    }
}
