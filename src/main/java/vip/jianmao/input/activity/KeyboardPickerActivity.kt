/*
 * Acts as a short-lived screen that brings up the keyboard chooser and then closes itself. While
 * mState is 0, each resume waits 200 ms on the main thread, sets mState to 1 and asks
 * MyApplication to show the picker. Once mState is 1, the window regaining focus ends the activity
 * and removes its task. Any touch does the same at any time.
 */
package vip.jianmao.input.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vip.jianmao.input.MyApplication

class KeyboardPickerActivity : Activity() {
    var mState: Int = 0
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    /**
     * Shows the system chooser through InputMethodManager and marks state 1, so the next focus
     * gain ends the activity.
     */
    fun inputMethodPicker(context: Context) {
        val imm = context.applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showInputMethodPicker()
        mState = 1
    }

    override fun onResume() {
        super.onResume()
        println("KeyboardPickerActivity onResume")
        // Once the delayed step has set mState to 1, later resumes skip this request.
        if (mState == 0)
        {
            launchOnMain {
                val pickerState = waitForPicker()
                withContext(Dispatchers.Main) {
                    // Setting mState to 1 before asking for the picker arms onWindowFocusChanged,
                    // so the next gain of focus finishes the activity.
                    mState = pickerState
                    showKeyboardPicker(mState)
                }
            }
        }
    }

    fun showKeyboardPicker(state: Int){
        val currentApp: MyApplication = application as MyApplication
        currentApp.showKeyboardPicker()
    }

    private fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            block.invoke(this)
        }
    }

    // Waits briefly, then reports state 1 (picker shown)
    private suspend fun waitForPicker(): Int {
        delay(200)
        return 1
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Any touch reaching the activity, whatever mState is, finishes it and removes its task
        // before the default handling runs.
        finishAndRemoveTask()
        return super.onTouchEvent(motionEvent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // While mState is still 0, focus changes are ignored, so the activity stays open until the
        // delayed picker request has run.
        if (mState == 1 && hasFocus)
            finishAndRemoveTask()
    }


}
