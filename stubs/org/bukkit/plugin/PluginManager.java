// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): @EventHandler methods called by event type.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler info) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored, where Bukkit refuses to register listeners for a plug-in
     * that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(listener, m, info));
            }
        }
    }

    // Every handler whose parameter type takes this event, LOWEST priority first; a throwing handler is reported.
    public void callEvent(Event event) {
        List<Handler> all = new ArrayList<>(handlers);
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : all) {
                // Bukkit skips an ignoreCancelled handler for a cancelled event; this check does
                // not.
                if (h.info.priority() != priority || !h.method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().print("! error in " + h.listener.getClass().getSimpleName() + "."
                            + h.method.getName() + ": " + e.getCause());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
