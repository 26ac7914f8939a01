/*
 * Drives the clip manager screen over saved Clip rows. The list is ordered by lastAccess, newest
 * first, and a preview shows the selected clip. Copy, Share and Delete all act on whatever the
 * preview holds at the time. The click helper idles the main looper after each click so handlers
 * and list updates finish before assertions.
 */
package com.rendanex.base.ui.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendanex.base.model.Clip;
import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClipManagerActivityTest {

    private ClipManagerActivity activity;

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String shared() {
        click(R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button starts a chooser; the real send intent sits inside it as EXTRA_INTENT,
        // and its EXTRA_TEXT is the shared clip.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void listsPreviewsCopiesSharesAndDeletes() {
        // lastAccess 1 and 2 fix the order: beta (2) is row 0 and alpha (1) is row 1.
        Clip.builder().content("alpha").lastAccess(1).build().save();
        Clip beta = Clip.builder().content("beta").lastAccess(2).build();
        beta.save();
        // Opened as the control center opens it, with the clip to preview.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipManagerActivity.class).putExtra("arg_clip", beta);
        activity = Robolectric.buildActivity(ClipManagerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView preview = activity.findViewById(R.id.tv_primary_clip);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("beta", preview.getText().toString());

        // Newest first: row 1 is "alpha".
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("alpha", preview.getText().toString());

        click(R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the previewed text on the system clipboard.
        assertEquals("alpha", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("alpha", shared());

        // Deleting moves the preview (and what is shared) off the deleted clip (issue 8, slip 4).
        click(R.id.btn_delete);
        assertEquals(1, list.getAdapter().getItemCount());
        // Delete removes the row from the database as well as from the list.
        assertEquals(1, Clip.count(Clip.class));
        assertEquals("beta", preview.getText().toString());
        assertEquals("beta", shared());

        // Deleting the last clip empties the preview, so Copy cannot bring it back.
        click(R.id.btn_delete);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("", preview.getText().toString());
        click(R.id.btn_copy);
        // isExist looks clips up by content, so this confirms no "beta" row was written back.
        assertFalse(Clip.isExist("beta"));
    }

    @Test
    public void openedWithoutAClipPreviewsAndCopiesTheNewest() {
        Clip.builder().content("alpha").lastAccess(1).build().save();
        Clip.builder().content("beta").lastAccess(2).build().save();
        // Opened with no clip extra, the preview falls back to the newest clip, beta.
        activity = Robolectric.buildActivity(ClipManagerActivity.class).setup().get();

        click(R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("beta", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying a clip that is already stored adds no duplicate; the table stays at two rows.
        assertEquals(2, Clip.count(Clip.class));
    }
}
