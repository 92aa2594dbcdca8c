// Stand-in for the B4A runtime's LayoutValues (anywheresoftware.b4a.keywords.LayoutValues): the screen a layout is loaded for.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int width;
	public int height;
	public float scale;
}
