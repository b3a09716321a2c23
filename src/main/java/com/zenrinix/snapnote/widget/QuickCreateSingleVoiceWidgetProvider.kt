/*
 * Widget receiver that reports the singleVoice layout to the inherited glanceAppWidget getter.
 */
package com.zenrinix.snapnote.widget

class QuickCreateSingleVoiceWidgetProvider : QuickCreateWidgetProvider() {
    override fun getQuickCreateLayout(): String = "singleVoice"
}
