package com.common.alipayUtils2_0;

import java.util.Map;

/**
 * The outcome map of an Alipay payment: resultStatus ("9000" paid; "8000" still processing;
 * "4000" failed; "6001" cancelled; "6002" network error) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
