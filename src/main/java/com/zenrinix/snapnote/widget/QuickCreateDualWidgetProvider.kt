/*
 * Subclasses the quick-create widget provider, reporting "dual" as its layout.
 */
package com.zenrinix.snapnote.widget

class QuickCreateDualWidgetProvider : QuickCreateWidgetProvider() {
    override fun getQuickCreateLayout(): String = "dual"
}
