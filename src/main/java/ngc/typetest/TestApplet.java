/*
 * Applet entry point that builds a TypingTest and marks its launch type as applet.
 */
package ngc.typetest;

import java.applet.Applet;

public class TestApplet extends Applet {
  
  public void init() {
		TypingTest appTest = new TypingTest();
		appTest.setLaunchType("APPLET");
  }
}
