// Stand-in for the BClipboard library (b4a.util.BClipboard), written from this app's calls.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class BClipboard {
	public boolean hasText(BA ba) {
		ClipData c = clipboard(ba).getPrimaryClip();
		return c != null && c.getItemCount() > 0 && c.getItemAt(0).getText() != null;
	}

	public String getText(BA ba) {
		return clipboard(ba).getPrimaryClip().getItemAt(0).coerceToText(ba.context).toString();
	}

	private static ClipboardManager clipboard(BA ba) {
		return (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
}
