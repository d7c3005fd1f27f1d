/*
 * A sticker whose content is an ImageView showing the given drawable, sized 150 dp square and
 * centred in a RelativeLayout parent. The cast relies on the StickerView constructor having
 * already stored the new ImageView as content. deselect() hides the border and the controls.
 */
package mirirex.newspaper.photo.editor.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ClipArt extends StickerView {

    public ClipArt(Context context, Drawable drawable) {
        super(context, new ImageView(context));
        ((ImageView) content).setImageDrawable(drawable);
        int size = (int) (150 * getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public void deselect() {
        setControlItemsHidden();
    }
}
