/*
 * Holds one feed page's note; the widget hides a blank title or a blank sourceText line.
 */
package com.zenrinix.snapnote.widget

data class ConditionalFeedNote(
    val uuid: String,
    val dateText: String,
    val title: String,
    val body: String,
    val sourceText: String,
)
