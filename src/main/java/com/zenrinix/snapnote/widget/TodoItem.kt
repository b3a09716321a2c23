package com.zenrinix.snapnote.widget

/**
 * createdAt defaults to 0 when an item is built without a timestamp.
 */
data class TodoItem(
    val id: String,
    val text: String,
    val checked: Boolean,
    val priority: Int,
    val createdAt: Long = 0L
)
