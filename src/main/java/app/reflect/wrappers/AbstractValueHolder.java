/*
 * Abstract base that passes its constructor value straight up to ValueBase.
 */
package app.reflect.wrappers;

public abstract class AbstractValueHolder<T> extends ValueBase<T> {
    protected AbstractValueHolder(T value) {
        super(value);
    }
}
