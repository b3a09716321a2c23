/*
 * Reads the shortcut_action extra, turns it into a MainActivity intent, starts it and finishes at
 * once. "voice" and "text" become a quick-create action carrying homeVoice or homeInput. "search"
 * becomes an open action with a JSON payload whose target is search. Any other value, including a
 * missing extra, launches MainActivity as the launcher would.
 */
package com.zenrinix.snapnote.shortcut

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrinix.snapnote.MainActivity
import org.json.JSONObject

class ShortcutLaunchActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val intent = Intent(this, MainActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already on top of the task gets the
            // intent through onNewIntent rather than as a second instance.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val action = this.intent.getStringExtra("shortcut_action")
        
        when (action) {
            "voice" -> {
                intent.action = "com.zenrinix.snapnote.WIDGET_QUICK_ACTION"
                intent.putExtra("quick_create_action", "homeVoice")
            }
            "text" -> {
                intent.action = "com.zenrinix.snapnote.WIDGET_QUICK_ACTION"
                intent.putExtra("quick_create_action", "homeInput")
            }
            "search" -> {
                intent.action = "com.zenrinix.snapnote.WIDGET_OPEN_ACTION"
                val args = JSONObject().put("target", "search")
                intent.putExtra("widget_open_payload", args.toString())
            }
            else -> {
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
            }
        }

        startActivity(intent)
        // Finishing right away keeps this activity out of the back stack, so Back does not return
        // to it.
        finish()
    }
}
