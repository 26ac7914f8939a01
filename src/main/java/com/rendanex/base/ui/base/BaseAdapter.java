/*
 * Shared adapter base that holds the context, a ready LayoutInflater for subclasses and a message
 * text. The nested holder writes that message into the tv_message view of whatever layout it
 * wraps.
 */
package com.rendanex.base.ui.base;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.rendanex.edgegesture.R;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Read when a message row is bound. Setting it does not refresh the list, so callers notify
     * afterwards.
     */
    public String message;
    private final Context context;
    public LayoutInflater inflater;

    protected BaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    protected Context getContext() {
        return context;
    }

    public static class MessageViewHolder extends BaseViewHolder {

        private AppCompatTextView messageView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tv_message);
        }

        public void bindMessage(String message) {
            messageView.setText(message);
        }
    }
}
