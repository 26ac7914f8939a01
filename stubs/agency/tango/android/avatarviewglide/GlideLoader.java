// Stand-in for avatar-view's Glide loader (avatar-view, not served on Maven Central), named here
// agency.tango.android.avatarviewglide.GlideLoader: loads the image at the uri through Glide 3;
// with no uri, or while loading or when it fails, shows a plain placeholder: a grey circle with the
// name's first letter.
package agency.tango.android.avatarviewglide;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.views.AvatarView;

public class GlideLoader implements IImageLoader {
    @Override
    public void loadImage(AvatarView avatarView, String avatarUrl, String name) {
        Drawable placeholder = new LetterDrawable(TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase());
        if (TextUtils.isEmpty(avatarUrl)) {
            Glide.clear(avatarView);
            avatarView.setImageDrawable(placeholder);
        } else {
            Glide.with(avatarView.getContext()).load(avatarUrl).placeholder(placeholder).error(placeholder)
                    .dontAnimate().into(avatarView);
        }
    }

    private static final class LetterDrawable extends Drawable {
        private final String letter;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterDrawable(String letter) {
            this.letter = letter;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(bounds.height() / 2f);
            canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
