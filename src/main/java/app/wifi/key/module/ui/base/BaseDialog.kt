/*
 * Subclasses supply the layout, the dim level, the view setup and the animators. onCreate applies
 * them in that order, onStart plays the show animator, and dismiss waits for the dismiss animator
 * to end before the dialog really closes. A null animator skips that animation.
 */
package app.wifi.key.module.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.xy.wifi.wlkey.R

/** A dialog on layoutId(), dimmed behind by dimAmount(), with optional show and dismiss animations. */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.DialogStyle2) {

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun inAnimator(): AnimatorSet?

    abstract fun outAnimator(): AnimatorSet?

    abstract fun dimAmount(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        window?.setDimAmount(dimAmount())
        // initView runs after setContentView, so subclass findViewById calls find the layout's
        // views.
        initView()
    }

    override fun onStart() {
        super.onStart()
        inAnimator()?.start()
    }

    override fun dismiss() {
        val out = outAnimator() ?: return super.dismiss()
        out.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Calls Dialog.dismiss directly, because calling this dismiss again would restart
                // the out animator.
                super@BaseDialog.dismiss()
            }
        })
        out.start()
    }
}
