package app.core.common.lib.helper

/**
 * The number the app gives the speed-test feature: FinishActivity's from_statu 3 and guide
 * number 3 (guide_wlcs_time) in finishPageGuide. WlcsActivity, its only caller, shows it in tv_module.
 */
object ModuleUtils {

    private const val SPEED_TEST_MODULE_ID = 3

    @JvmStatic
    fun getModuleId(): Int = SPEED_TEST_MODULE_ID
}
