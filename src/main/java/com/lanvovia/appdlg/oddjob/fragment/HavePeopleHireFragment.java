package com.lanvovia.appdlg.oddjob.fragment;

/**
 * 服务订单管理的"有人雇佣"页：与其他页相同的服务订单列表，按页序号（index 1）筛选状态。
 */
public class HavePeopleHireFragment extends ServiceOrderManagerFragment {
}
