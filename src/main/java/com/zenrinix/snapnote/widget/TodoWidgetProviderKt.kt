package com.zenrinix.snapnote.widget

/**
 * Four placeholder quadrants, priorities 1 to 4, all with zero counts.
 */
internal fun defaultQuadrants(): List<TodoQuadrantItem> = listOf(
    TodoQuadrantItem(1, "Urgent", 0, 0xFFFF5E6B.toInt()),
    TodoQuadrantItem(2, "Important", 0, 0xFFFFAB00.toInt()),
    TodoQuadrantItem(3, "Urgent", 0, 0xFF4772F8.toInt()),
    TodoQuadrantItem(4, "Someday", 0, 0xFF667085.toInt())
)
