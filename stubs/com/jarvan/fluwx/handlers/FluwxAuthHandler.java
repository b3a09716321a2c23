// Stand-in for the fluwx Flutter plugin's FluwxAuthHandler: only the members this project calls.
package com.jarvan.fluwx.handlers;

public class FluwxAuthHandler {
    // Called from app/functions/SwitchFunction0.kt (selector 9).
    public static void a(FluwxAuthHandler handler) {
    }

    // Called from app/functions/ValueFunction0.kt (selector 12).
    public static void b() {
    }
}
