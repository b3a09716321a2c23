/*
 * Holds one quadrant's priority, label, colour, open count, item texts and completed count.
 */
package com.zenrinix.snapnote.widget

data class TodoQuadrantItem(
    val priority: Int,
    val label: String,
    val count: Int,
    val color: Int,
    val items: List<String> = emptyList(),
    val completedCount: Int = 0
) {
    /**
     * With 2 completed and count 3, this gives "2/5"; with none completed, it gives just "3".
     */
    val progressLabel: String
        get() = if (completedCount > 0) {
            "$completedCount/${count + completedCount}"
        } else {
            count.toString()
        }
}
