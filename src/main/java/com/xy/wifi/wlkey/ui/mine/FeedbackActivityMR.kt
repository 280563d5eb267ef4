/*
 * The screen observes the view model's result before wiring submit, so the outcome of each submit
 * reaches the observer. A Success thanks the user and closes the screen. Any other result shows a
 * failure toast and keeps the typed text for another try.
 */
package com.xy.wifi.wlkey.ui.mine

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.xy.wifi.wlkey.R
import com.xy.wifi.wlkey.bean.base.MRResultData
import com.xy.wifi.wlkey.ui.base.MRBaseActivity
import com.xy.wifi.wlkey.vm.FeedbackViewModel
import com.zennora.tools.base.ext.click
import lib.common.app.core.util.StatusBarHelper
import lib.common.app.core.util.ToastUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Feedback: the text goes to the backend; empty text is refused. */
class FeedbackActivityMR : MRBaseActivity(), KoinComponent {

    /**
     * by inject() resolves the instance from Koin on first use, which happens in initView.
     */
    private val viewModel: FeedbackViewModel by inject()

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initView() {
        StatusBarHelper.init(this, findViewById(R.id.rl_feedback_top))
        StatusBarHelper.setDarkText(this, true)
        findViewById<ImageView>(R.id.iv_back).click { finish() }
        // Observing with this ties the observer to the activity's lifecycle, so no outcome is
        // shown after the screen is destroyed.
        viewModel.result.observe(this) {
            if (it is MRResultData.Success) {
                ToastUtils.show("提交成功，感谢您的反馈")
                finish()
            } else {
                ToastUtils.show("提交失败，请稍后再试")
            }
        }
        findViewById<TextView>(R.id.tv_submit).click {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // Text such as "   " trims to empty and only shows the prompt; nothing is sent.
            if (content.isEmpty()) ToastUtils.show("请输入反馈内容") else viewModel.submit(content)
        }
    }
}
