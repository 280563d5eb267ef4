package app.core.ui.common.action

object WlConnectActions {
    /** A home-tab action run on a tap. */
    interface Action {
        fun onClick()
    }
}
