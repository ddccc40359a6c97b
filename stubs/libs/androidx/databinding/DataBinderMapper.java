// Stand-in for androidx databinding's DataBinderMapper (the runtime isn't served here): makes the binding of a layout's root.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of {@code view}, the root of {@code layoutId}; null for a layout this mapper doesn't know. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
