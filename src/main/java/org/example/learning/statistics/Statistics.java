/*
 * Plugin entry point that, on enable, registers the quit listener and sets JSSE system properties
 * disabling SNI and naming TLSv1.2 for later HTTPS calls.
 */
package org.example.learning.statistics;

import listeners.LogoutListener;

import org.bukkit.plugin.java.JavaPlugin;

public final class Statistics extends JavaPlugin {

    @Override
    public void onEnable() {
        // Plugin startup logic
        getServer().getPluginManager().registerEvents(new LogoutListener(), this);

        System.setProperty("jsse.enableSNIExtension", "false");
        System.setProperty("jsse.protocol", "TLSv1.2");
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
    }
}
