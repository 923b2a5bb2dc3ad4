/*
 * A Spinner that keeps its own reference to the item-selected listener so it can call it directly
 * when setSelection is given the position that is already selected. The listener is stored in
 * setOnItemSelectedListener, and setSelection relies on it.
 */
package com.caltevan.HwBeautify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class CustomSpinner extends Spinner{
	
	/**
	 * Null until setOnItemSelectedListener is called; while it is null, setSelection makes no
	 * extra call.
	 */
	AdapterView.OnItemSelectedListener itemSelectedListener;

	public CustomSpinner(Context context) {
		super(context);
	}

	public CustomSpinner(Context context, int mode) {
		super(context, mode);
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
        // Also passed to Spinner, so the normal callback and the direct call in setSelection reach
        // the same listener.
        super.setOnItemSelectedListener(listener);
    }

	// Notifies the listener even when the same position is selected again
	@Override
    public void setSelection(int position) {
        // Read before super changes it: a new position is reported by the normal callback.
        boolean sameSelected = getSelectedItemPosition() == position;
        super.setSelection(position);
        if (sameSelected && itemSelectedListener != null) {
            long id = getAdapter().getItemId(position);
            // The direct call passes null for the view, so the listener must not rely on that
            // argument.
            itemSelectedListener.onItemSelected(this, null, position, id);
        }
    }
}
