/*
 * Adds to Glide's RequestOptions one named default transform, which applies a centre crop to these
 * same options.
 */
package requestoptions;

import com.bumptech.glide.request.RequestOptions;

/** The app's Glide options. */
public class GlideRequestOptions extends RequestOptions {
    /** The default transform: centre crop. */
    public RequestOptions withDefaultTransform() {
        return centerCrop();
    }
}
