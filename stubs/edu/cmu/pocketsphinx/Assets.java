// Stand-in for pocketsphinx's Assets (edu.cmu.pocketsphinx.Assets), written from this app's calls: copies the app's assets to disk.
package edu.cmu.pocketsphinx;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Assets {
	private final Context context;

	public Assets(Context context) {
		this.context = context;
	}

	/** Copies every asset file (folders walked with AssetManager.list) under getFilesDir()/sync and returns that folder. */
	public File syncAssets() throws IOException {
		File dir = new File(context.getFilesDir(), "sync");
		copy(context.getAssets(), "", dir);
		return dir;
	}

	private static void copy(AssetManager am, String path, File target) throws IOException {
		String[] names = am.list(path);
		if (names != null && names.length > 0) {
			target.mkdirs();
			for (String name : names)
				copy(am, path.isEmpty() ? name : path + "/" + name, new File(target, name));
			return;
		}
		InputStream in;
		try {
			in = am.open(path);
		} catch (FileNotFoundException e) {
			return; // an empty folder
		}
		target.getParentFile().mkdirs(); // Robolectric lists nested files ("dir/file") at the top
		try (InputStream is = in) {
			Files.copy(is, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
