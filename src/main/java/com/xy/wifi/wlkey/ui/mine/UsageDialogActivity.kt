/*
 * Shows a full-width panel pinned to the bottom of the window and plays a frame animation taken
 * from its layout, stopping it when the activity is destroyed. Views are looked up once and then
 * cached by resource id.
 */
package com.xy.wifi.wlkey.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.xy.wifi.wlkey.R
import java.util.HashMap

class UsageDialogActivity : AppCompatActivity() {
    private var animationDrawable: AnimationDrawable? = null

    private val viewCache = HashMap<Int, View>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492983)
        window.setGravity(Gravity.BOTTOM)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the edited attributes back to the window makes it apply the new width and
        // height.
        window.attributes = params

        val imageView: ImageView = findUsageView(R.id.iv_usage_anim) as ImageView
        // The cast throws if the image's drawable is not an AnimationDrawable.
        animationDrawable = imageView.getDrawable() as AnimationDrawable
        animationDrawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (animationDrawable != null && animationDrawable!!.isRunning) {
            animationDrawable!!.stop()
        }
    }

    /**
     * The first lookup of an id calls findViewById and stores the result; later calls return the
     * cached view without searching the hierarchy again.
     */
    fun findUsageView(resId: Int): View =
        viewCache.getOrPut(resId) { findViewById(resId) }
}
