// Stands in for a browser's applet host, which this Java no longer has: it does the host's part
// and no more, creating the applet and calling init().
public class AppletHost {
	public static void main(String[] args) {
		new ngc.typetest.TestApplet().init();
	}
}
