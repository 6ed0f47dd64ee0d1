/*
 * Stores a user-made keyboard theme on top of SetupInfo, adding a background image, colours,
 * opacity, blur and a button effect. fromJson and toJson call the superclass first and then read
 * or write their own keys on the same object, so both must use the same key names.
 */
package customtheme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import setup.SetupInfo;

/** A theme the user made (DIY), kept in files/themes/custom/<package>/. */
public class CustomTheme extends SetupInfo {
    /** The background image: a file path or URL; null for none. */
    public String image;
    public long timeStamp;
    /** Set by the DIY screen once the theme is saved; not stored. */
    public boolean isSaved;
    public ButtonEffect buttonEffect;
    /** Key text colour; background opacity in percent; background blur radius in px. */
    public int textColor = Color.WHITE;
    public int opacity = 100;
    public int blur;

    public static class ButtonEffect implements Serializable {
        public int type;
        public int id;
    }

    /** The saved theme info is the theme itself (its image and time stamp). */
    public CustomTheme getCustomTheme() {
        return this;
    }

    /** Without a stored preview, the background image stands for the theme. */
    @Override
    public Drawable getPreviewDrawable(String key) {
        Drawable drawable = super.getPreviewDrawable(key);
        // A stored preview wins; when there is none and no image either, the result is null.
        return drawable != null || image == null ? drawable : Drawable.createFromPath(image);
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // isNull is true both for a missing key and for a JSON null, so either one reads back as
        // null rather than as text.
        image = json.isNull("image") ? null : json.optString("image", null);
        timeStamp = json.optLong("timeStamp");
        // These defaults match the field initialisers, so JSON that lacks these keys yields white
        // text, 100% opacity and no blur.
        textColor = json.optInt("textColor", Color.WHITE);
        opacity = json.optInt("opacity", 100);
        blur = json.optInt("blur");
        JSONObject effect = json.optJSONObject("buttonEffect");
        // Without the key, buttonEffect keeps whatever value it already had.
        if (effect != null) {
            buttonEffect = new ButtonEffect();
            buttonEffect.type = effect.optInt("type");
            buttonEffect.id = effect.optInt("id");
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // org.json removes the key when the value is null, so a theme with no image is written
        // without an image key.
        json.put("image", image);
        json.put("timeStamp", timeStamp);
        json.put("textColor", textColor).put("opacity", opacity).put("blur", blur);
        if (buttonEffect != null) {
            json.put("buttonEffect", new JSONObject().put("type", buttonEffect.type).put("id", buttonEffect.id));
        }
        return json;
    }
}
