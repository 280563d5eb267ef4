/*
 * Koin dependency definitions: a factory module that creates a new FeedbackViewModel on each
 * request, and a single module that keeps one shared FeedbackApi and one FeedbackRepository.
 */
package app.feedback.module.di.definition

import app.feedback.module.di.data.FeedbackRepository
import app.feedback.module.di.data.api.FeedbackApi
import com.xy.wifi.wlkey.vm.FeedbackViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

//用factory的话要调用get()来获取对象
class Options {
    companion object {
          val factoryModule: Module = module {
                factory<FeedbackViewModel>() {FeedbackViewModel(get())}
          }

          val singleModule: Module = module {
                single<FeedbackApi>() {FeedbackApi()}

                single<FeedbackRepository>() {
                      FeedbackRepository(get())
                }
          }

        /**
         * Combines both modules so they can be loaded into Koin in one call.
         */
        val feedbackModules = listOf(factoryModule, singleModule)
    }

}
