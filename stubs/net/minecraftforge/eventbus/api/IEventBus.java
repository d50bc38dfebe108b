// Stand-in for Forge's IEventBus: static @SubscribeEvent methods of a class receive each posted event of their parameter type or a subtype.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    <T extends Event> T post(T event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Object[]> listeners = new ArrayList<>();

            @Override
            public void register(Object target) {
                // Accepts only a Class; Forge also accepts an instance and binds its non-static
                // handlers.
                for (Method m : ((Class<?>) target).getDeclaredMethods()) {
                    if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) {
                        m.setAccessible(true);
                        @SuppressWarnings("unchecked")
                        Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
                        addListener(type, e -> {
                            try {
                                m.invoke(null, e);
                            } catch (InvocationTargetException ex) {
                                throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                            } catch (IllegalAccessException ex) {
                                throw new IllegalStateException(ex);
                            }
                        });
                    }
                }
            }

            @Override
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                listeners.add(new Object[] { type, listener });
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> T post(T event) {
                // Runs listeners in the order they were added and returns the event; Forge orders
                // them by priority and returns whether the event was canceled.
                for (Object[] l : List.copyOf(listeners)) {
                    if (((Class<?>) l[0]).isInstance(event)) ((Consumer<T>) l[1]).accept(event);
                }
                return event;
            }
        };
    }
}
