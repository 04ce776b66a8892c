// Part of the replacement for the RongCloud IM SDK (io.rong.*), on the app's modified kit: the registry of
// the chat input bar's extension modules.
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyRongExtensionManager {
    private static final MyRongExtensionManager INSTANCE = new MyRongExtensionManager();
    private final List<IMyExtensionModule> modules = new CopyOnWriteArrayList<>();

    public static MyRongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IMyExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    /**
     * In the order they were registered.
     */
    public List<IMyExtensionModule> getExtensionModules() {
        return modules;
    }
}
