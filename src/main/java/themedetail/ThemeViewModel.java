/*
 * Holds a theme detail page's data. loadData fetches themes/<themeKey>.json through ContentApi on
 * a single background thread, then parses the Theme, download_url and the related list. It posts
 * everything back to the main thread, because LiveData.setValue must run there. refreshState
 * derives one DownloadStatus from local setup lookups and the flags. showDialog reruns it whenever
 * downloading changes, and the page observes the result.
 */
package themedetail;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.dataset.PageItem;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.Event;
import data.ContentApi;
import download.ThemeDownloadManager;
import kotlin.Unit;
import nativead.NativeAd;
import setup.SetupRepository;
import unlock.DownloadStatus;

/**
 * A theme detail page's data: the theme of themes/<key>.json on the content server (its fields,
 * download_url, and the related themes as list items), and its download state.
 */
public class ThemeViewModel extends ViewModel {
    /**
     * Set by the page. forVip and unlocked together decide the LOCKED case in refreshState.
     */
    public boolean unlocking;
    public boolean unlocked;
    public boolean forVip;
    public String downloadUrl;
    /**
     * The key for every lookup in refreshState and for ThemeDownloadManager; it must be set before
     * refreshState runs.
     */
    public String themePackageName = "";
    public String source = "";
    public String themeKey = "";

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Theme> theme = new MutableLiveData<>();
    public final MutableLiveData<List<Item>> mutableItems = new MutableLiveData<>();
    /**
     * The same object as mutableItems, exposed read-only.
     */
    public final LiveData<List<Item>> items = mutableItems;
    public final MutableLiveData<Boolean> dataError = new MutableLiveData<>();
    public final MutableLiveData<DownloadStatus> downloadStatus = new MutableLiveData<>();
    public final MutableLiveData<Integer> mutableProgress = new MutableLiveData<>();
    public final LiveData<Integer> progress = mutableProgress;
    public final MutableLiveData<Boolean> downloadFailed = new MutableLiveData<>();
    public final LiveData<Boolean> failed = downloadFailed;
    /** Emits once a download has succeeded. */
    public final MutableLiveData<Event<Unit>> downloadSucceeded = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downloading = new MutableLiveData<>();
    /** Emits when a download starts: the page shows its download dialog. */
    public final MediatorLiveData<Boolean> showDialog = new MediatorLiveData<>();
    /** Emits once the data has loaded: the page loads its native ad. */
    public final MutableLiveData<Boolean> showAd = new MutableLiveData<>();

    /**
     * One thread, so repeated loads run one after another in call order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThemeViewModel() {
        // Every change of downloading, true or false, recomputes the status. Only true also asks
        // for the dialog, so updateDownloadState's false refreshes the status without reopening
        // it.
        showDialog.addSource(downloading, value -> {
            refreshState();
            if (Boolean.TRUE.equals(value)) {
                showDialog.setValue(Boolean.TRUE);
            }
        });
    }

    /** Loads the theme of themeKey off the main thread; loading shows meanwhile. */
    public void loadData() {
        // These setValue calls need loadData to be called on the main thread.
        loading.setValue(Boolean.TRUE);
        dataError.setValue(Boolean.FALSE);
        // With themeKey still "", the path becomes themes/.json.
        String path = "themes/" + themeKey + ".json";
        executor.execute(() -> {
            try {
                JSONObject json = ContentApi.getJson(path);
                Theme loaded = Theme.fromJson(json);
                // An absent download_url is stored as "", not null.
                String url = json.optString("download_url", "");
                ArrayList<Item> list = new ArrayList<>();
                JSONArray related = json.optJSONArray("related");
                // The null check in the loop condition turns a missing related array into an empty
                // list. An entry that is not an object throws JSONException and takes the error
                // path.
                for (int i = 0; related != null && i < related.length(); i++) {
                    list.add(new ThemePageItem(PageItem.fromJson(related.getJSONObject(i))));
                }
                // All results land in one main-thread step. refreshState runs after forVip is
                // updated, so a theme locked in its data shows LOCKED at once.
                mainHandler.post(() -> {
                    downloadUrl = url;
                    // A theme marked locked in its data is locked whatever opened the page.
                    forVip = forVip || loaded.locked;
                    loading.setValue(Boolean.FALSE);
                    theme.setValue(loaded);
                    mutableItems.setValue(list);
                    refreshState();
                    showAd.setValue(Boolean.TRUE);
                });
            } catch (IOException | JSONException e) {
                mainHandler.post(() -> {
                    loading.setValue(Boolean.FALSE);
                    dataError.setValue(Boolean.TRUE);
                });
            }
        });
    }

    /** Puts the ad after the first row of the two-column grid. */
    public void insertNativeAd(ArrayList<Item> list, NativeAd ad) {
        // The ad goes to index min(2, size): with 5 items it becomes the third entry, after the
        // first two-tile row; with 1 item it goes to the end.
        list.add(Math.min(2, list.size()), new NativeAdItem(ad));
    }

    /** A download ended; the status follows from refreshState. */
    public void updateDownloadState(boolean success) {
        // The manager is told first, and downloadSucceeded is set before downloading turns false.
        // By the time the mediator's refreshState runs, the manager's state and the success event
        // are already in place. downloadFailed is not touched here.
        ThemeDownloadManager.getInstance().finish(themePackageName);
        if (success) {
            downloadSucceeded.setValue(new Event<>(Unit.INSTANCE));
        }
        downloading.setValue(Boolean.FALSE);
    }

    /** Publishes the status: ready, downloading, locked, failed, or not downloaded. */
    public void refreshState() {
        SetupRepository repository = SetupRepository.Holder.INSTANCE;
        DownloadStatus status;
        // The order of checks is the priority. A theme found locally wins even if forVip is true
        // and not unlocked, and a running download outranks LOCKED and FAILED.
        if (repository.findLocalTheme(themePackageName) != null) {
            status = DownloadStatus.INSTALLED;
        } else if (repository.findSetup(themePackageName) != null) {
            status = DownloadStatus.DOWNLOADED;
        } else if (Boolean.TRUE.equals(downloading.getValue())
                || ThemeDownloadManager.getInstance().isDownloading(themePackageName)) {
            status = DownloadStatus.DOWNLOADING;
        } else if (forVip && !unlocked) {
            status = DownloadStatus.LOCKED;
        } else if (Boolean.TRUE.equals(downloadFailed.getValue())) {
            status = DownloadStatus.FAILED;
        } else {
            status = DownloadStatus.NOT_DOWNLOADED;
        }
        downloadStatus.setValue(status);
    }

    @Override
    protected void onCleared() {
        // Lets a running load finish; later tasks are refused.
        executor.shutdown();
    }
}
