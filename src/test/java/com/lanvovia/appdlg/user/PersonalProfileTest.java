/*
 * A personal account loads its profile into UserInfoNewActivity. The test unlocks the form with
 * "编辑", saves the changes with "保存", and checks them in the backend's Profile. It then tries a
 * height the form rejects and checks that nothing is saved.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Account;
import backend.UserData;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.activity.UserInfoNewActivity;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A personal account edits its profile ("编辑", change, "保存").
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileTest extends UserTestSupport {

    @Test
    public void editsAndSavesThePersonalProfile() {
        Account account = loggedInEnterprise("13710000071");
        // ctype "0" and the employee role make this a personal account for the profile screen.
        account.ctype = "0";
        ACache.get(context()).put("user_role", UserRole.employee.getRole() + "");
        UserData.Profile profile = backend().data(UserData.class).profile(account);
        profile.nickname = "小李";
        profile.identity = "1";

        UserInfoNewActivity info = start(UserInfoNewActivity.class);
        waitFor("the profile", () -> "小李".equals(textOf(info, R.id.edt_user_nick)));
        assertEquals("自由工作者", textOf(info, R.id.tv_user_type));
        // The fields stay disabled until "编辑" is tapped.
        assertTrue(!info.findViewById(R.id.edt_user_nick).isEnabled());

        tapIn(info.getWindow().getDecorView(), "编辑");
        assertTrue(info.findViewById(R.id.edt_user_nick).isEnabled());
        type(info, R.id.edt_user_nick, "李工");
        type(info, R.id.edt_user_height, "175");
        type(info, R.id.edt_user_email, "li@example.cn");
        type(info, R.id.edt_user_signature, "干活利索");
        tapIn(info.getWindow().getDecorView(), "保存");
        waitForToast("保存成功");

        assertEquals("李工", profile.nickname);
        assertEquals("175", profile.height);
        assertEquals("li@example.cn", profile.email);
        assertEquals("干活利索", profile.signature);
        // identity wasn't edited and keeps "1", the value the screen showed as 自由工作者.
        assertEquals("1", profile.identity);

        // A height the form can't take stays on the screen, in edit mode.
        tapIn(info.getWindow().getDecorView(), "编辑");
        // A height of 300 is rejected with a toast, and the stored height stays at 175.
        type(info, R.id.edt_user_height, "300");
        tapIn(info.getWindow().getDecorView(), "保存");
        assertEquals("请输入真实身高", latestToast());
        assertEquals("175", profile.height);
    }
}
