/*
 * Zero-argument supplier that defers ClassDescriptors.create on the stored factory until invoke is
 * called.
 */
package app.reflect.wrappers;

class DescriptorSupplier implements Fg.a_2 {
    private final ClassDescriptors factory;

    public DescriptorSupplier(ClassDescriptors factory) {
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        return ClassDescriptors.create(factory);
    }
}
