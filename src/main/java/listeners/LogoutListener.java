/*
 * On player quit, reads that player's statistics JSON from the "world" folder, parses it with
 * Gson, reports the read-and-parse time, prints a pretty-printed copy, then posts the parsed JSON
 * to a local HTTP endpoint. The POST only runs after a successful parse. Its IOException for a
 * failed response is caught by the same handler that prints read and parse errors.
 */
package listeners;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LogoutListener implements Listener {
    @EventHandler
    public void onPlayerLogout(PlayerQuitEvent event) {
        UUID playerUUID = event.getPlayer().getUniqueId();
        File worldFolder = Bukkit.getWorld("world").getWorldFolder();
        // The file is keyed by the quitting player's UUID, as stats/<uuid>.json under the world
        // folder.
        File statsFile = new File(worldFolder, "stats/" + playerUUID + ".json");
        System.out.println(statsFile);
        if (statsFile.exists()) {
            // The timer spans both reading and parsing, so the reported time covers both.
            long startTime = System.nanoTime();
            try {
                StringBuilder contentBuilder = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(statsFile));
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line terminators, so the lines are joined without newlines;
                    // JSON ignores that whitespace, so parsing is unaffected.
                    contentBuilder.append(line);
                }
                br.close();
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String statsJson = contentBuilder.toString();
                JsonElement jsonElement = gson.fromJson(statsJson, JsonElement.class);
                long endTime = System.nanoTime();
                long duration = (endTime - startTime);  //divide by 1000000 to get milliseconds.
                // Integer division truncates, so 2,500,000 ns reports as 2 ms.
                long durationInMilliseconds = duration / 1_000_000;
                Bukkit.broadcastMessage("Time taken to read the file: "+durationInMilliseconds+ " milliseconds");
                System.out.println("Time taken to read the file: "+durationInMilliseconds+ " milliseconds");
                String prettyJson =gson.toJson(jsonElement);
                System.out.println(prettyJson);
                // execute() in sendPostRequest is synchronous, so this handler waits for the
                // server's response before returning.
                sendPostRequest(jsonElement);
            } catch (IOException | JsonParseException e) {
                // Nothing is rethrown; the quit event completes either way.
                e.printStackTrace();
            }
        } else {
            System.out.println("Statistics file not found for player " + event.getPlayer().getName());
        }
    }
    private void sendPostRequest(JsonElement jsonData) throws IOException {
        OkHttpClient client = new OkHttpClient();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // This Gson has no pretty printing, so the body is sent as compact JSON.
        String jsonDataString = new Gson().toJson(jsonData);
        RequestBody requestBody = RequestBody.create(jsonDataString, JSON);

        Request request = new Request.Builder()
                .url("https://localhost:3000/statistics")
                .post(requestBody)
                .build();

        // Try-with-resources closes the response on both success and the thrown error.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
        }
    }
}
