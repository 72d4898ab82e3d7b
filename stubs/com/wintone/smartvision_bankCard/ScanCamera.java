// Stand-in for the Wintone bank-card scanner (com.wintone.smartvision_bankCard.ScanCamera): a
// screen that reads a bank card number with the camera and returns it as the extra "cardNum". The
// device camera gives no frames here, so the number is the one handed by the starting intent's
// extra "cardNum" or by the system property "bankcard.scan.number"; the screen finishes at once
// with RESULT_OK and the number, or with RESULT_CANCELED when none is handed.
// The integrator registers this activity in the manifest.
package com.wintone.smartvision_bankCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class ScanCamera extends Activity {
    private static final String EXTRA_CARD_NUMBER = "cardNum";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra(EXTRA_CARD_NUMBER);
        if (TextUtils.isEmpty(number)) {
            number = System.getProperty("bankcard.scan.number");
        }
        if (TextUtils.isEmpty(number)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_CARD_NUMBER, number);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
