/*
 * A started service that asks for the keyboard chooser on each start command that carries an
 * intent. When MyApplication reports the app is in the background, it launches
 * KeyboardPickerActivity in a new task. Otherwise it calls MyApplication's picker directly. It
 * refuses binding and asks to be restarted if killed.
 */
package vip.jianmao.input.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import vip.jianmao.input.MyApplication
import vip.jianmao.input.activity.KeyboardPickerActivity

class MyFloatWindowService : Service() {
    override fun onCreate() {
        super.onCreate()
        println("MyFloatWindowService onCreate")
    }

    private fun onWindowClick() {
        println("MyFloatWindowService showInputMethodPicker")
        val currentApp = application as MyApplication
        if(currentApp.isAppInBackground()){
            Log.d("MyFloatWindowService", "App is in background")
            val myIntent = Intent(application, KeyboardPickerActivity::class.java)
            // A service has no activity task of its own, and starting an activity from it without
            // FLAG_ACTIVITY_NEW_TASK throws.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(myIntent)
        }
        else {
            Log.d("MyFloatWindowService", "App is in foreground")
            currentApp.showKeyboardPicker()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        println("MyFloatWindowService onStartCommand")
        // START_STICKY lets the system recreate the service after it is killed; the intent is
        // then null and nobody asked for the picker, so none is shown.
        if (intent != null) onWindowClick()
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null refuses binding, so clients can start this service but not bind to it.
        return null
    }

}
