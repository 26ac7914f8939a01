/*
 * Fragment that stacks other fragments. addFragment adds one with a fade into the view id from
 * getContainerId, optionally recording the tag as a back-stack name. popFragment unwinds the back
 * stack to a named entry. Both use the manager from getFragmentManager, which is the one holding
 * this fragment, not a child manager.
 */
package com.rendanex.base.ui.base;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

public abstract class BaseContainerFragment extends BaseFragment {

    public abstract int getContainerId();

    public void addFragment(BaseFragment fragment, String tag) {
        addFragment(fragment, tag, true);
    }

    public void addFragment(BaseFragment fragment,String tag, boolean addToBackstack) {
        if (TextUtils.isEmpty(tag)) {
            // Empty tags are rejected even when nothing goes on the back stack, because
            // popFragment finds entries by this name.
            throw new RuntimeException("Tag can not empty");
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        // The fragment is added with no tag of its own; the tag names only the back-stack entry.
        transaction.add(getContainerId(), fragment);
        if (addToBackstack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void popFragment(String tag) {
        // Example: with entries named "1", "2" and "3", popFragment("2") matches index 1 and pops
        // "2" and "3", leaving "1".
        int count = getFragmentManager().getBackStackEntryCount();
        // pop the back stack up to and including the first entry with this tag
        for (int i = 0; i < count; i++) {
            FragmentManager.BackStackEntry backStackEntry = getFragmentManager().getBackStackEntryAt(i);

            if (backStackEntry.getName().equals(tag)) {
                Log.d(TAG, "popFragment entryName: "+backStackEntry.getName());
                getFragmentManager().popBackStack(tag,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }

        Log.e(TAG, "popFragment: not found entry for tag: "+tag);

    }
}
