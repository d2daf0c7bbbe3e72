/*
 * Supplies one synthetic clone member for a class descriptor. getFunctions builds a new function
 * descriptor named "clone" that returns the built-ins Any type, with open modality and public
 * visibility, and wraps it in a one-element list. The storage manager and class descriptor pass
 * straight to FunctionsBase.
 */
package builtins;

import descriptors.CallableMemberKind;
import descriptors.Modality;
import descriptors.SourceElements;
import descriptors.Visibilities;

import descriptorimpl.ClassDescriptor;
import descriptorimpl.FunctionDescriptorImpl;

import collections.NameCodec;

import listutils.Lists;

import names.ClassName;

import resolve.DescriptorUtils;

import scopes.FunctionsBase;

import storagemanager.LockBasedStorageManager;

import java.util.List;

public final class CloneFunctions extends FunctionsBase {
    public static final ClassName cloneName = ClassName.of("clone");

    @Override
    public final List getFunctions() {
        ClassDescriptor classDescriptor = this.classDescriptor;
        // DECLARATION kind with NO_SOURCE, because no source element backs this member.
        FunctionDescriptorImpl function = FunctionDescriptorImpl.create(classDescriptor, cloneName, CallableMemberKind.DECLARATION, SourceElements.NO_SOURCE);
        // The return type comes from the built-ins that own this class, and OPEN modality lets
        // subclasses override the member.
        function.initialize(null, classDescriptor.getThisReceiver(), NameCodec.INSTANCE, NameCodec.INSTANCE, NameCodec.INSTANCE, DescriptorUtils.builtInsOf(classDescriptor).anyType(), Modality.OPEN, Visibilities.PUBLIC);
        // A new descriptor is built on every call; nothing here caches it.
        return Lists.listOf(function);
    }

    public CloneFunctions(LockBasedStorageManager lockBasedStorageManager, ClassDescriptor classDescriptor) {
        super(lockBasedStorageManager, classDescriptor);
    }
}
