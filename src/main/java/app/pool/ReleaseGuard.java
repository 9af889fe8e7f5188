/*
 * Tracks whether a pooled object is currently released, so that its methods can refuse use after
 * release.
 */
package app.pool;

public abstract class ReleaseGuard {

    /**
     * The only subclass, because the base constructor is private. volatile makes a release on one
     * thread visible to a check on another.
     */
    private static class DefaultReleaseGuard extends ReleaseGuard {
        private volatile boolean released;

        DefaultReleaseGuard() {
            super();
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * Package-private, so only app.pool code such as ManagedPool changes the flag.
     */
    abstract void setReleased(boolean released);

    public abstract void throwIfReleased();

    private ReleaseGuard() {
    }

    public static ReleaseGuard create() {
        return new DefaultReleaseGuard();
    }
}
