package com.google.tagmanager.a.a;

import java.util.List;

/**
 * Adds a protected object list, o, to what b_2 already carries.
 */
public abstract class a_2 extends b_2 {
    protected List<Object> o;
}
