/*
 * Lifecycle hooks an implementer must provide: destroy, resume, view destruction.
 */
package com.lanvovia.appdlg.base;

public interface BaseListening {

    void onDestroy();

    void onResume();

    void onDestroyView();

}
