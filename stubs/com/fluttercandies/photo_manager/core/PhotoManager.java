// Stand-in for the photo_manager Flutter plugin's PhotoManager: only the members this project calls.
package com.fluttercandies.photo_manager.core;

import com.bumptech.glide.request.FutureTarget;

public class PhotoManager {
    // Called from ui/UiTask.kt (kind 10).
    public static void a(FutureTarget<?> target) {
    }
}
