/*
 * Stateless mapper that turns a classifier descriptor into its type constructor's supertypes, so a
 * walk driven by it moves from each classifier to its supertypes.
 */
package builtins;

import reflection.KProperty;

import descriptors.ClassifierDescriptor;

import graph.Mapper;

public final class MembersIterableMapper implements Mapper {
    public static final MembersIterableMapper INSTANCE = new MembersIterableMapper();

    @Override
    public final Iterable toIterable(Object obj) {
        // Any input that is not a ClassifierDescriptor throws ClassCastException here.
        ClassifierDescriptor classifierDescriptor = (ClassifierDescriptor) obj;
        KProperty[] properties = BuiltInsSettings.delegatedProperties;
        return (Iterable) classifierDescriptor.getConstructor().getSupertypes();
    }
}
