package app.descriptors

import declarations.ClassDescriptor
import kotlin.jvm.internal.Lambda
import objects.ObjectDescriptor
import types.UnwrappedMemberDescriptor

/**
 * Accepts a member whose owner is an [ObjectDescriptor] or a [ClassDescriptor].
 */
public object ClassOrModuleFilter : Lambda<Boolean>(1), (UnwrappedMemberDescriptor) -> Boolean {

    /**
     * Any owner that is neither an ObjectDescriptor nor a ClassDescriptor is rejected; the source
     * element is not checked.
     */
    override fun invoke(member: UnwrappedMemberDescriptor): Boolean {
        val container = member.descriptor.owner
        return container is ObjectDescriptor || container is ClassDescriptor
    }
}
