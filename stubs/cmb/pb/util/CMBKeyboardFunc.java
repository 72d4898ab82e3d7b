// Stand-in for the CMB (China Merchants Bank) payment keyboard SDK (cmb.pb.util.CMBKeyboardFunc):
// the bank's secure keyboard and its URL calls can't be had, so no URL is taken over and the
// WebView loads every URL itself.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
