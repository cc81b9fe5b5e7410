/*
 * Fragment that adds nothing of its own: its onCreate only calls the Fragment superclass.
 */
package com.lanteria.app.activity.marker.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MarkerOrderDPJFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
