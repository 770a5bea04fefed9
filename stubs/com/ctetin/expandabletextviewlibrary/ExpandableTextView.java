/*
 * Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry here
 * serves. Only the members the app calls: the text is folded to a few lines; a tap unfolds or folds
 * it and tells the listener which way it went.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public class ExpandableTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 6;

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private OnExpandOrContractClickListener listener;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(this::toggle);
    }

    public void setContent(String content) {
        expanded = false;
        setMaxLines(FOLDED_LINES);
        setText(content);
    }

    /** @param needRealExpandOrContract false: only report the tap, leave the folding as it is */
    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        this.listener = listener;
        setOnClickListener(needRealExpandOrContract ? this::toggle : v -> report());
    }

    private void toggle(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        report();
    }

    private void report() {
        if (listener != null) {
            listener.onClick(expanded ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT);
        }
    }
}
