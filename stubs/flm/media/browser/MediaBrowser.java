// Stand-in for the MediaBrowser B4A library (flm.media.browser), written from this app's calls: it lists the media store's audio tracks.
package flm.media.browser;

import android.database.Cursor;
import android.provider.MediaStore;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class MediaBrowser {
	private static final String[] KEYS = { "Title", "Location", "Artist", "Album", "Duration", "ID", "Size", "Year",
			"DisplayName" };
	private static final String[] COLUMNS = { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.YEAR,
			MediaStore.Audio.Media.DISPLAY_NAME };
	private BA ba;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
	}

	/**
	 * Returns a map with nine entries per track, each key suffixed by the track's index (Title0,
	 * Location0, ... DisplayName0, Title1, ...). Sorted by title when sort is true; a non-empty
	 * selection is passed to the query as it is.
	 */
	public Map GetMediaAudioList(boolean sort, String selection) {
		Map m = new Map();
		m.Initialize();
		Cursor c = ba.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
				selection.length() == 0 ? null : selection, null, sort ? MediaStore.Audio.Media.TITLE : null);
		try {
			for (int i = 0; c.moveToNext(); i++) {
				for (int k = 0; k < KEYS.length; k++)
					m.Put(KEYS[k] + i, c.getString(k));
			}
		} finally {
			c.close();
		}
		return m;
	}
}
