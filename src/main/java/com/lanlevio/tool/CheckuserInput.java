/*
 * Checks two password entries against each other and a length range, showing a toast through the
 * stored context for the first rule that fails and returning false, else true.
 */
package com.lanlevio.tool;

import android.content.Context;
import android.widget.Toast;

public class CheckuserInput {
	private Context mcontext;

	public CheckuserInput(Context context) {
		mcontext = context;
	}

	public boolean checkuserInput(String userPsw1, String userPsw2,
			int minLen, int maxLen) {

		if (userPsw1 == null || userPsw2 == null) {
			Toast.makeText(mcontext, "\u8f93\u5165\u6709\u8bef", 300).show();
			return false;
		}

		// Length is checked only after equality, so a mismatch is reported even when both are too
		// short; bounds are inclusive, e.g. minLen 6, maxLen 16 accepts lengths 6 to 16.
		if (userPsw1.equals(userPsw2)) {
			if (userPsw1.length() < minLen) {
				Toast.makeText(mcontext, "\u5bc6\u7801\u957f\u5ea6\u5c0f\u4e8e" + minLen, 300).show();
				return false;
			}
			if (userPsw1.length() > maxLen) {
				Toast.makeText(mcontext, "\u5bc6\u7801\u957f\u5ea6\u5927\u4e8e" + maxLen,
						300).show();
				return false;
			}
		} else {
			Toast.makeText(mcontext, "\u4e8c\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4", 300)
					.show();
			return false;
		}
		return true;
	}

}
