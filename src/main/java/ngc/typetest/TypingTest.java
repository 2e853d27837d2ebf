/*
 * Builds the main AWT window of a typing test and wires its parts together: a document panel on
 * top, a shared statistics panel in the middle that runs on its own thread, and a typing area
 * below that listens for text changes. Menu items go to ApplicationAction and DocumentAction,
 * which call back into the public methods here to open a file, load a built-in document, restart
 * or change the time limit. Each of those paths resets the typing area and hides the non-modal
 * result dialog. The user name comes from the first command-line argument and is kept by
 * StoreResult, which supplies it to the result dialog title and the login check.
 */
package ngc.typetest;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Frame subclass whose constructor builds and shows the whole window, so main only has to create
 * one instance.
 */
public class TypingTest extends Frame 
{
    public static void main(String args[]) 
    {
        String user = "";
        // Only a non-empty first argument sets the user; otherwise StoreResult is left untouched.
        if (args.length > 0) {	//user supplied
            if (args[0].length() > 0) {
                user = args[0];
				StoreResult.setUser(user);
            }
        }
        // The argument count is appended straight after the name, so user abc with one argument
        // prints User: abc1.
        System.out.println("User: " + user + args.length);

		new TypingTest();
    }

    /**
     * Created in initComponent before the typing area, which is built with a reference to it.
     */
    protected TestDocument testDoc = null;
    protected TestArea testArea = null;
    protected DocumentManager docMgr = new DocumentManager();
    /**
     * Stays null until createResultDialog runs near the end of the constructor, which is why
     * showResult and hideResult check for null.
     */
    protected Dialog resultDia = null;
    protected Dialog aboutDialog = null;
    protected Dialog howtoDialog = null;
	protected String launchType = "APPLICATION";

    public TypingTest() 
    {
        setTitle("Typing Test");
        setSize(800, 600);

        // Menus are built first; createDocMenu reads docMgr, which is set by its field initialiser
        // before this body runs.
        createMenu();
        initComponent();

        addWindowListener(new ExitListener());
        setResizable(false);
        setVisible(true);
        // Fonts are changed only after the frame is visible, and pack then resizes the frame to
        // the new preferred sizes.
        testDoc.changeFont();
        testArea.changeFont();
        pack();	//fit the larger fonts so the stat panel stays in view
        // The result dialog needs testArea to exist, so it must follow initComponent; checkLogin
        // comes last because its message box is modal and blocks until dismissed.
        createResultDialog();
	    checkLogin();
    }

    public void setLaunchType(String launchType) {
        this.launchType = launchType;
    }

    public void initComponent() 
    {
        testDoc = new TestDocument();
        add(testDoc, BorderLayout.NORTH);

        StatPanel statPanel = StatPanel.getStatPanel();
        add(statPanel, BorderLayout.CENTER);

        // The typing area is given testDoc, so testDoc must be created first.
        testArea = new TestArea(testDoc);
        add(testArea, BorderLayout.SOUTH);
        testArea.addTextListener(new TestListener());
        // The stat panel gets the typing area as both its test action and its area, and its run
        // loop then works on a separate thread alongside the AWT event thread.
        statPanel.setTestAction(testArea);
        statPanel.setTestArea(testArea);

        Thread threadStat = new Thread(statPanel);
        threadStat.start();

        // Loads the first built-in document; this runs before createResultDialog, so the
        // hideResult call inside meets a null dialog and does nothing.
        readDocument();
    }

    public void createMenu()
    {
        MenuBar menuBar = new MenuBar();
        setMenuBar(menuBar);

        ApplicationAction mainAction = new ApplicationAction(this);
        Menu menu;

        menu = new Menu("File");
        menuBar.add(menu);
        createFileMenu(menu, mainAction);

        menu = new Menu("Test");
        menuBar.add(menu);
        createTestMenu(menu, mainAction);

        DocumentAction docAction = new DocumentAction(this);

        menu = new Menu("Document");
        menuBar.add(menu);
        createDocMenu(menu, docAction);

        menu = new Menu("Help");
        menuBar.add(menu);
        createHelpMenu(menu, mainAction);
    }

    public void createFileMenu(Menu menu, ApplicationAction mainAction)
    {
        MenuItem item;

        item = new MenuItem("Open");
        menu.add(item);
        item.addActionListener(mainAction);

        menu.addSeparator();

        item = new MenuItem("Exit");
        menu.add(item);
        item.addActionListener(mainAction);
    }

    public void createTestMenu(Menu menu, ApplicationAction mainAction)
    {
        MenuItem item;

        item = new MenuItem("Restart");
        menu.add(item);
        item.addActionListener(mainAction);

        menu.addSeparator();

        item = new MenuItem("5 min");
        item.addActionListener(mainAction);
        menu.add(item);

        item = new MenuItem("10 min");
        item.addActionListener(mainAction);
        menu.add(item);

        item = new MenuItem("15 min");
        item.addActionListener(mainAction);
        menu.add(item);
    }

    public void createDocMenu(Menu menu, DocumentAction docAction)
    {
        MenuItem item;
        String s;

        // Each description becomes one menu item labelled with that string, all sharing one
        // DocumentAction; these are the same names readDocument(String) looks up in docMgr.
        Vector vDescription = docMgr.getDescription();
        for (int i=0; i<vDescription.size(); i++) {
            s = (String) vDescription.elementAt(i);
            item = new MenuItem(s);
            item.addActionListener(docAction);
            menu.add(item);
        }
    }

    public void fileOpen()
    {
        FileDialog openDialog = new FileDialog(this, "Open File", FileDialog.LOAD);
        String sep = System.getProperty("file.separator");
        String filename = ".";
        System.out.println("user.dir: "+System.getProperty("user.dir"));
        // The dialog starts in the working directory; with user.dir /home/u on Unix this sets
        // /home/u/. as the start.
        openDialog.setDirectory(System.getProperty("user.dir") + sep + filename);
        System.out.println("openDialg.getDirectory: "
            +openDialog.getDirectory());
        openDialog.setFile("*.txt");
        // show blocks until the user picks a file or cancels; a cancel leaves getFile null.
        openDialog.show();

        String openFile = openDialog.getFile();
        if(openFile==null) {
            System.out.println("No file has been selected");
        } else {
            System.out.println("File: " + openFile);
            filename = openDialog.getDirectory();
            System.out.println(filename);
            // The full path is the directory plus the file name, so /home/u/ and a.txt give
            // /home/u/a.txt.
            filename = filename + openFile;
            readFile(filename);
            testArea.setTitle("Own file: "+openFile);
            // Marks the text as a user file; readDocument clears the same flag for built-in texts.
            testArea.setIsOwnFile(true);
            hideResult();	//remove the result panel
        }
    }

    public void readFile(String filename)
    {
        testDoc.readLocalFile(filename);
        testArea.reset();
    }

    public void restart()
    {
        // StatPanel is reset through static calls, so its state is shared rather than held per
        // window.
        StatPanel.reset();
        testArea.reset();
        hideResult();
    }

    public void setTime(int time)
    {
        // The new limit is stored before the counters and typing area are reset.
        StatPanel.setMaxTime(time);
        StatPanel.reset();
        testArea.reset();
        hideResult();
    }

    //source of document is defined here
    public void readDocument()
    {
        // Uses the first description; an empty description list makes elementAt throw
        // ArrayIndexOutOfBoundsException.
        String name = (String) docMgr.getDescription().elementAt(0);
        readDocument(name);
    }

    public void readDocument(String name)
    {
        String filename = docMgr.getFilename(name);
        // An unknown name only prints a message and leaves the current text, title and result
        // dialog unchanged.
        if (filename != null) {
            testDoc.readFile(filename);
            testArea.reset();
            testArea.setTitle(name);
            testArea.setIsOwnFile(false);
            hideResult();	//remove the result panel
        } else {
            System.out.println("document not found: " + name);
        }
    }

    public void createResultDialog()
    {
        resultDia = new Dialog(this);
        Panel pan = TestResult.getResultPanel();

        resultDia.add(pan);
        resultDia.setSize(550, 250);
        // Non-modal so the main window stays usable while results are shown.
        resultDia.setModal(false);
		// The title uses the user name as read at creation time; a later change in StoreResult
		// does not update it.
		resultDia.setTitle("Typing Test Result: " + StoreResult.getUser());

        testArea.setResultDialog(resultDia);
    }

    public void showResult()
    {
        if (resultDia != null)
            resultDia.show();
    }

    public void hideResult()
    {
        if (resultDia != null)
            resultDia.hide();
    }

    public void createHelpMenu(Menu menu, ApplicationAction mainAction)
    {
        MenuItem item;

        item = new MenuItem("About");
        menu.add(item);
        item.addActionListener(mainAction);

        item = new MenuItem("How to");
        menu.add(item);
        item.addActionListener(mainAction);
    }

    public void showAboutDialog()
	{
		// Creates a dialog only while aboutDialog is null; createAboutDialog shows a modal message
		// box and returns once it is closed.
		if (aboutDialog == null)
			createAboutDialog();
    }

    public void showHowtoDialog()
	{
		if (howtoDialog == null)
			createHowtoDialog();
	}

    public void createAboutTextDialog()
    {
        // Builds the dialog and its text but does not show it.
        aboutDialog = new Dialog(this, "About TypingTest");
        aboutDialog.setSize(400, 200);
        TextArea ta = new TextArea(40, 10);
        aboutDialog.add(ta);

        ta.setText(
"TypingTest is written by Alex Morgan\n" +
"\tauthor@school.example\n\n" +
"This software uses TableBean by Sam Carter\n" +
"  http://www.tablebean.example/index.html\n\n" +
"Test texts are obtained from the Gutenberg Project\n" +
"  http://www.gutenberg.net");
    }

    public void createAboutPaneDialog()
    {
        aboutDialog = new Dialog(this, "About TypingTest");
        aboutDialog.setSize(400, 200);
        JOptionPane pane = new JOptionPane(
"TypingTest is written by Alex Morgan\n" +
"\tauthor@school.example\n\n" +
"This software uses TableBean by Sam Carter\n" +
"  http://www.tablebean.example/index.html\n\n" +
"Test texts are obtained from the Gutenberg Project\n" +
"  http://www.gutenberg.net",
JOptionPane.INFORMATION_MESSAGE,
JOptionPane.OK_CANCEL_OPTION
);

    aboutDialog.add(pane);

    }

    public void createAboutDialog()
    {
		JOptionPane.showMessageDialog(this,
        "TypingTest is written by Alex Morgan\n" +
        "\tauthor@mail.example\n\n" +
        "Test texts are obtained from the Gutenberg Project\n" +
        "  http://www.gutenberg.net\n" +
        "      Version 0.5",
		"About Typing Test",
		JOptionPane.INFORMATION_MESSAGE);
    }

    public void createHowtoDialog()
    {
		JOptionPane.showMessageDialog(this,
        "Type the highlighted word.  If you do not\n"+
        "follow the highlighted word, and you go\n"+
        "out of synchronisation, all the words you\n"+
        "typed will be considered incorrect!\n",
		"How to",
		JOptionPane.INFORMATION_MESSAGE);

    }

    public void checkLogin()
    {
		String user = StoreResult.getUser();
		// The check ignores case and surrounding spaces, so " unknown " also counts as not logged
		// in.
		if (user.trim().toUpperCase().equals("UNKNOWN")) {	//not logged in
			JOptionPane.showMessageDialog(this,
			"Please login at the Netware prompt for results to be\n" +
			"sent to server.",
			"Login Message",
			JOptionPane.INFORMATION_MESSAGE);
		} else {
			// A known user is shown in the frame title instead of a message.
			setTitle("Typing Test: "+user);
		}
    }
}
