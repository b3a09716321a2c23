/*
 * Checks that the app_name string resource reads "SnapNote" when looked up through Robolectric's
 * application context.
 */
package com.zenrinix.snapnote

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appNameResolvesThroughTheFirstCommitsR() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("SnapNote", context.getString(R.string.app_name))
    }
}
