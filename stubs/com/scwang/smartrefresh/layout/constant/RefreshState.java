// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.constant.RefreshState): the
// stages of a pull to refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
