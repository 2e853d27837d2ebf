/*
 * Terminates the JVM with status 0 as soon as a window starts closing.
 */
package ngc.typetest;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitListener extends WindowAdapter {
  public void windowClosing(WindowEvent evt) {
    System.exit(0);
  }
}
