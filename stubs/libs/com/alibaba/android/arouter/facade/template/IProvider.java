// Stand-in for ARouter's IProvider (its provider lookup needs the APK's dex files or its Gradle plugin, neither of which exists under Robolectric): a service that ARouter hands out.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /** Called once, when ARouter first hands the provider out. */
    void init(Context context);
}
