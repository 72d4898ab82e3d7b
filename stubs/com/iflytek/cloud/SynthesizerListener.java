// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SynthesizerListener): would hear the
// progress of speaking. The stand-in's synthesiser speaks nothing, so it has nothing to report.
package com.iflytek.cloud;

public interface SynthesizerListener {
}
