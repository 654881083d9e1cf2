/*
 * Declares an empty final class with no fields or methods.
 */
package com.jaldevel.sdk;

public final class ReservedIds {
}
