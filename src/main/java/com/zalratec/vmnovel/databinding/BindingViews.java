package com.zalratec.vmnovel.databinding;

import android.view.View;

/** View lookup shared by the hand-written bindings. */
final class BindingViews {
    private BindingViews() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
