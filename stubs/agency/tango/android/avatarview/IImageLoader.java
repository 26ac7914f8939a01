// Stand-in for agency.tango.android.avatarview.IImageLoader (avatar-view, not served on Maven
// Central).
package agency.tango.android.avatarview;

import agency.tango.android.avatarview.views.AvatarView;

public interface IImageLoader {
    /** Shows the image at avatarUrl in the view, or a placeholder for the name. */
    void loadImage(AvatarView avatarView, String avatarUrl, String name);
}
