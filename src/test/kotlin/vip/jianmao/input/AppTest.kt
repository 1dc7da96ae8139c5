/*
 * Runs the app under Robolectric to check that the manifest declares the picker and switch
 * activities and the float window service. It also checks how the service and the picker activity
 * decide between showing the keyboard picker themselves and starting an activity. A custom shadow
 * counts picker calls in a static field, so each test resets it before acting.
 */
package vip.jianmao.input

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager
import vip.jianmao.input.activity.KeyboardPickerActivity
import vip.jianmao.input.activity.KeyboardSwitchActivity
import vip.jianmao.input.service.MyFloatWindowService
import java.time.Duration

/** Counts the picker requests, which Robolectric's own shadow does not record. */
@Implements(InputMethodManager::class)
class PickerCountingShadow : ShadowInputMethodManager() {
    @Implementation
    fun showInputMethodPicker() {
        shown++
    }

    /**
     * Static so tests can read it without holding the InputMethodManager instance; it keeps its
     * value between tests, which is why they reset it.
     */
    companion object {
        var shown = 0
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickerCountingShadow::class])
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    /**
     * Resets the counter, builds the service through its lifecycle and calls onStartCommand
     * directly with flags 0 and start id 1, returning the restart mode it picks; the default empty
     * intent stands for an explicit start.
     */
    private fun startService(intent: Intent? = Intent()): Int {
        PickerCountingShadow.shown = 0
        val service = Robolectric.setupService(MyFloatWindowService::class.java)
        return service.onStartCommand(intent, 0, 1)
    }

    @Test
    fun manifestJoinsTheApp() {
        assertEquals("vip.jianmao.input", app.packageName)
        val pm = app.packageManager
        // These lookups throw NameNotFoundException for an undeclared component, so they fail the
        // test without any assertion.
        pm.getActivityInfo(ComponentName(app, KeyboardPickerActivity::class.java), 0)
        pm.getActivityInfo(ComponentName(app, KeyboardSwitchActivity::class.java), 0)
        pm.getServiceInfo(ComponentName(app, MyFloatWindowService::class.java), 0)
    }

    @Test
    fun serviceInBackgroundOpensPickerActivityInNewTask() {
        // No activity has started in this test, so the start count is zero.
        assertTrue(app.isAppInBackground())
        assertEquals(Service.START_STICKY, startService())
        // nextStartedActivity removes the recorded start it returns, so the later null check only
        // sees starts made after this point.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(KeyboardPickerActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // In the background the service hands off to the activity instead of calling the picker
        // itself.
        assertEquals(0, PickerCountingShadow.shown)

        // A restart by the system (null intent) shows nothing.
        assertEquals(Service.START_STICKY, startService(null))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, PickerCountingShadow.shown)
    }

    @Test
    fun serviceInForegroundShowsPickerItself() {
        // setup drives create, start and resume, so the start count becomes one.
        val switch = Robolectric.buildActivity(KeyboardSwitchActivity::class.java).setup()
        assertFalse(app.isAppInBackground())
        assertEquals(Service.START_STICKY, startService())
        assertEquals(1, PickerCountingShadow.shown)
        assertNull(shadowOf(app).nextStartedActivity)

        // Stopping the only started activity brings the count back to zero.
        switch.pause().stop()
        assertTrue(app.isAppInBackground())
    }

    @Test
    fun pickerActivityShowsPickerOnceThenFinishesOnFocus() {
        PickerCountingShadow.shown = 0
        val controller = Robolectric.buildActivity(KeyboardPickerActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(0, activity.mState)
        // Advances the main looper clock by 200 ms and runs the work that is due; mState goes from
        // 0 to 1 only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, activity.mState)
        assertEquals(1, PickerCountingShadow.shown)

        // A pause and resume cycle must not show the picker again, so the count stays at 1.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, PickerCountingShadow.shown)

        // Losing focus leaves the activity open, and regaining it finishes the activity.
        controller.windowFocusChanged(false)
        assertFalse(activity.isFinishing)
        controller.windowFocusChanged(true)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickerActivityFinishesOnTouchAndShowsPickerOnRequest() {
        PickerCountingShadow.shown = 0
        val activity = Robolectric.buildActivity(KeyboardPickerActivity::class.java).setup().get()
        // A direct call sets mState to 1 and shows the picker once without idling the looper.
        activity.inputMethodPicker(activity)
        assertEquals(1, activity.mState)
        assertEquals(1, PickerCountingShadow.shown)

        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at (100, 300) is enough to finish the activity.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        assertTrue(activity.isFinishing)
    }
}
