// Stand-in for Kongzue Dialog v2 OnMenuItemClickListener: told which BottomMenu item was picked.
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
	void onClick(String text, int index);
}
