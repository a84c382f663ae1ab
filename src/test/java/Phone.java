import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts the real MIDlet on MicroEmulator's headless phone and plays it through its canvas, as the
 * host's key events would.
 */
public final class Phone {

    /**
     * Key codes as the canvas receives them; 42, 48 and 53 are the ASCII codes of '*', '0' and
     * '5'.
     */
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int FIRE = -5;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int KEY_0 = 48;
    public static final int KEY_5 = 53;
    public static final int STAR = 42;

    private static GameCanvas canvas;

    /** A new phone with an empty record store. */
    public static GameCanvas start() {
        stop();
        // The system class loader makes the MIDlet's classes the ones the tests use, so their
        // statics are shared.
        Headless.main(new String[]{"--usesystemclassloader", "TimeRiderII"});
        return current();
    }

    /** The MIDlet again on the same phone, so with the same record store. */
    public static GameCanvas restart() {
        stop();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return current();
    }

    /** A new phone where English was chosen, on the title. */
    public static GameCanvas startInEnglish() {
        GameCanvas c = start();
        waitFor(GameCanvas.LANGUAGE);
        press(c, FIRE);
        waitFor(GameCanvas.TITLE);
        return c;
    }

    /** From the title to the main menu. */
    public static GameCanvas toMenu(GameCanvas c) {
        press(c, FIRE);
        waitFor(GameCanvas.MENU);
        return c;
    }

    /** From the main menu to a running stage. */
    public static void newGame(GameCanvas c) {
        press(c, FIRE);
        waitFor(GameCanvas.BANNER);
        press(c, FIRE);
        waitFor(GameCanvas.STAGE);
    }

    private static GameCanvas current() {
        canvas = ((TimeRiderII) MIDletBridge.getCurrentMIDlet()).gameView;
        return canvas;
    }

    /** Ends the game thread of the last start and clears what a new start would find. */
    private static void stop() {
        // Nothing runs before the first start.
        if (canvas == null) return;
        canvas.running = false;
        // Long enough for the game thread to finish its current frame and see running false.
        sleep(1500);
        // Statics outlive the MIDlet in this JVM; these are reset so the next start inherits no
        // screen, language or pause.
        GameCanvas.screenId = 0;
        GameConfig.languageIndex = 0;
        GameConfig.paused = false;
    }

    public static void press(GameCanvas c, int... keys) {
        for (int i = 0; i < keys.length; i++) {
            // Called on the test's thread, while the game thread keeps running.
            c.keyPressed(keys[i]);
            c.keyReleased(keys[i]);
        }
    }

    public static void waitFor(int screen) {
        // Up to 3000 waits of 10 ms, about 30 seconds.
        for (int i = 0; i < 3000 && GameCanvas.screenId != screen; i++) sleep(10);
        if (GameCanvas.screenId != screen) fail("screen " + GameCanvas.screenId + ", not " + screen);
    }

    /** Whether the display shows d within a second. */
    public static boolean shows(GameCanvas c, Displayable d) {
        Display display = Display.getDisplay(c.midlet);
        for (int i = 0; i < 100 && display.getCurrent() != d; i++) sleep(10);
        return display.getCurrent() == d;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Paints the canvas once and returns the strings it drew, one a line. */
    public static String screenText(GameCanvas c) {
        Screen g = new Screen();
        // Paints directly into a Screen, so the text drawn can be compared as a whole.
        c.paint(g);
        return g.text.toString();
    }

    /** A Graphics that draws nothing and keeps the strings and the images. */
    public static final class Screen extends Graphics {
        public final StringBuffer text = new StringBuffer();
        public final Vector images = new Vector();

        /**
         * One string per line, in the order drawn.
         */
        public void drawString(String s, int x, int y, int anchor) { text.append(s).append('\n'); }
        public void setClip(int x, int y, int w, int h) { }
        public void setColor(int rgb) { }
        public void setFont(Font font) { }
        public void fillRect(int x, int y, int w, int h) { }
        public void drawRect(int x, int y, int w, int h) { }
        public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { }
        public void drawLine(int x1, int y1, int x2, int y2) { }
        /**
         * Images are kept so tests can check which were drawn.
         */
        public void drawImage(Image img, int x, int y, int anchor) { images.addElement(img); }
    }
}
