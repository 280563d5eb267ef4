package lib.common.app.core.dialog

import android.app.Activity

/** Asks to revoke the consent to the agreements; confirm calls the listener set by setOnDismiss. */
class RevokeDialog(activity: Activity) : AppDialog(activity, 2) {
    interface OnClickListener : AppDialog.OnClickListener
}
