// Stand-in for LoadSir's LoadService: shows a registered state page over the wrapped view, or the view itself;
// a tap on a state page calls the reload listener.
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {

    private final View target;
    private final FrameLayout loadLayout;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> current;

    LoadService(View target, Map<Class<? extends Callback>, Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + callbackClass.getName() + ") is not registered.");
        }
        View page = pages.get(callbackClass);
        if (page == null) {
            page = LayoutInflater.from(target.getContext()).inflate(callback.getLayoutId(), loadLayout, false);
            // Every tap on a state page calls the reload listener in this stub, while in LoadSir
            // the callback's onReloadEvent can take the tap first.
            page.setOnClickListener(v -> {
                if (onReloadListener != null) onReloadListener.onReload(v);
            });
            pages.put(callbackClass, page);
        }
        hidePage();
        target.setVisibility(View.INVISIBLE);
        loadLayout.addView(page);
        current = callbackClass;
    }

    public void showSuccess() {
        hidePage();
        target.setVisibility(View.VISIBLE);
        current = null;
    }

    /** The class of the state page showing, or null while the wrapped view shows. */
    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    private void hidePage() {
        if (current != null) {
            loadLayout.removeView(pages.get(current));
        }
    }
}
