/*
 * Checks the difficulty page through its effect on the energy lost at the first contact with an
 * enemy, and checks that the help and about pages draw their whole texts. Tests that change the
 * shared schedule restore it afterwards.
 */
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 4 and 11: the difficulty, and the help and about pages. */
public class MenuPagesTest {

    private static final int[][] schedule = GameCanvas.stageSchedule;

    @After
    public void restoreSchedule() {
        GameCanvas.stageSchedule = schedule;
    }

    /** The energy that the first touch of an enemy costs in a new game. */
    private static int contactCost(GameCanvas c) {
        // A single row whose enemy appears on the player.
        GameCanvas.stageSchedule = new int[][]{{7, 8, 0, 1, 5, 7, 0, 100}};
        Phone.newGame(c);
        // Waits up to about ten seconds for the first drop in energy from 100.
        for (int i = 0; i < 10000 && GameConfig.playerEnergy == 100; i++) Phone.sleep(1);
        int cost = 100 - GameConfig.playerEnergy;
        Phone.press(c, Phone.STAR, Phone.RIGHT_SOFT);
        assertEquals(GameCanvas.MENU, GameCanvas.screenId);
        return cost;
    }

    @Test
    public void aHarderDifficultyCostsMoreEnergyOnContact() {
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        int easy = contactCost(c);
        // Down selects entry 1, the difficulty page.
        Phone.press(c, Phone.DOWN, Phone.FIRE);
        assertEquals("Difficulty\nEasy\nExit\n", Phone.screenText(c));
        // Two presses cycle the difficulty from 0 to 2.
        Phone.press(c, Phone.FIRE, Phone.FIRE);
        assertEquals("Difficulty\nHard\nExit\n", Phone.screenText(c));
        Phone.press(c, Phone.RIGHT_SOFT);
        // Back goes through showMenu, which puts the highlight on entry 0.
        assertEquals(0, c.menuIndex);
        int hard = contactCost(c);
        assertEquals(15, easy);
        // Easy costs 15 energy per contact and hard costs 35.
        assertEquals(35, hard);
        // One more press wraps 2 around to 0.
        Phone.press(c, Phone.DOWN, Phone.FIRE, Phone.FIRE);
        assertEquals("Difficulty\nEasy\nExit\n", Phone.screenText(c));
    }

    @Test
    public void helpAndAboutShowTheirTexts() {
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        // Two ups from entry 0 reach entry 4, Help.
        Phone.press(c, Phone.UP, Phone.UP, Phone.FIRE);
        assertEquals(GameCanvas.HELP, GameCanvas.screenId);
        String help = Phone.screenText(c);
        // Joining the wrapped lines with spaces gives the text back, followed by the soft-key
        // label.
        assertEquals(c.config.helpText + " Exit", help.trim().replace('\n', ' '));
        assertTrue(help.split("\n").length > 5);
        // After going back, one up from entry 0 wraps to entry 5, About.
        Phone.press(c, Phone.RIGHT_SOFT, Phone.UP, Phone.FIRE);
        assertEquals(c.config.aboutText + " Exit", Phone.screenText(c).trim().replace('\n', ' '));
        Phone.press(c, Phone.RIGHT_SOFT);
        assertEquals(GameCanvas.MENU, GameCanvas.screenId);
    }
}
