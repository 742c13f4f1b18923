// Stand-in for the Bukkit API.
package org.bukkit;

public class Bukkit {
    public static Server server;

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    /**
     * Only prints to standard output; Bukkit also sends the message to online players.
     */
    public static void broadcastMessage(String text) {
        System.out.println(text);
    }
}
