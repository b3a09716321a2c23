@file:JvmName("WidgetOpenActionContractKt")

package com.zenrinix.snapnote.widget

fun resolveConditionalFeedTapAction(
    accessState: String,
    tapAction: String
): String {
    // A locked state always opens VIP, whatever the tap action.
    if (accessState == "vipLocked") return "openVip"
    // For unlocked users a conditional feed tap opens the note.
    if (tapAction == "openConditionalFeed") return "openNote"
    return tapAction
}
