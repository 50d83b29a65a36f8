package com.nornezo.ptyw.magic;

import android.support.v4.app.Fragment;

/**
 * A fragment that keeps the index it was created with, for subclasses to read.
 */
public class IndexedFragment extends Fragment {
    protected int index = -1;

    public IndexedFragment(int index) {
        this.index = index;
    }
}
