// Stand-in for the photo_manager Flutter plugin's CustomOption: only the members this project calls.
package com.fluttercandies.photo_manager.core.entity.filter;

public class CustomOption {
    // Called from filter/FilterFunction.java (any other kind); what it maps the value to is not known.
    public static Object a(Object value) {
        return null;
    }
}
