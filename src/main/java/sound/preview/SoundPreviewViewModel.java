/*
 * Reads a Sound from the launching intent and turns it into LiveData for the preview screen to
 * observe: an icon, a preview URL, a sound-off or present flag, download progress, loading,
 * invalid and a state for the action button. The constructor flags the screen invalid when the
 * extra is missing or SystemInfo rejects the device. Otherwise it settles the stored sound choice
 * into title and branches on the sound's type: type 4 uses the setup's drawable, type 5 publishes
 * a preview URL and either marks the file ready or calls download(), and the other types resolve a
 * drawable icon. refreshState then derives stateLive from title, the type and downloadState.
 */
package sound.preview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import provider.AppInstanceProvider;
import callback.SoundDownloadCallback;
import cleanup.ResourceCleaner;
import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import download.DownloadTask;
import prefs.SoundPrefs;
import setup.SetupInfo;
import setup.SetupRepository;
import soundstore.SoundDownloader;
import utils.SystemInfo;
import text.StringUtils;

public final class SoundPreviewViewModel
  extends ViewModel
{
  public final MutableLiveData<Drawable> iconLive = new MutableLiveData();
  public final MutableLiveData<Drawable> iconData;
  public Sound sound;
  public final MutableLiveData<String> previewUrlLive;
  public final MutableLiveData<SoundState> stateLive = new MutableLiveData();
  public final MutableLiveData<SoundState> stateData;
  public String title;
  public final MutableLiveData<Boolean> soundOffLive;
  public final MutableLiveData<Boolean> soundOffData;
  public final MutableLiveData<Boolean> invalidLive;
  public final MutableLiveData<Integer> downloadProgressLive;
  public final MutableLiveData<Integer> downloadProgressData;
  public final MutableLiveData<Boolean> loadingLive;
  public final MutableLiveData<Boolean> loadingData;
  /**
   * Starts at 0, meaning neither downloading nor applying, and refreshState compares it with
   * stateDownloading (1) and stateApplying (2); within this class it is only ever set to
   * stateApplying.
   */
  public int downloadState;
  public final int stateDownloading;
  public final int stateApplying;

  public SoundPreviewViewModel(Intent intent)
  {
    super();
    // The paired fields point at the same LiveData objects, so a value set through one is seen by
    // observers of the other.
    iconData = iconLive;
    previewUrlLive = new MutableLiveData<>();
    stateData = stateLive;
    soundOffLive = new MutableLiveData<>(false);
    soundOffData = soundOffLive;
    invalidLive = new MutableLiveData<>(false);

    downloadProgressLive = new MutableLiveData<>(0);
    downloadProgressData = downloadProgressLive;

    loadingLive = new MutableLiveData<>(false);
    loadingData = loadingLive;

    stateDownloading = 1;
    stateApplying =  2;

    downloadState = 0;
    // A missing "key_sound" extra leaves sound null, which sends the screen straight to the
    // invalid branch and skips every later step, including refreshState.
    sound = intent.getParcelableExtra("key_sound");
    if ((sound == null) || (!SystemInfo.isSupported(AppInstanceProvider.getInstance().getContext())))
    {
      invalidLive.setValue(true);
    }
    else
    {

      SetupRepository repository = SetupRepository.Holder.INSTANCE;
      SetupInfo setupInfo = repository.setupInfo;
      AppInstanceProvider.getInstance().getContext();
      // title keeps the stored choice so that refreshState can match it against this sound's name
      // or package.
      title = SoundPrefs.getSoundChoice("Sound Off");

      // the theme sound is stored but the current setup has none: fall back to the default
      if ((setupInfo == null || !setupInfo.isSoundEnabled()) && "Theme.Sound".equals(title))
      {
        title = "Sound Off";
        AppInstanceProvider.getInstance().getContext();
        SoundPrefs.saveSoundChoice("Default");
      }

      Sound current = sound;
      if (current != null)
      {
        int _type = current.type;
        if (_type != 4)
        {
          if (_type != 5) {

            Context appContext = AppInstanceProvider.getInstance().getContext();
            Resources res = appContext.getResources();
            Context iconContext = appContext;
            int resId = 0;
            // Type 3 icons are looked up as "ic_preview" inside the sound's own package; if that
            // package is not installed, resId stays 0 and the fallback below applies.
            if (current.type == 3) {
              try {
                iconContext = appContext.createPackageContext(current.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                resId = iconContext.getResources().getIdentifier("ic_preview", "drawable", current.pkgName);
              } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
              }
            } else {
              if (current.type == 2) {
                soundOffData.setValue(true);
              }
              resId = res.getIdentifier(current.icon, "drawable", appContext.getPackageName());
            }
            // getIdentifier returns 0 when no drawable matches. iconContext is reset to the app
            // context because R.drawable.sound_item_img belongs to this app, not to a foreign
            // package context.
            if (resId == 0) {
              iconContext = appContext;
              resId = R.drawable.sound_item_img;
            }
            // ContextCompat.getDrawable can throw for an id the context cannot resolve, so the
            // placeholder is loaded again from the app context.
            try {
              iconLive.setValue(ContextCompat.getDrawable(iconContext, resId));
            } catch (Exception e) {
              e.printStackTrace();
              iconLive.setValue(ContextCompat.getDrawable(appContext, R.drawable.sound_item_img));
            }
          } else {
            String preview = current.preview;
            if (preview != null && !StringUtils.isBlank(preview)) {
              previewUrlLive.setValue(current.preview);
            }
            // soundOffData mirrors whether the file is already present. A download starts only
            // when it is not; a present one can be applied.
            boolean downloaded = SoundDownloader.getInstance().isDownloaded(sound);
            soundOffData.setValue(downloaded);
            if (downloaded) {
              // A file that is already downloaded goes straight to the applying state, so
              // refreshState shows APPLY rather than DOWNLOAD.
              downloadState = stateApplying;
            }
            if (!downloaded) {
              download();
            }
          }
        } else {
            // Type 4 shows the current setup's drawable, falling back to R.drawable.ic_icon when
            // there is no setup or it has no drawable.
            Drawable drawable = null;
            SetupInfo currentInfo = repository.setupInfo;
            if (currentInfo != null) {
                drawable = currentInfo.getDrawable();
            }
          if(drawable == null) {
              iconData.setValue(ContextCompat.getDrawable(AppInstanceProvider.getInstance().getContext(), R.drawable.ic_icon));
          } else {
              iconData.setValue(drawable);
          }
        }
        // This runs after the type branches so that the downloadState chosen above, for example
        // stateApplying for a present type 5 file, decides the button state.
        refreshState();
      }
    }
  }

  /** Starts the download of a type 5 sound; the screen's Download retries through it. */
  public final void download()
  {
    Sound pending = sound;
    // A null sound or any type other than 5 makes this a no-op.
    if (pending != null && 5 == pending.type)
    {
      // isDownloading is set on the Sound itself before the task starts, and the callback receives
      // both that Sound and this view model.
      pending.isDownloading = true;
      DownloadTask task = new DownloadTask();
      task.url = pending.download_url;

      task.target = SoundDownloader.getInstance().getDownloadPath(pending);
      task.callback = new SoundDownloadCallback(pending, this);
      task.start();
    }
  }

  /**
   * Checks run in a fixed order: a title ending with the sound's name or package gives APPLIED for
   * any type. For example, a title of "x.Racing" with name "Racing" is APPLIED. Otherwise, types
   * other than 2 and 5 get APPLY, and types 2 and 5 fall through to downloadState: 1 gives
   * DOWNLOADING, 2 gives APPLY and 0 gives DOWNLOAD.
   */
  public final void refreshState()
  {
    Sound _sound = sound;
    if (_sound == null) {
      return;
    }

    String choice = title;
    if (choice != null && !StringUtils.isBlank(choice)) {
      String name = _sound.name;
      if (name != null && !StringUtils.isBlank(name) && choice.endsWith(name))
      {
        stateLive.setValue(SoundState.APPLIED);
        return;
      }
      String pkgName = _sound.pkgName;
      if (pkgName != null && !StringUtils.isBlank(pkgName) && choice.endsWith(pkgName))
      {
        stateLive.setValue(SoundState.APPLIED);
        return;
      }
    }
    if ((5 != _sound.type) && (2 != _sound.type))
    {
      stateLive.setValue(SoundState.APPLY);
      return;
    }
    if (downloadState == stateDownloading)
    {
      stateLive.setValue(SoundState.DOWNLOADING);
      return;
    }
    if (downloadState == stateApplying)
    {
      stateLive.setValue(SoundState.APPLY);
      return;
    }
    stateLive.setValue(SoundState.DOWNLOAD);
  }

  @Override
  public final void onCleared()
  {
    // The shared cleaner is released before the superclass clears the view model.
    ResourceCleaner.getInstance().release();
    super.onCleared();
  }
}
