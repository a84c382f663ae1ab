/*
 * Plays whole games on the emulated phone until the last life is lost, then enters names and
 * checks the top-five table. loseAndEnter swaps the shared static schedule for a single row, so
 * the After method puts the real one back once each test ends.
 */
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 9 and 10: game over with the name entry, and the top-five table from the menu. */
public class GameOverTest {

    /**
     * The schedule as loaded, kept so every test can restore it.
     */
    private static final int[][] schedule = GameCanvas.stageSchedule;

    @After
    public void restoreSchedule() {
        GameCanvas.stageSchedule = schedule;
    }

    /** Plays a game from the main menu that the last life ends, and enters the name. */
    private static void loseAndEnter(GameCanvas c, String name, int points) {
        // an enemy appears on the player, who has one life and one point of energy left
        GameCanvas.stageSchedule = new int[][]{{7, 8, 0, 1, 5, 7, 0, 100}};
        Phone.newGame(c);
        // These are set after newGame, which zeroes the score when it starts.
        GameConfig.livesLeft = 1;
        GameConfig.playerEnergy = 1;
        GameConfig.score = points;
        Phone.waitFor(GameCanvas.GAME_OVER);
        assertEquals("Game over\nPoints " + GameConfig.score + "\n", Phone.screenText(c));
        // Any key on the game-over screen opens the name box.
        Phone.press(c, Phone.FIRE);
        assertEquals(GameCanvas.NAME, GameCanvas.screenId);
        assertTrue(Phone.shows(c, c.nameBox));
        assertEquals("Your name", c.nameBox.getTitle());
        c.nameBox.setString(name);
        // Calls the listener directly, as pressing OK on the phone would.
        c.commandAction(c.okCommand, c.nameBox);
        assertTrue(Phone.shows(c, c));
        assertEquals(GameCanvas.TABLE, GameCanvas.screenId);
        // The table returns to the main menu, because commandAction passes MENU as its back
        // screen.
        Phone.press(c, Phone.RIGHT_SOFT);
        assertEquals(GameCanvas.MENU, GameCanvas.screenId);
    }

    @Test
    public void theLastLifeEndsTheGameAndTheNameGoesIntoTheTable() {
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        assertFalse(c.midlet.hasScores());
        loseAndEnter(c, "ACE", 120);
        String[][] rows = c.midlet.loadScores();
        assertEquals("ACE", rows[0][0]);
        // The game may still add points after the score is set, so only the lower bound is
        // checked.
        assertTrue(Integer.parseInt(rows[0][1]) >= 120);
        // Stage index 0 is stored one-based as "1".
        assertEquals("1", rows[0][2]);
    }

    @Test
    public void theHighScoresShowThreeGamesInOrderOfPoints() {
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        // Three downs from entry 0 reach entry 3, the score table.
        Phone.press(c, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("No scores yet\nExit\n", Phone.screenText(c));
        Phone.press(c, Phone.RIGHT_SOFT);
        loseAndEnter(c, "ANN", 1000);
        loseAndEnter(c, "BOB", 3000);
        loseAndEnter(c, "CID", 2000);

        Phone.press(c, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals(GameCanvas.TABLE, GameCanvas.screenId);
        String table = Phone.screenText(c);
        // Rows come out in order of points rather than the order they were entered. Each score is
        // matched loosely because points can be added during the game.
        assertTrue(table, table.matches("Top five\nBOB\n3\\d\\d\\d\n1\nCID\n2\\d\\d\\d\n1\nANN\n1\\d\\d\\d\n1\nExit\n"));
    }
}
