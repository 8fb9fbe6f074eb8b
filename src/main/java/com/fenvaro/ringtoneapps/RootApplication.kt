/*
 * Stores the running application object in a static field during onCreate, so other code can reach
 * it later, and enables vector drawables loaded from resources.
 */
package com.fenvaro.ringtoneapps

import androidx.appcompat.app.AppCompatDelegate
import base.BaseApplication

class RootApplication : BaseApplication() {

    companion object {
        private lateinit var mContext: RootApplication

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned
         * mContext.
         */
        fun getInstance(): RootApplication {
            return mContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this

        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

}
