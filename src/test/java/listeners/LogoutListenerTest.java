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

public class LogoutListenerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void printsStatisticsOfQuittingPlayers() throws Exception {
        Server server = new Server(folder.getRoot());
        new Statistics().onEnable();
        UUID alice = UUID.randomUUID();
        Files.writeString(new File(folder.newFolder("world", "stats"), alice + ".json").toPath(),
                "{\"stat.jump\": 3,\n\"stat.walk\": 7}");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        server.callEvent(new PlayerQuitEvent(new Player("Alice", alice)));
        server.callEvent(new PlayerQuitEvent(new Player("Bob", UUID.randomUUID())));
        String printed = out.toString();
        assertTrue(printed.contains("Time taken to read the file: "));
        assertTrue(printed.contains("{\"stat.jump\":3,\"stat.walk\":7}"));
        assertTrue(printed.contains("Statistics file not found for player Bob"));
    }
}
