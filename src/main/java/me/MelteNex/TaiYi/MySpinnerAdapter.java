/*
 * An ArrayAdapter of strings whose closed and drop-down row views both pass through SetSize.
 * SetSize applies g_iTextSize only when it is positive and the row is a TextView.
 */
package me.MelteNex.TaiYi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * 下拉框适配器：g_iTextSize 大于 0 时设置选项和下拉项的字号。
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {
	/**
	 * Callers set this after constructing the adapter. A value of 0 or less keeps the size from
	 * the row layout, and every later getView call applies the current value.
	 */
	public int g_iTextSize = 0;

	public MySpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return SetSize(super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return SetSize(super.getDropDownView(position, convertView, parent));
	}

	private View SetSize(View v) {
		if (g_iTextSize > 0 && v instanceof TextView) ((TextView) v).setTextSize(g_iTextSize);
		return v;
	}
}
