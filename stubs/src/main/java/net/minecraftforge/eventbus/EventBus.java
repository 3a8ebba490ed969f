// Stand-in for Minecraft/Forge: the event bus that calls each listener whose event type the posted event is.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Entry(EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Event> listener) {
    }

    private final List<Entry> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Listener<T> listener) {
        try {
            // Forge's bus finds the event type of any Consumer with TypeTools; this stub reads it
            // from the serialized lambda's method type, so a listener that is not a serializable
            // lambda or method reference is refused with an IllegalArgumentException.
            Method writeReplace = listener.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            SerializedLambda lambda = (SerializedLambda) writeReplace.invoke(listener);
            String signature = lambda.getInstantiatedMethodType();
            String typeName = signature.substring(2, signature.indexOf(';')).replace('/', '.');
            Class<?> eventType = Class.forName(typeName, false, listener.getClass().getClassLoader());
            add(new Entry(EventPriority.NORMAL, false, eventType, event -> ((Consumer<Event>) (Consumer<?>) listener).accept(event)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read the event type of listener " + listener, e);
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
        add(new Entry(priority, receiveCanceled, eventType, event -> listener.accept(eventType.cast(event))));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            // Registered with receiveCanceled false in every case, while Forge takes it from the
            // annotation's receiveCanceled attribute, which this stub's SubscribeEvent does not
            // have.
            add(new Entry(subscribe.priority(), false, method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(instance, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    private void add(Entry entry) {
        listeners.add(entry);
        listeners.sort(Comparator.comparing(Entry::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Entry entry : List.copyOf(listeners)) {
            if (entry.eventType().isInstance(event) && (!event.isCanceled() || entry.receiveCanceled())) {
                entry.listener().accept(event);
            }
        }
        return event.isCanceled();
    }
}
