/*
 * Immutable holder for a single ModuleDescriptor, set once in the constructor.
 */
package builtins;

import descriptorimpl.ModuleDescriptor;

public final class DescriptorHolder {
    public final ModuleDescriptor descriptor;

    public DescriptorHolder(ModuleDescriptor moduleDescriptor) {
        this.descriptor = moduleDescriptor;
    }
}
