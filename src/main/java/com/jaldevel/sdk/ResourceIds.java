/*
 * Holds two fixed resource id constants; being static final ints, they are inlined wherever they
 * are used.
 */
package com.jaldevel.sdk;

public final class ResourceIds {
    public static final int itemLayoutId = 2130968601;
    public static final int itemCheckedId = 2130968606;
}
