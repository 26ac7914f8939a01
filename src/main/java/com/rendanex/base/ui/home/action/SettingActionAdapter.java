/*
 * RecyclerView adapter that shows one row per ActionSetting, reading straight from the list it was
 * given, so the presenter's edits appear after the matching notify call. getItemViewType picks one
 * of two layouts, and onCreateViewHolder and onBindViewHolder forward to buildViewHolder and
 * bindViewHolder. SettingViewHolder fills the gesture title, the gesture icon and the action name.
 * AppItemViewHolder adds an app icon on top of that.
 */
package com.rendanex.base.ui.home.action;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rendanex.base.model.Action;
import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.edgegesture.R;

import java.util.List;

public class SettingActionAdapter extends BaseAdapter {
    public static final String TAG = SettingActionAdapter.class.getSimpleName();

    /**
     * This is the presenter's list, not a copy; it is never reassigned here.
     */
    private List<ActionSetting> actions;

    protected SettingActionAdapter(Context context, List<ActionSetting> actions) {
        super(context);
        this.actions = actions;
    }

    /**
     * View type 0 gets the text-only layout. Any other value gets the layout holding img_app_icon,
     * the view the fragment's click listener tells apart from the rest of the row.
     */
    public SettingViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        SettingViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_action_text, parent, false);
            holder = new TextItemViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_action_app, parent, false);
            holder = new AppItemViewHolder(view);
        }
        return holder;
    }

    /**
     * The position must lie within actions; the holder decides what to show from the setting
     * alone.
     */
    public void bindViewHolder(SettingViewHolder holder, int position) {
        holder.bind(getContext(), actions.get(position));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    // Rows whose action opens an app (code 7) use the layout with an app icon
    @Override
    public int getItemViewType(int position) {
        return actions.get(position).getActionCode() == Action.ACTION_APP ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because buildViewHolder only creates SettingViewHolder subclasses.
        bindViewHolder((SettingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Adds nothing to the base holder; it gives view type 0 its own class.
     */
    private static class TextItemViewHolder extends SettingViewHolder {
        public TextItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for app rows. The extra icon shows the add-app image until the setting has an app
     * element, then loads that app's icon URI with Glide, showing the launcher icon while it
     * loads.
     */
    private static class AppItemViewHolder extends SettingViewHolder {
        final AppCompatImageView appIcon;

        public AppItemViewHolder(View view) {
            super(view);
            appIcon = view.findViewById(R.id.img_app_icon);
        }

        @Override
        public void bind(Context context, ActionSetting setting) {
            // The base bind runs first, so the title, gesture icon and action text are filled
            // before the app icon is handled.
            super.bind(context, setting);
            if (setting.getAppElement() == null)
                appIcon.setImageResource(R.drawable.ic_add_app);
            else
                Glide.with(context).load(setting.getAppElement().getIconUri())
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_launcher)
                        .into(appIcon);
        }
    }

    /**
     * Base holder for both row layouts; each layout must contain img_touch_event, tv_setting_title
     * and tv_setting_content, since all three are used in bind.
     */
    static class SettingViewHolder extends BaseViewHolder {
        final AppCompatImageView icon;
        final AppCompatTextView title;
        final AppCompatTextView content;

        public SettingViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_touch_event);
            title = view.findViewById(R.id.tv_setting_title);
            content = view.findViewById(R.id.tv_setting_content);
        }

        public void bind(Context context, ActionSetting setting) {
            // An action code missing from these cases leaves content with whatever text the reused
            // view held before.
            switch (setting.getActionCode()) {
                case Action.ACTION_PULL_NOTIFI:
                    content.setText(R.string.action_name_pull_noti);
                    break;
                case Action.ACTION_QUICK_SETTING:
                    content.setText(R.string.action_name_quick_setting);
                    break;
                case Action.ACTION_HOME:
                    content.setText(R.string.action_name_home);
                    break;
                case Action.ACTION_RECENT:
                    content.setText(R.string.action_name_recent);
                    break;
                case Action.ACTION_BACK:
                    content.setText(R.string.action_name_back);
                    break;
                case Action.ACTION_SHOT:
                    content.setText(R.string.action_name_screenshot);
                    break;
                case Action.ACTION_COVER:
                    content.setText(R.string.action_name_fake_cover);
                    break;
                case Action.ACTION_SEARCH:
                    content.setText(R.string.action_name_search);
                    break;
                case Action.ACTION_CONTROL_CENTER:
                    content.setText(R.string.action_name_control_center);
                    break;
                case Action.ACTION_APP:
                    content.setText(R.string.action_name_app);
                    break;
                case Action.ACTION_NONE:
                    content.setText(R.string.action_name_none);
                    break;
            }

            // The arrow icon is rotated to point in the swipe direction
            switch (setting.getTouchEvent()) {
                // Double click and swipe right both use rotation 0; the double-click row differs
                // only by the drawable chosen after the switch.
                case ActionSetting.EVENT_DOUBLE_CLICK:
                    icon.setRotation(0);
                    title.setText(R.string.action_event_double_click);
                    break;
                case ActionSetting.EVENT_SWIPE_UP:
                    // Angles are degrees clockwise and swipe right uses 0, so -90 turns the arrow
                    // up, 90 turns it down and 180 turns it left.
                    icon.setRotation(-90);
                    title.setText(R.string.action_event_swipe_up);
                    break;
                case ActionSetting.EVENT_SWIPE_DOWN:
                    icon.setRotation(90);
                    title.setText(R.string.action_event_swipe_down);
                    break;
                case ActionSetting.EVENT_SWIPE_LEFT:
                    icon.setRotation(180);
                    title.setText(R.string.action_event_swipe_left);
                    break;
                case ActionSetting.EVENT_SWIPE_RIGHT:
                    icon.setRotation(0);
                    title.setText(R.string.action_event_swipe_right);
                    break;
                // An unknown event resets the rotation but leaves the title text unchanged.
                default:
                    icon.setRotation(0);
                    break;
            }
            // The drawable is set after the switch for every event, so only double click gets the
            // double-click image and the rotation applies to whichever image is shown.
            icon.setImageResource(setting.getTouchEvent() == ActionSetting.EVENT_DOUBLE_CLICK
                    ? R.drawable.ic_double_click : R.drawable.ic_arrow);
        }
    }
}
