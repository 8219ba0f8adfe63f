// Stand-in for the material date picker's selector switch: e is the current selector, h switches.
package com.google.android.material.datepicker;

public class j_2 {
    public int e;

    public j_2(int selector) {
        e = selector;
    }

    public void h(int selector) {
        e = selector;
    }
}
