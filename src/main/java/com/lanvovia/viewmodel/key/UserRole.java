package com.lanvovia.viewmodel.key;

import android.text.TextUtils;

/**
 * 用户角色
 * The number is what the app caches under "user_role" and compares against; 0 is left for "no
 * role cached". Employee and hirer are personal accounts (clienttype 0), enterprise and agent
 * are company accounts (clienttype 1).
 */
public enum UserRole {
    employee(1),//雇员（个人）
    hirer(2),//个人雇主
    enterprise(3),//企业雇主
    agent(4);//劳务代理

    private int role;

    UserRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    /**
     * The clienttype sent for the role cached under "user_role": "0" for employee and hirer, "1"
     * for any other role, a missing one included.
     */
    public static String clientType(String cachedRole) {
        int role = TextUtils.isEmpty(cachedRole) ? 0 : Integer.parseInt(cachedRole);
        return role == employee.getRole() || role == hirer.getRole() ? "0" : "1";
    }
}
