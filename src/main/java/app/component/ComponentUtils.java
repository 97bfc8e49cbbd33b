/*
 * Unwraps component managers until it reaches a generated component, then casts that component to
 * the requested class.
 */
package app.component;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/** Resolves a {@link GeneratedComponent} from a component or from a holder of one */
public abstract class ComponentUtils {
    /**
     * A GeneratedComponentManager yields its component, which is resolved again, so managers may
     * nest to any depth. Anything that is neither kind throws IllegalStateException, and
     * clazz.cast throws ClassCastException when the final component is not of that class.
     */
    public static Object resolveComponent(Object componentHolder, Class clazz) {
        Object component;

        if (componentHolder instanceof GeneratedComponent) {
        return clazz.cast(componentHolder);
    }

            if (componentHolder instanceof GeneratedComponentManager) {
        component = ((GeneratedComponentManager) componentHolder).generatedComponent();
    } else {
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", componentHolder.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
    }

            return ComponentUtils.resolveComponent(component, clazz);
}
}
