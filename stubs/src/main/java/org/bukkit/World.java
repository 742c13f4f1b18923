// Stand-in for the Bukkit API.
package org.bukkit;

import java.io.File;

public record World(File getWorldFolder) {}
