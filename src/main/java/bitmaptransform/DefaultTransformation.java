package bitmaptransform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** The default crop of theme images: centre crop. */
public class DefaultTransformation extends CenterCrop {
}
