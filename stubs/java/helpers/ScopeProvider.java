/*
 * Stand-in for the premium-helper library's lifecycle scope helper (the library is not served):
 * the owner's lifecycle bounds the work started in it.
 */
package helpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ScopeProvider {
    private ScopeProvider() {
    }

    public static Lifecycle scopeOf(LifecycleOwner owner) {
        return owner.getLifecycle();
    }
}
