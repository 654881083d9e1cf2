package com.zenrilia.utils;

/**
 * Build flavours of the app. FREEB is this build; INDO and FOKAT change a few labels, fields and
 * menu entries where the code compares AppConstants.flavor with them.
 */
public enum AppVariant {
    FREEB, INDO, FOKAT
}
