/*
 * Checks the object pools. A bounded pool creates new items when it is empty and keeps at most its
 * maximum of released items. A released item is marked through its guard until it is acquired
 * again, and the list pool hands a released list back empty.
 */
package app.pool

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class FactoryPoolsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Each item owns its own guard, which the pool marks on release and clears on acquire.
     */
    private class Item : FactoryPools.Poolable {
        private val guard = ReleaseGuard.create()
        override fun getReleaseGuard() = guard
    }

    @Test
    fun aReleasedItemIsGuardedUntilItIsHandedOutAgainAndThePoolKeepsAtMostMax() {
        // The maximum is 1. The pool starts empty, so both acquires create new items.
        val pool = FactoryPools.createBoundedPool(1) { Item() }
        val first = pool.acquire()!!
        val second = pool.acquire()!!
        assertNotSame(first, second)

        assertTrue(pool.release(first))
        assertThrows(IllegalStateException::class.java) { first.releaseGuard.throwIfReleased() }
        // The pool already holds first, so second is refused and release returns false.
        assertFalse(pool.release(second))

        assertSame(first, pool.acquire())
        // Acquiring cleared the guard, so this call no longer throws.
        first.releaseGuard.throwIfReleased()
    }

    @Test
    fun aListComesBackEmptyAfterRelease() {
        val pool = FactoryPools.createDefaultListPool<String>()
        val list = pool.acquire()!!.apply { add("a") }
        pool.release(list)

        // The "a" added before release is gone.
        assertEquals(emptyList<String>(), pool.acquire())
    }
}
