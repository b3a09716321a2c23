/*
 * Checks that the shortcut activity finishes at once and turns each shortcut_action value into its
 * own intent for MainActivity.
 */
package com.zenrinix.snapnote.shortcut

import android.content.Intent
import com.zenrinix.snapnote.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortcutLaunchActivityTest {
    /**
     * Builds the activity with only the shortcut_action extra and returns the intent it started,
     * which must name MainActivity explicitly.
     */
    private fun open(action: String): Intent {
        val activity = Robolectric.buildActivity(ShortcutLaunchActivity::class.java, Intent().putExtra("shortcut_action", action)).setup().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity.also { assertEquals(MainActivity::class.java.name, it.component!!.className) }
    }

    @Test
    fun eachShortcutOpensTheAppAtItsPlace() {
        open("voice").let {
            assertEquals(MainActivity.ACTION_WIDGET_QUICK_ACTION, it.action)
            assertEquals("homeVoice", it.getStringExtra("quick_create_action"))
        }
        assertEquals("homeInput", open("text").getStringExtra("quick_create_action"))
        assertEquals("""{"target":"search"}""", open("search").getStringExtra("widget_open_payload"))
        // For backup only the plain main action is checked, with no extras.
        assertEquals(Intent.ACTION_MAIN, open("backup").action)
    }
}
