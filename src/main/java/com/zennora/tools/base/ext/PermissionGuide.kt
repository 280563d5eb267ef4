/*
 * Top-level Activity and FragmentActivity extensions that gate features behind runtime permissions
 * and pick which guide to show next. For a permission check, allGranted asks isPermissionGranted
 * about each name. checkPermission first shows a PermissionTipDialog. On confirm it either
 * requests the permissions through RxPermissions or, for funcNumber 2 on Android 11 and later,
 * opens the all-files-access settings screen. The guide helpers share one rule: a guide is due
 * when the current time in milliseconds exceeds the value SPUtils holds under that guide's key by
 * more than 30 minutes. Most of them report their result through a callback, and each helper
 * numbers the keys in its own order.
 */
package com.zennora.tools.base.ext

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zennora.tools.base.dialog.PermissionDeniedDialog
import com.zennora.tools.base.dialog.PermissionTipDialog
import com.zennora.tools.base.util.ActivityStackManager
import com.zennora.tools.base.util.SPUtils
import com.xy.wifi.wlkey.app.MRAthoughtApplication
import com.xy.wifi.wlkey.ui.guide.GuideActivity
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity
import java.util.Date
import java.util.Random

/**
 * Request code passed to startActivityForResult when checkPermission opens the all-files-access
 * settings screen, so the returned result can be matched to that request.
 */
val requestCode = 1111
val locationPermissions = arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION)

fun Activity.finishJudge() {
    // The flag defaults to true when nothing is stored, so a fresh install takes the guide branch.
    if (SPUtils.getBoolean("isFirstInstallApp",true)) {
        // The guide is launched only if no GuideActivity is already in the tracked stack, which
        // keeps a second copy from stacking up; the current activity finishes on both branches
        // either way.
        if (ActivityStackManager.getInstance().getActivity(GuideActivity::class.java) == null) {
            startActivity<GuideActivity>()
        }
        finish()
    } else {
        finish()
    }
}



@SuppressLint("CheckResult")
fun FragmentActivity.checkPermission(permissions:Array<String>,funcNumber:Int,callback: (() -> Unit)?) {
        // On Android 11 and later, funcNumber 2 is handled through all-files access instead of
        // runtime permissions, and the permissions array is not consulted on this branch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && funcNumber == 2){
            if(!Environment.isExternalStorageManager()){
                val tipDialog = PermissionTipDialog(this,funcNumber)
                tipDialog.setOnConfirmListener(object :
                    PermissionTipDialog.OnConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        // On this branch callback is not invoked after the settings screen; the
                        // outcome returns to the activity as an activity result under requestCode.
                        startActivityForResult(intent, requestCode)

                    }
                })
                tipDialog.show()
            }else{
                callback?.invoke()
            }
        }else{
            // If everything is already granted, callback runs at once with no dialog.
            if(allGranted(*permissions)){
                callback?.invoke()
            }else{
                val tipDialog = PermissionTipDialog(this,funcNumber)
                tipDialog.setOnConfirmListener(object :
                    PermissionTipDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // requestEach emits one Permission per requested name. With two names that
                        // are both granted, callback therefore runs twice, and each denied name
                        // shows its own denied dialog.
                        RxPermissions(this@checkPermission)
                            .requestEach(*permissions)
                            .subscribe(object : Consumer<Permission>{
                                override fun accept(t: Permission) {
                                    // A granted result runs the callback. Any other result shows
                                    // a PermissionDeniedDialog built from the same funcNumber.
                                    if (t.granted) {
                                        callback?.invoke()
                                    }else{
                                        PermissionDeniedDialog(this@checkPermission,funcNumber).show()
                                    }
                                }

                            })
                    }
                })
                tipDialog.show()
            }
        }

}


/**
 * 权限是否存在
 */
fun isPermissionGranted(permissionName: String):Boolean {
    // Below Android 6.0 runtime permissions are granted at install, so this returns true without
    // checking. Otherwise it checks against the application context held by MRAthoughtApplication.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ContextCompat.checkSelfPermission(
        MRAthoughtApplication.context, permissionName) == PackageManager.PERMISSION_GRANTED)
}

fun Activity.loadInterNative(view:ViewGroup,layoutResId:Int = 0) {

}

fun Activity.loadInter(startActivity:(()->Unit)? = null){
    startActivity?.invoke()
}

/**
 * 是否已授予全部权限
 */
fun allGranted(vararg permissions: String):Boolean {
    // Stops at the first missing permission. An empty argument list returns true.
    for (permissionName in permissions) {
        if (!isPermissionGranted(permissionName)){
            return false
        }
    }
    return true
}

inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
    // The listener receives a plain View, and the unchecked cast hands it back to block as the
    // receiver's own type T.
    setOnClickListener { block(it as T) }
}

fun Activity.loadRewardVideo(callback: (() -> Unit)?){
    callback?.invoke()
}


fun FragmentActivity.homeScrollJudge(isClickNumBlock:((isClickNum:Int)->Unit)?) {
    // Checks run in fixed priority order and only the first due key is reported, so the callback
    // runs exactly once. 30*60*1000 is 1,800,000 ms. For example, a key stored at 10:00 and
    // checked at 10:31 gives 1,860,000, which is greater, so that guide is due. At exactly 30
    // minutes it is not.
    if (Date().time - SPUtils.getLong("guide_lljc_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(1)
    } else if (Date().time - SPUtils.getLong("guide_zqxh_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(2)
    } else if (Date().time - SPUtils.getLong("guide_fcw_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(3)
    } else if (Date().time - SPUtils.getLong("guide_wljs_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(4)
    } else if (Date().time - SPUtils.getLong("guide_wifibb_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(5)
    } else {
        isClickNumBlock?.invoke(0)
    }
}

/**
 * 按优先级回调距上次记录超过30分钟的引导编号，都未超过时回调0；
 * skipCurrent为true时跳过编号为currentNumber的引导
 */
fun FragmentActivity.finishPageGuide(skipCurrent:Boolean = false,currentNumber:Int = 0,isClickNumBlock:((isClickNum:Int)->Unit)? = null) {
    // Without skipping, the numbers map 1 to lljc, 2 to wljs, 3 to wlcs, 4 to wlzd and 5 to
    // wlaqjc, which differs from homeScrollJudge's numbering.
    if (!skipCurrent) {
        if (Date().time - SPUtils.getLong("guide_lljc_time") > (30*60*1000)) {
            isClickNumBlock?.invoke(1)
        } else if (Date().time - SPUtils.getLong("guide_wljs_time") > (30*60*1000)) {
            isClickNumBlock?.invoke(2)
        } else if (Date().time - SPUtils.getLong("guide_wlcs_time") > (30*60*1000)) {
            isClickNumBlock?.invoke(3)
        } else if (Date().time - SPUtils.getLong("guide_wlzd_time") > (30*60*1000)) {
            isClickNumBlock?.invoke(4)
        } else if (Date().time - SPUtils.getLong("guide_wlaqjc_time") > (30*60*1000)) {
            isClickNumBlock?.invoke(5)
        } else {
            isClickNumBlock?.invoke(0)
        }
    } else {
        // Each branch repeats the default order with the current number's key left out. For
        // example, currentNumber 2 with lljc recent and wlcs old reports 3. A currentNumber
        // outside 1 to 5 matches no branch, and the callback is never invoked.
        when (currentNumber) {
            1 -> {
                if (Date().time - SPUtils.getLong("guide_wljs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(2)
                } else if (Date().time - SPUtils.getLong("guide_wlcs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(3)
                } else if (Date().time - SPUtils.getLong("guide_wlzd_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(4)
                } else if (Date().time - SPUtils.getLong("guide_wlaqjc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(5)
                } else {
                    isClickNumBlock?.invoke(0)
                }
            }
            2 -> {
                if (Date().time - SPUtils.getLong("guide_lljc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(1)
                } else if (Date().time - SPUtils.getLong("guide_wlcs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(3)
                } else if (Date().time - SPUtils.getLong("guide_wlzd_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(4)
                } else if (Date().time - SPUtils.getLong("guide_wlaqjc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(5)
                } else {
                    isClickNumBlock?.invoke(0)
                }
            }
            3 -> {
                if (Date().time - SPUtils.getLong("guide_lljc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(1)
                } else if (Date().time - SPUtils.getLong("guide_wljs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(2)
                } else if (Date().time - SPUtils.getLong("guide_wlzd_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(4)
                } else if (Date().time - SPUtils.getLong("guide_wlaqjc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(5)
                } else {
                    isClickNumBlock?.invoke(0)
                }
            }
            4 -> {
                if (Date().time - SPUtils.getLong("guide_lljc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(1)
                } else if (Date().time - SPUtils.getLong("guide_wljs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(2)
                } else if (Date().time - SPUtils.getLong("guide_wlcs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(3)
                } else if (Date().time - SPUtils.getLong("guide_wlaqjc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(5)
                } else {
                    isClickNumBlock?.invoke(0)
                }
            }
            5 -> {
                if (Date().time - SPUtils.getLong("guide_lljc_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(1)
                } else if (Date().time - SPUtils.getLong("guide_wljs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(2)
                } else if (Date().time - SPUtils.getLong("guide_wlcs_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(3)
                } else if (Date().time - SPUtils.getLong("guide_wlzd_time") > (30*60*1000)) {
                    isClickNumBlock?.invoke(4)
                } else {
                    isClickNumBlock?.invoke(0)
                }
            }
        }
    }
}


fun FragmentActivity.toolsPriorityJudge(isClickNumBlock:((isClickNum:Int)->Unit)?) {
    // Numbering here is 1 for zqxh, 2 for fcw, 3 for wlaqjc and 4 for wlcs, checked in that order,
    // with 0 when none is due.
    if (Date().time - SPUtils.getLong("guide_zqxh_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(1)
    } else if (Date().time - SPUtils.getLong("guide_fcw_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(2)
    } else if (Date().time - SPUtils.getLong("guide_wlaqjc_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(3)
    } else if (Date().time - SPUtils.getLong("guide_wlcs_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(4)
    } else {
        isClickNumBlock?.invoke(0)
    }
}

fun FragmentActivity.firstInstallGuidePriorityJudge(isClickNumBlock:((isClickNum:Int)->Unit)?) {
    // Numbering here is 1 for fcw, 2 for zqxh, 3 for fpj and 4 for wifibb.
    // firstInstallNoGuideNumber and firstInstallGuideStateJudge use the same four keys.
    if (Date().time - SPUtils.getLong("guide_fcw_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(1)
    } else if (Date().time - SPUtils.getLong("guide_zqxh_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(2)
    } else if (Date().time - SPUtils.getLong("guide_fpj_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(3)
    } else if (Date().time - SPUtils.getLong("guide_wifibb_time") > (30*60*1000)) {
        isClickNumBlock?.invoke(4)
    } else {
        isClickNumBlock?.invoke(0)
    }
}

fun FragmentActivity.firstInstallNoGuideNumber():Int {
    // Unlike the priority helpers, every key is checked independently, so the result ranges from 0
    // to 4. For example, with fcw and fpj both older than 30 minutes and the other two recent, the
    // result is 2.
    var count = 0
    if (Date().time - SPUtils.getLong("guide_fcw_time") > (30*60*1000)) {
        ++count
    }
    if (Date().time - SPUtils.getLong("guide_zqxh_time") > (30*60*1000)) {
        ++count
    }
    if (Date().time - SPUtils.getLong("guide_fpj_time") > (30*60*1000)) {
        ++count
    }
    if (Date().time - SPUtils.getLong("guide_wifibb_time") > (30*60*1000)) {
        ++count
    }
    return count
}



fun FragmentActivity.firstInstallGuideStateJudge(isClickNum:Int,isClickNumBlock:((isClickNum:Int)->Unit)?) {
    // The output is inverted relative to the priority helpers. The callback gets 0 when the chosen
    // guide is older than 30 minutes and 1 when it is recent. An isClickNum outside 1 to 4 invokes
    // nothing.
    when(isClickNum) {
        1 -> {
            if (Date().time - SPUtils.getLong("guide_fcw_time") > (30*60*1000)) {
                isClickNumBlock?.invoke(0)
            } else {
                isClickNumBlock?.invoke(1)
            }
        }
        2 -> {
            if (Date().time - SPUtils.getLong("guide_zqxh_time") > (30*60*1000)) {
                isClickNumBlock?.invoke(0)
            } else {
                isClickNumBlock?.invoke(1)
            }
        }
        3 -> {
            if (Date().time - SPUtils.getLong("guide_fpj_time") > (30*60*1000)) {
                isClickNumBlock?.invoke(0)
            } else {
                isClickNumBlock?.invoke(1)
            }
        }
        4 ->  {
            if (Date().time - SPUtils.getLong("guide_wifibb_time") > (30*60*1000)) {
                isClickNumBlock?.invoke(0)
            } else {
                isClickNumBlock?.invoke(1)
            }
        }
    }
}

/**
 * 返回 [min, max] 区间内的随机整数
 */
fun randomInt(min: Int, max: Int): Int {
    // nextInt(n) returns 0 to n-1, so adding min yields min to max inclusive. For example, min 3
    // and max 5 gives nextInt(3), which is 0 to 2, shifted to 3 to 5. If max is below min, or the
    // span overflows Int, the bound is not positive and nextInt throws IllegalArgumentException.
    return Random().nextInt(max - min + 1) + min
}


/**
 * Uses the system display metrics rather than a context's, and toInt truncates toward zero. For
 * example, 3 dp at density 1.5 gives 4.5, which becomes 4, and 16 dp at density 2.0 gives 32.
 */
val Number.dp2px: Int get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()
