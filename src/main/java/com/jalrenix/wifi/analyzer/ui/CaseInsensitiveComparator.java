/*
 * Orders strings without regard to case, e.g. "apple" before "Banana". compare casts both
 * arguments to String, so any other type throws ClassCastException.
 */
package com.jalrenix.wifi.analyzer.ui;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator
{
    final SignalListFragment owner;

    CaseInsensitiveComparator(SignalListFragment fragment) {
        owner = fragment;
    }

    public int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        return compareIgnoreCase(s1, s2);
    }

    public int compareIgnoreCase(String s1, String s2) {
        return s1.compareToIgnoreCase(s2);
    }
}
