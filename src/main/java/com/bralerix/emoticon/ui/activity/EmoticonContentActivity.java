/*
 * Shows one emoticon pack. observeData wires each LiveData field to a handler or view, then starts
 * load. load fetches the pack JSON on a worker thread and posts the title, icon URL, items and
 * state back. The LiveData fields are the only state shared between the worker and the screen; the
 * worker uses postValue, the main thread setValue. A failed read sets the error state and raises
 * dataErrorLive for its handler.
 */
package com.bralerix.emoticon.ui.activity;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.emoticon.handler.DataErrorToastHandler;
import app.emoticon.handler.EmoticonListUpdater;
import app.emoticon.handler.EmoticonResourceLoader;
import app.emoticon.handler.EmoticonStateHandler;
import app.emoticon.handler.EmoticonUrlLoader;
import base.BindingActivity;
import data.ContentApi;
import databinding.EmoticonContentBinding;
import state.LoadState;
import text.StringUtils;

/**
 * One emoticon pack from the content API (emoticons/<key>.json: name, icon, emoticons). The pack
 * key comes under "key_emoticon"; a built-in icon may come as a drawable id under "key_icon_res".
 */
public final class EmoticonContentActivity extends BindingActivity<EmoticonContentBinding> {
    public static final String KEY_EMOTICON = "key_emoticon";
    public static final String KEY_ICON_RES = "key_icon_res";

    public final MutableLiveData<LoadState> stateLive = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<String>> itemsLive = new MutableLiveData<>();
    public final MutableLiveData<String> titleLive = new MutableLiveData<>();
    public final MutableLiveData<String> iconUrlLive = new MutableLiveData<>();
    public final MutableLiveData<Integer> iconResLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dataErrorLive = new MutableLiveData<>();

    /**
     * Exposes the activity's binding to code outside the activity.
     */
    public static EmoticonContentBinding getBinding(EmoticonContentActivity activity) {
        return activity.getBinding();
    }

    @Override
    public EmoticonContentBinding inflateBinding() {
        return EmoticonContentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void observeData() {
        stateLive.observe(this, new EmoticonStateHandler(this)::invoke);
        itemsLive.observe(this, new EmoticonListUpdater(this)::invoke);
        titleLive.observe(this, getBinding().titleView::setText);
        iconUrlLive.observe(this, new EmoticonUrlLoader(this)::invoke);
        iconResLive.observe(this, new EmoticonResourceLoader(this)::invoke);
        dataErrorLive.observe(this, DataErrorToastHandler.INSTANCE::invoke);
        // A missing icon extra gives 0.
        iconResLive.setValue(getIntent().getIntExtra(KEY_ICON_RES, 0));
        // Observers are attached before loading starts, so the LOADING state set in load already
        // reaches the state handler.
        load(getIntent().getStringExtra(KEY_EMOTICON));
    }

    /** Reads the pack off the main thread and publishes it. */
    private void load(String key) {
        // This runs on the main thread, so setValue delivers LOADING at once, before the worker
        // starts.
        stateLive.setValue(LoadState.LOADING);
        new Thread(() -> {
            try {
                JSONObject pack = ContentApi.getJson("emoticons/" + key + ".json");
                ArrayList<String> items = new ArrayList<>();
                JSONArray emoticons = pack.optJSONArray("emoticons");
                // A pack without an emoticons array yields an empty list, and so the EMPTY state.
                for (int i = 0; emoticons != null && i < emoticons.length(); i++) {
                    items.add(emoticons.getString(i));
                }
                String icon = pack.optString("icon");
                titleLive.postValue(pack.optString("name"));
                // A blank icon is posted as it is, without building a URL from it; any other icon
                // goes through ContentApi.url.
                iconUrlLive.postValue(StringUtils.isBlank(icon) ? icon : ContentApi.url(icon).toString());
                itemsLive.postValue(items);
                // State is posted last, after the data it describes; for example a pack with three
                // emoticons posts SUCCESS, one with none posts EMPTY.
                stateLive.postValue(items.isEmpty() ? LoadState.EMPTY : LoadState.SUCCESS);
            } catch (IOException | JSONException e) {
                stateLive.postValue(LoadState.ERROR);
                dataErrorLive.postValue(true);
            }
        }, "EmoticonContent").start();
    }
}
