/*
 * Abstract base handing its constructor value unchanged to ValueBase.
 */
package app.reflect.wrappers;

public abstract class ValueHolder<T> extends ValueBase<T> {
    protected ValueHolder(T value) {
        super(value);
    }
}
