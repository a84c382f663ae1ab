/**
 * The player's craft: frame holds the direction code from BattleScreen.handleKey, or 11 while
 * destroyed and 12 while respawning, and timer counts destroy and invulnerability frames. The
 * constructor reads BattleScreen.sprites, so that field must be set first. respawn costs one
 * weapon level and restores 100 energy with 20 invulnerable frames.
 */
public final class Player extends Entity {

    //飞机方向和状态
    public int frame;
    //无敌帧数
    public int timer;

    public Player() {
        posX = GameConfig.screenWidth / 4;
        posY = GameConfig.screenHeight / 2;
        width = BattleScreen.sprites.dungeonTiles[1].getWidth();
        height = BattleScreen.sprites.dungeonTiles[1].getHeight();
        if (GameConfig.playerEnergy <= 0) {
            GameConfig.playerEnergy = 10;
        }
    }

    // 复活
    public final void respawn() {
        if (GameConfig.weaponLevel > 0) {
            GameConfig.weaponLevel--;
        } else {
            GameConfig.weaponLevel = 0;
        }
        System.out.println("chr3 init");
        GameConfig.playerEnergy  = 100;
        energy = 100;
        posX = GameConfig.screenWidth / 4;
        posY = GameConfig.screenHeight / 2;
        timer = 20;
    }

    // 被击毁
    
    public final void destroy() {
        frame = 11;
        timer = 7;
    }
}
