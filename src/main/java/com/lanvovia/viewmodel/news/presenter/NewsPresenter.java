/*
 * NewsViewModel calls this callback with the first count string from each request.
 */
package com.lanvovia.viewmodel.news.presenter;

/**
 * 设置数量的接口
 */
public interface NewsPresenter {

    void getNewsNumber(String number);

}
