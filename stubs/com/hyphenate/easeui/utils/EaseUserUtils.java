// Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui.utils.EaseUserUtils): who a chat user
// is, as the app's profile provider (EaseUI.setUserProfileProvider) says; a user the provider does
// not know (or with no provider set) is shown by their id alone.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    private EaseUserUtils() {
    }

    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider != null ? provider.getUser(username) : null;
        return user != null ? user : new EaseUser(username);
    }
}
