/*
 * Tests the game's rules directly on enemies, projectiles, bullets and short stages, then on
 * resource reading and the score table. A phone is started to the menu once and its game thread is
 * stopped, so only the updates and renders the tests make change the shared static state. Stages
 * are built from single schedule rows, and the counts of render and update calls set when things
 * spawn and move. One test loads GameImages and GameConfig in a separate class loader to check
 * that short reads do not cut a resource short.
 */
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules the stages rest on, on a phone whose game thread is stopped. */
public class RulesTest {

    private static GameCanvas canvas;

    @BeforeClass
    public static void startPhone() {
        canvas = Phone.toMenu(Phone.startInEnglish());
        // Stops the loop; the pause lets the frame in progress finish.
        canvas.running = false;
        Phone.sleep(300);
        // Loads the images a stage needs, as newGame would.
        canvas.images.loadGameImages(0);
        canvas.images.loadItemImages();
    }

    @Test
    public void enemiesGetScoresAndDeathFramesByKind() {
        // Pairs of enemy kind and the score it is worth.
        int[][] scores = {{0, 0}, {1, 1000}, {2, 100}, {4, 100}, {5, 10}, {15, 10}, {16, 0}, {20, 0}};
        for (int i = 0; i < scores.length; i++) {
            assertEquals(scores[i][1], new Enemy(scores[i][0]).score);
        }
        assertEquals(2, new Enemy(9).bulletType);
        assertEquals(1, new Enemy(21).lifetime);
        // Pairs of enemy kind and the frame it shows once dying.
        int[][] deathFrames = {{3, 8}, {16, 8}, {17, 8}, {5, 5}, {13, 5}, {20, 0}};
        for (int i = 0; i < deathFrames.length; i++) {
            Enemy enemy = new Enemy(deathFrames[i][0]);
            enemy.die();
            assertEquals(1, enemy.dying);
            assertEquals(deathFrames[i][1], enemy.frame);
        }
    }

    @Test
    public void projectilesMoveByKind() {
        Projectile shot = new Projectile(null, 50, 100, 0);
        shot.update();
        assertEquals(50, shot.x);
        // Type 0 moves 9 pixels up each update.
        assertEquals(91, shot.y);
        Projectile spread = new Projectile(null, 50, 100, 4);
        spread.update();
        assertEquals(47, spread.x);
        // Type 4 moves 3 pixels left and 6 up.
        assertEquals(94, spread.y);

        Projectile side = new Projectile(null, 50, 100, 3);
        for (int i = 0; i < 5; i++) side.update();
        // Five updates take it from 100 down to 120, 4 pixels each.
        assertEquals(120, side.y);
        side.update();
        // The sixth update moves it 10 pixels back up, to 110.
        assertEquals(110, side.y);

        Projectile beam = new Projectile(null, 50, 100, 2);
        beam.beamWidth = 9;
        beam.update();
        assertEquals(8, beam.beamWidth);
        // One update narrows the beam by 1 and lifts it 30 pixels.
        assertEquals(70, beam.y);

        Projectile bomb = new Projectile(null, 50, 100, 14);
        for (int i = 0; i < 7; i++) bomb.update();
        assertEquals(0, bomb.timer);
        // After seven updates the timer has run out and x is unchanged.
        assertEquals(50, bomb.x);

        Projectile sweep = new Projectile(null, 10, GameConfig.screenHeight / 2 + 3, 11);
        sweep.update();
        // From x 10 the first update gives 4 with a beam width of 1, and the second brings it back
        // to 10.
        assertEquals(4, sweep.x);
        assertEquals(1, sweep.beamWidth);
        sweep.update();
        assertEquals(10, sweep.x);
    }

    @Test
    public void bulletsMoveAndType4KeepsATrail() {
        Bullet trail = new Bullet(null, 10, 20, 3, 5, 4, 4, 5, 4);
        trail.update();
        trail.update();
        // Two updates of 3 and 5 pixels move it from (10, 20) to (16, 30).
        assertEquals(16, trail.x);
        assertEquals(30, trail.y);
        // The trail keeps the newest x first, and slot 4 still holds the starting 10.
        assertEquals(16, trail.xHistory[0]);
        assertEquals(13, trail.xHistory[1]);
        assertEquals(10, trail.xHistory[4]);
        Bullet plain = new Bullet(null, 10, 20, 3, 5, 4, 4, 5, 0);
        plain.update();
        assertEquals(13, plain.x);
        // Other types leave the history empty.
        assertEquals(0, plain.xHistory[0]);
    }

    @Test
    public void kind5FlyingInFromAnEdgeIsDrawnWithTheSecondBaseImage() {
        LevelController stage = new LevelController(canvas, canvas.images, new int[][]{{5, 17, 0, 1, 0, 0, 0, 6}});
        // spawned on frame 8, it enters from edge 8 % 6 = 2
        for (int i = 0; i < 8; i++) stage.render(new Phone.Screen());
        // Eleven updates bring the enemy onto the screen.
        for (int i = 0; i < 11; i++) stage.update();
        Phone.Screen screen = new Phone.Screen();
        stage.render(screen);
        assertTrue(screen.images.contains(canvas.images.emBase[1]));
    }

    /** A stage with no enemies where key 5 dropped a pickup of the given kind. */
    private static LevelController dropPickup(int kind) {
        LevelController stage = new LevelController(canvas, canvas.images, new int[][]{{7, 0, 0, 9999, 0, 0, 0, 1}});
        // the pickup's kind is the stage's frame count modulo 11
        for (int i = 0; i < kind; i++) stage.render(new Phone.Screen());
        // Key 5 drops the pickup at the current frame count.
        stage.handleKey(Phone.KEY_5);
        return stage;
    }

    private static void fallOntoThePlayer(LevelController stage) {
        // Twenty updates are enough for a dropped pickup to fall onto the player.
        for (int i = 0; i < 20; i++) stage.update();
    }

    @Test
    public void pickupsTakeEffectWhenTheyReachThePlayer() {
        GameConfig.weapon = 0;
        GameConfig.weaponLevel = 0;
        GameConfig.bombs = 3;
        GameConfig.sideShots = 0;
        GameConfig.livesLeft = 5;
        LevelController stage = dropPickup(0);
        GameConfig.playerEnergy = 40;
        fallOntoThePlayer(stage);
        // Kind 0 adds 50 energy, from 40 to 90.
        assertEquals(90, GameConfig.playerEnergy);
        stage = dropPickup(0);
        GameConfig.playerEnergy = 80;
        fallOntoThePlayer(stage);
        // From 80, the same pickup stops at 100.
        assertEquals(100, GameConfig.playerEnergy);

        fallOntoThePlayer(dropPickup(2));
        // Kind 2 adds no life at 5 lives; at 3 it adds one, giving 4.
        assertEquals(5, GameConfig.livesLeft);
        GameConfig.livesLeft = 3;
        fallOntoThePlayer(dropPickup(2));
        assertEquals(4, GameConfig.livesLeft);
        fallOntoThePlayer(dropPickup(5));
        // Kind 5 adds a bomb, 3 to 4, and kind 6 adds a side shot, 0 to 1.
        assertEquals(4, GameConfig.bombs);
        fallOntoThePlayer(dropPickup(6));
        assertEquals(1, GameConfig.sideShots);

        // the weapon held goes up a level; another weapon keeps the level
        fallOntoThePlayer(dropPickup(8));
        assertEquals(0, GameConfig.weapon);
        assertEquals(1, GameConfig.weaponLevel);
        // Kind 10 switches to weapon 2 but keeps level 1.
        fallOntoThePlayer(dropPickup(10));
        assertEquals(2, GameConfig.weapon);
        assertEquals(1, GameConfig.weaponLevel);
    }

    /** A stage of one schedule row, updated and painted for 40 ticks. */
    private static void playRow(int[] row) {
        LevelController stage = new LevelController(canvas, canvas.images, new int[][]{row});
        for (int i = 0; i < 40; i++) {
            // Every update is followed by a render, so the frame count moves with the updates.
            stage.update();
            stage.render(new Phone.Screen());
        }
    }

    @Test
    public void anAimedShotFiredRightBesideThePlayerHitsThePlayer() {
        int contactCost = GameConfig.contactDamage;
        // Contact damage is set to 0 so that only the shots change the energy, and it is restored
        // right after.
        GameConfig.contactDamage = 0;
        // formation 26 with column 5 fires at (95, 168) and (81, 168), 7 and 8 px from the player
        playRow(new int[]{9, 26, 0, 1, 5, 0, 0, 9999});
        GameConfig.contactDamage = contactCost;
        // both type 2 shots, of damage 10, hit the player as they fall
        assertEquals(80, GameConfig.playerEnergy);
    }

    @Test
    public void twoShotsKillingAnEnemyTogetherScoreItOnce() {
        GameConfig.weapon = 0;
        GameConfig.weaponLevel = 0;
        GameConfig.sideShots = 0;
        GameConfig.score = 0;
        // the pair of shots meets each of the two enemies in the same tick
        playRow(new int[]{5, 26, 0, 1, 5, 0, 0, 1});
        // Kind 5 is worth 10, so two enemies scored once each give 20.
        assertEquals(20, GameConfig.score);
    }

    @Test
    public void settingsAndTextsAreReadFromTheResources() {
        // Set to 1 first, so the asserts show the constructor reading 80, 14 and 600 again.
        GameConfig.frameDelay = 1;
        GameConfig.playerSpeed = 1;
        GameConfig.timeLimit = 1;
        GameConfig config = new GameConfig();
        assertEquals(80, GameConfig.frameDelay);
        assertEquals(14, GameConfig.playerSpeed);
        assertEquals(600, GameConfig.timeLimit);

        config.loadTexts(2);
        // Both language files give 48 lines.
        assertEquals(48, config.lineCount);
        assertEquals("Neues Spiel", GameConfig.menuTexts[0]);
        assertEquals("Ende", config.exitText);
        config.loadTexts(1);
        assertEquals(48, config.lineCount);
        assertEquals("New game", GameConfig.menuTexts[0]);
        assertEquals("About", GameConfig.altMenuTexts[5]);
        assertEquals("Continue", GameConfig.altMenuTexts[0]);
        assertEquals("Points", GameConfig.labelTexts[7]);
        assertEquals("Stage 13: End of Time", config.bannerTexts[12]);
        assertEquals("The gate will not wait", GameConfig.hintTexts[9]);
        assertEquals("Start", config.startText);
        assertTrue(config.helpText.startsWith("Fly with the arrows"));
    }

    /** GameImages and GameConfig anew, on streams that give at most ten bytes a read. */
    @Test
    public void resourcesAreReadWholeFromStreamsThatGiveAFewBytesAtATime() throws Exception {
        // A loader that defines GameImages and GameConfig itself, so their static state starts
        // anew and their resources come through the capped stream below. Every other class comes
        // from the parent.
        ClassLoader loader = new ClassLoader(RulesTest.class.getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals("GameImages") && !name.equals("GameConfig")) return super.loadClass(name, resolve);
                Class loaded = findLoadedClass(name);
                // A class already defined by this loader is reused.
                if (loaded != null) return loaded;
                ByteArrayOutputStream code = new ByteArrayOutputStream();
                try {
                    InputStream in = getResourceAsStream(name + ".class");
                    // Reads the class bytes one at a time; only the array read is capped.
                    for (int b = in.read(); b >= 0; b = in.read()) code.write(b);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                return defineClass(name, code.toByteArray(), 0, code.size());
            }

            public InputStream getResourceAsStream(String name) {
                return new FilterInputStream(getParent().getResourceAsStream(name)) {
                    public int read(byte[] b, int off, int len) throws IOException {
                        // Caps each array read at 10 bytes, so a reader that does not loop until
                        // the end gets only part of the resource.
                        return super.read(b, off, Math.min(len, 10));
                    }
                };
            }
        };
        Class images = loader.loadClass("GameImages");
        Object loaded = images.newInstance();
        images.getMethod("loadFireEffect").invoke(loaded);
        // Frame 6 is present only if the image data was read whole.
        assertNotNull(((Object[]) images.getField("fireAnim").get(loaded))[6]);

        Class settings = loader.loadClass("GameConfig");
        settings.getField("timeLimit").setInt(null, 1);
        Object config = settings.newInstance();
        // The constructor puts back 600 after timeLimit was set to 1.
        assertEquals(600, settings.getField("timeLimit").getInt(null));
        settings.getMethod("readTextFile", String.class).invoke(config, "/txt/en.txt");
        // All 48 lines arrive despite the 10-byte reads.
        assertEquals(48, settings.getField("lineCount").getInt(config));
    }

    @Test
    public void theScoreTableKeepsTheBestFiveInOrder() {
        // Seven entries with stage "2", of which only the five best should be kept.
        int[] points = {50, 700, 20, 300, 900, 10, 400};
        for (int i = 0; i < points.length; i++) {
            canvas.midlet.saveScore(new String[]{"P" + i, String.valueOf(points[i]), "2"});
        }
        String[][] rows = canvas.midlet.loadScores();
        // five rows and the spare one for the next entry
        assertEquals(6, rows.length);
        String[] best = {"900", "700", "400", "300", "50"};
        for (int i = 0; i < best.length; i++) {
            assertEquals(best[i], rows[i][1]);
        }
        // P4 holds the 900 points, so it comes first.
        assertEquals("P4", rows[0][0]);
        // The sixth row is the empty spare, with a null name.
        assertNull(rows[5][0]);
    }
}
