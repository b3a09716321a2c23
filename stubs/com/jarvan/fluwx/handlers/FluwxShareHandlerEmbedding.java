// Stand-in for the fluwx Flutter plugin's FluwxShareHandlerEmbedding: only the members this project calls.
package com.jarvan.fluwx.handlers;

public class FluwxShareHandlerEmbedding {
    // Called from app/callbacks/TaggedFunction1.kt (tag 5).
    public static void a(FluwxShareHandlerEmbedding handler, String value) {
    }
}
