/*
 * True only for a non-null string of length above zero; whitespace alone still counts as content.
 */
package com.quavevan.driver.ontaps.Utilities;

public class AppUtils {

    public static boolean ifNotNullEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
