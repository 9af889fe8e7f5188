/*
 * Holds one shared bit mask for transaction flags: bit 26, value 67108864.
 */
package app.binder;

public final class BinderFlags {
    public static final int TRANSACTION_FLAG = 1 << 26;
}
