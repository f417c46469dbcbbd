/*
 * Copies a collection into an array the way java.util toArray does, trusting the iterator over the
 * reported size. The array grows by about half when it fills and elements remain, and it is
 * trimmed or null-terminated when the iterator ends early.
 */
package support.runtime

private val EMPTY_ARRAY: Array<Any?> = emptyArray<Any?>()

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = size
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow result
            val newSize = (3 * i + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                result = result.copyOf(newSize = Int.MAX_VALUE - 2)
            } else {
                result = result.copyOf(newSize = newSize)
            }
        } else if (!iterator.hasNext()) {
            return result.copyOf(newSize = i)
        }
    }
}

fun <T> Collection<T>.toTypedArray(array: Array<T?>): Array<T?> {
    val size = size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    var result: Array<T?>
    // A large enough caller array is filled in place. Otherwise a new array is made reflectively
    // with the caller array's runtime component type.
    result = if (size <= array.size) {
        array
    } else {
        (java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>)
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow result
            val newSize = (3 * i + 1).ushr(1)
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                result = result.copyOf(newSize = Int.MAX_VALUE - 2)
            } else {
                result = result.copyOf(newSize = newSize)
            }
        } else if (!iterator.hasNext()) {
            return if (result === array) {
                // For example, two elements written into a length-5 array fill slots 0 and 1 and
                // set slot 2 to null.
                array[i] = null // null-terminate
                array
            } else {
                result.copyOf(newSize = i)
            }
        }
    }
}
