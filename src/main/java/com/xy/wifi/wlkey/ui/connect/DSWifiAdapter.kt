package com.xy.wifi.wlkey.ui.connect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.ui.connect.wificore.DSWfInfo

/**
 * A Wi-Fi list: each row shows a network's name and whether it is connected. owner is the screen
 * that shows the list (the home tab or WiFiListActivity); the rows don't need it.
 */
class DSWifiAdapter(private val context: Context, @Suppress("UNUSED_PARAMETER") owner: Any) :
    RecyclerView.Adapter<DSWifiAdapter.Holder>() {

    var data: MutableList<DSWfInfo> = mutableListOf()
        private set
    private var onItemClick: ((DSWifiAdapter, View, Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_wifi_name)
        val state: TextView = view.findViewById(R.id.tv_wifi_state)
    }

    fun getList() = data

    /** Shows list instead of the current rows; callers redraw with notifyDataSetChanged. */
    fun setNewData(list: MutableList<DSWfInfo>) {
        data = list
    }

    fun setOnItemClickListener(listener: (adapter: DSWifiAdapter, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_wifi, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = data[position]
        holder.name.text = info.getName()
        holder.state.text = if (info.isConnected) "已连接" else "未连接"
        holder.state.setTextColor(if (info.isConnected) 0xFF1AAD5B.toInt() else 0xFF999999.toInt())
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = data.size
}
