/* Stand-in for the Google Analytics library's message class (obfuscated b_2) that com.google.tagmanager.w names as a return type. */
package com.google.analytics.b.a.a;

public class b_2 {
}
