package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import anywheresoftware.b4a.keywords.LayoutBuilder;

/** Loading a layout runs its designer script; the numbers are the worked examples of the scripts' comments. */
public class LayoutTest extends AppProcess {
	private View root;

	/** Loads the layout into a parent of w x h pixels (0: the screen's size), then lays it out as Android does. */
	private void load(String name, int w, int h) throws Exception {
		FrameLayout p = new FrameLayout(app);
		size(p, w, h);
		LayoutBuilder.loadLayout(null, p, name);
		size(p, w, h);
		root = p;
	}

	private static void size(View v, int w, int h) {
		v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	/** Where the view sits in its parent: left, top, width, height. */
	private String at(String id) {
		View v = root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
		return v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "," + v.getHeight();
	}

	@Test
	public void everyLayoutLoadsByNameAndRunsItsScript() throws Exception {
		String[] scripts = new File("src/main/java/com/alreren/jarvis/designerscripts").list();
		assertEquals(new File("src/main/res/layout").list().length, scripts.length);
		for (String s : scripts)
			load(s.substring(3, s.length() - 5), 0, 0);
	}

	@Test
	@Config(qualifiers = "w300dp-h500dp-xhdpi")
	public void mainArrangesAssist() {
		// 600 x 1000 pixels at scale 2, where scaleAll keeps the designer's sizes; the content area
		// below the action bar is 600 x 888
		root = Robolectric.buildActivity(main.class).setup().get().getWindow().getDecorView();
		assertEquals("0,489,600,399", at("pnlassist"));
		assertEquals("250,259,100,120", at("mic"));
		assertEquals("252,16,96,96", at("mark"));
		assertEquals("180,0,240,240", at("imgtrag"));
		assertEquals("180,0,240,240", at("imgtrag2"));
		assertEquals("20,112,600,147", at("saying"));
		assertEquals("20,186,600,73", at("pnlsiriv"));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-xhdpi")
	public void scriptsSizeByTheParentAndScale() throws Exception {
		load("nativeunifiedad", 360, 100);
		assertEquals("10,18,65,65", at("imagemain"));
		assertEquals("85,10,265,33", at("headline"));
		assertEquals("85,43,265,33", at("body"));
		assertEquals("125,76,185,23", at("calltoactionlabel"));
		load("hotwordsettings", 600, 1000);
		assertEquals("0,0,640,120", at("toolbar"));
		assertEquals("0,120,600,880", at("pnlhotword"));
		assertEquals("0,120,600,880", at("clvhotword"));
		// a 3.6-inch screen keeps the header's labels, one over 6.5 inches insets them
		load("navheaderlayout", 0, 0);
		assertEquals("32,180,536,60", at("label1"));
		RuntimeEnvironment.setQualifiers("+w600dp-h1000dp");
		load("navheaderlayout", 0, 0);
		assertEquals("48,180,504,60", at("label1"));
		assertEquals("48,240,504,48", at("lblheadersubheading"));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp")
	public void portraitAndLandscape() throws Exception {
		load("tutorial", 400, 800);
		assertEquals("60,0,280,280", at("imgwelcome"));
		assertEquals("100,740,200,50", at("btnsignin"));
		assertEquals("100,740,200,50", at("btnwelcomeassist"));
		assertEquals("68,280,264,460", at("lbltutorial"));
		assertEquals("10,510,48,48", at("btnprev"));
		assertEquals("342,510,48,48", at("btnnext"));
		load("notificationmanager", 400, 800);
		assertEquals("0,0,320,56", at("toolbar"));
		assertEquals("150,350,100,100", at("loading"));
		load("primaryvoices", 400, 800);
		assertEquals("0,0,320,56", at("toolbar"));
		RuntimeEnvironment.setQualifiers("+land");
		load("tutorial", 800, 400);
		assertEquals("260,0,280,280", at("imgwelcome"));
		assertEquals("300,340,200,50", at("btnsignin"));
		assertEquals("68,280,664,60", at("lbltutorial"));
		assertEquals("742,310,48,48", at("btnnext"));
		load("notificationmanager", 800, 400);
		assertEquals("0,0,320,48", at("toolbar"));
		assertEquals("350,150,100,100", at("loading"));
		load("primaryvoices", 800, 400);
		assertEquals("0,0,320,48", at("toolbar"));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp")
	public void centredViews() throws Exception {
		load("ratingbar", 400, 800);
		assertEquals("150,350,100,100", at("pnlrate"));
		load("buyprimaryvoices", 400, 800);
		assertEquals("150,20,100,100", at("imgdesc"));
		load("train", 400, 800);
		assertEquals("110,185,100,100", at("loading"));
	}

	@Test
	@Config(qualifiers = "w600dp-h1000dp-xhdpi")
	public void scaleAllScalesByTheScreen() throws Exception {
		// 1600 dip of width and height against 800 at rate 0.3: 1.3 times the designer's pixels
		load("buyprimaryvoices", 0, 0);
		assertEquals("26,26,1040,520", at("pnldesc"));
		assertEquals("390,52,260,260", at("imgdesc"));
	}
}
