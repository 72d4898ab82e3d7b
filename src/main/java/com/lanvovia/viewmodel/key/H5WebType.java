package com.lanvovia.viewmodel.key;

/**
 * H5页面类型
 * getName is the title DefaultWebActivity shows ("TITLE_NAME"); getType is the page number sent
 * as "H5_TYPE" to the redirect page of CommonUrl.H5_WEB_URL.
 */
public enum H5WebType {
    agreement(1, "用户协议"),
    privacy(2, "隐私政策"),
    help(3, "帮助中心"),
    wallet(4, "钱包说明"),
    credit(5, "信用分"),
    creditArchives(6, "信用档案"),
    really(7, "真我"),
    welfareAssociation(8, "福利社"),
    baoxian(9, "保险说明"),
    chongzhiinfo(10, "充值说明"),
    tixianinfo(11, "提现说明");

    private int type;
    private String name;

    H5WebType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
