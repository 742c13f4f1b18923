/*
 * Runs the Statistics plugin against a local Bukkit Server and a local HTTPS StatisticsServer. It
 * fires quit events for a player with a valid stats file, one with no file and one with truncated
 * JSON, then checks the captured console output. Order matters: TLS properties come before the
 * HTTPS server starts, and the Server is built before onEnable so the plugin can reach it.
 * System.out is redirected only just before the events.
 */
package listeners;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.example.learning.statistics.Statistics;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.StatisticsServer;

public class LogoutListenerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void printsAndPostsStatisticsOfQuittingPlayers() throws Exception {
        File keys = new File(folder.getRoot(), "keys.p12");
        // Makes a self-signed key for localhost in one file that is set as both key store and
        // trust store, so the plugin's HTTPS client accepts the local server's certificate.
        new ProcessBuilder("keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-keystore", keys.getPath(), "-storepass", "secret").start().waitFor();
        for (String store : new String[] {"keyStore", "trustStore"}) {
            System.setProperty("javax.net.ssl." + store, keys.getPath());
            System.setProperty("javax.net.ssl." + store + "Password", "secret");
        }
        // Must come after the properties, because the server uses SSLContext.getDefault, which
        // reads them when first created.
        StatisticsServer.main(null);
        Server server = new Server(folder.getRoot());
        new Statistics().onEnable();
        File stats = folder.newFolder("world", "stats");
        UUID alice = UUID.randomUUID(), mallory = UUID.randomUUID();
        Files.writeString(new File(stats, alice + ".json").toPath(), "{\"jump\":\n3}");
        // Truncated JSON; callEvent rethrows handler exceptions, so the test fails unless the
        // plugin copes with this file.
        Files.writeString(new File(stats, mallory + ".json").toPath(), "{\"jump\"");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        server.callEvent(new PlayerQuitEvent(new Player("Alice", alice)));
        server.callEvent(new PlayerQuitEvent(new Player("Bob", UUID.randomUUID())));
        server.callEvent(new PlayerQuitEvent(new Player("Mallory", mallory)));
        String printed = out.toString();
        assertTrue(printed.contains("Time taken to read the file: "));
        assertTrue(printed.contains("{\n  \"jump\": 3\n}"));
        // The compact form is how StatisticsServer prints a posted request body.
        assertTrue(printed.contains("{\"jump\":3}"));
        assertTrue(printed.contains("Statistics file not found for player Bob"));
    }
}
