/*
 * Receives WeChat's callback after a payment. onCreate, and onNewIntent when the activity is
 * already running, hand the intent to the SDK, which calls onResp with the result. Pay responses
 * are posted on RxBus as the errCode text, and the activity closes after any response.
 */
package selnozo.com.dlg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.utils.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this class with a payment's answer; its errCode goes, as a String, to the pay
 * screens listening on RxBus under com.selnozo.weichatPay.errCode ("0" paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, which Android calls only after onCreate.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.get().post("com.selnozo.weichatPay.errCode", String.valueOf(baseResp.errCode));
        }
        // Runs for every response type, not only pay responses.
        finish();
    }
}
