/*
 * Static wrappers for back-navigation registration, package-manager flag and setting objects, ICU
 * hour-cycle ordinals and the chooser's chosen-component extra.
 */
package app.functions;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.DateFormat;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class ComponentHelper {

    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    /**
     * Registers at overlay priority, so this callback is offered back events ahead of callbacks
     * registered at default priority.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static PackageManager.PackageInfoFlags newPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }

    public static PackageManager.ResolveInfoFlags newResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    /**
     * DONT_KILL_APP keeps the app's process running when the component's enabled state changes.
     */
    public static PackageManager.ComponentEnabledSetting newComponentEnabledSetting(ComponentName componentNameToDisable, int newState) {
        return new PackageManager.ComponentEnabledSetting(
                componentNameToDisable, newState, PackageManager.DONT_KILL_APP
        );
    }

    /**
     * Each hour-cycle getter returns the enum's ordinal, which follows the declaration order of
     * DateFormat.HourCycle, so callers should compare against these results rather than fixed
     * numbers.
     */
    public static int getHourCycle23Index() {
        return DateFormat.HourCycle.HOUR_CYCLE_23.ordinal();
    }

    public static int getHourCycle12Index() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }

    public static int getHourCycle11Index() {
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static int getHourCycle24Index() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    /**
     * Returns null when the intent carries no chosen-component extra.
     */
    public static Object getChosenComponent(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
    }
}
