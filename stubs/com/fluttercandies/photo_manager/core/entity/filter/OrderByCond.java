// Stand-in for the photo_manager Flutter plugin's OrderByCond: only the members this project calls (the type itself).
package com.fluttercandies.photo_manager.core.entity.filter;

public class OrderByCond {
}
