/*
 * Runs one side-scrolling battle: each update call advances a frame counter, then moves the player
 * and fires its shots, then spawns, moves and collides enemy missiles, and finally moves or
 * expires the shots and effects. State is shared through the static missiles and effects arrays,
 * the static player and GameConfig fields such as playerEnergy, score and livesLeft. Both arrays
 * are fixed-size slot tables where null marks a free slot, so spawning takes the first free slot
 * and drops whatever does not fit. handleKey and handleKeyReleased set the player's direction code
 * that updatePlayer turns into movement, and paint draws everything from the same state. When the
 * level timer nears its limit, update plays a blocking flash and moves the canvas to its next
 * screen.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen {

    /**
     * Static so that Player, Effect and other classes reach the canvas, sprites and arrays without
     * a reference; the constructor overwrites them, so the most recently built BattleScreen owns
     * them.
     */
    public static GameCanvas canvas;
    public static GameImages sprites;
    /**
     * Counts only missiles of type below 12; spawning stops while it equals the missiles array
     * length, and each removal path in updateMissiles decrements it for those types.
     */
    private int activeCount = 0; // 活跃导弹数量
    /**
     * Runs 0 through 1000 and then wraps to 0; every frame % n firing and spawning interval is
     * measured against it.
     */
    private int frame = 0; // 帧计数器
    /**
     * Player rows above margin or below screenHeight - margin count as border contact in
     * updatePlayer and cost energy.
     */
    private int margin; // 屏幕边缘的使用身位
    private int ticks; // 时间计数器
    /**
     * Read once from GameConfig.timeLimit when the screen is built; update ends the battle 100
     * ticks before this value.
     */
    private int maxTicks = GameConfig.timeLimit; // 关卡时间

    // 随机数生成器
    public Random random = new Random();

    /**
     * Animation counter stepped by paint; only its parity is used, to pick between two-frame
     * sprites.
     */
    private int scrollOffset = 10;
    public static Missile[] missiles = new Missile[GameConfig.maxProjectiles]; // 导弹数组
    public static Effect[] effects = new Effect[GameConfig.maxEnemies];

    // 每行: 纵向速度, 横向速度, 宽度, 高度, 伤害
    public static int[][] shotTable = new int[][]{
            {0, 9,  19, 6,  3},
            {0, 30, 320, 2, 3},
            {0, 30, 320, 2, 3},
            {0, 0,  17, 7,  8},
            {-3, 6, 22, 14, 2},
            {-2, 7, 23, 12, 2},
            {-1, 8, 24, 8,  2},
            // 直
            {0, 9,  25, 4,  2},
            {1, 8,  24, 8,  2},
            {2, 7,  23, 12, 2},
            {3, 6,  22, 14, 2},
            {0, 0,  34, 58, 10},
            {10, 0, 26, 320, 10},
            {0, 10, 240, 36, 10},
            {0, 0,  108, 99, 10}
    };

    public static Player player;

    // 构造函数
    public BattleScreen(GameCanvas canvas, GameImages sprites) {
        this.canvas = canvas;
        this.sprites = sprites;
        sprites.loadUnnImages();
        sprites.loadDungeonImages();
        sprites.loadFireEffect();
        // The image loaders and the static assignments come before new Player(), whose constructor
        // sizes the player from BattleScreen.sprites.dungeonTiles, so this order must hold.
        player = new Player();
    }

    // 生成范围内的随机数
    private int randomInRange(int min, int max) {
        // Yields min through max - 1, because the absolute random value modulo the span is 0 to
        // span - 1; for example, (0, 11) gives 0 to 10. max must differ from min, or the modulo
        // divides by zero.
        return min + Math.abs(random.nextInt()) % (max - min);
    }

    // 更新效果---------------更新效果---------------
    private void updateEffects() {
        // Called after updatePlayer and updateMissiles, so a shot spawned this frame is tested for
        // hits at its spawn point before its first move.
        for (int e = 0; e < effects.length; e++) {
            if (effects[e] != null) {
                effects[e].update();

                // Type 14 expires on its timer, and every other type, the laser included, only by
                // leaving the screen; for example, a laser starting at x 72 moves 30 px per frame
                // and passes a 240-pixel width after six moves. A y of exactly 0 also counts as
                // off-screen.
                if (effects[e].type == 14 && effects[e].timer <= 0) {
                    effects[e] = null;
                } else if (effects[e].y <= 0 || effects[e].x < -30 || effects[e].x > GameConfig.screenWidth || effects[e].y > GameConfig.screenHeight) {
                    effects[e] = null;
                }
            }
        }
    }

    // 更新导弹---------------更新导弹---------------
    private void updateMissiles() {
        int mt = missiles.length;
        // 生成新导弹
        if (ticks < maxTicks && activeCount < mt && (frame % 3 == 0)) {
            int ry = randomInRange(margin, GameConfig.screenHeight - margin);
            randomInRange(0, 11);
            Image img = sprites.unnImages[0][0];
            int mx = img.getWidth() / 2;

            for (int i = 0; i < mt; i++) {
                if (missiles[i] == null) {
                    // Each missile uses the first sprite's size as its hitbox, enters at the right
                    // edge and moves left by half its width per frame, so a 20-pixel sprite moves
                    // 10 px. Energy is 3 per difficulty step: difficulty 0 gives 3, which one
                    // normal shot (damage 3) removes.
                    missiles[i] = new Missile(BattleScreen.this, GameConfig.screenWidth, ry, img.getWidth(), img.getHeight(), ((GameConfig.difficulty + 1) * 3), -mx, 0);
                    activeCount++;
                    break;
                }
            }
        }
        // 更新导弹
        for (int i = 0; i < mt; i++) {
            if (missiles[i] != null) {
                // 检查碰撞
                boolean hit = false;
                int rw = 0, rh = 0, rx = 0, ry = 0, dsc = 0;
                boolean stop = true;
                int e = 0;
                while (stop) {
                    // Every effect slot is tested in turn while the missile still has energy, so
                    // one frame can apply several shots' damage, but none after the missile is
                    // spent.
                    if (effects[e] != null && missiles[i].energy > 0) {
                        // Damage comes from column 4 of shotTable, indexed by effect type. Every
                        // effect type in use must therefore have a row in the table, or this
                        // throws.
                        dsc = shotTable[effects[e].type][4];
                        if (effects[e].type == 2) {
                            // 激光
                            rx = player.posX + (GameConfig.screenWidth - player.posX) / 2;
                            ry = player.posY;
                            rw = GameConfig.screenWidth - player.posX;
                            rh = effects[e].phase * 2 + 4;
                            hit = missiles[i].intersects(rx, ry, rw, rh);
                        } else {
                            rx = effects[e].x;
                            ry = effects[e].y;
                            rw = shotTable[effects[e].type][2];
                            rh = shotTable[effects[e].type][3];
                            // An ordinary shot vanishes on its first hit; the laser is never
                            // removed here, so it keeps damaging every missile it overlaps on
                            // every frame.
                            if (hit = missiles[i].intersects(rx, ry, rw, rh)) {
                                // 弹体消失
                                effects[e] = null;
                            }
                        }

                        if (hit) {
                            missiles[i].addEnergy(-dsc);
                            // Score is added when a hit takes energy to zero, and explode starts
                            // the 4-frame explosion timer that delays the removal below.
                            if (missiles[i].energy <= 0 && missiles[i].timer == 0) {
                                missiles[i].explode();
                                GameConfig.score += missiles[i].score;
                            }
                        }
                    }
                    e++;
                    if (e == effects.length) {
                        stop = false;
                    }
                }

                // 检查玩家碰撞
                hit = false;
                // Only a missile with energy left can touch the player, and only while no destroy
                // or invulnerability timer is running on the player.
                if (missiles[i] != null && missiles[i].energy > 0 && player.timer == 0) {
                    hit = missiles[i].intersects(player.posX, player.posY, player.width, player.height);
                }
                // 玩家击中
                if (hit && GameConfig.playerEnergy > 0) {
                    if (missiles[i] != null) {
                        // Ramming costs the missile 3 energy, the same as one normal shot, so a
                        // difficulty-0 missile blows up on contact.
                        missiles[i].addEnergy(-3);
                        if (missiles[i].energy <= 0 && missiles[i].timer == 0) {
                            missiles[i].explode();
                            GameConfig.score += missiles[i].score;
                        }
                    }
                    if (player.timer == 0) {
                        // Contact with the player deducts contactDamage from playerEnergy. The
                        // result is clamped at zero before the destroyed state is set.
                        GameConfig.playerEnergy -= GameConfig.contactDamage;
                    }
                    if (GameConfig.playerEnergy < 0) {
                        GameConfig.playerEnergy = 0;
                    }
                    if (GameConfig.playerEnergy <= 0) {
                        // destroy sets player.timer to 7, so any later missile this frame skips
                        // the player test above.
                        player.destroy();
                    }
                }
                // 移除导弹
                if (missiles[i].energy <= 0 && missiles[i].timer <= 0) {
                    // Only types below 12 were counted when spawned, so only they give their place
                    // back in activeCount.
                    if (missiles[i].type < 12) {
                        activeCount--;
                    }
                    missiles[i] = null;
                } else {
                    // 移动导弹
                    missiles[i].move();
                    if (missiles[i].hit) {
                        missiles[i].hit = false;
                    }
                    // 移除导弹
                    if (missiles[i].posX < 0) {
                        if (missiles[i].type < 12) {
                            activeCount--;
                        }
                        missiles[i] = null;
                        System.gc();
                    }
                }
            }
        }
    }

    public final void update() {
        // frame counts 0 through 1000 and then wraps, so intervals such as frame % 3 restart their
        // phase at the wrap.
        if (frame < 1000) {
            frame++;
        } else {
            frame = 0;
        }
        // ticks only grows; it drives both the spawn cut-off and the end of the level.
        ticks++;
        // The player moves and fires first, then missiles spawn, move and collide with the current
        // effects, then effects move and expire; paint runs separately and draws the result.
        updatePlayer();
        updateMissiles();
        updateEffects();
        // The level ends on the first update where ticks passes maxTicks - 100; for example, with
        // maxTicks 3000 that is tick 2901.
        if (ticks + 100 > maxTicks) {
            // screenId is switched before repainting so that the canvas draws its flash screen;
            // the loop then blocks this thread for about one second (10 steps of 100 ms), forcing
            // a synchronous repaint at each step before gotoNextScreen.
            GameCanvas.screenId = GameCanvas.FLASH;

            for (int i = 0; i < 10; i++) {
                canvas.repaint();
                canvas.serviceRepaints();
                try {
                    Thread.sleep(100);
                    System.out.println("flash light");
                } catch (Exception ex) {
                }
            }
            canvas.gotoNextScreen();
            return;
        }
    }

    private void updatePlayer() {
        //自机飞行速度
        int speed = GameConfig.playerSpeed;
        // player.timer counts down once per frame here and serves both as the destroy animation
        // length and as the invulnerability window after respawn.
        if (player.timer > 0) {
            player.timer--;
        }
        // 发射
        if (player.frame != 11) {
            if (GameConfig.weapon == 1) {
                // In laser mode the firing interval grows with weaponLevel: level 0 fires every
                // 10 frames, level 2 every 14.
                if (frame % (10 + (GameConfig.weaponLevel * 2)) == 0) {
                    spawnEffects();
                }
            } else if (GameConfig.weapon == 2) {
                // The fan spread fires every 8 frames and normal fire every 5.
                if (frame % 8 == 0) {
                    spawnEffects();
                }
            } else {
                if (frame % 5 == 0) {
                    spawnEffects();
                }
            }
            // Side halos come every 10 frames: two are requested with sideShots 1 and four with
            // sideShots 2.
            if (GameConfig.sideShots > 0) {
                if (GameConfig.sideShots == 1) {
                    if (frame % 10 == 0) {
                        spawnSparks(2);
                    }
                } else if (GameConfig.sideShots == 2) {
                    if (frame % 10 == 0) {
                        spawnSparks(4);
                    }
                }
            }
        }
        // 位移
        switch (player.frame) {
            case 1://上左
                player.moveX(-speed);
                player.moveY(-speed);
                break;
            case 2://上
                player.moveY(-speed);
                break;
            case 3://上右
                player.moveX(speed);
                player.moveY(-speed);
                break;
            case 4://左
                player.moveX(-speed);
                break;
            case 5://中
                break;
            case 6://右
                player.moveX(speed);
                break;
            case 7://下左
                player.moveX(-speed);
                player.moveY(speed);
                break;
            case 8://下
                player.moveY(speed);
                break;
            case 9://下右
                player.moveX(speed);
                player.moveY(speed);
                break;
            case 10:
                break;
            case 11://击毁
                // Lives are decremented only on level 1. Once the destroy timer runs
                // out, the player either ends the game or respawns with 20 frames of
                // invulnerability.
                if (player.timer <= 0) {
                    if (GameConfig.levelIndex == 1) {
                        GameConfig.livesLeft -=1;
                    }
                    if (GameConfig.livesLeft <= 0) {
                        canvas.gameOver();
                    } else {
                        player.respawn();
                        // respawn sets timer to 20; frame 12 holds the player still until that
                        // runs out, then frame 0 frees movement.
                        player.frame = 12;
                    }
                }
                break;
            case 12://击毁
                if (player.timer <= 0) {
                    player.frame = 0;
                }
                break;
            default:
        }
        // 检查边界
        boolean hit = false;
        // Entering the top or bottom margin band pushes the player 10 px back inside and costs 30
        // energy on each such frame, which can destroy it.
        if (player.posY < margin) {
            hit = true;
            player.posY = margin + 10;
        } else if (player.posY > GameConfig.screenHeight - margin) {
            hit = true;
            player.posY = GameConfig.screenHeight - margin - 10;
        }
        if (GameConfig.playerEnergy > 0 && hit) {
            //自机边界伤害
            GameConfig.playerEnergy -= 30;
            if (GameConfig.playerEnergy < 0) {
                GameConfig.playerEnergy = 0;
            }
            if (GameConfig.playerEnergy <= 0) {
                player.destroy();
            }
        }
        // 检查边界
        if (player.posX + player.width / 2 > GameConfig.screenWidth) {
            player.posX = GameConfig.screenWidth - player.width / 2;
        } else if (player.posX - player.width / 2 < 0) {
            player.posX = player.width / 2;
        }
        // 垂直边界强制
        if (player.posY + player.height / 2 > GameConfig.screenHeight) {
            player.posY = GameConfig.screenHeight - player.height / 2;
        } else if (player.posY - player.height / 2 < 0) {
            player.posY = player.height / 2;
        }
    }

    // 处理按键
    public final void handleKey(int act) {
        // Key presses are ignored while destroyed; otherwise each key value or its pair picks the
        // direction code that updatePlayer reads, so 52 or -3 gives 4, which moves left.
        if (player.frame != 11) {
            if (act == -3 || act == 52) {
                player.frame = 4;
            } else if (act == -4 || act == 54) {
                player.frame = 6;
            } else if (act == -1 || act == 50) {
                player.frame = 2;
            } else if (act == -2 || act == 56) {
                player.frame = 8;
            } else if (act == -10 || act == 53) {
                player.frame = 5;
            } else if (act == 49) {
                player.frame = 1;
            } else if (act == 51) {
                player.frame = 3;
            } else if (act == 55) {
                player.frame = 7;
            } else if (act == 57) {
                player.frame = 9;
            } else if (act == 48) {
            } else if (act == -6 || act == 42) {
                // Firing is automatic in updatePlayer, so no key fires; this one only asks the
                // canvas to vibrate.
                canvas.vibrate(125);
            }
        }
    }

    // 处理按键释放
    public final void handleKeyReleased(int act) {
        // Releasing any key stops movement by resetting the direction code to 0 unless the player
        // is being destroyed; this also ends a respawn hold in frame 12 early.
        try {
            if (player.frame != 11) {
                player.frame = 0;
            }
        } catch (Exception ex) {
            System.out.println("3d dun key err:" + ex);
        }
    }

    // 绘制游戏画面
    public final void paint(Graphics g) {
        int r = 0;
        try {
            // Clears the screen to black; the draw order that follows puts missiles under effects,
            // effects under the player and the HUD on top.
            g.setColor(0x000000);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            int wsc = 0;

            // Steps down by 3 and wraps by adding 128, a net change of 125, so both steps are odd
            // and scrollOffset % 2 flips on every paint, alternating two-frame sprites.
            scrollOffset -= 3;
            if (scrollOffset < 0) {
                scrollOffset += 128;
            }

            // 绘制导弹
            int mt = missiles.length;
            for (int i = 0; i < mt; i++) {
                if (missiles[i] != null) {
                    int mx = missiles[i].posX;
                    int my = missiles[i].posY;
                    int mf = missiles[i].type;

                    // Only types below 12 are drawn here; the sprite grid is indexed by type / 6
                    // and type % 6, so type 0 uses unnImages[0][0].
                    if (mf < 12) {
                        // 有效绘制
                        if (missiles[i].energy > 0) {
                            g.drawImage(sprites.unnImages[mf / 6][mf % 6], mx, my, Graphics.HCENTER | Graphics.VCENTER);
                        } else {
                            // The explosion frame comes from the 4-step timer: timer 4 shows
                            // emGrid2[0][0], 3 or 2 shows [0][1], and 1 or 0 shows [0][2].
                            int egr = missiles[i].timer / 2;
                            if (egr > 2) {
                                egr = 2;
                            }
                            if (egr < 0) {
                                egr = 0;
                            }
                            // 爆炸动画
                            g.drawImage(sprites.emGrid2[0][2 - egr], missiles[i].posX, missiles[i].posY, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    }
                }
            }

            paintEffects(g);
            paintPlayer(g);
            paintHud(g);

        } catch (Exception ex) {
        }
    }

    private void paintHud(Graphics g) {

        // 最大血量background
        g.setColor(112, 111, 82);
        // The bar frame is 100 px wide, centred 10 px above the bottom and 6 px tall, matching the
        // 100 energy that respawn restores.
        g.fillRect(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - (10),100, 6);

        // 当前血量
        g.setColor(76, 187, 4);
        // The health bar is drawn with playerEnergy as its pixel width against a 100-pixel frame.
        // Values above 100 overflow the frame.
        g.fillRect(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - (10),GameConfig.playerEnergy, 6);
        g.setColor(181, 253, 171);
        // A lighter 1-pixel line runs along the bar's middle row, as long as the fill.
        g.drawLine(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - (10) + 3,GameConfig.screenWidth / 2 - 50 + GameConfig. playerEnergy - 1, GameConfig.screenHeight - (10) + 3);

        g.setColor(0, 0, 0);
        g.drawRect(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - (10),100, 6);
        GameCanvas.drawText(g, 0, "*", 4, GameConfig.screenHeight - 1, 36);
        // One bomb icon per GameConfig.bombs, laid out left to right with a 2-pixel gap.
        for (int i = 0; i < GameConfig.bombs; i++) {
            g.drawImage(sprites.itemExtra[1], 5 + (sprites.itemExtra[1].getWidth() + 2) * i, GameConfig.screenHeight - 16 - 5, Graphics.LEFT | Graphics.VCENTER);
        }
        // 剩余生命
        for (int i = 0; i < GameConfig.livesLeft - 1; i++) {
            // Draws livesLeft - 1 icons, leaving out the current life, stepping leftward from
            // screenWidth - screenWidth / 8 along the top.
            g.drawImage(sprites.itemExtra[0], GameConfig.screenWidth - i * sprites.itemExtra[0].getWidth() - GameConfig.screenWidth / 8, 3, Graphics.LEFT | Graphics.TOP);
        }
    }

    private void paintPlayer(Graphics g) {

        //载具
        int type;
        // The destroy branch is tested first, so the explosion never blinks: timer 6 or 7 shows
        // chrFrames[0], 3 to 5 shows [1], and 0 to 2 shows [2]. After that, a running
        // invulnerability timer skips drawing on two frames of every three, which makes the player
        // blink.
        if (player.frame == 11) {
            // 击毁动画
            int egr = player.timer / 3;
            if (egr > 2) {
                egr = 2;
            }
            g.drawImage(sprites.chrFrames[2 - egr], player.posX, player.posY, Graphics.HCENTER | Graphics.VCENTER);
        } else if (player.timer > 0 && frame % 3 < 2) {
            // 效果：闪烁
        } else {
            // 有效绘制
            if (GameConfig.playerEnergy > 0) {
                // 按方向选择机体图像
                type = 0;
                // Sprite 0 is used for the up directions 1 to 3 and sprite 2 for the down
                // directions 7 to 9, with sprite 1 otherwise; the overlay 10 px behind uses grid
                // row 0 for the tilted sprites and row 1 for the level one, alternating columns on
                // each paint.
                if (player.frame == 1 || player.frame == 2 || player.frame == 3) {
                    type = 0;
                } else if (player.frame == 7 || player.frame == 8 || player.frame == 9) {
                    type = 2;
                } else {
                    type = 1;
                }
                g.drawImage(sprites.dungeonTiles[type], player.posX, player.posY, Graphics.HCENTER | Graphics.VCENTER);

                // 绘制
                if (type == 0 || type == 2) {
                    g.drawImage(sprites.dungeonGrid[0][scrollOffset % 2], player.posX - 10, player.posY, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.drawImage(sprites.dungeonGrid[1][scrollOffset % 2], player.posX - 10, player.posY, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else {
                // game over
                int egr = player.timer / 3;
                if (egr > 2) {
                    egr = 2;
                }
                //flash
                g.drawImage(sprites.chrFrames[2 - egr], player.posX, player.posY, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    private void paintEffects(Graphics g) {
        try {
            for (int i = 0; i < effects.length; i++) {
                if (effects[i] != null) {
                    if (effects[i].type == 0) {
                        g.drawImage(sprites.fireImage, effects[i].x, effects[i].y, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    // 激光
                    else if (effects[i].type == 2) {
                        for (int v = 0; v < effects[i].phase; v++) {
                            // The laser draws phase pairs of lines, one above and one below the
                            // player row, each v px further out and starting v px further right.
                            // Red falls by 255 / phase per line while green stays 255 - 255 /
                            // phase; for example, phase 3 gives reds 255, 170 and 85 with green
                            // 170.
                            g.setColor(255 - (255 / effects[i].phase) * v, 255 - (255 / effects[i].phase), 255);
                            g.drawLine(player.posX + v, player.posY - v, GameConfig.screenWidth, player.posY - v);
                            g.drawLine(player.posX + v, player.posY + v, GameConfig.screenWidth, player.posY + v);
                        }
                    } // 光环
                    else if (effects[i].type == 3) {
                        g.drawImage(sprites.fireAux[scrollOffset % 2], effects[i].x, effects[i].y, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else if (effects[i].type == 4 || effects[i].type == 5 || effects[i].type == 6 || effects[i].type == 7 || effects[i].type == 8 || effects[i].type == 9 || effects[i].type == 10) {
                        // Fan shot types 4 to 10 map to fireAnim[0] to fireAnim[6].
                        g.drawImage(sprites.fireAnim[effects[i].type - 4], effects[i].x, effects[i].y, Graphics.HCENTER | Graphics.VCENTER);
                    } // 火花
                    else if (effects[i].type == 11) {
                        g.drawImage(sprites.fireEnds[scrollOffset % 2], effects[i].x, effects[i].y, Graphics.HCENTER | Graphics.VCENTER);
                    } // 组件A
                    else if (effects[i].type == 12) {
                        g.drawImage(sprites.fireSparkA, effects[i].x, effects[i].y, Graphics.HCENTER | Graphics.VCENTER);
                    } // 组件B
                    else if (effects[i].type == 13) {
                        g.drawImage(sprites.fireSparkB, effects[i].x, effects[i].y, Graphics.HCENTER | Graphics.VCENTER);
                    } // 爆炸
                    else if (effects[i].type == 14) {
                        int egr = 0;
                        try {
                            // The explosion frame comes from the 7-step timer: 6 or above shows
                            // emGrid2[3][0], 4 or 5 shows [3][1], and below 4 shows [3][2].
                            if (effects[i].timer == 6) {
                                egr = 2;
                            } else if (effects[i].timer == 4 || effects[i].timer == 5) {
                                egr = 1;
                            } else if (effects[i].timer < 4) {
                                egr = 0;
                            } else {
                                egr = 2;
                            }
                            g.drawImage(sprites.emGrid2[3][2 - egr], effects[i].x, effects[i].y, Graphics.HCENTER | Graphics.VCENTER);
                        } catch (Exception bombEx) {
                            System.out.println("bomb err:" + bombEx);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("fire ddraw err:" + ex);
        }
    }

    // 生成自机火焰
    private void spawnEffects() {
        // count comes from weaponLevel: 2, 4 or 6 shots for normal fire and 3, 5 or 7 for the fan.
        int count = 0;
        if (GameConfig.weapon == 0) {
            //通常の火焰
            if (GameConfig.weaponLevel == 0) {
                count = 2;
            } else if (GameConfig.weaponLevel == 1) {
                count = 4;
            } else if (GameConfig.weaponLevel == 2) {
                count = 6;
            }
            int active = count;
            boolean stop = true;
            int e = 0;
            int s = 0;
            // Each shot is placed into the next free effect slot. If the array fills first, fewer
            // shots spawn. If weaponLevel is outside 0..2, count stays 0, s never equals it, and
            // the loop runs to the end of the array without stopping early.
            while (stop) {
                if (effects[e] == null) {
                    if (s == 0) {
                        // Shots pair up symmetrically: ±4 px at the player's x, ±12 px 3 px behind
                        // and ±20 px 6 px behind, so each level adds a wider, slightly trailing
                        // pair.
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY - 4, 0);
                    } else if (s == 1) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY + 4, 0);
                    } else if (s == 2) {
                        effects[e] = new Effect(BattleScreen.this,player.posX - 3, player.posY - 12, 0);
                    } else if (s == 3) {
                        effects[e] = new Effect(BattleScreen.this,player.posX - 3, player.posY + 12, 0);
                    } else if (s == 4) {
                        effects[e] = new Effect(BattleScreen.this,player.posX - 6, player.posY - 20, 0);
                    } else if (s == 5) {
                        effects[e] = new Effect(BattleScreen.this,player.posX - 6, player.posY + 20, 0);
                    }
                    s++;
                }
                e++;
                // 数组用完或已生成足够数量时停止
                if (e == effects.length || s == active) {
                    stop = false;
                }
            }
        } else if (GameConfig.weapon == 1) {
            //激光
            for (int i = 0; i < effects.length; i++) {
                if (effects[i] == null) {
                    // The laser starts 12 px ahead of the player. Its phase, 3, 6 or 9 by level,
                    // sets the beam's line count and hitbox height and replaces the 4 that the
                    // Effect constructor gives; that 4 stays if weaponLevel is outside 0 to 2.
                    effects[i] = new Effect(BattleScreen.this,player.posX + 12, player.posY, 2);
                    if (GameConfig.weaponLevel == 0) {
                        effects[i].phase = 3;
                    } else if (GameConfig.weaponLevel == 1) {
                        effects[i].phase = 6;
                    } else if (GameConfig.weaponLevel == 2) {
                        effects[i].phase = 9;
                    }
                    break;
                }
            }
        } else if (GameConfig.weapon == 2) {
            // 扇形散射
            if (GameConfig.weaponLevel == 0) {
                count = 3;
            } else if (GameConfig.weaponLevel == 1) {
                count = 5;
            } else if (GameConfig.weaponLevel == 2) {
                count = 7;
            }
            int active = count;
            boolean stop = true;
            int e = 0;
            int st = 0;
            while (stop) {
                if (effects[e] == null) {
                    System.out.println("fire" + st);
                    // The fan order goes outward with alternating sides: the straight type 7
                    // first, then 6 and 8 (vertical speed -1 and +1), then 5 and 9, then 4 and 10;
                    // level 0 therefore fires types 7, 6 and 8.
                    if (st == 0) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY, 7);
                    } else if (st == 1) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY, 6);
                    } else if (st == 2) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY, 8);
                    } else if (st == 3) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY, 5);
                    } else if (st == 4) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY, 9);
                    } else if (st == 5) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY, 4);
                    } else if (st == 6) {
                        effects[e] = new Effect(BattleScreen.this,player.posX, player.posY, 10);
                    }
                    st++;
                }
                e++;
                // 数组用完或已生成足够数量时停止
                if (e == effects.length || st == active) {
                    stop = false;
                }
            }
        }
    }

    // 在自机周围生成指定数量的光环
    private void spawnSparks(int count) {
        // dexx counts placed halos: the first three land 10 px behind, 10 px ahead and 30 px
        // behind the player on its row, and each type-3 halo then drifts back for five frames
        // before Effect.update flies it right.
        int dexx = 0;
        for (int e = 0; e < effects.length; e++) {
            if (effects[e] == null) {
                if (dexx == 0) {
                    effects[e] = new Effect(BattleScreen.this,player.posX - 10, player.posY, 3);
                } else if (dexx == 1) {
                    effects[e] = new Effect(BattleScreen.this,player.posX + 10, player.posY, 3);
                } else if (dexx == 2) {
                    effects[e] = new Effect(BattleScreen.this,player.posX - 30, player.posY, 3);
                }
                // Stops once count halos are placed or the array runs out.
                if (++dexx == count) {
                    return;
                }
            }
        }
    }
}
