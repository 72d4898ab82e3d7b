// Stand-in for VerificationCodeEditText (com.jkb.vcedittext.VerificationCodeEditText): an input
// field for an SMS verification code. The library draws one box per digit; the stand-in is a
// plain EditText.
package com.jkb.vcedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeEditText extends EditText {
    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
