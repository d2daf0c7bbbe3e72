package sorting

import com.google.firebase.crashlytics.internal.model.G_2
import com.google.firebase.crashlytics.internal.model.s0_2

import ads.InternalAd

import io.bidmachine.protobuf.Waterfall

import ranking.AscendingWeightComparator
import ranking.WeightComparator

import java.io.File
import java.util.Comparator

/**
 * Comparator whose ordering is selected by [kind].
 */
class MultiComparator(val kind : Int) : Comparator<Any?>
{
    /**
     * Each kind expects both arguments to be of one type; any other type throws
     * ClassCastException.
     */
    override fun compare(o1 : Any?, o2 : Any?) : Int
    {
        return when (kind)
        {
            0 ->
            {
                // Entries without a timestamp first, the rest newest first.
                o1 as CacheEntry
                o2 as CacheEntry
                // When only o1 has no timestamp it goes first; when only o2 lacks one, o2 goes
                // first; when both lack one they are equal.
                val ts1 = o1.timestamp
                if (ts1 != null)
                {
                    val ts2 = o2.timestamp
                    ts2?.compareTo(ts1) ?: 1
                }
                else if (o2.timestamp == null) 0
                else -1
            }
            1 ->
            {
                // Highest price first.
                o1 as InternalAd
                o2 as InternalAd
                -o1.content!!.price.compareTo(o2.content!!.price)
            }
            2 ->
            {
                o1 as WeightComparator
                o2 as WeightComparator
                // Both operands must be AscendingWeightComparator instances, not only
                // WeightComparator.
                val weight1 = (o1 as AscendingWeightComparator).weight
                weight1.compareWith((o2 as AscendingWeightComparator).weight)
            }
            3 ->
            {
                // Highest price first.
                o1 as Waterfall.Configuration.AdUnit?
                o2 as Waterfall.Configuration.AdUnit?
                -(o1!!.price.compareTo(o2!!.price))
            }
            4 ->
            {
                o1 as String
                o2 as String
                // Case-sensitive order by UTF-16 code unit, so "Z" sorts before "a".
                o1.compareTo(o2)
            }
            5 ->
            {
                // Most recently modified file first.
                o1 as File
                // lastModified() is 0 for a missing or unreadable file, so such files sort last.
                o2 as File?
                o2!!.lastModified().compareTo(o1.lastModified())
            }
            else ->
            {
                o1 as s0_2
                o2 as s0_2
                // Every kind outside 0 to 5 compares by the a field.
                val firstKey = (o1 as G_2).a
                firstKey.compareTo((o2 as G_2).a)
            }
        }
    }
}
