/*
 * Draws a scrolling starfield by hand into a 128x128 area. Each draw clears the area to black and
 * paints fixed 2x2 dots in white and yellow, with every y shifted down by scrollOffset. advance
 * moves the field 4 pixels per call, and after passing 128 it switches between two dot layouts and
 * wraps the offset. The scroll speed therefore depends on how often advance is called, since draw
 * and advance do not call each other.
 */
import javax.microedition.lcdui.Graphics;

public final class StarField {

    /**
     * Selects which of the two dot layouts draw uses; advance flips it on each wrap.
     */
    private boolean phase = true;
    /**
     * The downward shift in pixels: 0 after reset, and always between 0 and 128 after that.
     */
    private int scrollOffset = 0;

    public StarField(GameImages res) {
    }

    /**
     * Restarts scrolling from the top but leaves phase unchanged, so the layout shown is the one
     * set at the last wrap.
     */
    public final void reset(int level) {
        scrollOffset = 0;
        System.gc();
    }

    /**
     * Each layout lists dots twice, once at a base y and once at a negative y. The negative copies
     * start above the area and slide into view as scrollOffset grows. For example, at offset 40
     * the dot with base -10 is drawn at y 30 and the one with base 10 at y 50.
     */
    public final void draw(Graphics pen) {
        if (phase) {
            pen.setColor(0);
            pen.fillRect(0, 0, 128, 128);
            pen.setColor(0xFFFFFF);
            pen.fillRect(10, 10 + scrollOffset, 2, 2);
            pen.fillRect(110, 75 + scrollOffset, 2, 2);
            pen.fillRect(30, 40 + scrollOffset, 2, 2);
            pen.setColor(0xFFFF00);
            pen.fillRect(98, 85 + scrollOffset, 2, 2);
            pen.fillRect(75, 105 + scrollOffset, 2, 2);
            pen.fillRect(52, 16 + scrollOffset, 2, 2);
            pen.setColor(0xFFFFFF);
            pen.fillRect(87, 24 + scrollOffset, 2, 2);
            pen.fillRect(33, 8 + scrollOffset, 2, 2);
            pen.setColor(0xFFFF00);
            pen.fillRect(64, 64 + scrollOffset, 2, 2);
            pen.fillRect(40, 98 + scrollOffset, 2, 2);
            pen.fillRect(98, 14 + scrollOffset, 2, 2);
            pen.setColor(0xFFFFFF);
            pen.fillRect(68, 94 + scrollOffset, 2, 2);
            pen.fillRect(10, -10 + scrollOffset, 2, 2);
            pen.fillRect(110, -75 + scrollOffset, 2, 2);
            pen.fillRect(30, -40 + scrollOffset, 2, 2);
            pen.fillRect(98, -85 + scrollOffset, 2, 2);
            pen.setColor(0xFFFF00);
            pen.fillRect(75, -105 + scrollOffset, 2, 2);
            pen.fillRect(52, -16 + scrollOffset, 2, 2);
            pen.setColor(0xFFFFFF);
            pen.fillRect(87, -24 + scrollOffset, 2, 2);
            pen.fillRect(33, -8 + scrollOffset, 2, 2);
            pen.fillRect(64, -64 + scrollOffset, 2, 2);
            pen.fillRect(40, -98 + scrollOffset, 2, 2);
            pen.fillRect(98, -14 + scrollOffset, 2, 2);
            pen.fillRect(68, -94 + scrollOffset, 2, 2);
        } else {
            pen.setColor(0);
            pen.fillRect(0, 0, 128, 128);
            pen.setColor(0xFFFFFF);
            pen.fillRect(10, 118 + scrollOffset, 2, 2);
            pen.fillRect(110, 53 + scrollOffset, 2, 2);
            pen.fillRect(30, 88 + scrollOffset, 2, 2);
            pen.setColor(0xFFFF00);
            pen.fillRect(98, 43 + scrollOffset, 2, 2);
            pen.fillRect(75, 23 + scrollOffset, 2, 2);
            pen.setColor(0xFFFFFF);
            pen.fillRect(52, 112 + scrollOffset, 2, 2);
            pen.fillRect(87, 104 + scrollOffset, 2, 2);
            pen.setColor(0xFFFF00);
            pen.fillRect(33, 120 + scrollOffset, 2, 2);
            pen.fillRect(64, 64 + scrollOffset, 2, 2);
            pen.fillRect(40, 30 + scrollOffset, 2, 2);
            pen.setColor(0xFFFFFF);
            pen.fillRect(98, 114 + scrollOffset, 2, 2);
            pen.fillRect(68, 34 + scrollOffset, 2, 2);
            pen.fillRect(10, -118 + scrollOffset, 2, 2);
            pen.setColor(0xFFFF00);
            pen.fillRect(110, -53 + scrollOffset, 2, 2);
            pen.fillRect(30, -88 + scrollOffset, 2, 2);
            pen.fillRect(98, -43 + scrollOffset, 2, 2);
            pen.setColor(0xFFFFFF);
            pen.fillRect(75, -23 + scrollOffset, 2, 2);
            pen.fillRect(52, -112 + scrollOffset, 2, 2);
            pen.fillRect(87, -104 + scrollOffset, 2, 2);
            pen.fillRect(33, -120 + scrollOffset, 2, 2);
            pen.setColor(0xFFFF00);
            pen.fillRect(64, -64 + scrollOffset, 2, 2);
            pen.fillRect(40, -30 + scrollOffset, 2, 2);
            pen.setColor(0xFFFFFF);
            pen.fillRect(98, -114 + scrollOffset, 2, 2);
            pen.fillRect(68, -34 + scrollOffset, 2, 2);
        }
    }

    /**
     * Adds 4 and wraps only once the offset passes 128: from 128 the next call gives 132, which
     * flips phase and leaves 4, so offset 128 is drawn once before the switch.
     */
    public final void advance() {
        scrollOffset += 4;
        if (scrollOffset > 128) {
            if (phase)
                phase = false;
            else
                phase = true;
            // Subtracting rather than resetting keeps the 4-pixel overshoot, so the offset
            // restarts at 4.
            scrollOffset -= 128;
        }
    }
}
