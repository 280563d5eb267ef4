package lib.common.app.core.util

/**
 * Called as the settings screen opens. Logging out needs nothing prepared: its teardown is
 * LoadingState (consent) and LoadingHelper (exit), run by the screen after the confirmations.
 */
object LogoutHelper {
    fun setup() {}
}
