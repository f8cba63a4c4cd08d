// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served): the picker's image view.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {
    public GFImageView(Context context) {
        super(context);
    }
}
