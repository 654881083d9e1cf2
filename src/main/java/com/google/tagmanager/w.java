package com.google.tagmanager;

import java.util.Set;

abstract class w {
    private Set<String> a;

    /**
     * Returns the held set itself, so changes made by callers show up here.
     */
    public final Set<String> c() {
        return this.a;
    }

    /**
     * True when the given set holds every element of a; an empty a always matches.
     */
    final boolean a(Set<String> set) {
        return set.containsAll(this.a);
    }

    public abstract com.google.analytics.b.a.a.b_2 b();

    public abstract boolean a();
}
