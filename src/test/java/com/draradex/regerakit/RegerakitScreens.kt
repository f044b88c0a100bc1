package com.draradex.regerakit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerabusinesskit.view.widget.WriteSuccessDialog
import com.draradex.regerakit.communication.WiFiTask
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.testsupport.AppStart
import com.draradex.testsupport.StandIns
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.logger.Logger

/**
 * Starts a regerakit device screen as LocalModeHelper does over Wi-Fi, against the logger
 * stand-in, and reads what the screens show.
 */
object RegerakitScreens {

    const val SN = "2306123456"

    fun startLogger(): Logger {
        val logger = StandIns.startLogger()
        WiFiTask.host = logger.host
        return logger
    }

    /**
     * Starts the MainActivity through the app's start over Wi-Fi (LocalModeHelper fills DeviceManager).
     */
    fun <A : AbsMainActivity<*>> startWifi(mainActivity: Class<A>, sensor: String): A =
        start(mainActivity, sensor, CommunicationType.Wifi)

    /**
     * Starts the MainActivity through the app's start over Bluetooth (LocalModeHelper fills DeviceManager).
     */
    fun <A : AbsMainActivity<*>> startBle(mainActivity: Class<A>, sensor: String): A =
        start(mainActivity, sensor, CommunicationType.Bluetooth)

    private fun <A : AbsMainActivity<*>> start(mainActivity: Class<A>, sensor: String, type: CommunicationType): A {
        val intent = AppStart.localMode(sensor, SN, type == CommunicationType.Bluetooth)
        // Fails early if the app's start chooses a different MainActivity for this sensor.
        check(intent.component!!.className == mainActivity.name) { "$sensor opens ${intent.component}" }
        return Robolectric.buildActivity(mainActivity, intent).setup().get()
    }

    /**
     * Taps a category of the menu and starts the item list screen with the intent the tap made,
     * then waits until the first read has filled the list.
     */
    fun openCategory(main: Activity, title: String): Activity {
        val list = main.findViewById<RecyclerView>(R.id.lv_catrgory_list)!!
        click(list, title)
        val itemList = startNext(main)
        // Every row must show a value: a register left unset stays "--", and the wait ends in a
        // timeout.
        StandIns.waitUntil { values(itemList).isNotEmpty() && values(itemList).values.none { it == "--" } && !loading() }
        return itemList
    }

    fun startNext(activity: Activity): Activity {
        // Robolectric removes the intent from the queue, so each call returns the next started
        // activity.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
    }

    /**
     * After a write the screen shows its result for a second (WriteSuccessDialog, on a timer
     * thread) and then reads the page again. Waits until that read has reached the stand-in and
     * its answer is shown, so that it does not go out in the next test.
     *
     * @param received the requests the stand-in has answered
     */
    fun waitForReRead(received: List<String>) {
        StandIns.waitUntil { ShadowDialog.getLatestDialog() is WriteSuccessDialog }
        val result = ShadowDialog.getLatestDialog()
        // Counted after the result dialog appears, so only the read that follows it is new.
        val written = received.size
        StandIns.waitUntil { !result.isShowing && received.size > written && !loading() }
    }

    /**
     * Clicks the row of a list that shows the text; a row that holds a list of its own passes the
     * click on to the row inside.
     */
    fun click(list: RecyclerView, text: String) {
        // Only rows that are laid out are children; the tall screen qualifier keeps all rows laid
        // out.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (texts(row).contains(text)) {
                val inner = allViews(row).drop(1).filterIsInstance<RecyclerView>().firstOrNull { texts(it).contains(text) }
                // Only an inner list that shows the text gets the click; otherwise the row itself
                // is clicked.
                if (inner != null) click(inner, text) else row.performClick()
                return
            }
        }
        throw AssertionError("no row \"$text\" in ${texts(list)}")
    }

    /**
     * The rows of the item list shown: title to the value shown beside it ("on"/"off" for a
     * switch).
     */
    fun values(activity: Activity): Map<String, String> {
        val values = LinkedHashMap<String, String>()
        for (view in allViews(activity.window.decorView)) {
            if (view.id != R.id.tv_value) continue
            // the row: title, value box, switch, execute button, entrance icon
            val row = view.parent.parent as ViewGroup
            val title = (row.getChildAt(0) as TextView).text.toString()
            val switch = row.getChildAt(2) as SwitchCompat
            when {
                // The value box wins; a row that shows neither a value nor a switch is left out.
                view.isShown -> values[title] = (view as TextView).text.toString()
                switch.isShown -> values[title] = if (switch.isChecked) "on" else "off"
            }
        }
        return values
    }

    /**
     * Waits until the item list shows the values, then compares them.
     */
    fun assertShows(expected: Map<String, String>, activity: Activity) {
        try {
            StandIns.waitUntil { values(activity) == expected }
        } catch (timeout: AssertionError) {
            // Repeats the comparison so a timeout reports the expected and shown maps.
            org.junit.Assert.assertEquals(expected, values(activity))
        }
    }

    fun texts(view: View): List<String> =
        allViews(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * Any dialog still showing counts, not only a loading one.
     */
    private fun loading(): Boolean =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true

    fun allViews(view: View): List<View> {
        val views = mutableListOf(view)
        if (view is ViewGroup) {
            // A parent comes before its children, so values keeps the order of the screen.
            for (i in 0 until view.childCount) views += allViews(view.getChildAt(i))
        }
        return views
    }
}
