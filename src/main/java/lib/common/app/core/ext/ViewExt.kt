package lib.common.app.core.ext

import android.view.View
import com.zennora.tools.base.ext.click

fun setOnClick(view: View, block: () -> Unit) = view.click { block() }
