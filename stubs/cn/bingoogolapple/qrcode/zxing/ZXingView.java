// Stand-in for the BGA QRCode library (cn.bingoogolapple.qrcode.zxing.ZXingView): the ZXing-based
// scanner view. See QRCodeView for what the stand-in scans.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
