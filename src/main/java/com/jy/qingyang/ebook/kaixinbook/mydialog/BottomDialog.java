/*
 * Wraps a full-width PopupWindow that shows a given view anchored to the bottom of a parent view.
 * changePopupWindowState switches it between shown and dismissed.
 */
package com.jy.qingyang.ebook.kaixinbook.mydialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class BottomDialog {

	PopupWindow pop;
	private View view;
	private View parent;

	public BottomDialog(int animationStyle, View view, View parent) {
		this.parent = parent;
		this.view = view;
		// The last argument makes the popup focusable, so it takes key and touch focus while
		// shown.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setAnimationStyle(animationStyle);
		pop.setBackgroundDrawable(new BitmapDrawable());

	}

	public void changePopupWindowState() {
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

}
