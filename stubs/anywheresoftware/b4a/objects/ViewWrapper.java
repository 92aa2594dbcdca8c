// Stand-in for the B4A runtime's view wrapper (anywheresoftware.b4a.objects.ViewWrapper): an absolutely placed view.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/**
	 * Left and Top are the view's layout margins here, while B4A keeps them in its BALayout's own
	 * layout params.
	 */
	private ViewGroup.MarginLayoutParams lp() {
		return (ViewGroup.MarginLayoutParams) getObject().getLayoutParams();
	}

	public int getLeft() {
		return lp().leftMargin;
	}

	public void setLeft(int left) {
		lp().leftMargin = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return lp().topMargin;
	}

	public void setTop(int top) {
		lp().topMargin = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		return lp().width;
	}

	public void setWidth(int width) {
		lp().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		return lp().height;
	}

	public void setHeight(int height) {
		lp().height = height;
		getObject().requestLayout();
	}
}
