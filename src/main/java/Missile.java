/**
 * An enemy missile that travels left by speedX on each move call until explode sets state 11 and a
 * 4-frame timer; after that, move only counts the timer down. BattleScreen removes it once energy
 * and timer are both spent. Its score follows type: 12 gives 50, 13 and 14 give 100, and all
 * others give 10.
 */
public final class Missile extends Entity {

    // 速度 X
    public int speedX = -5;
    // 导弹状态
    public int state;
    // 定时器
    public int timer;
    //  导弹类型
    public int type;
    // 导弹得分
    public int score;

    public boolean hit = false;

    // 构造函数

    public Missile(BattleScreen b,int x, int y, int width, int height, int energy, int speedX, int type) {
        this.type = type;
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
        this.energy = energy;
        this.speedX = speedX;
        if (type == 12) {
            score = 50;
        } else if (type == 13 || type == 14) {
            score = 100;
        } else {
            score = 10;
        }
    }

    public final void move() {
        if (state != 11) {
            posX += speedX;
        }
        if (timer > 0) {
            timer--;
        }
    }

    public final void explode() {
        state = 11;
        timer = 4;
    }
}
