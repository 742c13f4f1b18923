// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public abstract class JavaPlugin {
    public Server getServer() {
        return Bukkit.server;
    }

    /**
     * Abstract here, whereas Bukkit's JavaPlugin gives onEnable and onDisable empty bodies.
     */
    public abstract void onEnable();

    public abstract void onDisable();
}
