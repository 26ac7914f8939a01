package com.rendanex.base.ui.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rendanex.base.ui.home.GuideActivity;
import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickGuideActivityTest {

    @Test
    public void guideAndQuickGuideStart() {
        assertFalse(Robolectric.setupActivity(QuickGuideActivity.class).isFinishing());

        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        String title = ((TextView) guide.findViewById(R.id.tv_title_guide)).getText().toString();
        assertTrue(title.contains(guide.getString(R.string.app_name)));
        guide.findViewById(R.id.container_root).performClick();
        assertTrue(guide.isFinishing());
    }
}
