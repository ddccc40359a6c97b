// Stand-in for androidx databinding's DataBindingUtil (the runtime isn't served here): sets an activity's layout and binds it through the app's mapper.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.pellatra.green.DataBinderMapperImpl;

public class DataBindingUtil {
    /** The app's mapper, which databinding generates from the app's layouts. */
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(defaultComponent, content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(Object component, View root, int layoutId) {
        T binding = (T) MAPPER.getDataBinder((DataBindingComponent) component, root, layoutId);
        if (binding == null) throw new IllegalArgumentException("no binding for layout " + layoutId);
        return binding;
    }
}
