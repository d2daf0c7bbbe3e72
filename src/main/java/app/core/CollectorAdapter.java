/*
 * Wraps an upstream flow so that collecting it routes every item through a MappingCollector before
 * it reaches the caller's collector. The kind chosen at construction picks the MappingCollector
 * mode, and the result follows coroutine suspension rules.
 */
package app.core;

import flows.MappingCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorAdapter implements Flow {
    public final int kind;
    public final Uc.a0 upstream;

    public CollectorAdapter(Uc.a0 upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // kind 0 selects mode 3; every other value, not only 1, falls through to mode 6.
        switch (this.kind) {
            case 0:
                // upstream must really be a Uc.u0_2, or this cast throws ClassCastException.
                Object result = ((Uc.u0_2) this.upstream).collect(new MappingCollector(collector, 3), continuation);
                boolean suspended = result == CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit = Unit.INSTANCE;
                // COROUTINE_SUSPENDED is passed back so the caller suspends; any other result is
                // reported as Unit.
                return suspended ? result : unit;
            default:
                Object otherResult = ((Uc.u0_2) this.upstream).collect(new MappingCollector(collector, 6), continuation);
                boolean otherSuspended = otherResult == CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit otherUnit = Unit.INSTANCE;
                return otherSuspended ? otherResult : otherUnit;
        }
    }
}
