/*
 * Shows a list of ActionSetting rows in a RecyclerView, each with a touch event's icon and title
 * and the name of the action bound to that event. getItemViewType picks one of two layouts per
 * row, onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the row's
 * ActionSetting to that holder's bind. The adapter keeps the list it is given by reference, so its
 * owner can refill that same list and then call a notify method to redraw. Rows whose action is
 * the app action get a holder that also loads the chosen app's icon.
 */
package com.rendanex.base.ui.home.finger;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.rendanex.base.model.Action;
import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.edgegesture.R;

import java.util.List;

public class ActionSettingAdapter extends BaseAdapter<ActionSettingAdapter.ActionViewHolder> {
    public static final String TAG = ActionSettingAdapter.class.getSimpleName();


    /**
     * The list passed in becomes the adapter's data as is. The fragment passes the presenter's
     * list, which is still empty at this point, so getItemCount returns 0 until the load refills
     * it and notifies.
     */
    protected ActionSettingAdapter(Context context, List<ActionSetting> actions) {
        super(context);
        this.actions = actions;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActionViewHolder viewHolder;
        // View type 0 gives the text-only row, and any other value gives the app row. These values
        // must stay in step with what getItemViewType returns.
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_action_text, parent, false);
            viewHolder = new TextActionViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_action_app, parent, false);
            viewHolder = new AppActionViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ActionViewHolder viewHolder, int position) {
        // bind is overridden, so for an AppActionViewHolder this call also sets the app icon.
        viewHolder.bind(getContext(), actions.get(position));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    /**
     * Returns 1 only for the app action code, which makes onCreateViewHolder build an
     * AppActionViewHolder. Every other code returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        // Action code 7 opens an app, so its row also shows the app icon
        return actions.get(position).getActionCode() == Action.ACTION_APP ? 1 : 0;
    }

    /**
     * This is the same list object the owner fills. Any change to it must be followed by a notify
     * call, or the RecyclerView's idea of the item count goes stale.
     */
    private List<ActionSetting> actions;

    /**
     * Base holder for both layouts. Both layouts must contain the three ids looked up here,
     * because bind uses the views without null checks.
     */
    static class ActionViewHolder extends BaseViewHolder {
        final AppCompatImageView iconView;
        final AppCompatTextView titleView;
        final AppCompatTextView contentView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_touch_event);
            titleView = itemView.findViewById(R.id.tv_setting_title);
            contentView = itemView.findViewById(R.id.tv_setting_content);
        }

        public void bind(Context context, ActionSetting actionSetting) {
            // Neither switch has a default case. An action code or touch event not listed leaves
            // the views with whatever text, image or rotation an earlier row gave this recycled
            // holder.
            switch (actionSetting.getActionCode()) {
                case Action.ACTION_APP:
                    contentView.setText(R.string.action_name_app);
                    break;
                case Action.ACTION_BACK:
                    contentView.setText(R.string.action_name_back);
                    break;
                case Action.ACTION_CONTROL_CENTER:
                    contentView.setText(R.string.action_name_control_center);
                    break;
                case Action.ACTION_COVER:
                    contentView.setText(R.string.action_name_fake_cover);
                    break;
                case Action.ACTION_HOME:
                    contentView.setText(R.string.action_name_home);
                    break;
                case Action.ACTION_NONE:
                    contentView.setText(R.string.action_name_none);
                    break;
                case Action.ACTION_PULL_NOTIFI:
                    contentView.setText(R.string.action_name_pull_noti);
                    break;
                case Action.ACTION_QUICK_SETTING:
                    contentView.setText(R.string.action_name_quick_setting);
                    break;
                case Action.ACTION_RECENT:
                    contentView.setText(R.string.action_name_recent);
                    break;
                case Action.ACTION_SHOT:
                    contentView.setText(R.string.action_name_screenshot);
                    break;
                case Action.ACTION_SEARCH:
                    contentView.setText(R.string.action_name_search);
                    break;
            }

            // Touch events: 6 swipe left, 7 swipe right, 8 click, 9 hold
            switch (actionSetting.getTouchEvent()) {
                case ActionSetting.EVENT_FIN_LEFT:
                    // Rotation is set for each event, since a recycled holder may still carry
                    // another row's angle. The arrow points right, so swipe left turns it 180
                    // degrees.
                    iconView.setRotation(180);
                    iconView.setImageResource(R.drawable.ic_arrow);
                    titleView.setText(R.string.action_finger_event_swipe_left);
                    break;
                case ActionSetting.EVENT_FIN_RIGHT:
                    iconView.setRotation(0);
                    iconView.setImageResource(R.drawable.ic_arrow);
                    titleView.setText(R.string.action_finger_event_swipe_right);
                    break;
                case ActionSetting.EVENT_FIN_CLICK:
                    iconView.setRotation(0);
                    iconView.setImageResource(R.drawable.ic_click);
                    titleView.setText(R.string.action_finger_event_click);
                    break;
                case ActionSetting.EVENT_FIN_HOLD:
                    iconView.setRotation(0);
                    iconView.setImageResource(R.drawable.ic_hold);
                    titleView.setText(R.string.action_finger_event_hole);
                    break;
            }
        }
    }

    /**
     * Behaves exactly like the base holder and is used for the text-only layout.
     */
    private static class TextActionViewHolder extends ActionViewHolder {
        public TextActionViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class AppActionViewHolder extends ActionViewHolder {
        /**
         * This view exists only in the app layout, so only this holder looks it up.
         */
        final AppCompatImageView appIconView;

        public AppActionViewHolder(View itemView) {
            super(itemView);
            appIconView = itemView.findViewById(R.id.img_app_icon);
        }

        @Override
        public void bind(Context context, ActionSetting actionSetting) {
            // The base bind runs first, so the title, event icon and action name are set before
            // the app icon.
            super.bind(context, actionSetting);
            // With no chosen app the row shows an add icon. Otherwise Glide loads the app's icon
            // URI in the background, with no fade, and shows the launcher icon until the image
            // arrives.
            if (actionSetting.getAppElement() == null) {
                appIconView.setImageResource(R.drawable.ic_add_app);
            } else {
                Glide.with(context)
                        .load(actionSetting.getAppElement().getIconUri())
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_launcher)
                        .into(appIconView);
            }
        }
    }
}
