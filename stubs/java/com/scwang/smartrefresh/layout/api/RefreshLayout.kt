// Stand-in for SmartRefreshLayout v1's RefreshLayout (not served).
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun finishRefresh(): RefreshLayout
}
