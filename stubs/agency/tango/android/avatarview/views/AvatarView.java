// Stand-in for agency.tango.android.avatarview.views.AvatarView (avatar-view, not served on Maven
// Central): an ImageView an IImageLoader fills. It reads no custom attributes.
package agency.tango.android.avatarview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarView extends ImageView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
