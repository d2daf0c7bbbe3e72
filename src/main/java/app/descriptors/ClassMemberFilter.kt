package app.descriptors

import declarations.ClassDescriptor
import kotlin.jvm.internal.Lambda
import objects.ObjectDescriptor
import types.UnwrappedMemberDescriptor

/**
 * Accepts a member whose owner is a [ClassDescriptor] with an [ObjectDescriptor] as its source element.
 */
public object ClassMemberFilter : Lambda<Boolean>(1), (UnwrappedMemberDescriptor) -> Boolean {

    /**
     * Both checks must pass: the owner must be a ClassDescriptor and its source element an
     * ObjectDescriptor; any other owner is rejected.
     */
    override fun invoke(member: UnwrappedMemberDescriptor): Boolean {
        val container = member.descriptor.owner
        return container is ClassDescriptor && container.sourceElement is ObjectDescriptor
    }
}
