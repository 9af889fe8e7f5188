/*
 * Binds one primitive type and, when invoked with a resolution context, returns
 * PrimitiveTypeBoxer.box's result for it.
 */
package app.reflect.wrappers;

import context.ResolutionContext;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

class PrimitiveTypeMapper implements Fg.ModuleInit {
    private final PrimitiveType primitiveType;

    public PrimitiveTypeMapper(PrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }

    @Override
    public Object invoke(Object arg) {
        // Arguments that are not a ResolutionContext throw ClassCastException.
        return PrimitiveTypeBoxer.box(primitiveType, (ResolutionContext) arg);
    }
}
