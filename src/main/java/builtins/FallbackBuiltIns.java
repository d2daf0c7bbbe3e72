/*
 * Built-ins singleton that applies no platform-dependent declaration filtering. The shared
 * instance gets its own named storage manager and is initialized when the class loads.
 */
package builtins;

import builtinsbase.AbstractBuiltIns;

import deserialization.NoPlatformDependentDeclarationFilter;
import deserialization.PlatformDependentDeclarationFilter;

import storagemanager.LockBasedStorageManager;

public final class FallbackBuiltIns extends AbstractBuiltIns {
    public static final FallbackBuiltIns instance;

    public FallbackBuiltIns(LockBasedStorageManager lockBasedStorageManager) {
        super(lockBasedStorageManager);
    }

    @Override // builtinsbase.AbstractBuiltIns
    public final PlatformDependentDeclarationFilter getPlatformDependentDeclarationFilter() {
        return NoPlatformDependentDeclarationFilter.INSTANCE;
    }

    static {
        FallbackBuiltIns fallbackBuiltIns = new FallbackBuiltIns(new LockBasedStorageManager("FallbackBuiltIns"));
        // initialize runs before instance is assigned, so any reader of instance sees a set that
        // has already been initialized.
        fallbackBuiltIns.initialize();
        instance = fallbackBuiltIns;
    }
}
