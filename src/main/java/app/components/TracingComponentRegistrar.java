package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    // Creates the component through its own factory inside a trace section named after the component.
    private static Object create(String name, Component component, ComponentContainer container) {
        try {
            // popTrace() sits in finally, so every pushTrace() is closed even when the factory throws.
            FirebaseTrace.pushTrace(name);
            return component.getFactory().create(container);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> components = new ArrayList<>();
        for (Component<?> component : componentRegistrar.getComponents()) {
            Component<?> decorated = component;
            String name = component.getName();
            // Components whose getName() is null pass through undecorated; the others get a factory that
            // runs through create.
            if (name != null) {
                decorated = ((Component) component).withFactory(e -> create(name, component, e));
            }
            components.add(decorated);
        }
        return components;
    }
}
