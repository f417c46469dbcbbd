/*
 * Checks the array conversions on lists and on collections whose claimed size differs from what
 * their iterator yields; the result follows the iterator, trimmed when it yields fewer and grown
 * when it yields more.
 */
package support.runtime

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {
    /** A collection whose size differs from what its iterator yields. */
    private fun claiming(n: Int, vararg items: String) = object : AbstractCollection<String>() {
        override val size = n
        override fun iterator() = items.iterator()
    }

    @Test fun copiesTrimsAndGrows() {
        assertArrayEquals(arrayOf("a", "b"), listOf("a", "b").toObjectArray())
        assertArrayEquals(arrayOf("a"), claiming(3, "a").toObjectArray())
        assertArrayEquals(arrayOf("a", "b", "c"), claiming(2, "a", "b", "c").toObjectArray())
        val target = arrayOf<String?>("x", "x", "x", "x")
        assertSame(target, listOf("a", "b").toTypedArray(target))
        // With room to spare, the slot just after the last element is set to null while later
        // slots keep their old value, so index 3 still holds "x".
        assertArrayEquals(arrayOf("a", "b", null, "x"), target)
        assertArrayEquals(arrayOf("a", "b", "c"), claiming(2, "a", "b", "c").toTypedArray(arrayOfNulls(1)))
    }
}
