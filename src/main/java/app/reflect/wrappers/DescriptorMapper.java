/*
 * Stateless adapter that hands each argument to ClassDescriptors.map as a DescriptorElement.
 */
package app.reflect.wrappers;

import model.DescriptorElement;

class DescriptorMapper implements Fg.ModuleInit {
    public static final DescriptorMapper INSTANCE = new DescriptorMapper();

    public DescriptorMapper() {
    }

    @Override
    public Object invoke(Object arg) {
        // Other argument types throw ClassCastException here.
        return ClassDescriptors.map((DescriptorElement) arg);
    }
}
