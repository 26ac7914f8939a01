/*
 * Adapter for the action picker. Each row shows one Action's title, a pro badge when the action is
 * pro, and a selected state when its code matches the code given at construction. Rows are created
 * through buildViewHolder and filled through bindViewHolder.
 */
package com.rendanex.base.ui.home.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.base.model.Action;
import com.rendanex.base.ui.base.BaseAdapter;
import com.rendanex.base.ui.base.BaseViewHolder;
import com.rendanex.edgegesture.R;

import java.util.List;

public class ActionListAdapter extends BaseAdapter {

    private List<Action> actions;
    /**
     * Set once at construction and never updated, so the highlight always marks the code the
     * dialog opened with.
     */
    private int selectedCode;

    public ActionListAdapter(Context context, List<Action> actions, int selectedCode) {
        super(context);
        this.actions = actions;
        this.selectedCode = selectedCode;
    }


    public ActionViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_action_event, parent, false);
        return new ActionViewHolder(view);
    }

    public void bindViewHolder(ActionViewHolder holder, int position) {
        holder.bind(actions.get(position), selectedCode);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ActionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    static class ActionViewHolder extends BaseViewHolder {
        private final AppCompatTextView title;
        private final AppCompatImageView proIcon;

        public ActionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_action);
            proIcon = view.findViewById(R.id.img_pro);
        }

        public void bind(Action action, int selectedCode) {
            title.setText(action.getTitleRes());
            // INVISIBLE rather than GONE keeps the badge's space in the layout for non-pro rows.
            proIcon.setVisibility(action.isPro() ? View.VISIBLE : View.INVISIBLE);
            // The selected state is what the title's styling reacts to; if no action has the given
            // code, no row is selected.
            title.setSelected(action.getActionCode() == selectedCode);
        }
    }
}
