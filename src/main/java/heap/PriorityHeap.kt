/*
 * Keeps HeapNode items in an array as a binary min-heap, where each node stores its slot in index
 * and its heap in owner so it can be removed from the middle. add appends at the end and sifts up.
 * removeAt moves the last node into the freed slot and sifts it up or down. swap keeps the index
 * fields in step with the array. remove takes the heap's lock itself, while add, removeAt and
 * siftUp do not.
 */
package heap

import Rc.HeapNode
import Rc.HeapOwner
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class PriorityHeap {
    @JvmField
    var items: Array<HeapNode?>? = null
    @Volatile
    private var `_size$volatile` = 0

    fun add(node: HeapNode) {
        // The cast requires the runtime object to also be a HeapOwner, otherwise add throws.
        node.owner = this as HeapOwner
        var items = items
        // The array starts at 4 slots and doubles when full; for example, the fifth add copies
        // into 8 slots.
        if (items == null) {
            items = arrayOfNulls<HeapNode>(4)
            this.items = items
        } else if (SIZE_UPDATER.get(this) >= items.size) {
            items = items.copyOf(SIZE_UPDATER.get(this) * 2)
            this.items = items
        }
        val i: Int = SIZE_UPDATER.get(this)
        SIZE_UPDATER.set(this, i + 1)
        items!![i] = node
        node.index = i

        // sift up
        siftUp(i)
    }

    fun remove(node: HeapNode) {
        synchronized(this) {
            // A null owner means the node was already removed, so a second remove does nothing.
            if (node.owner != null) {
                removeAt(node.index)
            }
        }
    }

    fun removeAt(index: Int): HeapNode {
        var index = index
        val items = items!!
        // Size drops first so that it now indexes the last node. If index was that last slot,
        // nothing needs re-sifting.
        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1)
        if (index < SIZE_UPDATER.get(this)) {
            swap(index, SIZE_UPDATER.get(this))
            var i = (index - 1) / 2
            // sift up if the moved item is smaller than its parent
            if (index > 0 && items[index]!!.compareTo(items[i]!!) < 0) {
                swap(index, i)
                while (i > 0) {
                    val ip = (i - 1) / 2
                    if (items[ip]!!.compareTo(items[i]!!) <= 0) {
                        break
                    }
                    swap(i, ip)
                    i = ip
                }
            } else {
                // otherwise sift it down while it is bigger than its smaller child
                while (true) {
                    val i1 = index * 2 + 1
                    if (i1 >= SIZE_UPDATER.get(this)) {
                        break
                    }
                    val i2 = i1 + 1
                    var mi = i1
                    if (i2 < SIZE_UPDATER.get(this) && items[i2]!!.compareTo(items[i1]!!) < 0) {
                        mi = i2
                    }
                    if (items[index]!!.compareTo(items[mi]!!) <= 0) {
                        break
                    }
                    swap(index, mi)
                    index = mi
                }
            }
        }

        // clear last node and return
        val result = items[SIZE_UPDATER.get(this)]!!
        // owner null and index -1 mark the node as outside any heap, which remove checks.
        result.owner = null
        result.index = -1
        items[SIZE_UPDATER.get(this)] = null
        return result
    }

    // Sift up
    fun siftUp(initialIndex: Int) {
        var index = initialIndex
        while (index > 0) {
            val parent = (index - 1) / 2
            // Stops when the parent is less than or equal, so equal keys stay put.
            if (items!![parent]!!.compareTo(items!![index]!!) <= 0) {
                break
            }
            swap(index, parent)
            index = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val items = items!!
        val currentj = items[j]!!
        val temp = items[i]!!
        items[j] = temp
        items[i] = currentj
        temp.index = j
        currentj.index = i
    }

    companion object {
        /**
         * Gives atomic get and set on the volatile size field. add and removeAt still read and
         * write it in separate steps.
         */
        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<PriorityHeap> =
            AtomicIntegerFieldUpdater.newUpdater(PriorityHeap::class.java, "_size\$volatile")
    }
}
