/*
 * Empty abstract BaseFragment subclass that adds no members of its own.
 */
package com.rendanex.base.ui.home;

import com.rendanex.base.ui.base.BaseFragment;

public abstract class HomePageFragment extends BaseFragment {
}
