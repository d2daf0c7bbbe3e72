/*
 * Exposes SemaphoreSegment construction as a two-argument function object, so a caller that holds
 * only a Function2 can create the next segment from an id and the previous segment.
 */
package app.support2

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to createSegment, building the segment that follows prevSegment.
class SemaphoreSegmentCreator(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any Number is accepted for the id, and toLong truncates it, so 3.7 yields 3.
        val id = (p1 as Number).toLong()
        val prevSegment = p2 as SemaphoreSegment
        val segmentSize = SemaphoreSegments.SEGMENT_SIZE
        return SemaphoreSegment(id, prevSegment, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentCreator(
            2, SemaphoreSegments::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
