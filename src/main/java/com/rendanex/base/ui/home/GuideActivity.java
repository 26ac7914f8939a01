/*
 * Full-screen hint that puts the app name into its title text and closes on any tap of the root
 * container. ButterKnife.bind runs after setContentView so that the title view exists before
 * setText uses it.
 */
package com.rendanex.base.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.edgegesture.R;

public class GuideActivity extends Activity {

    @BindView(R.id.tv_title_guide)
    AppCompatTextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        mTvTitle.setText(getString(R.string.home_guide_title_enable, getString(R.string.app_name)));
    }

    @OnClick(R.id.container_root)
    void onDismissGuide() {
        finish();
    }
}
