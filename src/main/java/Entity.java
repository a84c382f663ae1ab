/**
 * Holds a box's position, size and energy for subclasses, with final helpers that shift it and
 * test overlap.
 */
public abstract class Entity {

    public int posX;
    public int posY;
    public int width;
    public int height;
    public int energy;

    public final void moveX(int dx) {
        posX += dx;
    }

    public final void moveY(int dy) {
        posY += dy;
    }

    public final void addEnergy(int value) {
        energy += value;
    }

    public final boolean intersects(int otherX, int otherY, int otherW, int otherH) {
        // Positions act as centres and touching counts as overlap; halving truncates, so widths 3
        // and 4 allow a gap of 3.
        return Math.abs(posX - otherX) <= (width + otherW) / 2
                && Math.abs(posY - otherY) <= (height + otherH) / 2;
    }
}
