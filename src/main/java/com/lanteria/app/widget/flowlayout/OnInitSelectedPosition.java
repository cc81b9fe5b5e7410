package com.lanteria.app.widget.flowlayout;

/**
 * Implemented by a FlowTagLayout adapter that chooses which tags start selected.
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
