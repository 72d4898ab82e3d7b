/*
 * Picks the server base address the app calls: while IS_RELEASE is true the getters return fixed
 * release addresses, otherwise each returns BASE_TEST_URL. BASE_TEST_URL starts as the INTERIOR_70
 * address and, being public and non-final, can be reassigned at runtime; TestUrl converts between
 * an entry's name and its address so a chosen test server can be stored or shown by name.
 */
package com.lanvovia.data;

/**
 * 接口db一键切换来接口，可以在内部连接内网接口切换，开发内网、预发布、releass版
 */

public class UrlNet {
    /**
     * Read on every getter call rather than captured once, so changing it changes what the next
     * getName, getNewName or getzwName call returns.
     */
    public static boolean IS_RELEASE = true;

    public static String getName() {
        if (IS_RELEASE) {
            return BASE_URL;
        } else {
            return BASE_TEST_URL;
        }
    }

    public static String getNewName() {
        if (IS_RELEASE) {
            return BASE_NEW_URL;
        } else {
            return BASE_TEST_URL;
        }
    }


    public static String getzwName() {
        if (IS_RELEASE) {
            return BASE_NEW_URL;
        } else {
            return BASE_TEST_URL;
        }
    }


    private static final String BASE_URL = "https://www.app.example/v_2_4";//release正式
    private static final String BASE_NEW_URL = "https://api.app.example";

    private static final String ZW_URL = "http://ent2.app.example";

    public static String BASE_TEST_URL = TestUrl.INTERIOR_70.getTestUrl();

    public enum TestUrl {
        API("https://api.app.example"),
        INTERIOR_预发布("http://203.0.113.10"),
        INTERIOR_70("http://192.168.10.70"),
        INTERIOR_60("http://192.168.10.60");

        private final String test_url;

        TestUrl(String url) {
            test_url = url;
        }

        public String getTestUrl() {
            return test_url;
        }


        /**
         * Linear scan over the constants by exact string match: returns the matching constant's
         * name, or an empty string when no address matches; a null argument throws
         * NullPointerException at equals.
         */
        public static String getTitleByUrl(String newBaseUrl) {
            String url = "";
            for (UrlNet.TestUrl e : UrlNet.TestUrl.values()) {
                if (newBaseUrl.equals(e.getTestUrl())) {
                    url = e.toString();
                    break;
                }
            }
            return url;
        }

        /**
         * Inverse of getTitleByUrl: the title must equal the constant's name exactly, otherwise an
         * empty string comes back.
         */
        public static String getUrlByTitle(String title) {
            String url = "";
            for (UrlNet.TestUrl e : UrlNet.TestUrl.values()) {
                if (title.equals(e.toString())) {
                    url = e.getTestUrl();
                    break;
                }
            }
            return url;
        }
    }

}
