/*
 * Turns a nullable Boolean into a plain one; null becomes false.
 */
package utils

object BooleanUtils {
    @JvmStatic
    fun falseIfNull(value: Boolean?): Boolean = value ?: false
}
