/*
 * Shows a full-width dialog at the bottom of the screen that lists the given strings. Tapping a
 * row closes the dialog and reports that row's position. The cancel view only closes it.
 */
package com.ixrevel.quanmy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixrevel.quanmy.R;

/**
 * 底部选择框
 */
public class DialogUtils {

	public static void showActionSheet(Context context, String[] items, final ItemCall itemCall) {
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_select_sheet, null);
		ListView listView = view.findViewById(R.id.list_sheet);
		listView.setAdapter(new ArrayAdapter<>(context, R.layout.adapter_sheet_item, R.id.txt_sheet_item, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dialog.dismiss();
				// The index passed on is the adapter position, so 0 means the first string in
				// items.
				itemCall.onIndexCall(position);
			}
		});
		view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		// Window settings are applied before show. A MATCH_PARENT width with a WRAP_CONTENT height
		// lets the sheet span the screen and grow with the number of items.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	public interface ItemCall {
		void onIndexCall(int index);
	}
}
