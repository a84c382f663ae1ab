/*
 * Starts the MIDlet on the headless emulator and checks the start-up path: reading the settings,
 * the one-time language choice and its storage, the title, the menu's wrap-around and leaving the
 * game.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/** Jobs 1 to 3: the start, the language, the title and the main menu. */
public class GameStartTest {

    @Test
    public void theHostStartsTheCanvasWithTheSettingsRead() {
        // A first start means the second start runs in the same JVM, which shows that the
        // constructor re-reads timeLimit even after it was set to 1.
        Phone.start();
        GameConfig.timeLimit = 1;
        GameCanvas c = Phone.start();
        assertTrue(Phone.shows(c, c));
        // These are the emulator's screen size.
        assertEquals(176, GameConfig.screenWidth);
        assertEquals(220, GameConfig.screenHeight);
        assertEquals(600, GameConfig.timeLimit);
        Phone.waitFor(GameCanvas.LANGUAGE);
        assertEquals("English\nDeutsch\n", Phone.screenText(c));
    }

    @Test
    public void theLanguageIsChosenOnceStoredAndChangedFromTheMenu() {
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        assertEquals("New game", GameConfig.menuTexts[0]);
        Phone.press(c, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor(GameCanvas.LANGUAGE);
        Phone.press(c, Phone.DOWN, Phone.FIRE);
        Phone.waitFor(GameCanvas.MENU);
        assertTrue(Phone.screenText(c).startsWith("Neues Spiel\nSchwierigkeit\n"));

        // Clearing the text proves the restart loads the stored language again.
        GameConfig.menuTexts[0] = null;
        // The restart keeps the record store, so the stored language leads straight to the title.
        Phone.restart();
        Phone.waitFor(GameCanvas.TITLE);
        assertEquals(2, GameConfig.languageIndex);
        assertEquals("Neues Spiel", GameConfig.menuTexts[0]);
    }

    @Test
    public void theTitleLeadsToTheMenuAndTheRightSoftKeyLeaves() {
        GameCanvas c = Phone.startInEnglish();
        assertTrue(Phone.screenText(c).endsWith("Start\nExit\n"));
        Phone.press(c, Phone.FIRE);
        Phone.waitFor(GameCanvas.MENU);
        Phone.press(c, Phone.UP);
        // Up from entry 0 wraps around to 5.
        assertEquals(5, c.menuIndex);
        Phone.press(c, Phone.RIGHT_SOFT);
        assertFalse(c.running);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof TimeRiderII);
    }
}
