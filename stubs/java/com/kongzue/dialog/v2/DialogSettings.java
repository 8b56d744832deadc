// Stand-in for Kongzue Dialog v2 DialogSettings: global look settings (kept; this stand-in has one plain look).
package com.kongzue.dialog.v2;

public class DialogSettings {
	public static int style = 0;
	public static int dialog_theme = 0;
}
