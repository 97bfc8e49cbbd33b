package app.component;

import components.Component;
import components.ComponentHolder;

/** Resolves a {@link Component} from a component or from a holder of one */
public abstract class ComponentUtils {
    public static Object resolveComponent(Object componentHolder, Class clazz) {
        Object component;

        if (componentHolder instanceof Component) {
        return clazz.cast(componentHolder);
    }

            if (componentHolder instanceof ComponentHolder) {
        component = ((ComponentHolder) componentHolder).getComponent();
    } else {
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", componentHolder.getClass(), Component.class, ComponentHolder.class));
    }

            return ComponentUtils.resolveComponent(component, clazz);
}
}
