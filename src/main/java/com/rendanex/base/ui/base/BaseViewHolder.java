/*
 * Common parent for the app's RecyclerView holders, adding nothing beyond the item view it wraps.
 */
package com.rendanex.base.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
