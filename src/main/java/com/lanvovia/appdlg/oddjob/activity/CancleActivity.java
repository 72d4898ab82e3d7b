package com.lanvovia.appdlg.oddjob.activity;

/**
 * 取消订单（雇员订单详情进入）：与雇主取消相同的页面和流程，
 * 读取businessNumber和isWY，取消成功返回4001。
 */
public class CancleActivity extends HirerCancleActivity {
}
