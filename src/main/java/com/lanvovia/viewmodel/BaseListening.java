/*
 * Lifecycle callbacks a screen forwards to its view model.
 */
package com.lanvovia.viewmodel;

public interface BaseListening {

    void onDestroyView();//视图销毁的时候

    void onDestroy();//销毁逻辑处理


    void onResume();//界面再现发起逻辑请求
}
