/*
 * Tests SetupRepository, the process-wide singleton that holds the current theme setup and looks
 * up themes by package. reset drops what the repository keeps in memory, so reading again after
 * reset shows what was persisted, as after a restart. Lookups cover the app's own theme, another
 * installed package, a pack folder under files/themes/pack, and unknown names.
 */
package setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import apktheme.ApkTheme;
import customtheme.CustomTheme;
import packtheme.PackTheme;
import theme.ThemeInfo;

@RunWith(RobolectricTestRunner.class)
public class SetupRepositoryTest {
    /**
     * A single instance is shared by every test in the process, so state set here can reach other
     * test classes.
     */
    private final SetupRepository repository = SetupRepository.Holder.INSTANCE;

    /** A saved custom theme made current is current again, with its colours, after a restart. */
    @Test
    public void currentAndCustomThemesSurviveRestart() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any choice, the current setup is the app's built-in ThemeInfo.
        assertTrue(repository.currentSetup(app) instanceof ThemeInfo);

        CustomTheme theme = new CustomTheme();
        theme.name = "Mine";
        theme.image = "/sdcard/bg.png";
        theme.colors.put("colorSuggested", 0xFF00FF00);
        // The returned copy carries the packageName and timeStamp that the test later compares
        // after the restart.
        CustomTheme saved = repository.saveCustomTheme(theme);
        repository.setNewTheme(saved);

        // Simulates a restart: everything checked below has to be rebuilt from stored data.
        repository.reset();
        SetupInfo current = repository.currentSetup(app);
        assertTrue(current instanceof CustomTheme);
        assertEquals(saved.packageName, current.packageName);
        assertEquals("/sdcard/bg.png", ((CustomTheme) current).image);
        assertEquals(saved.timeStamp, ((CustomTheme) current).timeStamp);
        assertEquals(0xFF00FF00, repository.getColor("colorSuggested"));
        assertTrue(repository.isThemeEnabled(saved.packageName));
        assertEquals(1, repository.getCustomThemes().size());
    }

    /** Own, installed, pack (after reset) and unknown packages. */
    @Test
    public void lookupByKind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Sports Racing Car Keyboard", repository.findLocalTheme(app.getPackageName()).name);

        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.theme";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.other.theme";
        info.applicationInfo.nonLocalizedLabel = "Other";
        // Registers the package with the shadow PackageManager so that findLocalTheme can build an
        // ApkTheme from its label.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        SetupInfo apk = repository.findLocalTheme("com.other.theme");
        assertTrue(apk instanceof ApkTheme);
        assertEquals("Other", apk.name);

        File dir = new File(app.getFilesDir(), "themes/pack/com.pack.one");
        dir.mkdirs();
        // This folder has no theme.json, so findSetup returns null for it.
        new File(app.getFilesDir(), "themes/pack/broken").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "theme.json"))) {
            out.write("{\"name\":\"Pack One\",\"colors\":{\"colorSuggested\":\"#FF0000\"}}".getBytes("UTF-8"));
        }
        // The pack was written after the repository last scanned, so it is not found until reset
        // forces a fresh scan.
        assertNull(repository.findPackTheme("com.pack.one"));
        repository.reset();
        SetupInfo pack = repository.findSetup("com.pack.one");
        assertTrue(pack instanceof PackTheme);
        assertEquals("Pack One", pack.name);
        // The "#FF0000" string is parsed into the opaque int 0xFFFF0000.
        assertEquals(0xFFFF0000, (int) pack.colors.get("colorSuggested"));
        assertNull(repository.findSetup("broken"));

        assertNull(repository.findLocalTheme("com.unknown"));
        assertNull(repository.findSetup("com.unknown"));
    }
}
