package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void startServer() throws IOException {
        File root = temp.newFolder("content");
        Files.write(new File(root, "themes.json").toPath(), "{\"themes\":[{\"name\":\"Red\"}]}".getBytes(StandardCharsets.UTF_8));
        int port = ContentServer.start(0, root);
        ContentApi.setBaseUrl("http://127.0.0.1:" + port + "/");
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        ContentApi.setBaseUrl(null);
    }

    @Test
    public void readsJsonAndDownloads_missingFileIsAnError() throws Exception {
        assertEquals("Red", ContentApi.getJson("themes.json").getJSONArray("themes").getJSONObject(0).getString("name"));
        File file = ContentApi.download("/themes.json", new File(temp.getRoot(), "dl/themes.json"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Red"));

        File missing = new File(temp.getRoot(), "dl/missing.zip");
        try {
            ContentApi.download("missing.zip", missing);
            fail("a missing file must fail");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("404"));
        }
        assertFalse(missing.exists());
    }
}
