/*
 * Inflates item_banner for each slide and fills it according to the bean's value. setOnItemClick
 * forwards a tap as that same value, so the image, the title and the click all key off one number.
 */
package com.xy.wifi.wlkey.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

/** The home banner's slides: a picture and the feature's name for each BannerBean value 1..5. */
class BannerImageAdapter(private val activity: Activity, beans: List<BannerBean>) :
    BannerAdapter<BannerBean, BannerImageAdapter.Holder>(beans) {

    /**
     * The views are looked up once per holder, not on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_banner)
        val title: TextView = view.findViewById(R.id.tv_banner)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_banner, parent, false))

    override fun onBindView(holder: Holder, data: BannerBean, position: Int, size: Int) {
        // Both lists are rebuilt on each bind, and their orders must match because one index picks
        // from both.
        val art = listOf(R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3, R.drawable.banner_4, R.drawable.banner_5)
        val titles = listOf("流量检测", "信号增强", "防蹭网", "网络加速", "WiFi防泄露")
        // value is 1-based: value 3 reads index 2, which gives banner_3 and 防蹭网. A value outside
        // 1..5 throws IndexOutOfBoundsException.
        holder.image.setImageResource(art[data.value - 1])
        holder.title.text = titles[data.value - 1]
    }

    /** A tap on a slide hands its value to block. */
    fun setOnItemClick(block: (Int) -> Unit) = setOnBannerListener { data, _ -> block(data.value) }
}
