/*
 * Dialog that lists every Action from Action.getActions, with the caller's current code
 * highlighted. A tap wraps the tapped Action in a bundle under arg_action_event, delivers it as
 * RESULT_OK and dismisses. The settings presenter reads its result from that same key.
 */
package com.rendanex.base.ui.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.rendanex.base.model.Action;
import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.edgegesture.R;

import java.util.List;

public class ActionListDialog extends BaseDialog implements ItemClickSupport.OnItemClickListener {
    private static final String TAG = ActionListDialog.class.getSimpleName();

    @BindView(R.id.recycler_view_action)
    RecyclerView mRecyclerView;

    /**
     * Kept so onItemClick maps the tapped position onto the same list the adapter shows.
     */
    private List<Action> actions;
    private int selectedCode;


    public static ActionListDialog newInstance(Bundle args) {
        ActionListDialog dialog = new ActionListDialog();
        if (args != null) dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_action_list;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        Log.d(TAG, "onItemClicked: " + position);
        Action action = actions.get(position);
        Bundle bundleData = new Bundle();
        bundleData.putParcelable("arg_action_event", action);
        deliverResult(Activity.RESULT_OK, bundleData);
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle arguments, Bundle savedInstanceState) {
        // Without arguments selectedCode stays 0, and getInt also returns 0 when the key is
        // absent.
        if (arguments != null) selectedCode = arguments.getInt("arg_action_event_code");
        actions = Action.getActions();
        ActionListAdapter adapter = new ActionListAdapter(getContext(), actions, selectedCode);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.attach(mRecyclerView).setOnItemClickListener(this);
    }
}
