package collections

/**
 * One shared zero-length array is returned for every empty result, so callers may receive the same
 * instance.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

/**
 * Copies the elements of [collection] into a new array.
 *
 * The result is trimmed or grown to the number of elements the iterator actually returned,
 * which may differ from the reported size of the collection.
 */
public fun toArrayGuarded(collection: Collection<*>): Array<Any?> {
    val size = collection.size

    if (size == 0)
        return EMPTY_ARRAY

    val iter = collection.iterator()
    // The reported size can be non-zero while the iterator yields nothing, so the iterator decides
    // emptiness.
    if (!iter.hasNext())
        return EMPTY_ARRAY

    var idx = 0
    var result = arrayOfNulls<Any?>(size)
    while (true)
    {
        result[idx] = iter.next()
        idx ++
        if (idx >= result.size)
        {
            if (!iter.hasNext())
                return result
            // grow by roughly half, capped just below Int.MAX_VALUE
            var newSize = (idx * 3 + 1) ushr 1
            if (newSize <= idx)
            {
                if (idx >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        }
        else if (!iter.hasNext())
        {
            // Fewer elements than the reported size, so the copy is cut to the count actually
            // read.
            return result.copyOf(idx)
        }
    }
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise into a new
 * array of the same component type.
 */
public fun _collection_toArray(collection: Collection<*>, array: Array<Any?>?): Array<out Any?> {
    if (array == null)
        throw NullPointerException()

    val size = collection.size

    if (size == 0) {
        if (array.isNotEmpty())
            // An empty result in a non-empty caller array is marked by nulling the first slot.
            array[0] = null
        return array
    }

    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    var idx = 0
    // Reuses the caller's array when it fits. Otherwise it makes a new one with the same component
    // type, so the caller's array type is kept.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    while (true)
    {
        result[idx] = iter.next()
        idx ++
        if (idx >= result.size)
        {
            if (!iter.hasNext())
                return result
            // grow by roughly half, capped just below Int.MAX_VALUE
            var newSize = (idx * 3 + 1) ushr 1
            if (newSize <= idx)
            {
                if (idx >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        }
        else if (!iter.hasNext())
        {
            if (result === array)
            {
                // When the caller's array is longer than the element count, a null right after the
                // last element marks the end.
                result[idx] = null // trim the tailing
                return result
            }
            return result.copyOf(idx)
        }
    }
}
