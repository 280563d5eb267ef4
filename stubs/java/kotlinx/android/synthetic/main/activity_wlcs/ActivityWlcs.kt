// Stands in for Kotlin Android Extensions (kotlinx.android.synthetic), which a Maven build lacks:
// the views of layout activity_wlcs that WlcsActivity uses, looked up by id on the activity.
package kotlinx.android.synthetic.main.activity_wlcs

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.xy.wifi.wlkey.R

val Activity.lv_animation: LottieAnimationView get() = findViewById(R.id.lv_animation)
val Activity.tv_commit: TextView get() = findViewById(R.id.tv_commit)
val Activity.tv_speed: TextView get() = findViewById(R.id.tv_speed)
val Activity.tv_nds: TextView get() = findViewById(R.id.tv_nds)
val Activity.tv_up_speed: TextView get() = findViewById(R.id.tv_up_speed)
val Activity.tv_down_speed: TextView get() = findViewById(R.id.tv_down_speed)
val Activity.tv_module: TextView get() = findViewById(R.id.tv_module)
val Activity.im_back: ImageView get() = findViewById(R.id.im_back)
val Activity.rl_waste: RelativeLayout get() = findViewById(R.id.rl_waste)
