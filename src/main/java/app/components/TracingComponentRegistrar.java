package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import l9.d_2;
import l9.e_2;
import l9.j_2;

public class TracingComponentRegistrar implements j_2 {
    // Creates the component through its own factory inside a trace section named after the component.
    private static Object create(String name, d_2 component, e_2 container) {
        try {
            // end() sits in finally, so every begin() is closed even when the factory throws.
            Tracer.begin(name);
            return component.f().a(container);
        } finally {
            Tracer.end();
        }
    }

    @Override
    public List<d_2<?>> a(ComponentRegistrar componentRegistrar) {
        List<d_2<?>> components = new ArrayList<>();
        for (d_2<?> component : componentRegistrar.getComponents()) {
            d_2<?> decorated = component;
            String name = component.g();
            // Components whose g() is null pass through undecorated; the others get a factory that
            // runs through create.
            if (name != null) {
                decorated = ((d_2) component).r(e -> create(name, component, e));
            }
            components.add(decorated);
        }
        return components;
    }
}
