/*
 * Checks the stats activity widget. With no handoff it must still render, and its tap opens stats
 * home through the widget open payload. With a stored heat map, its cells must reach real pixels.
 * The heat map arrives as a bitmap, not as text, so the check searches the bitmaps of the host
 * view's ImageViews for the cells' colour. It does so once with a default container and once with
 * a one-colour gradient.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// Native graphics, so that the renderer's canvas really draws pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatsWidgetTest {
    @Test
    fun placedWidgetDrawsTheFallbackAndATapOpensStats() {
        val id = WidgetHost.place(StatsActivityWidgetProvider::class.java)
        // No text is expected; this only waits until the host has views for id.
        WidgetHost.awaitTexts(id)
        val intent = WidgetHost.tap(id)
        assertEquals(WidgetOpenActionContract.ACTION_WIDGET_OPEN, intent.action)
        val payload = JSONObject(intent.getStringExtra(WidgetOpenActionContract.EXTRA_WIDGET_OPEN_PAYLOAD)!!)
        assertEquals("stats", payload.getString("target"))
        assertEquals("home", payload.getString("action"))
    }

    @Test
    fun storedHeatMapCellsAreDrawnInTheWidgetsBitmap() = heatMapIsDrawnOn(JSONObject())

    @Test
    fun aOneColorGradientContainerStillDrawsTheHeatMap() =
        heatMapIsDrawnOn(JSONObject().put("backgroundMode", "gradient").put("gradient", JSONObject().put("colors", JSONArray().put("#1E88E5"))))

    private fun heatMapIsDrawnOn(container: JSONObject) {
        // The 35 cells fill the 7 rows by 5 columns given below, all in one colour, so any drawn
        // cell can be found.
        val cells = JSONArray((0 until 35).map { JSONObject().put("color", "#E53935") })
        val handoff = JSONObject().put("size", "rectangle").put("variant", "activity")
            .put("base", JSONObject().put("isCompact", false).put("logicalWidthDp", 250).put("logicalHeightDp", 110))
            .put("visual", JSONObject().put("container", container).put("palette", JSONObject()))
            .put("typography", JSONObject())
            .put("content", JSONObject().put("monthLabel", "Dec").put("activity", JSONObject().put("rows", 7).put("columns", 5).put("cells", cells)))
        WidgetHost.storePrefs("flutter.sp_key_snap_widget_stats_handoffs_v1" to JSONObject().put("widget-statsHeatmap-rectangle-activity", handoff).toString())
        val id = WidgetHost.place(StatsActivityWidgetProvider::class.java)
        WidgetHost.awaitUntil({ "no heat map cell drawn" }) {
            // #E53935 drawn opaque is the ARGB int 0xFFE53935, and the pixel must match it
            // exactly.
            WidgetHost.hostViewFor(id)?.let { view -> bitmapsOf(view).any { bitmap -> hasPixel(bitmap, 0xFFE53935.toInt()) } } == true
        }
    }

    /**
     * Only ImageViews holding a BitmapDrawable count; other drawables are skipped.
     */
    private fun bitmapsOf(view: View): List<Bitmap> = when (view) {
        is ImageView -> listOfNotNull((view.drawable as? BitmapDrawable)?.bitmap)
        is ViewGroup -> (0 until view.childCount).flatMap { bitmapsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun hasPixel(bitmap: Bitmap, color: Int): Boolean =
        (0 until bitmap.height step 2).any { y -> (0 until bitmap.width step 2).any { x -> bitmap.getPixel(x, y) == color } }
}
