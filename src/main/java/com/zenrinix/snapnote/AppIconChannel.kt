/*
 * Exposes a Flutter method channel that reads and switches the launcher icon by enabling one of
 * two activity-alias components and disabling the other. Dart calls getIcon or setIcon with an id
 * of "default" or "white". The aliases map turns those ids into component names under the app's
 * package. applyIcon writes the enabled states, and currentIcon reads back only the white alias.
 * Any exception in either call reaches Dart as an app_icon_failed error.
 */
package com.zenrinix.snapnote

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.ComponentEnabledSetting
import android.os.Build
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

object AppIconChannel {
  /**
   * Built fresh on each call from the context's package name, and its keys are the only ids
   * setIcon accepts.
   */
  private fun aliases(context: Context): Map<String, ComponentName> = mapOf(
    "default" to ComponentName(context.packageName, "${context.packageName}.LauncherDefault"),
    "white" to ComponentName(context.packageName, "${context.packageName}.LauncherWhite"),
  )

  fun register(context: Context, messenger: BinaryMessenger) {
    MethodChannel(messenger, "snapnote/app_icon").setMethodCallHandler { call, result ->
      try {
        if (call.method == "getIcon") {
          result.success(currentIcon(context))
          return@setMethodCallHandler
        }
        if (call.method == "setIcon") {
          // A missing id throws, and the catch below turns that into an app_icon_failed error
          // instead of a crash.
          val id = call.argument<String>("id") ?: throw IllegalArgumentException("Missing app icon")
          applyIcon(context, id)
          result.success(null)
          return@setMethodCallHandler
        }
        result.notImplemented()
      } catch (exception: Exception) {
        result.error("app_icon_failed", exception.message, null)
      }
    }
  }

  private fun applyIcon(context: Context, id: String) {
    val components = aliases(context)
    // An unknown id fails here, before any component state is touched.
    require(components.containsKey(id)) { "Unknown app icon" }
    val manager = context.packageManager
    // Each alias's state is read before anything is written; only the rollback in the older-API
    // path uses it.
    val previous = components.mapValues { manager.getComponentEnabledSetting(it.value) }
    // On API 33 and later, all states go to the system in one batched call, and this branch does
    // no rollback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      val settings = components.map { (aliasId, component) ->
        ComponentEnabledSetting(
          component,
          if (aliasId == id) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
          PackageManager.DONT_KILL_APP,
        )
      }
      manager.setComponentEnabledSettings(settings)
      return
    }
    // The chosen alias is enabled before the rest are disabled, so at no point between these calls
    // are both aliases disabled.
    try {
      manager.setComponentEnabledSetting(
        components.getValue(id),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP,
      )
      components.filterKeys { it != id }.forEach { (_, component) ->
        manager.setComponentEnabledSetting(
          component,
          PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
          PackageManager.DONT_KILL_APP,
        )
      }
    } catch (exception: Exception) {
      // Restore the states read before the change.
      previous.forEach { (aliasId, state) ->
        manager.setComponentEnabledSetting(components.getValue(aliasId), state, PackageManager.DONT_KILL_APP)
      }
      throw exception
    }
  }

  /**
   * Any state of the white alias other than explicitly enabled, including the manifest default,
   * reads as "default".
   */
  private fun currentIcon(context: Context): String {
    val manager = context.packageManager
    val aliases = aliases(context)
    return if (
      manager.getComponentEnabledSetting(aliases.getValue("white"))
      == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    ) {
      "white"
    } else {
      "default"
    }
  }
}
