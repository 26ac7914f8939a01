/*
 * Opens the demo TestActivity and checks its fragment stack. A TestContainer tagged "0" hosts
 * TestFragment pages in the frm container; each page shows its number and a list of 50 posts. The
 * start helper flushes pending fragment transactions and the main looper so views and fragments
 * exist before any assertion.
 */
package com.rendanex.base.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 12: the demo screens. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private static TestActivity start() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // Fragment commits are asynchronous; executing them now lets findFragmentByTag and
        // findFragmentById see the container and its first page.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theContainerShowsTheFirstPageWithItsPosts() {
        TestActivity activity = start();
        FragmentManager fm = activity.getFragmentManager();
        assertTrue(fm.findFragmentByTag("0") instanceof TestContainer);
        TestFragment page = (TestFragment) fm.findFragmentById(R.id.frm);
        assertEquals("0", page.tv_number.getText().toString());

        RecyclerView list = page.mRecyclerView;
        // The first page's list holds 50 posts, labelled "Post 0" onward.
        assertEquals(50, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_post_name);
        assertEquals("Post 0", first.getText().toString());
    }

    @Test
    public void addShowsADialogAndPopRemovesTheTaggedPages() {
        TestActivity activity = start();
        FragmentManager fm = activity.getFragmentManager();
        TestContainer container = (TestContainer) fm.findFragmentByTag("0");

        container.getView().findViewById(R.id.add).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog stays open; the looper is idled so its posted work runs before a page is
        // added directly.
        shadowOf(Looper.getMainLooper()).idle();

        // Adding page 5 under tag "3" pushes a second back-stack entry on top of the initial one.
        container.addFragment(TestFragment.newInstance(5), "3");
        fm.executePendingTransactions();
        assertEquals(2, fm.getBackStackEntryCount());

        container.getView().findViewById(R.id.pop).performClick();
        fm.executePendingTransactions();
        // Pop drops the added page, leaving one entry and page "0" again in frm.
        assertEquals(1, fm.getBackStackEntryCount());
        assertEquals("0", ((TestFragment) fm.findFragmentById(R.id.frm)).tv_number.getText().toString());
    }
}
