/* Stand-in for the Google Tag Manager library's base message class (obfuscated b_2), which the leftover com.google.tagmanager files extend and print; it carries no fields of its own. */
package com.google.tagmanager.a.a;

public class b_2 {
}
