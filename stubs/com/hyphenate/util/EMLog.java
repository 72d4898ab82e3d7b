// Stand-in for the Hyphenate chat SDK (com.hyphenate.util.EMLog): the SDK's log switch.
package com.hyphenate.util;

public class EMLog {
    public static boolean debugMode = false;

    private EMLog() {
    }
}
