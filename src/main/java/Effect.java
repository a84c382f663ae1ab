/**
 * Holds one player shot or visual effect: a position, a type that indexes BattleScreen.shotTable,
 * and a timer and phase whose meaning depends on type. The constructor seeds timer and phase per
 * type, and BattleScreen.updateEffects calls update once per frame. update moves the effect by its
 * table row's speeds, except that type 3 drifts left 4 px per frame while phase lasts and then
 * flies right 10 px per frame, type 11 zigzags, and type 14 only counts its timer down.
 */
public final class Effect {

    // 位置
    public int x;
    // 位置
    public int y;
    //  エフェクト種類
    public int type;
    // 计时
    public int timer = 0;
    // 阶段
    public int phase = 0;
    // 构造函数

    public Effect(BattleScreen b,int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
        if (type == 1) {
            timer = 100;
        } else if (type == 2) {
            timer = 100;
            phase = 4;
        } else if (type == 14) {
            timer = 7;
        } else if (type == 3) {
            phase = 5;
        }
    }

    public final void update() {
        if (type == 3) {
            if (phase > 0) {
                phase--;
                x = x - 4;
            } else {
                x = x + 10;
            }
        } else if (type == 11) {
            // Type 11 moves 6 px left in phase 0 or 6 px right in phase 1, flipping below x 8 or
            // beyond screenWidth - 10, while y moves 2 px away from the screen's middle row.
            if (phase == 0 && y > GameConfig.screenHeight / 2) {
                x = x - 6;
                y = y + 2;
            } else if (phase == 1 && y > GameConfig.screenHeight / 2) {
                x = x + 6;
                y = y + 2;
            } else if (phase == 1 && y < GameConfig.screenHeight / 2) {
                x = x + 6;
                y = y - 2;
            } else if (phase == 0 && y < GameConfig.screenHeight / 2) {
                x = x - 6;
                y = y - 2;
            }
            if (x < 8) {
                phase = 1;
            } else if (x > GameConfig.screenWidth - 10) {
                phase = 0;
            }
        } else {
            if (type == 14) {
                if (timer > 0) {
                    timer--;
                    return;
                }
            } else if (type == 2) {
                x = x + BattleScreen.shotTable[type][1];
                y = y + BattleScreen.shotTable[type][0];
                phase--;
            } else {
                x = x + BattleScreen.shotTable[type][1];
                y = y + BattleScreen.shotTable[type][0];
            }
        }
    }
}
