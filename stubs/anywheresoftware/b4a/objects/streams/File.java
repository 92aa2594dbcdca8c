// Stand-in for the B4A runtime's File keyword (Common.File): files in the app's folders.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	/** The app's Files folder, read through the AssetManager. */
	public String getDirAssets() {
		return "AssetsDir";
	}

	public String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * Only the file system is checked, so a file among the assets gives false here, unlike B4A,
	 * which looks up DirAssets in the assets.
	 */
	public boolean Exists(String dir, String name) {
		return new java.io.File(dir, name).exists();
	}

	public void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public String Combine(String dir, String name) {
		return new java.io.File(dir, name).toString();
	}

	public void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
		try (InputStream in = dir1.equals(getDirAssets()) ? BA.applicationContext.getAssets().open(name1)
				: new FileInputStream(new java.io.File(dir1, name1))) {
			Files.copy(in, new java.io.File(dir2, name2).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Reads a map of strings written by WriteMap (key=value lines). */
	public Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		// A map under DirAssets cannot be read here, since only a plain file path is opened,
		// unlike B4A's ReadMap.
		try (Reader r = new InputStreamReader(new FileInputStream(new java.io.File(dir, name)), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		Map m = new Map();
		m.Initialize();
		for (String key : p.stringPropertyNames())
			m.Put(key, p.getProperty(key));
		return m;
	}

	public void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
	}
}
