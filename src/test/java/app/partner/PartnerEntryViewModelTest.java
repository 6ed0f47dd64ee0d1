/*
 * Runs PartnerEntryViewModel against the local server from the shared home test support and
 * rewrites the served files for each case. Each fetch is settled before entry is read, and a null
 * entry means nothing arrived.
 */
package app.partner;

import static home.HomeTestSupport.settle;
import static home.HomeTestSupport.startServer;
import static home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerEntryViewModelTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void stop() {
        home.HomeTestSupport.stopServer();
    }

    /** Fetches with the given remote switches; true when an entry arrived. */
    private boolean fetches(int type, String themeSwitch, String appLuckSwitch) throws Exception {
        // Both switches are written as quoted strings in the served remote config, so every call
        // replaces the config before a new view model fetches.
        startServer(temp, "remote_config.json",
                "{\"appluck_theme_config\": \"" + themeSwitch + "\", \"appluck_config\": \"" + appLuckSwitch + "\"}");
        PartnerEntryViewModel viewModel = new PartnerEntryViewModel(type);
        viewModel.fetchPartnerEntry();
        settle();
        if (viewModel.entry.getValue() == null) {
            return false;
        }
        assertEquals("https://partner.example/offer", viewModel.entry.getValue().getLink());
        return true;
    }

    @Test
    public void fetchesOnlyWhenItsRemoteSwitchSaysSo() throws Exception {
        // The note type fetches with both switches at 1 and not with both at 0. The appluck type
        // is the reverse, and type 3 with the theme switch 1 and the app switch 0 gets nothing.
        assertEquals(true, fetches(PartnerEntryViewModel.ENTRY_TYPE_NOTE, "1", "1"));
        assertEquals(false, fetches(PartnerEntryViewModel.ENTRY_TYPE_NOTE, "0", "0"));
        assertEquals(true, fetches(PartnerEntryViewModel.ENTRY_TYPE_APPLUCK, "0", "0"));
        assertEquals(false, fetches(PartnerEntryViewModel.ENTRY_TYPE_APPLUCK, "1", "1"));
        assertEquals(false, fetches(3, "1", "0"));
    }

    @Test
    public void entryImageIsReadFromTheContentApi_andNoEntryChangesNothing() throws Exception {
        startServer(temp);
        PartnerEntryViewModel viewModel = new PartnerEntryViewModel(PartnerEntryViewModel.ENTRY_TYPE_NOTE);
        viewModel.fetchPartnerEntry();
        // waitFor is used here instead of settle because this first fetch must produce an entry
        // before its image is checked.
        waitFor(() -> viewModel.entry.getValue() != null);
        Object entry = viewModel.entry.getValue();
        // The creative's src is expected as the content API base URL followed by w1.png.
        assertEquals(data.ContentApi.getBaseUrl() + "w1.png", viewModel.entry.getValue().getCreative().getSrc());

        // With partner_entry.json served as null, the refetch brings no entry, and the earlier
        // entry must stay.
        startServer(temp, "partner_entry.json", null);
        viewModel.fetchPartnerEntry();
        settle();
        assertEquals(entry, viewModel.entry.getValue());
    }
}
