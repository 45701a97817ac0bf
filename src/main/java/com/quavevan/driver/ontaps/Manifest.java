/*
 * Declares one permission-name string constant inside a nested permission class.
 */
package com.quavevan.driver.ontaps;

@SuppressWarnings("ALL")
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ondemand.delivery.driver.permission.C2D_MESSAGE";
    }
}
