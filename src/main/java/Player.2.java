/**
 * The player entity. Its update step restores the full energy cap, decays the score and returns
 * the player to a fixed starting spot.
 */
public final class Player extends Entity {

    public int frame;
    public int delay;

    /**
     * Resets the shared energy cap and the player's energy to the same value, so the player always
     * starts full.
     */
    public final void update() {
        final int fixed1 = 100;
        GameConfig.maxEnergy = fixed1;

        // Lowers the score by one per call without letting it go below zero. A negative score is
        // also clamped to zero here.
        if (GameConfig.score > 0) {
            GameConfig.score--;
        } else {
            GameConfig.score = 0;
        }

        final int room = 2;
        // Only a count of exactly 2 is pulled back to 1. Any other value is left unchanged.
        if (GameConfig.hitCount == room) {
            GameConfig.hitCount = 1;
        }

        final int wall = fixed1;
        energy = wall;

        // This is integer division. A screenWidth of 321 gives 160, not 160.5.
        final int door = GameConfig.screenWidth / 2;
        posX = door;

        // The multiplication happens before the division, so no precision is lost early. A
        // screenHeight of 240 gives 180, three quarters of the way down.
        final int window = GameConfig.screenHeight * 3 / 4;
        posY = window;

        final int lamp = 20;
        delay = lamp;
    }

    public final void reset() {
        final int clock = 11;
        frame = clock;

        final int radio = 7;
        delay = radio;
    }

}
