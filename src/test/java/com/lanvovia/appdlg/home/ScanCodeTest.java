package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.Backend;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.data.home.model.OddJobDetailBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest extends HomeTestSupport {

    @After
    public void noCodeLeft() {
        System.clearProperty("qrcode.scan.text");
    }

    /**
     * A job's share link as its QR code holds it, shared by the job's owner.
     */
    private static String sharedJobCode(String title) {
        JSONObject job = job(title);
        String key;
        synchronized (backend()) {
            JSONObject share = new JSONObject(true);
            share.put("btype", "j");
            share.put("bid", job.getString("id"));
            share.put("userid", job.getString("userid"));
            share.put("clienttype", "1");
            key = "scan" + home().newId("k");
            home().shares.put(key, share);
        }
        return Backend.start() + "/job/index.html?sharekey=" + key;
    }

    /**
     * The scanner reads a job's QR code; the stand-in resolves its share key and the job
     * opens with who shared it.
     */
    @Test
    public void scannedJobCodeOpensTheJob() {
        loggedInWorker("13911110004", "2");
        System.setProperty("qrcode.scan.text", sharedJobCode("展会礼仪"));
        start(QrCodeScanningActivity.class);
        Intent job = opened(OddJobDetailActivity.class);
        assertEquals(job("展会礼仪").getString("id"), job.getStringExtra("id"));
        assertEquals(job("展会礼仪").getString("userid"), job.getStringExtra("shareuserid"));
        assertEquals("展会礼仪", ((OddJobDetailBean) job.getSerializableExtra("jobbean")).getTask_title());
    }

    /**
     * Texts that are not the app's codes are refused on the spot; a code whose key the stand-in
     * does not know is refused by it.
     */
    @Test
    public void foreignCodesAreRefused() {
        loggedInWorker("13911110005", "2");
        System.setProperty("qrcode.scan.text", "hello");
        start(QrCodeScanningActivity.class);
        assertEquals("不支持的二维码", ShadowToast.getTextOfLatestToast());

        System.setProperty("qrcode.scan.text", Backend.start() + "/job/index.html?sharekey=nosuchkey");
        start(QrCodeScanningActivity.class);
        waitFor("the refusal", () -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
    }
}
