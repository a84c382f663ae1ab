/*
 * Runs the whole game on one full-screen canvas whose current screen is the number held in the
 * static screenId. The constructor records the screen size, builds the settings and the star
 * field, shows the canvas and starts a thread. That thread first picks the language or title
 * screen, then on every frame advances the level, the exit battle or the banner countdown,
 * repaints and sleeps. Key presses either change screenId through the small menu helpers or go to
 * the LevelController or BattleScreen in charge. paint draws whatever screenId names, so the
 * thread and the key and paint callbacks share screenId, level and battle.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The game's only Canvas. It creates the settings, runs the game thread and hands every frame, key
 * and paint to the current screen, which screenId names.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {

    // screenId values; 11, 125 and 129 are the ids the stages use
    public static final int LANGUAGE = 1;
    public static final int TITLE = 2;
    public static final int MENU = 3;
    public static final int BANNER = 4;
    public static final int STAGE = 5;
    public static final int GAME_OVER = 6;
    public static final int NAME = 7;
    public static final int TABLE = 8;
    public static final int DIFFICULTY = 9;
    public static final int HELP = 10;
    public static final int FLASH = 11;
    public static final int ABOUT = 12;
    public static final int STAGE_MENU = 125;
    public static final int EXIT_REACHED = 129;

    /**
     * Static, so the tests read and set the same value the game does. It is 0 until run chooses
     * LANGUAGE or TITLE, and for an id without a branch paint draws only the stars.
     */
    public static int screenId;

    /**
     * drawText draws every string in this font, and the line pitch in drawLines, drawWrapped and
     * the score table is taken from its height.
     */
    private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // Each row: enemy kind, formation, 0, formations to spawn, x and y in ninths of the screen,
    // ticks to wait after the row, energy. The last row is the exit, too strong to shoot down.
    public static int[][] stageSchedule = new int[][]{
            {7, 1, 0, 3, 2, 0, 20, 4},
            {16, 3, 0, 1, 0, 2, 30, 40},
            {8, 10, 0, 2, 4, 0, 30, 4},
            {5, 17, 0, 4, 0, 0, 30, 6},
            {11, 25, 0, 2, 1, 1, 20, 6},
            {13, 13, 0, 3, 4, 0, 30, 4},
            {16, 7, 0, 1, 9, 3, 30, 40},
            {8, 9, 0, 2, 2, 9, 20, 4},
            {7, 26, 0, 2, 8, 1, 20, 4},
            {11, 21, 0, 1, 0, 0, 30, 4},
            {13, 27, 0, 1, 0, 0, 60, 4},
            {20, 8, 0, 1, 5, 1, 0, 30000}
    };

    public TimeRiderII midlet;
    public Display display;
    public GameImages images;
    public GameConfig config;
    public StarField stars;
    public LevelController level;
    public BattleScreen battle;
    /**
     * Made anew on each key press on the game-over screen, and read back by commandAction.
     */
    public TextBox nameBox;
    public Command okCommand = new Command("OK", Command.OK, 1);
    /**
     * This is null when nothing is stored yet. paint stops at the first row whose name is null.
     */
    public String[][] scores;
    /**
     * Cleared by exit, after which the loop ends once the current frame is done.
     */
    public boolean running = true;
    /**
     * The highlighted line: 0 to 5 in both menus, 0 or 1 in the language list.
     */
    public int menuIndex;
    /**
     * The screen that back and the language choice return to. It stays 0 until a menu entry sets
     * it, which is how chooseLanguage tells the first start from a change made in a menu.
     */
    public int backScreen;
    /**
     * Frames left before the stage starts. 30 frames at a frameDelay of 80 ms is about 2.4
     * seconds.
     */
    public int bannerTicks;
    /**
     * Picks the banner and hint lines, modulo their array lengths.
     */
    public int bannerStage;

    public GameCanvas(TimeRiderII midlet, Display display, GameImages images) {
        this.midlet = midlet;
        this.display = display;
        this.images = images;
        // Full-screen mode is set before getWidth and getHeight are read, so the stored size
        // covers the whole screen.
        setFullScreenMode(true);
        GameConfig.screenWidth = getWidth();
        GameConfig.screenHeight = getHeight();
        config = new GameConfig();
        stars = new StarField(images);
        display.setCurrent(this);
        // The thread starts last, after every field the loop and paint use has been set.
        new Thread(this).start();
    }

    public final void run() {
        // A stored language skips the choice on later starts.
        midlet.loadLanguage();
        // 1 and 2 are the two entries of the language list ("English", "Deutsch"); any other
        // value, such as 0 when nothing is stored, shows the choice.
        if (GameConfig.languageIndex == 1 || GameConfig.languageIndex == 2) {
            config.loadTexts(GameConfig.languageIndex);
            showTitle();
        } else {
            screenId = LANGUAGE;
        }
        while (running) {
            try {
                // Pausing keeps level but skips its update, so Continue in the stage menu can
                // resume it.
                if (screenId == STAGE && !GameConfig.paused && level != null) {
                    level.update();
                } else if (screenId == EXIT_REACHED && battle != null) {
                    battle.update();
                } else if (screenId == BANNER && --bannerTicks <= 0) {
                    startStage();
                }
            } catch (Exception e) {
                System.out.println("game loop err:" + e);
            }
            repaint();
            // serviceRepaints waits for paint to finish before the sleep, so each loop pass draws
            // one frame.
            serviceRepaints();
            try {
                Thread.sleep(GameConfig.frameDelay);
            } catch (Exception e) {
            }
        }
    }

    private void showTitle() {
        images.loadLogo();
        // Every image is loaded before the title appears, so the menu and the stages find them
        // ready.
        images.loadAllImages();
        screenId = TITLE;
    }

    private void showMenu(int id) {
        menuIndex = 0;
        screenId = id;
    }

    private void newGame() {
        images.releaseLogo();
        config.resetSettings();
        GameConfig.score = 0;
        // Loads the first stage's images together with the item images.
        images.loadGameImages(0);
        images.loadItemImages();
        showBanner(0);
    }

    /** Shows the stage's banner; the stage starts when it runs out or on a key. */
    public final void showBanner(int stage) {
        // Both are cleared so that neither the loop nor paint touches a stage while the banner
        // shows.
        level = null;
        battle = null;
        bannerStage = stage;
        bannerTicks = 30;
        screenId = BANNER;
    }

    private void startStage() {
        // Each stage starts a fresh LevelController on the same shared schedule; only the star
        // field is told the stage number.
        level = new LevelController(this, images, stageSchedule);
        stars.reset(bannerStage);
        screenId = STAGE;
    }

    public final void openMenu(int id) {
        // openMenu pauses rather than dropping level, which is what lets the stage menu continue
        // the stage.
        GameConfig.paused = true;
        showMenu(id);
    }

    public final void changeState(int id) {
        // Reaching the exit swaps the LevelController for a BattleScreen; any other id only
        // changes screenId.
        if (id == EXIT_REACHED) {
            level = null;
            battle = new BattleScreen(this, images);
        }
        screenId = id;
    }

    /** The horizontal stage is over: on to the next stage's banner. */
    public final void gotoNextScreen() {
        // The current dungeon images are released before the next stage's are loaded.
        images.releaseDungeonImages();
        GameConfig.stageIndex++;
        images.loadGameImages(GameConfig.stageIndex);
        showBanner(GameConfig.stageIndex);
    }

    public final void gameOver() {
        screenId = GAME_OVER;
    }

    public final void vibrate(int ms) {
        if (GameConfig.vibrateOn) {
            display.vibrate(ms);
        }
    }

    public static void drawText(Graphics g, int style, String text, int x, int y, int anchor) {
        // style 0 is plain white, 1 the yellow of a chosen line
        g.setFont(font);
        // Any style other than 1 draws white.
        g.setColor(style == 1 ? 0xFFFF00 : 0xFFFFFF);
        g.drawString(text, x, y, anchor);
    }

    private void showTable(int back) {
        // When nothing is stored, scores is null and the table shows labelTexts[4] instead of
        // rows.
        scores = midlet.hasScores() ? midlet.loadScores() : null;
        backScreen = back;
        screenId = TABLE;
    }

    public final void commandAction(Command c, Displayable d) {
        // The name, the points and the stage reached go to the top-five table.
        midlet.saveScore(new String[]{nameBox.getString(), String.valueOf(GameConfig.score), String.valueOf(GameConfig.stageIndex + 1)});
        // The canvas is shown again before the screen switches, so the table is painted on it.
        display.setCurrent(this);
        showTable(MENU);
    }

    private void chooseLanguage(int index) {
        GameConfig.languageIndex = index;
        // The choice is saved, so the next start finds languageIndex 1 or 2 and goes straight to
        // the title.
        midlet.saveLanguage();
        config.loadTexts(index);
        if (backScreen == 0) {
            showTitle();
        } else {
            showMenu(backScreen);
        }
    }

    /** Entries 1 to 5 are the same in both menus; back is the menu they return to. */
    private void chooseEntry(int entry, int back) {
        backScreen = back;
        menuIndex = 0;
        if (entry == 1) {
            screenId = DIFFICULTY;
        } else if (entry == 2) {
            menuIndex = GameConfig.languageIndex - 1;
            screenId = LANGUAGE;
        } else if (entry == 3) {
            showTable(back);
        } else if (entry == 4) {
            screenId = HELP;
        } else if (entry == 5) {
            screenId = ABOUT;
        }
    }

    protected void keyPressed(int key) {
        // -1 and -2 are the arrow codes, and 50 and 56 are the digits 2 and 8.
        boolean up = key == -1 || key == 50;
        boolean down = key == -2 || key == 56;
        // -5, the digit 5 (53) and -6 all select.
        boolean choose = key == -5 || key == 53 || key == -6;
        boolean back = key == GameConfig.GAME_ACTION_SOFTWARE;
        int id = screenId;
        if (id == STAGE) {
            if (level != null) level.handleKey(key);
        } else if (id == EXIT_REACHED) {
            if (battle != null) battle.handleKey(key);
        } else if (id == BANNER) {
            // The next frame's countdown then starts the stage.
            bannerTicks = 0;
        } else if (id == TITLE) {
            if (back) exit(); else showMenu(MENU);
        } else if (id == GAME_OVER) {
            // The name box holds at most 8 characters of any kind, under the title labelTexts[5].
            nameBox = new TextBox(GameConfig.labelTexts[5], "", 8, TextField.ANY);
            nameBox.addCommand(okCommand);
            nameBox.setCommandListener(this);
            screenId = NAME;
            display.setCurrent(nameBox);
        } else if (id == LANGUAGE) {
            // With only two languages, up and down both flip 0 and 1.
            if (up || down) menuIndex = 1 - menuIndex;
            else if (choose) chooseLanguage(menuIndex + 1);
            else if (back && backScreen != 0) showMenu(backScreen);
        } else if (id == MENU || id == STAGE_MENU) {
            // Adding 5 modulo 6 steps back with wrap-around: from 0 it gives 5.
            if (up) menuIndex = (menuIndex + 5) % 6;
            else if (down) menuIndex = (menuIndex + 1) % 6;
            else if (back && id == MENU) exit();
            else if (back) {
                GameConfig.paused = false;
                level = null;
                showMenu(MENU);
            } else if (choose && menuIndex == 0 && id == MENU) newGame();
            else if (choose && menuIndex == 0) {
                GameConfig.paused = false;
                screenId = STAGE;
            } else if (choose) chooseEntry(menuIndex, id);
        } else if (id == DIFFICULTY && (choose || up || down)) {
            // Any of the three keys cycles 0, 1, 2, 0; two presses from 0 give 2.
            config.setDifficulty((byte) ((GameConfig.difficulty + 1) % 3));
        } else if (back && (id == DIFFICULTY || id == TABLE || id == HELP || id == ABOUT)) {
            // backScreen was set by chooseEntry before the page was shown.
            showMenu(backScreen);
        }
    }

    protected void keyReleased(int key) {
        if (screenId == STAGE && level != null) {
            level.releaseKey(key);
        } else if (screenId == EXIT_REACHED && battle != null) {
            battle.handleKeyReleased(key);
        }
    }

    private void exit() {
        // running is cleared before destroyApp, so the loop does not start another frame.
        running = false;
        midlet.destroyApp(true);
    }

    /** The 128x128 star field, tiled over the whole screen. */
    private void drawStars(Graphics g) {
        // On a 176 by 220 screen the tiles start at x 0 and 128 and y 0 and 128, four in all, and
        // the screen clips the right and bottom ones.
        for (int x = 0; x < GameConfig.screenWidth; x += 128) {
            for (int y = 0; y < GameConfig.screenHeight; y += 128) {
                g.setClip(x, y, 128, 128);
                g.translate(x, y);
                stars.draw(g);
                g.translate(-x, -y);
            }
        }
        // The full-screen clip is restored for what paint draws next.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // The field advances once per paint, after all tiles are drawn, so every tile shows the
        // same frame.
        stars.advance();
    }

    private void drawLines(Graphics g, String[] lines, int chosen) {
        // The line pitch is the font height plus 4 pixels.
        int h = font.getHeight() + 4;
        // Centres the block vertically: for n lines of pitch h on a 220-pixel screen, the first
        // line's top is (220 - n*h) / 2.
        int y = (GameConfig.screenHeight - h * lines.length) / 2;
        for (int i = 0; i < lines.length; i++) {
            drawText(g, i == chosen ? 1 : 0, lines[i], GameConfig.screenWidth / 2, y + i * h, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /** Draws text word by word in lines that fit the screen's width, from y down. */
    private void drawWrapped(Graphics g, String text, int y) {
        String line = "";
        int start = 0;
        while (start < text.length()) {
            // Words are split at single spaces, so a run of spaces yields empty words.
            int end = text.indexOf(' ', start);
            if (end < 0) end = text.length();
            String word = text.substring(start, end);
            // A word is pushed to a new line only when the line already has text. A single word
            // wider than the screen therefore stays alone on its line, while the 8 pixels are the
            // 4-pixel margin on each side.
            if (line.length() > 0 && font.stringWidth(line + " " + word) > GameConfig.screenWidth - 8) {
                drawText(g, 0, line, 4, y, Graphics.LEFT | Graphics.TOP);
                y += font.getHeight();
                line = word;
            } else {
                line = line.length() == 0 ? word : line + " " + word;
            }
            start = end + 1;
        }
        // Draws the last line. An empty text skips the loop and draws one empty line.
        drawText(g, 0, line, 4, y, Graphics.LEFT | Graphics.TOP);
    }

    private void drawSoftKeys(Graphics g, String left, String right) {
        // The left label is optional, and the right label is always drawn. Both sit 1 pixel above
        // the bottom corners.
        if (left != null) drawText(g, 0, left, 2, GameConfig.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
        drawText(g, 0, right, GameConfig.screenWidth - 2, GameConfig.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
    }

    protected void paint(Graphics g) {
        int w = GameConfig.screenWidth;
        int h = GameConfig.screenHeight;
        int id = screenId;
        g.setClip(0, 0, w, h);
        g.setColor(0);
        // Every frame first clears to black.
        g.fillRect(0, 0, w, h);
        // The flash covers the whole screen in white and skips the stars.
        if (id == FLASH) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, w, h);
            return;
        }
        // Copies into locals because the game thread can set these fields to null between the null
        // test and the call.
        LevelController stage = level;
        BattleScreen ride = battle;
        if (id == EXIT_REACHED && ride != null) {
            // The battle paints the whole screen itself, without the star field.
            ride.paint(g);
            return;
        }
        drawStars(g);
        if (id == STAGE && stage != null) {
            stage.render(g);
        } else if (id == LANGUAGE) {
            drawLines(g, new String[]{"English", "Deutsch"}, menuIndex);
        } else if (id == TITLE) {
            if (images.logo != null) g.drawImage(images.logo, w / 2, h / 6, Graphics.HCENTER | Graphics.TOP);
            drawText(g, 0, GameConfig.titleText, w / 2, h / 2, Graphics.HCENTER | Graphics.TOP);
            drawSoftKeys(g, config.startText, config.exitText);
        } else if (id == MENU || id == STAGE_MENU) {
            drawLines(g, id == MENU ? GameConfig.menuTexts : GameConfig.altMenuTexts, menuIndex);
            drawSoftKeys(g, null, config.exitText);
        } else if (id == BANNER) {
            // The modulo reuses the texts for stage numbers beyond their arrays.
            drawLines(g, new String[]{config.bannerTexts[bannerStage % config.bannerTexts.length], GameConfig.hintTexts[bannerStage % GameConfig.hintTexts.length]}, 0);
        } else if (id == GAME_OVER) {
            drawLines(g, new String[]{GameConfig.labelTexts[6], GameConfig.labelTexts[7] + " " + GameConfig.score}, 0);
        } else if (id == DIFFICULTY) {
            drawLines(g, new String[]{GameConfig.menuTexts[1], GameConfig.labelTexts[GameConfig.difficulty]}, 1);
            drawSoftKeys(g, null, config.exitText);
        } else if (id == TABLE) {
            // The heading is labelTexts[3] when there are scores and labelTexts[4] when there are
            // none.
            drawText(g, 1, GameConfig.labelTexts[scores == null ? 4 : 3], w / 2, 4, Graphics.HCENTER | Graphics.TOP);
            for (int i = 0; scores != null && i < scores.length && scores[i][0] != null; i++) {
                // Row i sits one pitch further down, starting one pitch below an 8-pixel top.
                int y = 8 + (i + 1) * (font.getHeight() + 4);
                drawText(g, 0, scores[i][0], 4, y, Graphics.LEFT | Graphics.TOP);
                // Points are right-aligned at two thirds of the width, and the stage is
                // right-aligned at the right edge.
                drawText(g, 0, scores[i][1], w * 2 / 3, y, Graphics.RIGHT | Graphics.TOP);
                drawText(g, 0, scores[i][2], w - 4, y, Graphics.RIGHT | Graphics.TOP);
            }
            drawSoftKeys(g, null, config.exitText);
        } else if (id == HELP || id == ABOUT) {
            drawWrapped(g, id == HELP ? config.helpText : config.aboutText, 4);
            drawSoftKeys(g, null, config.exitText);
        }
    }
}
