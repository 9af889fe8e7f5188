/*
 * Holds one class descriptor and maps it through ClassMapper when invoked with a resolution
 * context.
 */
package app.reflect.wrappers;

import model.DescriptorElement;

import context.ResolutionContext;

class ClassDescriptorMapper implements Fg.ModuleInit {
    private final DescriptorElement classDescriptor;
    
    public ClassDescriptorMapper(DescriptorElement classDescriptor) {
        this.classDescriptor = classDescriptor;
    }

    @Override
    public Object invoke(Object p1) {
        // Arguments that are not a ResolutionContext fail this cast.
        return ClassMapper.map(classDescriptor, (ResolutionContext) p1);
    }
}
