/*
 * Binds each Word to a row, inflating the layout given to the constructor only when the list
 * passes in no recycled row to reuse.
 */
package com.MiteDex.WFHelperEn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each Word in the given row layout: the word in toptext, its points in bottomtext.
 */
public class twoItemAdapter extends ArrayAdapter<Word> {
	private final int layout;
	
	public twoItemAdapter(Context context, int layout, ArrayList<Word> items) {
		super(context, layout, items);
		this.layout = layout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if(v == null) {
			v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		// Points go through String.valueOf below, since setText with an int would look it up as a
		// string resource id.
		Word w = getItem(position);
		((TextView) v.findViewById(R.id.toptext)).setText(w.word);
		((TextView) v.findViewById(R.id.bottomtext)).setText(String.valueOf(w.points));
		return v;
	}
}
