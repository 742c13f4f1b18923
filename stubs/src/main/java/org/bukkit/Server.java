// Stand-in for a Minecraft server.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final List<Listener> listeners = new ArrayList<>();

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /**
     * Bukkit gives null for a world that is not loaded; here any name yields a World.
     */
    public World getWorld(String name) {
        return new World(new File(folder, name));
    }

    /**
     * Returns the server itself rather than a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class)
                        && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()});
        Properties yml = new Properties();
        yml.load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getProperty("main"))
                .getConstructor().newInstance();
        plugin.onEnable();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String name = console.nextLine();
            server.callEvent(new PlayerQuitEvent(new Player(name,
                    UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes("UTF-8")))));
        }
        plugin.onDisable();
    }
}
