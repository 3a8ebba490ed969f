// Stand-in for Minecraft/Forge: an event bus; listeners take the event type their parameter names.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    // Lambdas and method references given here are serializable, so the bus can read their event type.
    interface Listener<T> extends Consumer<T>, Serializable {
    }

    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener);

    void register(Object target);

    boolean post(Event event);
}
