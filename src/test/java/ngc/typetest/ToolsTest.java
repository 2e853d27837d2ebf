package ngc.typetest;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.Test;

/**
 * The two other starts: the applet, as its host calls it, and the EnvVariable tool.
 */
public class ToolsTest {

	@Test
	public void appletOpensTypingTest() {
		new TestApplet().init();
		int shown = 0;
		for (Frame f : Frame.getFrames())
			if (f instanceof TypingTest && f.isShowing())
				shown++;
		assertEquals(1, shown);
	}

	@Test
	public void envVariableKeepsLastLineOfCommandOutput() {
		assertEquals("NWUSERNAME", EnvVariable.getEnvVariable("echo NWUSERNAME"));
		assertEquals("", EnvVariable.getEnvVariable("no-such-command-here"));
		assertEquals("b", EnvVariable.getEnvVariable("printf a\\nb"));
	}
}
