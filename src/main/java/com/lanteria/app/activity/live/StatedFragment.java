package com.lanteria.app.activity.live;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose own state outlives its view: what onSaveState puts in a Bundle is kept in the
 * fragment's arguments when the view or the instance state goes, and handed to onRestoreState
 * when the fragment comes back; on the first start onFirstTimeLaunched runs instead.
 */
public class StatedFragment extends Fragment {
    private static final String SAVED_STATE = "stated_fragment_state";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle saved = getArguments() == null ? null : getArguments().getBundle(SAVED_STATE);
        if (saved != null) {
            onRestoreState(saved);
        } else {
            onFirstTimeLaunched();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }

    private void saveStateToArguments() {
        if (getArguments() != null) {
            Bundle state = new Bundle();
            onSaveState(state);
            getArguments().putBundle(SAVED_STATE, state);
        }
    }

    /** Called the first time the fragment starts, when there is no saved state. */
    protected void onFirstTimeLaunched() {
    }

    /** Puts the fragment's state in outState. */
    protected void onSaveState(Bundle outState) {
    }

    /** Takes back the state that onSaveState saved. */
    protected void onRestoreState(Bundle savedInstanceState) {
    }
}
