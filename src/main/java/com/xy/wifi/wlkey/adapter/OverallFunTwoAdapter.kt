/*
 * setData swaps the whole list and redraws every row. Each bind sets the name and toggles two
 * views by isComplete, so exactly one of the spinner and the done mark shows.
 */
package com.xy.wifi.wlkey.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.CustomBean

/** Check rows of the feature screens: the item's name, a spinner while open, a done mark once complete. */
class OverallFunTwoAdapter(private val context: Context) : RecyclerView.Adapter<OverallFunTwoAdapter.Holder>() {
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private var data: List<CustomBean> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: AppCompatTextView = view.findViewById(R.id.tv_name)
        val done: AppCompatImageView = view.findViewById(R.id.im_complete)
        val loading: ProgressBar = view.findViewById(R.id.pb_loading)
    }

    fun setData(list: List<CustomBean>) {
        // The list is kept by reference, so changing a bean's isComplete shows only after the next
        // setData or notify call.
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_overall_two, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.name.text = item.name
        // Both visibilities are set on every bind because holders are recycled. A row that turns
        // complete hides pb_loading and shows im_complete.
        holder.done.visibility = if (item.isComplete) View.VISIBLE else View.GONE
        holder.loading.visibility = if (item.isComplete) View.GONE else View.VISIBLE
    }
}
