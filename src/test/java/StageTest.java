/*
 * Tests drive a GameCanvas through the Phone helpers by pressing keys and waiting for screens,
 * then check the static GameConfig fields and the canvas's current LevelController. Each test
 * reaches the main menu in English, starts a game, and follows the stage into its banner, the exit
 * sequence, a restart or the in-stage menu. Two tests replace the static stage schedule with a
 * one-row schedule, so it is put back after every test.
 */
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 5 to 8: a stage, its exit through the horizontal stage, the alarm, the in-stage menu. */
public class StageTest {

    /**
     * Captured once when the class loads, so the schedule can be restored after tests that
     * overwrite the shared static field.
     */
    private static final int[][] schedule = GameCanvas.stageSchedule;

    @After
    public void restoreSchedule() {
        // Without this, later tests would run on a one-row schedule left behind by an earlier
        // test.
        GameCanvas.stageSchedule = schedule;
    }

    @Test
    public void aNewGameRunsTheStageOfItsSchedule() {
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        Phone.press(c, Phone.FIRE);
        Phone.waitFor(GameCanvas.BANNER);
        assertEquals("Stage 1: Red Dawn\nFly with the arrows or 1 to 9\n", Phone.screenText(c));
        Phone.waitFor(GameCanvas.STAGE);
        assertEquals(0, GameConfig.score);
        Phone.press(c, Phone.KEY_0);
        // Pressing 0 in the stage uses a bomb, leaving two.
        assertEquals(2, GameConfig.bombs);
        // the schedule's rows come one after another, and the shots and the bomb bring points
        for (int i = 0; i < 3000 && (GameConfig.score == 0 || c.level.waveIndex < 2); i++) Phone.sleep(10);
        assertTrue(GameConfig.score > 0);
        assertTrue(c.level.waveIndex >= 2);
    }

    @Test
    public void theExitLeadsThroughTheHorizontalStageToTheNextBanner() {
        // the exit appears on the player
        GameCanvas.stageSchedule = new int[][]{{20, 8, 0, 1, 5, 7, 0, 30000}};
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        Phone.newGame(c);
        GameConfig.timeLimit = 120;
        Phone.waitFor(GameCanvas.FLASH);
        Phone.waitFor(GameCanvas.EXIT_REACHED);
        // The level is dropped once the exit is reached, before the next stage's banner appears.
        assertNull(c.level);
        Phone.waitFor(GameCanvas.BANNER);
        assertEquals(1, GameConfig.stageIndex);
        assertTrue(Phone.screenText(c).startsWith("Stage 2: Iron Sea\n"));
        Phone.waitFor(GameCanvas.STAGE);
        assertNotNull(c.level);
    }

    @Test
    public void aMissedExitStartsTheStageOver() {
        // the exit patrols above the player, then leaves
        GameCanvas.stageSchedule = new int[][]{{20, 8, 0, 1, 5, 1, 0, 30000}};
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        Phone.newGame(c);
        LevelController first = c.level;
        GameConfig.frameDelay = 2;
        Phone.waitFor(GameCanvas.BANNER);
        assertEquals(0, GameConfig.stageIndex);
        Phone.waitFor(GameCanvas.STAGE);
        // A new controller with stageIndex still 0 shows that the same stage started over.
        assertNotSame(first, c.level);
    }

    @Test
    public void theInStageMenuStopsTheStageAndContinuesOrEndsIt() {
        GameCanvas c = Phone.toMenu(Phone.startInEnglish());
        Phone.newGame(c);
        LevelController stage = c.level;
        Phone.press(c, Phone.STAR);
        assertEquals(GameCanvas.STAGE_MENU, GameCanvas.screenId);
        assertTrue(GameConfig.paused);
        assertTrue(Phone.screenText(c).startsWith("Continue\nDifficulty\n"));
        int wave = stage.waveIndex;
        // A second of waiting while paused must not advance the wave.
        Phone.sleep(1000);
        assertEquals(wave, stage.waveIndex);
        Phone.press(c, Phone.FIRE);
        assertEquals(GameCanvas.STAGE, GameCanvas.screenId);
        assertFalse(GameConfig.paused);
        assertSame(stage, c.level);

        // This key pair from the stage ends the game, returns to the main menu, clears the level
        // and unpauses.
        Phone.press(c, Phone.LEFT_SOFT, Phone.RIGHT_SOFT);
        assertEquals(GameCanvas.MENU, GameCanvas.screenId);
        assertFalse(GameConfig.paused);
        assertNull(c.level);
    }
}
