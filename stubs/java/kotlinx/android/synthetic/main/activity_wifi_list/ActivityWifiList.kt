// Stands in for Kotlin Android Extensions' synthetic view accessors of layout activity_wifi_list
// (not available to a Maven build): just the views WiFiListActivity uses, looked up by id.
package kotlinx.android.synthetic.main.activity_wifi_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xy.wifi.wlkey.R

val Activity.rl_com_title: View get() = findViewById(R.id.rl_com_title)
val Activity.iv_com_back: View get() = findViewById(R.id.iv_com_back)
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.rv_wifi_list: RecyclerView get() = findViewById(R.id.rv_wifi_list)
val Activity.ll_wifi_no_open: View get() = findViewById(R.id.ll_wifi_no_open)
val Activity.tv_wifi_open2: View get() = findViewById(R.id.tv_wifi_open2)
val Activity.ll_wifi_no_loca: View get() = findViewById(R.id.ll_wifi_no_loca)
val Activity.tv_wifi_loca: View get() = findViewById(R.id.tv_wifi_loca)
