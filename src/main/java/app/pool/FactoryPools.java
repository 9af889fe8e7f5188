/*
 * Builds object pools that fall back to a factory when they are empty and can tidy objects on
 * release. Each pool wraps an androidx SimplePool in a ManagedPool. ManagedPool creates an object
 * on a miss, flips a Poolable's ReleaseGuard on acquire and release, and runs a Resetter before
 * handing the object back to the inner pool. Bounded pools use a reset that does nothing; list
 * pools clear each list.
 */
package app.pool;

import android.util.Log;

import com.fullstory.FS;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.Pool;

public final class FactoryPools {
    /**
     * A shared reset that does nothing; noOpResetter casts this one instance to any element type.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        ReleaseGuard getReleaseGuard();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    private static final class ManagedPool<T> implements Pool<T> {
        private final Factory<T> factory;
        private final Pool<T> pool;
        private final Resetter<T> resetter;

        ManagedPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the inner pool means it is empty, so a new object is made instead of
            // returning null.
            Object result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    FS.log_v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Clearing the flag lets throwIfReleased pass again for the reused object.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseGuard().setReleased(false);
            }
            return (T) result;
        }

        @Override
        public boolean release(T instance) {
            // The flag and the reset apply even when SimplePool is full and drops the instance, in
            // which case this returns false. Releasing an instance that is already pooled makes
            // SimplePool throw.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseGuard().setReleased(true);
            }
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    private static <T extends Poolable> Pool<T> createPool(Pool<T> pool, Factory<T> factory) {
        return createPoolWithResetter(pool, factory, FactoryPools.noOpResetter());
    }

    private static <T> Pool<T> createPoolWithResetter(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ManagedPool<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> noOpResetter() {
        // The unchecked cast holds for any T because reset never reads its argument.
        return (Resetter<T>) FactoryPools.NO_OP_RESETTER;
    }

    /**
     * max must be positive, since SimplePool rejects zero or less. At most max idle objects are
     * kept and further releases are dropped.
     */
    public static <T extends Poolable> Pool<T> createBoundedPool(int max, Factory<T> factory) {
        return FactoryPools.createPool(new SimplePool<>(max), factory);
    }

    public static <T> Pool<List<T>> createDefaultListPool() {
        return FactoryPools.createListPool(20);
    }

    /**
     * Lists are cleared on release, so each acquired list starts empty. The default pool above
     * keeps up to 20.
     */
    public static <T> Pool<List<T>> createListPool(int max) {
        return FactoryPools.createPoolWithResetter(new SimplePool<>(max), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }
}
