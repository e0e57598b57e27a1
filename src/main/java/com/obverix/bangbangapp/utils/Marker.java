/*
 * Annotation with no elements; with no @Retention it defaults to class-file retention.
 */
package com.obverix.bangbangapp.utils;

public @interface Marker {
}
