@file:JvmName("ArrayEquality")
@file:JvmMultifileClass

package arrays.equality

import java.util.Arrays

/**
 * Compares this array's content with [other] array. Returns `true` if the arrays are structurally equal, that is they contain the same number of the same elements in the same order. Returns `false` otherwise.
 */
fun ShortArray?.equalsShortArrays(other: ShortArray?) = Arrays.equals(this, other)

/**
 * Compares this array's content with [other] array. Returns `true` if the arrays are structurally equal, that is they contain the same number of the same elements in the same order. Returns `false` otherwise.
 */
fun IntArray?.equalsIntArrays(other: IntArray?) = Arrays.equals(this, other)

/**
 * Compares this array's content with [other] array. Returns `true` if the arrays are structurally equal, that is they contain the same number of the same elements in the same order. Returns `false` otherwise.
 */
fun ByteArray?.equalsByteArrays(other: ByteArray?) = Arrays.equals(this, other)

/**
 * Compares this array's content with [other] array. Returns `true` if the arrays are structurally equal, that is they contain the same number of the same elements in the same order. Returns `false` otherwise.
 */
fun LongArray?.equalsLongArrays(other: LongArray?) = Arrays.equals(this, other)
