// Stand-in for the Selfie screenshot library (uk.co.placona.selfie.Selfie), written from this app's calls.
package uk.co.placona.selfie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Selfie {
	private final String format;
	private final File path;
	private final int quality;

	private Selfie(Builder b) {
		format = b.format;
		path = b.path;
		quality = b.quality;
	}

	/** Draws the activity's window into path/screenshot_<millis>.<format> and returns that file. */
	public File snap(Activity activity) {
		View view = activity.getWindow().getDecorView();
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		Bitmap.CompressFormat cf;
		if (format.equals("jpg") || format.equals("jpeg"))
			cf = Bitmap.CompressFormat.JPEG;
		else if (format.equals("webp"))
			cf = Bitmap.CompressFormat.WEBP_LOSSY;
		else
			cf = Bitmap.CompressFormat.PNG;
		path.mkdirs();
		File f = new File(path, "screenshot_" + System.currentTimeMillis() + "." + format);
		try (OutputStream out = new FileOutputStream(f)) {
			bmp.compress(cf, quality, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		bmp.recycle();
		return f;
	}

	public static class Builder {
		private String format = "png";
		private File path;
		private int quality = 100;

		public Builder fileFormat(String format) {
			this.format = format.toLowerCase();
			return this;
		}

		public Builder path(File path) {
			this.path = path;
			return this;
		}

		public Builder quality(int quality) {
			this.quality = quality;
			return this;
		}

		public Selfie build() {
			return new Selfie(this);
		}
	}
}
