/*
 * Starts the app the way the launcher and a browser link do, through StartPageActivity and
 * GuidePageActivity. The main looper is advanced by hand so the splash's delays run. The guide
 * appears on the first start only; later starts wait out the splash and then open home, a linked
 * job's detail, or home after an ad that never loads. Splash switches come from the backend's
 * "dlgqy" controller map, which the tests edit before a start.
 */
package selnozo.com.dlg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.common.cache.ACache;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import selnozo.com.dlg.AppTestSupport;
import selnozo.com.dlg.R;
import selnozo.com.dlg.main.activity.GuidePageActivity;
import selnozo.com.dlg.main.activity.StartPageActivity;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends AppTestSupport {

    @Before
    public void locationOn() {
        // Runs before each test: grants location and storage permissions and turns the GPS
        // provider on for every start below.
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * What the launcher sends: the manifest's MAIN/LAUNCHER activity.
     */
    private static Intent launcher() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(StartPageActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void freshInstallShowsTheGuideThenHome() {
        // Values put in this map are what the splash receives from the controller request, and
        // they end up in ACache.
        Map<String, String> controller = backend().controllers.get("dlgqy");
        controller.put("app_ac_flag_ent_a", "1");
        controller.put("app_ac_url_ent", "/h5/activity");

        Robolectric.buildActivity(StartPageActivity.class, launcher()).setup();
        Intent guide = nextScreen("the guide after the controller answer");
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
        // The switches the splash caches come from the stand-in's controller answer.
        ACache cache = ACache.get(context());
        assertEquals("1", cache.getAsString("app_ac_flag_ent_a"));
        assertEquals("/h5/activity", cache.getAsString("app_ac_url_ent"));

        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        ViewPager pager = guidePage.findViewById(R.id.guide_viewpager);
        // The enter button is shown only on the last page, so the pager jumps there before
        // clicking.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Button enter = guidePage.findViewById(R.id.btn_guide_enter);
        assertTrue(enter.isShown());
        enter.performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen("home after the guide").getComponent().getClassName());
        // The guide closes itself once home is started.
        assertTrue(guidePage.isFinishing());

        // The next start skips the guide: without an ad the splash waits out its timer, then home.
        Robolectric.buildActivity(StartPageActivity.class, launcher()).setup();
        settle();
        // Advances seven seconds of main-looper time so the splash's delayed start of home runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent home = nextScreen("home on the second start");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertNotNull(homeActivity.findViewById(R.id.home_tab_bar));
    }

    /**
     * A job's link, opened as a browser opens it (a VIEW intent resolved through the manifest),
     * starts the splash, which opens the job's detail above home once the guide has been seen.
     */
    @Test
    public void aJobLinkOpensItsDetailAboveHome() {
        Robolectric.buildActivity(StartPageActivity.class, launcher()).setup();
        // A first start and a pass through the guide mark it as seen, so the link start below
        // skips it.
        Robolectric.buildActivity(GuidePageActivity.class, nextScreen("the guide")).setup().get()
                .findViewById(R.id.btn_guide_enter).performClick();
        nextScreen("home after the guide");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dlg://selnozo.com/open?businessNumber=J1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = context().getPackageManager().resolveActivity(link, 0);
        assertEquals(StartPageActivity.class.getName(), target.activityInfo.name);
        // buildActivity needs an explicit component, so the resolved class is set on the link
        // intent.
        Robolectric.buildActivity(StartPageActivity.class, link.setClassName(context(), target.activityInfo.name)).setup();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent detail = nextScreen("the job's detail");
        assertEquals(OddJobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The link's businessNumber reaches the detail screen as its "id" extra.
        assertEquals("J1", detail.getStringExtra("id"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The back office turns the splash ad on, but its picture never arrives: the splash still
     * ends at home once the ad's wait is over.
     */
    @Test
    public void anAdWhosePictureNeverArrivesStillEndsAtHome() {
        Robolectric.buildActivity(StartPageActivity.class, launcher()).setup();
        Robolectric.buildActivity(GuidePageActivity.class, nextScreen("the guide")).setup().get()
                .findViewById(R.id.btn_guide_enter).performClick();
        nextScreen("home after the guide");

        Map<String, String> controller = backend().controllers.get("dlgqy");
        // The picture URL points at a file the backend never delivers, so the ad image does not
        // load.
        String picture = Backend.start() + "/files/gone.jpg";
        controller.put("lau_adv_show_a", "1");
        controller.put("lau_adv_img", picture);
        try {
            Robolectric.buildActivity(StartPageActivity.class, launcher()).setup();
            // Waits until the splash has cached the controller's picture URL, so the clock advance
            // below happens with the ad turned on.
            waitFor("the controller answer", () -> picture.equals(ACache.get(context()).getAsString("activity_adv_img")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertEquals(HomeActivity.class.getName(), nextScreen("home after the ad's wait").getComponent().getClassName());
        } finally {
            // Turned back off even when an assertion fails, because the controller map outlives
            // this test's starts.
            controller.put("lau_adv_show_a", "0");
            controller.put("lau_adv_img", "");
        }
    }
}
