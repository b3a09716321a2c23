// Stand-in for the photo_manager Flutter plugin's CommonFilterOption: only the members this project calls.
package com.fluttercandies.photo_manager.core.entity.filter;

public class CommonFilterOption {
    // Called from filter/FilterFunction.java (kind 0); what it maps the condition to is not known.
    public static Object a(OrderByCond cond) {
        return null;
    }
}
