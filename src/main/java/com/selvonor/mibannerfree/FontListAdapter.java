/*
 * Lists font names and draws each row in the typeface FontManager maps to that name; unknown names
 * fall back to its default.
 */
package com.selvonor.mibannerfree;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class FontListAdapter extends ArrayAdapter {
	
	private Context context;
	private List items;
	private AbsListView.LayoutParams itemLayoutParams;
	
	public FontListAdapter(Context context, List items) {
		super(context, R.layout.font_list_item, items);
		this.context = context;
		this.items = items;
		this.itemLayoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemView;
		// Only freshly built rows get the layout params and the 28sp size; recycled rows keep them
		// and only receive new text and a new typeface.
		if (convertView == null) {
			itemView = new TextView(this.context);
			itemView.setLayoutParams(this.itemLayoutParams);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		} else {
			itemView = (TextView) convertView;
		}
		itemView.setText((CharSequence) this.items.get(position));
		String fontName = (String) this.items.get(position);
		itemView.setTypeface(FontManager.getTypeface(fontName));
		return itemView;
	}
}
