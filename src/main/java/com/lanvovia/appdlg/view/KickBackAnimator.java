/*
 * Eases a float from start to end along a curve that overshoots the end and settles back, as an
 * animator's TypeEvaluator.
 */
package com.lanvovia.appdlg.view;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float overshootTension = 1.70158f;

    float mDuration = 0;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float x = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;

        return calculate(x, b, c, d);
    }

    public Float calculate(float t, float b, float c, float d) {
        // t/d - 1 runs from -1 to 0, so setDuration needs a non-zero value. At fraction 0.8 the
        // factor is about 1.046, which is 4.6% past the end.
        return c * ((t = t / d - 1) * t * ((overshootTension + 1) * t + overshootTension) + 1) + b;
    }
}
