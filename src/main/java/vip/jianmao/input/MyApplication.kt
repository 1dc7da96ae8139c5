/*
 * Keeps a running count of the app's started activities through lifecycle callbacks, so callers
 * can ask whether none is visible, and offers a shortcut to the system keyboard picker. The count
 * only moves once onCreate has registered the callbacks.
 */
package vip.jianmao.input

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

class MyApplication : Application() {
    /** How many of the app's activities are started (visible) now. */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Zero before any activity starts, so this is true then; one start followed by one stop brings
     * the count back to zero and true again.
     */
    fun isAppInBackground(): Boolean = startedActivities == 0

    fun showKeyboardPicker() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showInputMethodPicker()
    }
}
