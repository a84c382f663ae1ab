/*
 * Runs one stage of a shooting game. It holds the player, the enemies spawned from a schedule,
 * enemy bullets, player projectiles and bouncing pickups, each in a fixed-size array where a null
 * slot is free. update advances everything by one step: player movement and auto-fire first, then
 * enemy hits, movement, firing and scheduled spawns, then pickups, bullets and projectiles. render
 * draws the scene and also advances the frame counter, which paces firing, spawning and animation.
 * handleKey and releaseKey set the player's direction state, which updatePlayer turns into
 * movement. Lasting progress such as energy, lives, bombs, weapon and score lives in static
 * GameConfig fields.
 */
import javax.microedition.lcdui.Graphics;

public final class LevelController
{
  /**
   * Indexed by bullet type 0 to 4, the same index used for resources.emQuad. Column 0, doubled, is
   * the step length fireAimed gives the longer axis. Column 1 is passed to the Bullet constructor
   * along with the type. fireAimed returns without firing for a type past the last row.
   */
  private int[][] bulletSpecs;
  /**
   * One row per wave. Column 0 is the enemy kind and the frame-size index, 1 the formation id for
   * spawnFormation, 3 how many formations the row spawns, 4 and 5 the x and y position in ninths
   * of the screen, 6 the wait before the next row and 7 the starting energy.
   */
  public int[][] spawnSchedule;
  /**
   * Update steps left before spawning resumes. Starting at 10 delays the first formation by ten
   * updates. When a row is used up, the value is reloaded from that row's column 6.
   */
  private int waitTicks = 10;
  /**
   * Row of spawnSchedule being spawned. When it equals the schedule length the schedule is spent,
   * and updateEnemies switches to checking whether the field is clear.
   */
  public int waveIndex = 0;
  /**
   * Formations spawned so far for the current row. updateEnemies compares it with column 3 and
   * resets it to 0 when moving to the next row.
   */
  private int spawnCount = 0;
  /**
   * Set at the end of finishStage. updateEnemies checks it so that touching a second kind 20 enemy
   * does not run the flash and teardown again.
   */
  private boolean stopped = false;
  /**
   * The four pools below are sized from GameConfig in the constructor. Every spawn method takes
   * the first null slot, so when a pool is full the new object is simply not created.
   */
  private Enemy[] enemies;
  private Projectile[] projectiles;
  private Bullet[] bullets;
  private Effect[] effects;
  /**
   * Set to 30 while the last schedule row is active and counted down once per render. render shows
   * the WARNING text while it is above zero.
   */
  private int warningTimer = 0;
  /**
   * Set by pickup kind 7 and counted down once per update. While it is above zero, bullets and
   * contact deal the player no damage and drawPlayer draws rings around the ship.
   */
  private int invulnTimer = 0;
  private Player player;
  private GameCanvas canvas;
  public GameImages resources;
  /**
   * Counts updates while alarmOn is set. update resets it after it passes 20.
   */
  private int alarmTicks = 0;
  private boolean alarmOn = false;
  /**
   * Position recorded on projectile hits. render uses it for the kind 16 hit flash, drawing
   * halfway between this point and the enemy.
   */
  private int lastHitX;
  private int lastHitY;
  /**
   * Alternates the side on which a kind 4 enemy spawns its escort. It starts false, so the first
   * escort appears 40 px to the right.
   */
  private boolean sideToggle = false;
  /**
   * Shared clock for every frame % n schedule in this class. Only render advances it, so firing
   * and spawning rates follow the render rate, not the update rate.
   */
  private int frame = 0;
  /**
   * A single flash phase shared by all kind 16 enemies: 0 draws the first flash image, 1 the
   * second and then clears that enemy's hit flag.
   */
  private int hitFlashState = 0;
  /**
   * Row of patterns used by the next pickup-dropping enemy. It moves on after a row's third pickup
   * and wraps to 0 after the tenth row.
   */
  private int patternIndex = 0;
  /**
   * Each row lists the pickup kinds dropped, in order, as a speed 16 or 17 enemy crosses the
   * first, second and third quarter marks. The values are pickup kinds as handled in update's
   * pickup switch.
   */
  private int[][] patterns =
  {
    {0, 9, 5}, {0, 2, 7}, {8, 5, 3}, {9, 6, 4}, {0, 7, 4}, {0, 1, 5},
    {0, 2, 7}, {10, 5, 3}, {9, 6, 8}, {0, 7, 4}
  };
  /**
   * Shared by the three speed 266 to 268 enemies of formation 27. The 267 member sets it on
   * reaching half height, which switches all three from descending to their circling legs at once.
   */
  private boolean phaseTwo = false;

  /**
   * Sets up the player at the centre, four fifths of the way down, refills
   * GameConfig.playerEnergy, and allocates the four pools. spawnSchedule is kept by reference and
   * read directly throughout the stage.
   */
  public LevelController(GameCanvas paramGameCanvas, GameImages paramGameImages, int[][] paramArray)
  {
    this.bulletSpecs = new int[][] { { 3, 5 }, { 1, 5 }, { 5, 10 }, { 15, 5 }, { 8, 7 } };
    this.spawnSchedule = paramArray;
    this.resources = paramGameImages;
    this.canvas = paramGameCanvas;
    // Progress marker printed by the catch block, so a failed image read reports as step 1.
    int i = 0;
    this.player = new Player();
    this.player.posX = (GameConfig.screenWidth / 2);
    this.player.posY = (GameConfig.screenHeight * 4 / 5);
    GameConfig.playerEnergy = 100;
    this.enemies = new Enemy[GameConfig.maxEnemies];
    this.bullets = new Bullet[GameConfig.maxBullets];
    this.projectiles = new Projectile[GameConfig.maxProjectiles];
    // The pickup pool is sized by GameConfig.maxPickups.
    this.effects = new Effect[GameConfig.maxPickups];
    try
    {
      i = 1;

      // The hit box is three quarters of the ship tile, using integer division before the
      // multiply. For example, a 22 px tile gives 22 / 4 * 3 = 15. updatePlayer clamps with this
      // smaller size, so the sprite can overhang the screen edge by about an eighth of its width.
      this.player.width = (resources.chrTiles[1][0].getWidth() / 4 * 3);

      this.player.height = (resources.chrTiles[1][0].getHeight() / 4 * 3);
    }
    catch (Exception localException) {
      System.out.println(new StringBuffer("obj image load err:").append(localException).append(".").append(i).toString());
    }
  }

  /**
   * Ends the stage from inside updateEnemies. It switches the canvas to the FLASH screen and
   * blocks the calling thread for about a second while forcing ten repaints. It then marks the
   * controller stopped and releases the enemy images.
   */
  private void finishStage(int paramInt)
  {
    GameCanvas.screenId = GameCanvas.FLASH;

    // Each pass repaints synchronously through serviceRepaints and then sleeps 100 ms. An
    // interrupted sleep only shortens that pass.
    for (int i = 0; i < 10; ++i) {
      canvas.repaint();
      canvas.serviceRepaints();
      try {
        Thread.sleep(100L);
      }
      catch (Exception localException) {
      }
    }
    // Set only after the flash, so the stopped check in updateEnemies guards the teardown that
    // follows.
    this.stopped = true;

    this.resources.releaseEmImages();
    System.gc();

    // Only a paramInt of 0 asks the canvas to change state, and the one call in this class passes
    // 0.
    if (paramInt == 0)
      canvas.changeState(GameCanvas.EXIT_REACHED);
  }

  public final void update()
  {
    // While the alarm is on, every 21st tick (when alarmTicks passes 20) calls canvas.showBanner
    // with the current stageIndex and restarts the count.
    if (this.alarmOn) {
      this.alarmTicks += 1;

      if (this.alarmTicks > 20) {
        this.alarmTicks = 0;
        canvas.showBanner(GameConfig.stageIndex);
      }
    }

    // The player moves and fires before enemies are tested. New projectiles are therefore checked
    // against enemies in the same update, before the projectile loop at the end moves them.
    updatePlayer();

    updateEnemies();
    // Decremented after the enemy pass, so a timer of 1 still blocks contact damage during this
    // update.
    if (this.invulnTimer > 0) this.invulnTimer -= 1;
    // Each pickup is either collected or moved. A collected pickup is applied by its kind, and
    // kinds 1, 3 and 4 fire the specials 11, 12 and 13.
    for (int item = 0; item < this.effects.length; ++item) {
      if (this.effects[item] == null) continue;
      // The test uses the pickup's position before this update's move.
      if (this.player.intersects(this.effects[item].x, this.effects[item].y, this.effects[item].width, this.effects[item].height)) {
        if (this.effects[item].kind == 0) {
          // GameConfig.playerEnergy holds the player's current energy, 0 to 100, and is also the
          // bar's width in pixels in render. A pickup adds 50 only when energy is below 100, then
          // caps it at 100.
          if (GameConfig.playerEnergy < 100) GameConfig.playerEnergy += 50;
          if (GameConfig.playerEnergy > 100) GameConfig.playerEnergy = 100;
        } else if (this.effects[item].kind == 1) {
          fireSpecial(11);
        } else if (this.effects[item].kind == 2) {
          // Lives, bombs and side shots are capped at 5, 5 and 2. Picking up one of these at the
          // cap is used up with no effect.
          if (GameConfig.livesLeft < 5) GameConfig.livesLeft += 1;
        } else if (this.effects[item].kind == 3) {
          fireSpecial(12);
        } else if (this.effects[item].kind == 4) {
          fireSpecial(13);
        } else if (this.effects[item].kind == 5) {
          if (GameConfig.bombs < 5) GameConfig.bombs += 1;
        } else if (this.effects[item].kind == 6) {
          if (GameConfig.sideShots < 2) GameConfig.sideShots += 1;
        }
        else if (this.effects[item].kind == 7) {
          // Difficulty shortens the shield. For example, difficulty 0 gives 150 updates and
          // difficulty 2 gives 150 - 60 = 90.
          this.invulnTimer = (150 - GameConfig.difficulty * 30);
        }
        else if (this.effects[item].kind == 8) {
          // Kinds 8, 9 and 10 select the weapon. Picking up the weapon already held raises
          // weaponLevel by one, to at most 2. Switching weapon keeps weaponLevel.
          if ((GameConfig.weapon == 0) && (GameConfig.weaponLevel < 2)) GameConfig.weaponLevel += 1;
          GameConfig.weapon = 0;
        } else if (this.effects[item].kind == 9) {
          if ((GameConfig.weapon == 1) && (GameConfig.weaponLevel < 2)) GameConfig.weaponLevel += 1;
          GameConfig.weapon = 1;
        } else if (this.effects[item].kind == 10) {
          if ((GameConfig.weapon == 2) && (GameConfig.weaponLevel < 2)) GameConfig.weaponLevel += 1;
          GameConfig.weapon = 2;
        }

        // Only one pickup can be collected per update. The break also leaves the remaining pickups
        // unmoved until the next update.
        this.effects[item] = null;
        break;
      }

      this.effects[item].update();

      // Pickups stop bouncing after their bounce budget is spent, then drift off screen and are
      // dropped here.
      if ((this.effects[item].y > GameConfig.screenHeight) || (this.effects[item].y < 0) || (this.effects[item].x > GameConfig.screenWidth) || (this.effects[item].x < 0)) {
        this.effects[item] = null;
      }
    }
    int item;
    // Bullets are moved before their collision test. A bullet that ends on or past any screen edge
    // is dropped; these edge tests are inclusive.
    for (item = 0; item < this.bullets.length; ++item) {
      if (this.bullets[item] == null) continue;
      this.bullets[item].update();

      if ((this.bullets[item].y <= 0) || (this.bullets[item].y >= GameConfig.screenHeight) || (this.bullets[item].x <= 0) || (this.bullets[item].x >= GameConfig.screenWidth))
      {
        this.bullets[item] = null;
      } else {
        // With no energy left or the delay still running, bullets pass through the player
        // untouched.
        if ((GameConfig.playerEnergy <= 0) || (this.player.delay > 0)) continue;
        if (this.player.intersects(this.bullets[item].x, this.bullets[item].y, this.bullets[item].width, this.bullets[item].height)) {
          // Damage is the bullet's own damage field. Energy is floored at 0 just below.
          if ((this.invulnTimer == 0) && (this.player.delay == 0)) GameConfig.playerEnergy -= this.bullets[item].damage;

          // Energy is floored at 0, and player.destroy() runs on every tick it stays there.
          if (GameConfig.playerEnergy < 0) GameConfig.playerEnergy = 0;

          if (GameConfig.playerEnergy <= 0) this.player.destroy();

          // Types 0 to 2 are used up on a hit. Types 3 and 4 stay and can hit again on later
          // updates.
          if (this.bullets[item].type < 3) this.bullets[item] = null;
        }
      }
    }
    // Player projectiles are moved here, after the enemy pass has already tested them. Kind 14
    // expires by its timer. The others are dropped only at the top edge or past a side, never at
    // the bottom.
    for (item = 0; item < this.projectiles.length; ++item) {
      if (this.projectiles[item]==null) continue;
      this.projectiles[item].update();

      if ((this.projectiles[item].kind == 14) && (this.projectiles[item].timer <= 0))
        this.projectiles[item] = null;
      else if ((this.projectiles[item].y <= 0) || (this.projectiles[item].x < 0) || (this.projectiles[item].x > GameConfig.screenWidth))
        this.projectiles[item] = null;
    }
  }

  /**
   * Only called once the schedule is spent and no enemy is left. Nothing in this class clears
   * alarmOn again.
   */
  private void startAlarm()
  {
    this.alarmOn = true;
  }

  /**
   * For each live enemy it applies projectile hits, contact with the player, movement, firing and
   * the off-screen cull. It then either advances the spawn schedule or, once that is spent, checks
   * for an empty field. Any exception is caught and logged with the step marker i.
   */
  private void updateEnemies()
  {
    // i is a progress marker printed by the catch block. j walks the projectile pool, and bool1
    // keeps that scan going until the enemy dies or the pool ends.
    int i = 0;
    int j = 0;
    boolean bool1 = false;
    int stepStartIndex = 0;
    try
    {
      for (stepStartIndex = 0; stepStartIndex < this.enemies.length; ++stepStartIndex)
      {
        i = 1;

        if (this.enemies[stepStartIndex] == null) {
          continue;
        }
        i = 2;

        // An enemy with no energy does not move, shoot or collide. Its frame counts down once per
        // update as the death animation and the slot is freed at 0.
        if (this.enemies[stepStartIndex].energy <= 0) {
          if (this.enemies[stepStartIndex].frame > 0)
            this.enemies[stepStartIndex].frame -= 1;
          else {
            this.enemies[stepStartIndex] = null;
          }
        }
        else {
          i = 3;

          bool1 = true;

          j = 0;

          while (bool1) {
            i = 4;

            boolean hit = false;

            if (this.projectiles[j] != null) {
              // Damage is column 4 of shotTable for the projectile's kind. For example, kind 0
              // deals 2, kind 3 deals 5, kinds 12 and 13 deal 8, and kinds 11 and 14 deal 10.
              int k = this.shotTable[this.projectiles[j].kind][4];

              // Bombs (14) and kind 11 shots are never removed on a hit. Neither are the beam (2)
              // or the sweeps (12 and 13), so they hit every enemy they overlap on every update.
              if ((this.projectiles[j].kind != 14) && (this.projectiles[j].kind != 11)) {
                if (this.projectiles[j].kind == 2) {
                  // The beam's box takes the player's x, a y of half the player's y and a height
                  // equal to the player's y, matching the beam render draws from the top edge down
                  // to the ship. Its width is beamWidth * 2 + 4, for example 16 for beamWidth 6.
                  hit = this.enemies[stepStartIndex].intersects(this.player.posX, this.player.posY / 2, this.projectiles[j].beamWidth * 2 + 4, this.player.posY);

                  // Recorded for every beam test, hit or not, so the flash point follows the last
                  // enemy tested.
                  this.lastHitX = this.enemies[stepStartIndex].posX; this.lastHitY = this.enemies[stepStartIndex].posY;
                } else if (this.projectiles[j].kind == 12) {
                  // Kind 12 hits along its whole column: full screen height, with the width from
                  // shotTable.
                  hit = this.enemies[stepStartIndex].intersects(this.projectiles[j].x, GameConfig.screenHeight / 2, this.shotTable[this.projectiles[j].kind][2], GameConfig.screenHeight);
                }
                else if (this.projectiles[j].kind == 13) {
                  // Kind 13 hits along its whole row: full screen width, with the height from
                  // shotTable.
                  hit = this.enemies[stepStartIndex].intersects(GameConfig.screenWidth / 2, this.projectiles[j].y, GameConfig.screenWidth, this.shotTable[this.projectiles[j].kind][3]);
                }
                else if (hit = this.enemies[stepStartIndex].intersects(this.projectiles[j].x, this.projectiles[j].y, this.shotTable[this.projectiles[j].kind][2], this.shotTable[this.projectiles[j].kind][3]))
                {
                  // Ordinary shots stop at the first enemy they hit, and the hit point is kept for
                  // the flash.
                  this.lastHitX = this.projectiles[j].x; this.lastHitY = this.projectiles[j].y;

                  this.projectiles[j] = null;
                }
              }
              else {
                hit = this.enemies[stepStartIndex].intersects(this.projectiles[j].x, this.projectiles[j].y, this.shotTable[this.projectiles[j].kind][2], this.shotTable[this.projectiles[j].kind][3]);
              }

              if (hit) {
                // Every live projectile is tested against this enemy until one kills it, so several
                // overlapping projectiles each subtract their damage within one tick.
                this.enemies[stepStartIndex].addEnergy(-k);

                if (this.enemies[stepStartIndex].energy <= 0) {
                  this.enemies[stepStartIndex].die();

                  // Score is only added on a projectile kill.
                  GameConfig.score += this.enemies[stepStartIndex].score;

                  bool1 = false;
                }
                else {
                  // hit is set on a hit that does not kill. render uses it to play the two-frame
                  // hit flash for kind 16, then clears it.
                  this.enemies[stepStartIndex].hit = true;
                }
              }

            }

            j += 1;

            // The scan also ends when the last projectile slot has been checked.
            if (j == this.projectiles.length) bool1 = false;
          }

          // Uses the player's full hit box. Because the test runs before moveEnemy, it uses the
          // enemy's position from the previous update.
          boolean touching = this.enemies[stepStartIndex].intersects(this.player.posX, this.player.posY, this.player.width, this.player.height);
          i = 5;

          // Touching a kind 20 enemy ends the stage. The break leaves the rest of the pool
          // unprocessed this update, though the schedule code below still runs.
          if ((touching) && (this.enemies[stepStartIndex].kind == 20)) {
            this.enemies[stepStartIndex] = null;

            if (!this.stopped) finishStage(0);

            break;
          }
          // Body contact costs the enemy 3 energy on every tick of overlap. It costs the player
          // GameConfig.contactDamage, unless invulnTimer or player.delay is running.
          if ((touching) && (GameConfig.playerEnergy > 0)) {
            // Unlike a projectile kill, a kill by contact calls die() but adds nothing to
            // GameConfig.score.
            this.enemies[stepStartIndex].addEnergy(-3);

            if ((this.invulnTimer == 0) && (this.player.delay == 0)) GameConfig.playerEnergy -= GameConfig.contactDamage;

            if (GameConfig.playerEnergy < 0) GameConfig.playerEnergy = 0;
            i = 6;

            if (this.enemies[stepStartIndex].energy <= 0) {
              i = 7;

              this.enemies[stepStartIndex].die();
            }

            if (GameConfig.playerEnergy <= 0) this.player.destroy();
          }

          i = 8;

          // Movement comes after the hit tests and before firing, so shots leave from the enemy's
          // new position.
          moveEnemy(stepStartIndex);

          // Bullets per wide burst: 4, plus 2 once stageIndex exceeds 3, plus 2 on difficulty 2.
          // That makes at most 8, the number of distinct offsets spawnWideBurst has.
          int l = 4;

          if (GameConfig.stageIndex > 3) l += 2;

          if (GameConfig.difficulty == 2) l += 2;

          // Kind 0 reaches here as well, but the kind > 0 test below limits it to the wide burst.
          // Kind 17 also fires the paired shots.
          if ((this.enemies[stepStartIndex].kind == 0) || (this.enemies[stepStartIndex].kind == 17))
          {
            if ((this.frame % 16 == 0) || (this.frame % 16 == 3)) spawnWideBurst(this.enemies[stepStartIndex].posX, this.enemies[stepStartIndex].posY, l, 0);

            if (((this.frame % 32 == 0) || (this.frame % 32 == 3) || (this.frame % 32 == 6)) && (this.enemies[stepStartIndex].kind > 0))
            {
              // fireAimed turns types 2 and 3 into a straight downward shot of 10 per step, so
              // these pairs fall in two columns 22 px apart.
              fireAimed(this.enemies[stepStartIndex].posX - 11, this.enemies[stepStartIndex].posY + 10, 2);

              fireAimed(this.enemies[stepStartIndex].posX + 11, this.enemies[stepStartIndex].posY + 10, 2);
            }

          }
          else if ((this.enemies[stepStartIndex].kind == 1) || (this.enemies[stepStartIndex].kind == 16))
          {
            if ((this.frame % 16 == 0) || (this.frame % 16 == 3))
              spawnWideBurst(this.enemies[stepStartIndex].posX, this.enemies[stepStartIndex].posY, l, 0);

          }
          else if (this.enemies[stepStartIndex].kind == 2)
          {
            if ((this.frame % 16 == 0) || (this.frame % 16 == 3)) spawnWideBurst(this.enemies[stepStartIndex].posX, this.enemies[stepStartIndex].posY, l, 0);

          }
          else if (this.enemies[stepStartIndex].kind == 3)
          {
            if ((this.frame % 16 == 0) || (this.frame % 16 == 3))
              spawnWideBurst(this.enemies[stepStartIndex].posX, this.enemies[stepStartIndex].posY, l, 0);

            if ((this.frame % 32 == 0) || (this.frame % 32 == 3) || (this.frame % 32 == 6))
            {
              fireAimed(this.enemies[stepStartIndex].posX - 11, this.enemies[stepStartIndex].posY + 10, 2);

              fireAimed(this.enemies[stepStartIndex].posX + 11, this.enemies[stepStartIndex].posY + 10, 2);
            }

          }
          else if (this.enemies[stepStartIndex].kind == 4)
          {
            // Kind 4 always fires 4 bullets per burst. On frame % 16 == 0 it also adds one escort
            // at a 40 px offset, alternating sides.
            if ((this.frame % 16 == 0) || (this.frame % 16 == 3)) {
              spawnWideBurst(this.enemies[stepStartIndex].posX, this.enemies[stepStartIndex].posY, 4, 0);

              if (this.frame % 16 == 0) {
                if (this.sideToggle) {
                  // Escorts are kind 6 with a speed of 255 or 256. moveEnemy has no case for
                  // either, so they hold their position.
                  spawnEnemy(this.enemies[stepStartIndex].posX - 40, this.enemies[stepStartIndex].posY, 6, 0);

                  this.sideToggle = false;
                } else {
                  spawnEnemy(this.enemies[stepStartIndex].posX + 40, this.enemies[stepStartIndex].posY, 6, 1);

                  this.sideToggle = true;
                }
              }
            }

          }
          else if (this.enemies[stepStartIndex].kind == 17)
          {
            if ((this.frame % 16 == 0) || (this.frame % 16 == 3))
              spawnWideBurst(this.enemies[stepStartIndex].posX, this.enemies[stepStartIndex].posY, l, 0);

            if ((this.frame % 32 == 0) || (this.frame % 32 == 3) || (this.frame % 32 == 6))
            {
              fireAimed(this.enemies[stepStartIndex].posX - 11, this.enemies[stepStartIndex].posY + 10, 2);

              fireAimed(this.enemies[stepStartIndex].posX + 11, this.enemies[stepStartIndex].posY + 10, 2);
            }
          }

          i = 9;

          // The checks are strict, so an enemy exactly on an edge, as formations 17 and 21 spawn
          // them, is kept.
          if ((this.enemies[stepStartIndex].posX < 0) || (this.enemies[stepStartIndex].posX > GameConfig.screenWidth) || (this.enemies[stepStartIndex].posY < 0) || (this.enemies[stepStartIndex].posY > GameConfig.screenHeight))
          {
            this.enemies[stepStartIndex] = null;
          }
        }
      }
      i = 10;
      // Because the timer is re-armed whenever it reaches 0, the warning repeats for as long as
      // the last row stays current.
      if ((this.waveIndex == this.spawnSchedule.length - 1) && (this.warningTimer == 0)) {
        this.warningTimer = 30;
      }
      // While rows remain, an exhausted row advances waveIndex and loads its wait. The wait is
      // counted down before the next row starts spawning.
      if (this.waveIndex < this.spawnSchedule.length)
      {
        int i1 = this.spawnSchedule[this.waveIndex][3];

        // For example, a row with column 3 = 4 spawns four formations, then waits column 6 updates
        // before the next row starts.
        if (this.spawnCount >= i1) {
          this.waitTicks = this.spawnSchedule[this.waveIndex][6];
          this.waveIndex += 1;
          this.spawnCount = 0;
        }

        i = 11;

        if ((this.waitTicks > 0) && (this.waveIndex < this.spawnSchedule.length))
        {
          this.waitTicks -= 1;
        }
        else {
          i = 12;

          // Formations are spaced by the render frame: at most one per multiple of 8.
          if (this.frame % 8 == 0) {
            spawnFormation(this.spawnSchedule[this.waveIndex][1]);
            this.spawnCount += 1;
          }
        }
        i = 13;

        return;
      }
      // With the schedule exhausted, the alarm starts once no enemy is left. From then on, update
      // calls canvas.showBanner every 21 ticks.
      bool1 = true;

      // Setting the loop index to the pool length ends the scan at the first live enemy found.
      for (stepStartIndex = 0; stepStartIndex < this.enemies.length; ++stepStartIndex) {
        if (this.enemies[stepStartIndex] != null) {
          bool1 = false;

          stepStartIndex = this.enemies.length;
        }
      }

      if ((bool1) && (!this.alarmOn)) startAlarm();
    }
    catch (Exception localException)
    {
      System.out.println(new StringBuffer("em move err:").append(localException).append(".").append(i).toString());
    }
  }

  /**
   * Spawns one escort in the first free slot with fixed energy 2 and lifetime 10. Its size is
   * taken from the frame images for its kind. If the pool is full, nothing is created.
   */
  private void spawnEnemy(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    for (int i = 0; i < this.enemies.length; ++i)
      if (this.enemies[i] == null) {
        this.enemies[i] = new Enemy(paramInt3);

        this.enemies[i].posX = paramInt1;
        this.enemies[i].posY = paramInt2;
        this.enemies[i].energy = 2;

        this.enemies[i].width = this.resources.getFrameWidth(paramInt3);
        this.enemies[i].height = this.resources.getFrameHeight(paramInt3);
        this.enemies[i].lifetime = 10;

        // The last argument only chooses between speed 255 and 256.
        if (paramInt4 == 0)
          this.enemies[i].speed = 255;
        else
          this.enemies[i].speed = 256;

        return;
      }
  }

  /**
   * Builds the formation for the current schedule row. Kind, energy and size come from that row,
   * and the formation id decides how many enemies appear, where, and which movement pattern
   * (speed) each gets. Ids without a case spawn nothing.
   */
  private void spawnFormation(int paramInt)
  {
    int i = 0;
    try
    {
      int j = 0;
      // x and y are in ninths of the screen, using integer division. For example, with a width of
      // 176 the ninth is 19, so column 4 = 2 gives x 38, and the mirrored partner sits at 176 - 38
      // = 138.
      switch (paramInt) {
      case 1:
        int step1 = 2;

        // Pair formation: the first free slot gets the left member with speed 1 and the next free
        // slot the mirrored right member with speed 2. If only one slot is free, only the left
        // member appears.
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null) {
            continue;
          }
          if (step1 == 2) {
            this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
            this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
            this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

            this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

            this.enemies[k].speed = 1; step1 = 1;
          } else if (step1 == 1) {
            i = 1;
            this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].posX = (GameConfig.screenWidth - GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
            this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
            this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

            this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

            this.enemies[k].speed = 2; i = 2;
            break;
          }
        }

        break;

 case 9:
        int step2 = 2;

        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null) {
            continue;
          }
          if (step2 == 2) {
            this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
            this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
            this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

            this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

            // Formation 9 is the same mirrored pair, but both members use speed 19.
            this.enemies[k].speed = 19; step2 = 1;
          } else if (step2 == 1) {
            i = 1;
            this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].posX = (GameConfig.screenWidth - GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
            this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
            this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

            this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

            this.enemies[k].speed = 19; i = 2;
            break;
          }
        }

        break;

 case 10:
        // Three abreast at columns c, c - 1 and c + 1 in ninths, all with speed 14, filling the
        // first three free slots in that order.
        int step3 = 3;

        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null) {
            continue;
          }
          if (step3 == 3) {
            this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
            this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
            this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

            this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

            this.enemies[k].speed = 14; step3 = 2;
          } else if (step3 == 2) {
            this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4] - GameConfig.screenWidth / 9);
            this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
            this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

            this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

            this.enemies[k].speed = 14; step3 = 1;
          } else if (step3 == 1) {
            this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4] + GameConfig.screenWidth / 9);
            this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
            this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

            this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
            this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

            this.enemies[k].speed = 14; i = 2;
            break;
          }
        }

        break;

 default:
        // The default branch only handles ids 25 and 26. Any other unlisted id ends the switch
        // here.
        if ((paramInt != 25) && (paramInt != 26))
          break;
        // Two separate loops each fill one slot with a mirrored member. Id 25 gives speeds 10 and
        // 11, and id 26 gives 12 and 13.
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          if (paramInt == 25)
            this.enemies[k].speed = 10;
          else {
            this.enemies[k].speed = 12;
          }
          break;
        }
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth - GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          if (paramInt == 25)
            this.enemies[k].speed = 11;
          else
            this.enemies[k].speed = 13;

          break;
        }

        break;

      // Ids 3, 7, 8 and 13 each spawn a single enemy at the row's position, with speeds 16, 17, 21
      // and 20.
      case 3:
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 16;
          break;
        }

        break;

 case 7:
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 17;
          break;
        }

        break;

 case 8:
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          // Pattern 21 counts this lifetime down while it drifts, so 500 sets how long the enemy
          // hovers before leaving upward.
          this.enemies[k].lifetime = 500; this.enemies[k].speed = 21;
          break;
        }

        break;

 case 13:
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth / 9 * this.spawnSchedule[this.waveIndex][4]);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 20;
          break;
        }

        break;

 // Three enemies at a quarter, three quarters and half the width, ignoring column 4. They get
 // speeds 266, 267 and 268, which share the phaseTwo flag.
 case 27:
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth / 4);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 266;
          break;
        }
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth * 3 / 4);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 267;
          break;
        }

        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = (GameConfig.screenWidth / 2);
          this.enemies[k].posY = (GameConfig.screenHeight / 9 * this.spawnSchedule[this.waveIndex][5]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 268;
          break;
        }

        break;

 case 17:
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          // frame % 6 picks one of six entry points on the screen edges.
          j = this.frame % 6;

          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          // deathTime stores the entry index. Pattern 257 reads it as a direction, and render uses
          // it to pick the kind 5 art.
          this.enemies[k].deathTime = j;
          // Gives a travel time of 8 to 27 updates before the enemy stops and starts bursting.
          this.enemies[k].lifetime = (this.frame % 20 + 8);
          int startX = 0;
          int startY = 0;

          if (j == 0) { startX = GameConfig.screenWidth / 4; startY = 0; }
          else if (j == 1) { startX = GameConfig.screenWidth * 3 / 4; startY = 0; }
          else if (j == 2) { startX = GameConfig.screenWidth; startY = GameConfig.screenHeight / 2; }
          else if (j == 3) { startX = GameConfig.screenWidth * 3 / 4; startY = GameConfig.screenHeight; }
          else if (j == 4) { startX = GameConfig.screenWidth / 4; startY = GameConfig.screenHeight; }
          else if (j == 5) { startX = 0; startY = GameConfig.screenHeight / 2; }

          this.enemies[k].posX = startX;
          this.enemies[k].posY = startY;

          this.enemies[k].speed = 257;
          break;
        }

        break;

 // Two enemies from the top corners, right with speed 261 and left with 262, which cross in the
 // middle.
 case 21:
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = GameConfig.screenWidth;
          this.enemies[k].posY = 0;
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 261;
          break;
        }
        for (int k = 0; k < this.enemies.length; ++k) {
          if (this.enemies[k] != null)
            continue;
          this.enemies[k] = new Enemy(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].posX = 0;
          this.enemies[k].posY = 0;
          this.enemies[k].energy = this.spawnSchedule[this.waveIndex][7];

          this.enemies[k].width = this.resources.getFrameWidth(this.spawnSchedule[this.waveIndex][0]);
          this.enemies[k].height = this.resources.getFrameHeight(this.spawnSchedule[this.waveIndex][0]);

          this.enemies[k].speed = 262;
          break;
        }
      }
    }
    catch (Exception localException) {
      System.out.println(new StringBuffer("em make err:").append(localException).append(".").append(i).toString());
    }
  }

  /**
   * Handles auto-fire, moves the ship from its direction state, runs the loss and respawn states
   * 11 and 12, and clamps the ship inside the screen.
   */
  private void updatePlayer()
  {
    int i = GameConfig.playerSpeed;

    // delay counts down whatever the state. It times the loss animation in state 11 and the
    // respawn blink in state 12.
    if (this.player.delay > 0) this.player.delay -= 1;

    // Auto-fire stops only in state 11; the ship keeps firing while it blinks in state 12.
    if (this.player.frame != 11) {
      if (GameConfig.weapon == 1) {
        // Weapon 1 fires every 6, 8 or 10 frames for weaponLevel 0, 1 or 2. Weapon 2 fires every 4
        // frames and weapon 0 every 3.
        if (this.frame % (6 + GameConfig.weaponLevel * 2) == 0) fireWeapon(); 
      }
      else if (GameConfig.weapon == 2) {
        if (this.frame % 4 == 0) fireWeapon();
      }
      else if (this.frame % 3 == 0) fireWeapon();

      // Side shots come every 10 frames: two for sideShots 1, four for sideShots 2.
      if (GameConfig.sideShots > 0) {
        if (GameConfig.sideShots == 1)
        {
          if (this.frame % 10 == 0) fireSpread(2);
        }
        else if ((GameConfig.sideShots == 2) && 
          (this.frame % 10 == 0)) fireSpread(4);
      }

    }

    // States 1 to 9 follow a phone keypad layout: 1 is up-left, 2 up, 3 up-right, 4 left, 6 right,
    // 7 down-left, 8 down and 9 down-right. Each step is GameConfig.playerSpeed on each moving
    // axis.
    switch (this.player.frame) {
    case 1:
      this.player.moveX(-i);
      this.player.moveY(-i);

      break;
    case 2:
      this.player.moveY(-i);

      break;
    case 3:
      this.player.moveX(i);
      this.player.moveY(-i);

      break;
    case 4:
      this.player.moveX(-i);

      break;
    case 6:
      this.player.moveX(i);

      break;
    case 7:
      this.player.moveX(-i);
      this.player.moveY(i);

      break;
    case 8:
      this.player.moveY(i);

      break;
    case 9:
      this.player.moveX(i);
      this.player.moveY(i);

      break;
    // States 0, 5 and 10 fall here and leave the ship still.
    default:
      break;

    // When the loss delay ends, level 1 takes away one GameConfig.livesLeft, and at 0 the game
    // is over. Otherwise a kind 13 sweep is fired and the player holds state 12 until its delay
    // runs out.
    case 11:
      if (this.player.delay <= 0) {
        if (GameConfig.levelIndex == 1) --GameConfig.livesLeft;

        if (GameConfig.livesLeft <= 0)
          this.canvas.gameOver();
        else {
          fireSpecial(13);
          this.player.respawn();
          this.player.frame = 12;
        }
      }

      break;
    case 12:
      // State 12 only waits out the respawn delay. A key press or release can also end it early,
      // since only state 11 is locked.
      if (this.player.delay <= 0) this.player.frame = 0;
    }

    // Keeps the hit box centred on posX inside the screen. For example, with width 18 and a screen
    // width of 176, posX stays between 9 and 167.
    if (this.player.posX + this.player.width / 2 > GameConfig.screenWidth)
      this.player.posX = (GameConfig.screenWidth - this.player.width / 2);
    else if (this.player.posX - this.player.width / 2 < 0)
      this.player.posX = (this.player.width / 2);

    if (this.player.posY + this.player.height / 2 > GameConfig.screenHeight)
      this.player.posY = (GameConfig.screenHeight - this.player.height / 2);
    else if (this.player.posY - this.player.height / 2 < 0)
      this.player.posY = (this.player.height / 2);
  }

  /**
   * Spawns one volley for the current weapon into free projectile slots. If the pool is nearly
   * full, the volley is cut short.
   */
  private void fireWeapon()
  {
    int value = 0;

    // Weapon 0 fires 2, 4 or 6 kind 0 shots in pairs at ±4, then ±12 and 3 px lower, then ±20 and
    // 6 px lower.
    if (GameConfig.weapon == 0) {
      if (GameConfig.weaponLevel == 0) value = 2;
      else if (GameConfig.weaponLevel == 1) value = 4;
      else if (GameConfig.weaponLevel == 2) value = 6;

      boolean bool = true;
      int j = 0;
      int k = 0;
      while (bool) {
        if (this.projectiles[j] == null) {
          if (k == 0)
            this.projectiles[j] = new Projectile(this, this.player.posX - 4, this.player.posY, 0);
          else if (k == 1)
            this.projectiles[j] = new Projectile(this, this.player.posX + 4, this.player.posY, 0);
          else if (k == 2)
            this.projectiles[j] = new Projectile(this, this.player.posX - 12, this.player.posY + 3, 0);
          else if (k == 3)
            this.projectiles[j] = new Projectile(this, this.player.posX + 12, this.player.posY + 3, 0);
          else if (k == 4)
            this.projectiles[j] = new Projectile(this, this.player.posX - 20, this.player.posY + 6, 0);
          else if (k == 5) {
            this.projectiles[j] = new Projectile(this, this.player.posX + 20, this.player.posY + 6, 0);
          }
          k += 1;
        }

        // The scan stops once value shots are placed or the last slot has been checked, so with
        // few free slots the outer pairs are the ones dropped.
        if ((j < this.projectiles.length - 1) && (k != value))
        {
          j += 1; } else bool = false;
      }

    }
    else if (GameConfig.weapon == 1) {
      // Weapon 1 places one beam, kind 2, per call. Its width grows with weaponLevel and sets both
      // its hit box and its drawn width.
      for (int i = 0; i < this.projectiles.length; ++i) {
        if (this.projectiles[i] != null)
          continue;
        this.projectiles[i] = new Projectile(this, this.player.posX, this.player.posY, 2);

        if (GameConfig.weaponLevel == 0) {
          this.projectiles[i].beamWidth = 3;
        } else if (GameConfig.weaponLevel == 1) {
          this.projectiles[i].beamWidth = 6;
        } else if (GameConfig.weaponLevel == 2) {
          this.projectiles[i].beamWidth = 9;
        }

        return;
      }

    }
    else if (GameConfig.weapon == 2) {
      // Weapon 2 fans 3, 5 or 7 shots 3 px apart. Right-hand offsets use kinds 6, 5 and 4 and
      // left-hand ones 8, 9 and 10, which are the mirror-image rows of shotTable around kind 7.
      if (GameConfig.weaponLevel == 0) value = 3;
      else if (GameConfig.weaponLevel == 1) value = 5;
      else if (GameConfig.weaponLevel == 2) value = 7;

      boolean bool = true;
      int j = 0;
      int k = 0;

      while (bool) {
        if (this.projectiles[j] == null) {
          if (k == 0)
            this.projectiles[j] = new Projectile(this, this.player.posX, this.player.posY, 7);
          else if (k == 1)
            this.projectiles[j] = new Projectile(this, this.player.posX + 3, this.player.posY, 6);
          else if (k == 2)
            this.projectiles[j] = new Projectile(this, this.player.posX - 3, this.player.posY, 8);
          else if (k == 3)
            this.projectiles[j] = new Projectile(this, this.player.posX + 6, this.player.posY, 5);
          else if (k == 4)
            this.projectiles[j] = new Projectile(this, this.player.posX - 6, this.player.posY, 9);
          else if (k == 5)
            this.projectiles[j] = new Projectile(this, this.player.posX + 9, this.player.posY, 4);
          else if (k == 6) {
            this.projectiles[j] = new Projectile(this, this.player.posX - 9, this.player.posY, 10);
          }
          k += 1;
        }

        if ((j < this.projectiles.length - 1) && (k != value))
        {
          j += 1; } else bool = false;
      }
    }
  }

  /**
   * Fires a special in free slots only. Kind 14 is one bomb 30 px above the player, at y 5 if that
   * would be off-screen. Kind 11 is two, at the left and right of mid-height. Kind 12 is one at
   * the left edge. Kind 13 is one at the bottom centre.
   */
  private void fireSpecial(int kind)
  {
    if (kind == 14) {
      for (int i = 0; i < this.projectiles.length; ++i) {
        if (this.projectiles[i] != null)
          continue;
        int j = this.player.posY - 30;

        if (j < 0) j = 5;

        this.projectiles[i] = new Projectile(this, this.player.posX, j, 14);

        return;
      }

    }
    else if (kind == 11) {
      int k = 0;
      for (int l = 0; l < this.projectiles.length; ++l) {
        if (this.projectiles[l] != null) {
          continue;
        }
        if (k == 0)
          this.projectiles[l] = new Projectile(this, 6, GameConfig.screenHeight / 2 - 3, 11);
        else if (k == 1) {
          this.projectiles[l] = new Projectile(this, GameConfig.screenWidth - 11, GameConfig.screenHeight / 2 + 3, 11);
        }
        k += 1;

        // Moving l to the pool length ends the loop after the second shot.
        if (k == 2)
          l = this.projectiles.length;
      }
    }
    else if (kind == 12) {
      for (int i = 0; i < this.projectiles.length; ++i) {
        if (this.projectiles[i] != null)
          continue;
        this.projectiles[i] = new Projectile(this, 2, GameConfig.screenHeight / 2, 12);

        return;
      }

    }
    else if (kind == 13)
      for (int i = 0; i < this.projectiles.length; ++i) {
        if (this.projectiles[i] != null)
          continue;
        this.projectiles[i] = new Projectile(this, GameConfig.screenWidth / 2, GameConfig.screenHeight - 2, 13);

        return;
      }
  }

  /**
   * Places kind kind 3 shots in free slots, at ±10 and then ±20 from the player. Only 2 and 4
   * are passed here.
   */
  private void fireSpread(int paramInt)
  {
    int i = 0;
    for (int j = 0; j < this.projectiles.length; ++j) {
      if (this.projectiles[j] != null) {
        continue;
      }
      if (i == 0)
        this.projectiles[j] = new Projectile(this, this.player.posX - 10, this.player.posY, 3);
      else if (i == 1) {
        this.projectiles[j] = new Projectile(this, this.player.posX + 10, this.player.posY, 3);
      }
      else if (i == 2)
        this.projectiles[j] = new Projectile(this, this.player.posX - 20, this.player.posY, 3);
      else if (i == 3) {
        this.projectiles[j] = new Projectile(this, this.player.posX + 20, this.player.posY, 3);
      }
      i += 1;

      // Setting j to the pool length ends the loop once paramInt shots are placed.
      if (i == paramInt)
        j = this.projectiles.length;
    }
  }

  /**
   * Draws the ship as the loss animation in state 11, otherwise as a tilted tile with weapon and
   * side overlays and the shield rings.
   */
  private void drawPlayer(Graphics paramGraphics)
  {
    if (this.player.frame == 11) {
      // Maps the loss delay to three images. For example, delay 7 or 6 gives i = 2 and
      // chrFrames[0]; 5, 4 or 3 gives chrFrames[1]; and 2, 1 or 0 gives chrFrames[2].
      int i = this.player.delay / 3;

      if (i > 2) i = 2;

      paramGraphics.drawImage(this.resources.chrFrames[(2 - i)], this.player.posX, this.player.posY, 3);

      return;
    }if ((this.player.delay <= 0) || (this.frame % 3 >= 2))
    {
      // While the delay runs, this block runs only when frame % 3 is 2, so the ship shows on one
      // frame in three.
      int j = 0;

      // Column 0 is the left-moving tile, 2 the right-moving tile and 1 upright for all other
      // states.
      if ((this.player.frame == 1) || (this.player.frame == 4) || (this.player.frame == 7))
        j = 0;
      else if ((this.player.frame == 3) || (this.player.frame == 6) || (this.player.frame == 9))
        j = 2;
      else {
        j = 1;
      }
      paramGraphics.drawImage(this.resources.chrTiles[j][0], this.player.posX, this.player.posY, 3);

      // Weapons 2 and 1 add their overlay from columns 1 and 2 of the same tile row. Weapon 0 has
      // no overlay.
      if (GameConfig.weapon == 2) {
        paramGraphics.drawImage(this.resources.chrTiles[j][1], this.player.posX, this.player.posY, 3);
      }
      else if (GameConfig.weapon == 1) {
        paramGraphics.drawImage(this.resources.chrTiles[j][2], this.player.posX, this.player.posY, 3);
      }
      // Anchor 17 is Graphics.HCENTER|TOP, so the alternating chrSide image hangs from 3 px above
      // the tile's bottom edge.
      paramGraphics.drawImage(this.resources.chrSide[(this.frame % 2)], this.player.posX, this.player.posY + this.resources.chrTiles[j][0].getHeight() / 2 - 3, 17);

      if (this.invulnTimer > 0) {
        // Three rings, each 1 px wider on every side than the last, with arcs equal to the box
        // size so they draw nearly round. For example, a 24 px tile gives rings of 34, 36 and 38
        // px.
        int k = this.resources.chrTiles[1][0].getHeight() + 10;

        int l = this.player.posX;
        int i1 = this.player.posY;
        int i2 = this.frame % 3;

        // Red pulses with frame % 3 through 255, 175 and 95, while green and blue step up across
        // the three rings.
        paramGraphics.setColor(255 - i2 * 80, 0, 0);
        paramGraphics.drawRoundRect(l - k / 2 - 0, i1 - k / 2 - 0, k + 0 * 2, k + 0 * 2, k, k);

        paramGraphics.setColor(255 - i2 * 80, 120, 60);
        paramGraphics.drawRoundRect(l - k / 2 - 1, i1 - k / 2 - 1, k + 1 * 2, k + 1 * 2, k, k);

        paramGraphics.setColor(255 - i2 * 80, 240, 120);
        paramGraphics.drawRoundRect(l - k / 2 - 2, i1 - k / 2 - 2, k + 2 * 2, k + 2 * 2, k, k);
      }
    }
  }

  /**
   * Draws in a fixed order, so later items cover earlier ones: energy bar, bombs, pickups,
   * enemies, projectiles, bullets, player, lives, warning. It also advances the frame clock before
   * drawing.
   */
  public final void render(Graphics paramGraphics)
  {
    // Since 1000 is not a multiple of 16 or 32, schedules on frame % 16 or % 32 get a short gap at
    // the wrap. For example, 992 and the next 0 both match frame % 16 == 0 only eight frames
    // apart.
    this.frame += 1; if (this.frame >= 1000) this.frame = 0;

    // A 100 by 6 box 10 px above the bottom edge. Its fill is playerEnergy pixels wide, for
    // example 40 px at energy 40.
    paramGraphics.setColor(112, 111, 82);
    paramGraphics.fillRect(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - 10, 100, 6);
    paramGraphics.setColor(76, 187, 4);
    paramGraphics.fillRect(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - 10, GameConfig.playerEnergy, 6);
    paramGraphics.setColor(181, 253, 171);
    // A highlight line through the middle of the filled part, spanning playerEnergy pixels.
    paramGraphics.drawLine(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - 10 + 3, GameConfig.screenWidth / 2 - 50 + GameConfig.playerEnergy - 1, GameConfig.screenHeight - 10 + 3);

    paramGraphics.setColor(0, 0, 0);
    paramGraphics.drawRect(GameConfig.screenWidth / 2 - 50, GameConfig.screenHeight - 10, 100, 6);

    // drawText is given anchor 36, the value of Graphics.BOTTOM|LEFT.
    GameCanvas.drawText(paramGraphics, 0, "*", 4, GameConfig.screenHeight - 1, 36);

    // One bomb icon per bomb, left-aligned and vertically centred on y = height - 21. Icons are
    // spaced by icon width plus 2, for example at x 5, 15 and 25 for an 8 px icon.
    for (int i = 0; i < GameConfig.bombs; ++i)
      paramGraphics.drawImage(this.resources.itemExtra[1], 5 + (this.resources.itemExtra[1].getWidth() + 2) * i, GameConfig.screenHeight - 16 - 5, 6);

    // Pickup icons are indexed by the pickup's current kind, so cycling pickups change icon as
    // they change kind.
    for (int i = 0; i < this.effects.length; ++i) {
      if (this.effects[i] != null) {
        paramGraphics.drawImage(this.resources.itemIcons[this.effects[i].kind], this.effects[i].x, this.effects[i].y, 3);
      }
    }
    // A dying value of 0 draws the live art by kind. A dying value of 1 draws the death images
    // from the countdown in enemy.frame. Kinds with no branch here draw nothing.
    for (int i = 0; i < this.enemies.length; ++i) {
      if (this.enemies[i] != null)
      {
        int x = this.enemies[i].posX;
        int y = this.enemies[i].posY;
        int j = this.enemies[i].kind;
        if (this.enemies[i].dying == 0) {
          if (j == 7) {
            paramGraphics.drawImage(this.resources.emTypeA[(this.frame % 2)], x, y, 3);
          } else if (j == 8) {
            paramGraphics.drawImage(this.resources.emTypeB[(this.frame % 2)], x, y, 3);
          } else if (j == 5) {
            // Kind 5 uses deathTime to choose its art. 0 draws base image 0 with the grid pair
            // above, and any other value draws base image 1 with the grid pair below.
            if (this.enemies[i].deathTime == 0) {
              paramGraphics.drawImage(this.resources.emBase[0], x, y, 3);

              paramGraphics.drawImage(this.resources.emGrid[0][(this.frame % 2)], x - 3, y - 6, 33);

              paramGraphics.drawImage(this.resources.emGrid[0][(this.frame % 2)], x + 3, y - 6, 33);
            }
            else
            {
              paramGraphics.drawImage(this.resources.emBase[1], x, y, 3);

              paramGraphics.drawImage(this.resources.emGrid[3][(this.frame % 2)], x - 3, y + 6, 17);

              paramGraphics.drawImage(this.resources.emGrid[3][(this.frame % 2)], x + 3, y + 6, 17);
            }

          }
          else if (j == 11) {
            paramGraphics.drawImage(this.resources.emSingle, x, y, 3);
            paramGraphics.drawImage(this.resources.emGrid[0][(this.frame % 2)], x, y - 7, 33);
          }
          else if (j == 13) {
            paramGraphics.drawImage(this.resources.emSeq[(this.frame % 4)], x, y, 3);
          }
          else if (j == 16) {
            // Hit flash for kind 16: on even frames it draws two images in turn, halfway between
            // the hit point and the enemy, then clears hit.
            if ((this.enemies[i].hit) && (this.frame % 2 == 0)) {
              paramGraphics.drawImage(this.resources.emOne[0], x, y, 3);

              if (this.hitFlashState == 0) {
                paramGraphics.drawImage(this.resources.emGrid2[0][1], this.lastHitX, y + (this.lastHitY - y) / 2, 3);

                this.hitFlashState = 1;
              } else if (this.hitFlashState == 1) {
                paramGraphics.drawImage(this.resources.emGrid2[0][2], this.lastHitX, y + (this.lastHitY - y) / 2, 3);

                this.enemies[i].hit = false; 
                this.hitFlashState = 0;
              }
            } else {
              paramGraphics.drawImage(this.resources.emOne[0], x, y, 3);

              paramGraphics.drawImage(this.resources.emGrid[4][(this.frame % 2)], x, y - 11, 33);
            }
          }
          else if (j == 20)
            paramGraphics.drawImage(this.resources.emFour[(this.frame % 4)], x, y, 3);
        }
        else if (this.enemies[i].dying == 1) {
          // The countdown picks from three images. 2 - frame / 3 maps frames 8 down to 0 onto
          // indices 0 to 2, and the / 2 form does the same for frames 5 down to 0.
          int deathFrame = this.enemies[i].frame;
        
          if ((this.enemies[i].kind == 0) || (this.enemies[i].kind == 1) || 
            (this.enemies[i].kind == 3) || (this.enemies[i].kind == 16) || 
            (this.enemies[i].kind == 17))
          {
            paramGraphics.drawImage(this.resources.emGrid2[1][(2 - deathFrame / 3)], this.enemies[i].posX, this.enemies[i].posY, 3);

          }
          else if ((this.enemies[i].kind == 2) || (this.enemies[i].kind == 4)) {
            paramGraphics.drawImage(this.resources.emGrid2[0][(2 - deathFrame / 3)], this.enemies[i].posX, this.enemies[i].posY, 3);

          }
          else if ((this.enemies[i].kind == 13) || (this.enemies[i].kind == 5) || 
            (this.enemies[i].kind == 6) || (this.enemies[i].kind == 7) || 
            (this.enemies[i].kind == 8) || (this.enemies[i].kind == 11))
          {
            paramGraphics.drawImage(this.resources.emGrid2[0][(2 - deathFrame / 2)], this.enemies[i].posX, this.enemies[i].posY, 3);

          }
          else if ((this.enemies[i].kind == 9) || (this.enemies[i].kind == 10)) {
            paramGraphics.drawImage(this.resources.emGrid2[0][(2 - deathFrame / 2)], this.enemies[i].posX, this.enemies[i].posY, 3);
          }
        }
      }
    }
    try
    {
      for (int i = 0; i < this.projectiles.length; ++i) {
        if (this.projectiles[i] != null) {
          // The whole projectile, bullet and player pass shares one try, so an exception skips the
          // rest of that pass for this frame.
          if (this.projectiles[i].kind == 0) {
            paramGraphics.drawImage(this.resources.fireMain, this.projectiles[i].x, this.projectiles[i].y, 3);
          }
          else if (this.projectiles[i].kind == 2) {
            // The beam is drawn at the player's x whatever the projectile's own x. Each of its
            // beamWidth line pairs sits one pixel further out and stops two pixels higher.
            for (int line = 0; line < this.projectiles[i].beamWidth; ++line) {
              // Red fades outward by 255 / beamWidth per line, while green is fixed by the width.
              // For example, beamWidth 3 gives red 255, 170 and 85 with green 170 and blue 255.
              paramGraphics.setColor(255 - 255 / this.projectiles[i].beamWidth * line, 255 - 255 / this.projectiles[i].beamWidth, 255);

              paramGraphics.drawLine(this.player.posX - line, 0, this.player.posX - line, this.player.posY - this.player.height / 2 - 6 - line * 2);

              paramGraphics.drawLine(this.player.posX + line, 0, this.player.posX + line, this.player.posY - this.player.height / 2 - 6 - line * 2);
            }

          }
          else if (this.projectiles[i].kind == 3) {
            paramGraphics.drawImage(this.resources.fireBursts[(this.frame % 2)], this.projectiles[i].x, this.projectiles[i].y, 3);

          }
          else if ((this.projectiles[i].kind == 4) || (this.projectiles[i].kind == 5) || (this.projectiles[i].kind == 6) || (this.projectiles[i].kind == 7) || (this.projectiles[i].kind == 8) || (this.projectiles[i].kind == 9) || (this.projectiles[i].kind == 10))
          {
            // Kinds 4 to 10 map onto fireFrames indices 0 to 6.
            paramGraphics.drawImage(this.resources.fireFrames[(this.projectiles[i].kind - 4)], this.projectiles[i].x, this.projectiles[i].y, 3);

          }
          else if (this.projectiles[i].kind == 11) {
            paramGraphics.drawImage(this.resources.fireEnds[(this.frame % 2)], this.projectiles[i].x, this.projectiles[i].y, 3);
          }
          else if (this.projectiles[i].kind == 12) {
            paramGraphics.drawImage(this.resources.fireSparkA, this.projectiles[i].x, this.projectiles[i].y, 3);
          }
          else if (this.projectiles[i].kind == 13) {
            paramGraphics.drawImage(this.resources.fireSparkB, this.projectiles[i].x, this.projectiles[i].y, 3);
          }
          else if (this.projectiles[i].kind == 14) {
            // The bomb image follows its timer. A timer of 6 or more shows emGrid2[1][0], 5 or 4
            // shows [1][1], and below 4 shows [1][2].
            int stage = 0;
            try {
              int fuse; if ((fuse=this.projectiles[i].timer) == 6) stage = 2;
              else if ((fuse == 5) || (fuse == 4)) stage = 1;
              else if (fuse < 4) { stage = 0;
              } else {
                stage = 2;
              }
              paramGraphics.drawImage(this.resources.emGrid2[1][(2 - stage)], this.projectiles[i].x, this.projectiles[i].y, 3);

            }
            catch (Exception localException1)
            {
              System.out.println(new StringBuffer("bomb err:").append(localException1).toString());
            }
          }
        }
      }

      // Bullets draw with emQuad at their type index, which is the same index their size was taken
      // from at spawn.
      int length = this.bullets.length;
      for (int i = 0; i < length; ++i) {
        if (this.bullets[i] != null) {
          int type = this.bullets[i].type;

          // When GameConfig.lives % 3 is 1, types 0 and 2 draw with the images of types 1 and 3.
          // Only the image changes, not the bullet.
          if ((type == 0) && (GameConfig.lives % 3 == 1)) type = 1;

          if ((type == 2) && (GameConfig.lives % 3 == 1)) type = 3;

          paramGraphics.drawImage(this.resources.emQuad[type], this.bullets[i].x, this.bullets[i].y, 3);
        }
      }

      // The player is drawn inside the same try, so a drawing failure here is logged as a fire
      // draw error.
      drawPlayer(paramGraphics);
    } catch (Exception localException2) {
      System.out.println(new StringBuffer("fire drawerr:").append(localException2).toString());
    }

    // Draws one icon per GameConfig.livesLeft above 1, laid out leftward from near the right
    // edge.
    for (int i = 0; i < GameConfig.livesLeft - 1; ++i)
      paramGraphics.drawImage(this.resources.itemExtra[0], GameConfig.screenWidth - i * this.resources.itemExtra[0].getWidth() - GameConfig.screenWidth / 8, 3, 0);

    // The text shows on two updates of every three, with timer % 3 at 0 or 1. Its colour
    // alternates yellow and red with the frame.
    if (this.warningTimer > 0) {
      this.warningTimer -= 1;

      if ((this.warningTimer % 3 == 0) || (this.warningTimer % 3 == 1)) {
        if (this.frame % 2 == 0)
          paramGraphics.setColor(255, 255, 0);
        else {
          paramGraphics.setColor(255, 0, 0);
        }
        paramGraphics.drawString("WARNING", GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 17);
      }
    }
  }

  /**
   * Key codes 48 to 57 are the MIDP KEY_NUM0 to KEY_NUM9 values and 42 is KEY_STAR. Each negative
   * code is paired with one of them, and only number keys reach the diagonals. Star or -6 opens
   * the stage menu. Input is ignored in state 11.
   */
  public final void handleKey(int paramInt)
  {
    if (this.player.frame == 11)
      return;
    // A direction key overwrites any state except 11, so it can also end state 12.
    if ((paramInt == -3) || (paramInt == 52))
      this.player.frame = 4;
    else if ((paramInt == -4) || (paramInt == 54))
      this.player.frame = 6;
    else if ((paramInt == -1) || (paramInt == 50))
      this.player.frame = 2;
    else if ((paramInt == -2) || (paramInt == 56))
      this.player.frame = 8;
    else if ((paramInt == -10) || (paramInt == 53))
    {
      // frame % 11 picks a pickup kind from 0 to 10 and drops it from the top centre.
      if (GameConfig.settingFirst == 0) spawnEffect(GameConfig.screenWidth / 2, 1, this.frame % 11);
    }
    else if (paramInt == 49)
      this.player.frame = 1;
    else if (paramInt == 51)
      this.player.frame = 3;
    else if (paramInt == 55)
      this.player.frame = 7;
    else if (paramInt == 57)
      this.player.frame = 9;
    else if (paramInt == 48) {
      // Either branch spends one bomb, if any are left, on a kind 14 bomb.
      if (GameConfig.settingFirst == 0) {
        if (GameConfig.bombs > 0) {
          GameConfig.bombs -= 1;

          fireSpecial(14);
        }
      }
      else if (GameConfig.bombs > 0) {
        GameConfig.bombs -= 1;

        fireSpecial(14);
      }
    }
    else if ((paramInt == -6) || (paramInt == 42))
      this.canvas.openMenu(GameCanvas.STAGE_MENU);
  }

  /**
   * Releasing any key stops movement, even a key that set no direction. State 11 is kept so the
   * loss sequence can finish.
   */
  public final void releaseKey(int paramInt)
  {
    if (this.player.frame != 11) this.player.frame = 0;
  }

  /**
   * Fires up to paramInt3 bullets of type paramInt4 into free slots. The six entries use three
   * directions, each twice, the second time from an offset start point.
   */
  private void spawnBurst(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = 0;
    for (int j = 0; j < this.bullets.length; ++j) {
      if (this.bullets[j] == null)
      {
        int k = 0; int l = 0; int i1 = 0; int i2 = 6;

        // Offsets k and l move the start point. i1 and i2 go to the Bullet constructor in the same
        // places fireAimed passes its x and y steps. Counts above 6 reuse the default of no offset
        // and steps (0, 6).
        if (i == 0) { k = 0; l = 0; i2 = 3; i1 = 5; }
        else if (i == 1) { k = 0; l = 0; i2 = -3; i1 = -5; }
        else if (i == 2) { k = 0; l = 0; i2 = -5; i1 = 3; }
        else if (i == 3) { k = 5; l = 3; i2 = 3; i1 = 5; }
        else if (i == 4) { k = -3; l = -5; i2 = -3; i1 = -5; }
        else if (i == 5) { k = -5; l = 3; i2 = -5; i1 = 3; }

        // Width and height come from the type's emQuad image, so the hit box matches what render
        // draws.
        this.bullets[j] = new Bullet(this, paramInt1 + k, paramInt2 + l, i1, i2, this.resources.emQuad[paramInt4].getWidth(), this.resources.emQuad[paramInt4].getHeight(), this.bulletSpecs[paramInt4][1], paramInt4);

        i += 1;

        if (i >= paramInt3) return; 
      }
    }
  }

  /**
   * Fires up to paramInt3 bullets in a downward fan, built in mirrored pairs. Each pair starts
   * wider apart and falls slower, with steps (0, 8) for the first pair, (±1, 7) for the next, then
   * (±2, 6) and (±3, 5).
   */
  private void spawnWideBurst(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = 0;
    for (int j = 0; j < this.bullets.length; ++j) {
      if (this.bullets[j] == null)
      {
        int k = 0; int l = 0; int i1 = 0; int i2 = 6;

        // For each pair the start drop l equals the y step. updateEnemies passes at most 8, which
        // covers all eight entries.
        if (i == 0) { k = -5; l = 8; i2 = 8; i1 = 0; }
        else if (i == 1) { k = 5; l = 8; i2 = 8; i1 = 0; }
        else if (i == 2) { k = -10; l = 7; i2 = 7; i1 = -1; }
        else if (i == 3) { k = 10; l = 7; i2 = 7; i1 = 1; }
        else if (i == 4) { k = -15; l = 6; i2 = 6; i1 = -2; }
        else if (i == 5) { k = 15; l = 6; i2 = 6; i1 = 2; }
        else if (i == 6) { k = -20; l = 5; i2 = 5; i1 = -3; }
        else if (i == 7) { k = 20; l = 5; i2 = 5; i1 = 3; }

        this.bullets[j] = new Bullet(this, paramInt1 + k, paramInt2 + l, i1, i2, this.resources.emQuad[paramInt4].getWidth(), this.resources.emQuad[paramInt4].getHeight(), this.bulletSpecs[paramInt4][1], paramInt4);

        i += 1;

        if (i >= paramInt3) return;
      }
    }
  }

  private void fireAimed(int paramInt1, int paramInt2, int paramInt3) {
    // A type past the last bulletSpecs row fires nothing.
    if (paramInt3 >= this.bulletSpecs.length)
      return;
    for (int i = 0; i < this.bullets.length; ++i) {
      if (this.bullets[i] == null)
      {
        int j = this.bulletSpecs[paramInt3][0];
        int k = this.player.posX - paramInt1;
        int l = this.player.posY - paramInt2;

        int i1 = 0; int i2 = 0;

        int i3 = 0; int i4 = 0;

        // The longer axis gets a fixed step of twice bulletSpecs[type][0]. The other axis is
        // scaled by how many of those steps cover the distance, at least one, all in integer
        // division. Example: type 0 (spec 3) with dx = 30 and dy = 120 gives a vertical step of 6,
        // 120 / 6 = 20 steps, so a horizontal step of 30 / 20 = 1.
        if (Math.abs(k) < Math.abs(l))
        {
          i4 = j * 2;

          // The step takes the sign of the distance, so dy / i4 below is never negative and
          // Math.max only guards against a zero step count.
          if (this.player.posY < paramInt2) i4 *= -1;

          // For the other branch, a worked example: type 1 (spec 1) with dx = 60 and dy = 30 gives
          // i3 = 2, then 60 / 2 = 30 steps and i4 = 30 / 30 = 1.
          i3 = k / Math.max(1, l / i4);
        } else {
          i3 = j * 2;

          if (this.player.posX < paramInt1) i3 *= -1;

          i4 = l / Math.max(1, k / i3);
        }

        // When both steps round to 0, for example a target almost on top of the origin, the bullet
        // falls straight at 5 per step.
        if ((i3 == 0) && (i4 == 0)) i4 = 5;

        // Types 2 and 3 ignore the aim and always fall straight down at 10 per step.
        if ((paramInt3 == 2) || (paramInt3 == 3)) {
          i3 = 0;
          i4 = 10;
        }

        this.bullets[i] = new Bullet(this, paramInt1, paramInt2, i3, i4, this.resources.emQuad[paramInt3].getWidth(), this.resources.emQuad[paramInt3].getHeight(), this.bulletSpecs[paramInt3][1], paramInt3);

        // Setting the index to the pool length ends the loop after one bullet.
        i = this.bullets.length;
      }
    }
  }

  /**
   * Places a pickup of the given kind at (x, y) in the first free slot, sized from its icon. kind
   * must be a valid itemIcons index.
   */
  private void spawnEffect(int x, int y, int kind)
  {
    for (int i = 0; i < this.effects.length; ++i)
    {
      if (this.effects[i] != null) continue;
      this.effects[i] = new Effect(x, y, kind, this.resources.itemIcons[kind].getWidth(), this.resources.itemIcons[kind].getHeight());

      return;
    }
  }

  /**
   * The player entity. Its respawn step restores full energy, lowers the weapon level and returns
   * the player to a fixed starting spot.
   */
  private final class Player extends Entity {

    /**
     * Direction and life state: 0 is idle, 1 to 9 the keypad directions, 11 the loss sequence and
     * 12 the respawn blink.
     */
    public int frame;
    /**
     * Counts down once per update. While it is above zero the player takes no bullet or contact
     * damage.
     */
    public int delay;

    /**
     * Resets the shared player energy and the player's own energy to the same value, so the player
     * always starts full.
     */
    public final void respawn() {
      GameConfig.playerEnergy = 100;

      // Lowers weaponLevel by one per call without letting it go below zero. A negative level is
      // also clamped to zero here.
      if (GameConfig.weaponLevel > 0) {
        GameConfig.weaponLevel--;
      } else {
        GameConfig.weaponLevel = 0;
      }

      // Two side-shot levels drop back to one on respawn, while one level is kept.
      if (GameConfig.sideShots == 2) {
        GameConfig.sideShots = 1;
      }

      energy = 100;

      posX = GameConfig.screenWidth / 2;

      // Respawn places the ship at three quarters of the height, a little higher than the four
      // fifths the constructor uses.
      posY = GameConfig.screenHeight * 3 / 4;

      // 20 updates of blinking and damage immunity after respawn, in state 12.
      delay = 20;
    }

    /**
     * Enters state 11 for a 7-update loss animation. Because every call resets delay to 7,
     * repeated calls keep the animation from finishing.
     */
    public final void destroy() {
      frame = 11;

      delay = 7;
    }

  }

  /** Item pickup that bounces around the screen; some kinds cycle through other kinds. */
  private final class Effect
  {
    public int x;

    public int y;

    public int kind;

    public int width;

    public int height;
    public int timer;
    /**
     * One budget shared by the floor, ceiling and side walls. After five bounces the pickup keeps
     * its last velocity and leaves the screen, where update removes it.
     */
    public int bounces = 5;

    /**
     * A new pickup falls straight at 10 per update until its first floor bounce gives it sideways
     * speed.
     */
    public int velX = 0; public int velY = 10;

    Effect(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
    { x = paramInt1;
      y = paramInt2;
      kind = paramInt3;
      width = paramInt4;
      height = paramInt5; } 
    public final void update() { y += velY; x += velX;
      // The floor is one fifth of the height above the bottom edge, for example y 160 on a 200 px
      // screen. The first time it is reached, the pickup also starts moving right at 8.
      if (y > GameConfig.screenHeight - GameConfig.screenHeight / 5) {
        if (velX == 0) velX = 8;
        if (bounces > 0) {
          bounces -= 1;
          y = (GameConfig.screenHeight - GameConfig.screenHeight / 5);
          velY = -8;
        }
      }
      if ((y < 0) && (bounces > 0)) {
        bounces -= 1;
        y = 0;
        velY = 8;
      }
      // The side walls sit one sixth of the width in from each edge, for example at 30 and 150 on
      // a 180 px screen.
      if ((x > GameConfig.screenWidth - GameConfig.screenWidth / 6) && (bounces > 0))
      {
        bounces -= 1;
        x = (GameConfig.screenWidth - GameConfig.screenWidth / 6);
        velX = -8;
      }
      if ((x < GameConfig.screenWidth / 6) && (bounces > 0)) {
        bounces -= 1;
        x = (GameConfig.screenWidth / 6);
        velX = 8;
      }

      // Kinds 8, 9 and 10 rotate, each held for 21 updates, and kinds 1, 3 and 4 rotate the same
      // way. When the player collects one of these therefore decides which weapon or special is
      // received.
      if (kind == 8) {
        timer += 1;
        if (timer > 20) { timer = 0; kind = 9;
        }

      }
      else if (kind == 9) {
        timer += 1;
        if (timer > 20) { timer = 0; kind = 10;

        }

      }
      else
      {
        if (kind == 10) {
          timer += 1;
          if (timer > 20) { timer = 0; kind = 8;
          }

        }

        if (kind == 1) {
          timer += 1;
          if (timer > 20) { timer = 0; kind = 3;
          }

        }
        else if (kind == 3) {
          timer += 1;
          if (timer > 20) { timer = 0; kind = 4;

          }

        }
        else if (kind == 4) {
          timer += 1;
          if (timer > 20) {
            timer = 0;
            kind = 1;
          }
        }
      }
    }
  }

  /**
   * Moves one enemy. Its speed field selects the pattern, and shotDelay is the step size, in most
   * patterns scaled by GameConfig.enemySpeed. level tracks each pattern's stage. Several
   * patterns fire one aimed bullet of type bulletType when level goes from 0 to 1. Speeds without a
   * case leave the enemy still.
   */
  private void moveEnemy(int paramInt)
  {
    // The speed values used here are the ones assigned by spawnFormation and spawnEnemy.
    int i = this.enemies[paramInt].speed;

    switch (i) {
    // Speeds 1 and 2, the pair from formation 1, dive diagonally at half rate sideways, toward
    // each other. For example, shotDelay 3 and enemySpeed 1 give 3 down and 3 / 2 = 1 sideways,
    // and each fires once on passing a sixth of the height.
    case 1:
      if ((this.enemies[paramInt].posY > GameConfig.screenHeight / 6) && (this.enemies[paramInt].level == 0)) {
        this.enemies[paramInt].level = 1;

        fireAimed(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.enemies[paramInt].bulletType);
      }

      this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      this.enemies[paramInt].moveX(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed / 2);

      break;

    case 2:
      if ((this.enemies[paramInt].posY > GameConfig.screenHeight / 6) && (this.enemies[paramInt].level == 0)) {
        this.enemies[paramInt].level = 1;

        fireAimed(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.enemies[paramInt].bulletType);
      }

      this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      this.enemies[paramInt].moveX(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed / 2);

      break;

    // Speeds 10 and 11, formation 25, slide toward the centre. On crossing it they fire once, then
    // turn back diagonally downward toward the side they came from.
    case 10:
      if (this.enemies[paramInt].level == 0) this.enemies[paramInt].moveX(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      else {
        this.enemies[paramInt].moveX(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);

        this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      }

      if ((this.enemies[paramInt].level == 0) && (this.enemies[paramInt].posX > GameConfig.screenWidth / 2)) {
        this.enemies[paramInt].level = 1;

        fireAimed(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.enemies[paramInt].bulletType);
      }

      break;

    case 11:
      if (this.enemies[paramInt].level == 0) this.enemies[paramInt].moveX(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      else {
        this.enemies[paramInt].moveX(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);

        this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      }

      if ((this.enemies[paramInt].level == 0) && (this.enemies[paramInt].posX < GameConfig.screenWidth / 2)) {
        this.enemies[paramInt].level = 1;

        fireAimed(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.enemies[paramInt].bulletType);
      }

      break;

    // Speeds 12 and 13, formation 26, fall to three quarters of the height and fire once. They
    // then climb diagonally, 12 toward the left and 13 toward the right.
    case 12:
      if (this.enemies[paramInt].level == 0) this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      else {
        this.enemies[paramInt].moveX(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);

        this.enemies[paramInt].moveY(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      }

      if ((this.enemies[paramInt].level == 0) && (this.enemies[paramInt].posY > GameConfig.screenHeight * 3 / 4)) {
        this.enemies[paramInt].level = 1;

        fireAimed(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.enemies[paramInt].bulletType);
      }

      break;

    case 13:
      if (this.enemies[paramInt].level == 0) this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      else {
        this.enemies[paramInt].moveX(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);

        this.enemies[paramInt].moveY(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      }

      if ((this.enemies[paramInt].level == 0) && (this.enemies[paramInt].posY > GameConfig.screenHeight * 3 / 4)) {
        this.enemies[paramInt].level = 1;

        fireAimed(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.enemies[paramInt].bulletType);
      }

      break;

    // Speed 14, the three-abreast formation 10, falls and speeds up to three times the rate once
    // past a fifth of the height. It never fires from here.
    case 14:
      if (this.enemies[paramInt].level == 0) this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      else {
        this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed * 3);
      }

      if ((this.enemies[paramInt].level == 0) && (this.enemies[paramInt].posY > GameConfig.screenHeight / 5))
        this.enemies[paramInt].level = 1;

      break;

    // Speed 16 moves right and drops the current patterns row as pickups at the quarter, half and
    // three-quarter marks. level tracks which drop comes next, so each drop happens once.
    case 16:
      if ((this.enemies[paramInt].posX > GameConfig.screenWidth / 4) && (this.enemies[paramInt].level == 0)) {
        this.enemies[paramInt].level = 1;

        spawnEffect(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.patterns[this.patternIndex][0]);
      }
      else if ((this.enemies[paramInt].posX > GameConfig.screenWidth / 4 * 2) && (this.enemies[paramInt].level == 1)) {
        this.enemies[paramInt].level = 2;

        spawnEffect(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.patterns[this.patternIndex][1]);
      }
      else if ((this.enemies[paramInt].posX > GameConfig.screenWidth / 4 * 3) && (this.enemies[paramInt].level == 2)) {
        this.enemies[paramInt].level = 3;

        spawnEffect(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.patterns[this.patternIndex][2]);

        this.patternIndex += 1;

        if (this.patternIndex == this.patterns.length) this.patternIndex = 0;

      }

      this.enemies[paramInt].moveX(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);

      break;

    // Speed 17 is the mirror of 16: it moves left, dropping at the three-quarter, half and quarter
    // marks.
    case 17:
      if ((this.enemies[paramInt].posX < GameConfig.screenWidth / 4 * 3) && (this.enemies[paramInt].level == 0)) {
        this.enemies[paramInt].level = 1;

        spawnEffect(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.patterns[this.patternIndex][0]);
      }
      else if ((this.enemies[paramInt].posX < GameConfig.screenWidth / 4 * 2) && (this.enemies[paramInt].level == 1)) {
        this.enemies[paramInt].level = 2;

        spawnEffect(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.patterns[this.patternIndex][1]);
      }
      else if ((this.enemies[paramInt].posX < GameConfig.screenWidth / 4) && (this.enemies[paramInt].level == 2)) {
        this.enemies[paramInt].level = 3;

        spawnEffect(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.patterns[this.patternIndex][2]);

        this.patternIndex += 1;

        if (this.patternIndex == this.patterns.length) this.patternIndex = 0;

      }

      this.enemies[paramInt].moveX(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);

      break;

    // Speed 19, the pair from formation 9, rises every update. While below five sixths of the
    // height it also slides toward the centre, and it fires once on rising above a quarter of the
    // height.
    case 19:
      if (this.enemies[paramInt].posY > GameConfig.screenHeight / 6 * 5) {
        if (this.enemies[paramInt].posX < GameConfig.screenWidth / 2)
          this.enemies[paramInt].moveX(this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
        else
          this.enemies[paramInt].moveX(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);
      }
      else if ((this.enemies[paramInt].posY < GameConfig.screenHeight / 4) && (this.enemies[paramInt].level == 0)) {
        this.enemies[paramInt].level = 1;

        fireAimed(this.enemies[paramInt].posX, this.enemies[paramInt].posY, this.enemies[paramInt].bulletType);
      }

      this.enemies[paramInt].moveY(-this.enemies[paramInt].shotDelay * GameConfig.enemySpeed);

      break;

    // Zigzags between the quarter and three-quarter marks while falling. These steps are not
    // scaled by enemySpeed.
    case 20:
      if ((this.enemies[paramInt].posX < GameConfig.screenWidth / 4) && (this.enemies[paramInt].level == 0)) {
        this.enemies[paramInt].level = 1;
      }
      else if ((this.enemies[paramInt].posX > GameConfig.screenWidth / 4 * 3) && (this.enemies[paramInt].level == 1))
      {
        this.enemies[paramInt].level = 0;
      }

      if (this.enemies[paramInt].level == 0) this.enemies[paramInt].moveX(-this.enemies[paramInt].shotDelay * 3);
      else this.enemies[paramInt].moveX(this.enemies[paramInt].shotDelay * 3);

      this.enemies[paramInt].moveY(this.enemies[paramInt].shotDelay * 2);

      break;

    // Speed 21, formation 8, rises unscaled to a quarter of the height. It then drifts 1 px per
    // update between the quarter marks until lifetime runs out, then rises off the top.
    case 21:
      if (this.enemies[paramInt].lifetime > 0) {
        if (this.enemies[paramInt].posY > GameConfig.screenHeight / 4) {
          this.enemies[paramInt].moveY(-this.enemies[paramInt].shotDelay);
        }
        else {
          if ((this.enemies[paramInt].posX < GameConfig.screenWidth / 4) && (this.enemies[paramInt].level == 0)) {
            this.enemies[paramInt].level = 1;
          }
          else if ((this.enemies[paramInt].posX > GameConfig.screenWidth / 4 * 3) && (this.enemies[paramInt].level == 1))
          {
            this.enemies[paramInt].level = 0;
          }

          if (this.enemies[paramInt].level == 0) this.enemies[paramInt].moveX(-1);
          else this.enemies[paramInt].moveX(1);
        }

        this.enemies[paramInt].lifetime -= 1;
      } else {
        this.enemies[paramInt].moveY(-this.enemies[paramInt].shotDelay);
      }break;

    // Speed 257, formation 17, travels in from its entry edge while lifetime lasts. After that it
    // holds still and fires a six-bullet burst on every thirtieth frame.
    case 257:
      if (this.enemies[paramInt].lifetime > 0) {
        this.enemies[paramInt].lifetime -= 1;

        int j = 0; int k = 0;

        // For example, with deathTime 0 and frame % 8 running 0 to 7, x moves by 8, 6, 4, 2, 0,
        // -2, -4, -6, a net 8 to the right over eight frames, while y moves 6 down each time.
        if (this.enemies[paramInt].deathTime == 0) { j = 4 - this.frame % 8; k = 3; }
        else if (this.enemies[paramInt].deathTime == 1) { j = 3 - this.frame % 8; k = 3; }
        else if (this.enemies[paramInt].deathTime == 2) { j = -3; k = 4 - this.frame % 8; }
        else if (this.enemies[paramInt].deathTime == 3) { j = -3; k = 3 - this.frame % 8; }
        else if (this.enemies[paramInt].deathTime == 4) { j = 3 - this.frame % 8; k = -3; }
        else if (this.enemies[paramInt].deathTime == 5) { j = 4 - this.frame % 8; k = -3; }

        this.enemies[paramInt].moveX(j * 2);

        this.enemies[paramInt].moveY(k * 2);
      }
      else if (this.frame % 30 == 0) {
        spawnBurst(this.enemies[paramInt].posX, this.enemies[paramInt].posY, 6, 0);
      }

      break;

    // Speed 261 starts at the top right and moves left, going down while right of the centre and
    // up after crossing it. Speed 262 below is its mirror from the top left.
    case 261:
      if (this.enemies[paramInt].posX > GameConfig.screenWidth / 2) {
        this.enemies[paramInt].moveX(-2 * this.enemies[paramInt].shotDelay);
        this.enemies[paramInt].moveY(3 * this.enemies[paramInt].shotDelay);
      }
      else {
        this.enemies[paramInt].moveX(-2 * this.enemies[paramInt].shotDelay);
        this.enemies[paramInt].moveY(-3 * this.enemies[paramInt].shotDelay);
      }

      break;

    case 262:
      if (this.enemies[paramInt].posX < GameConfig.screenWidth / 2) {
        this.enemies[paramInt].moveX(2 * this.enemies[paramInt].shotDelay);
        this.enemies[paramInt].moveY(3 * this.enemies[paramInt].shotDelay);
      }
      else {
        this.enemies[paramInt].moveX(2 * this.enemies[paramInt].shotDelay);
        this.enemies[paramInt].moveY(-3 * this.enemies[paramInt].shotDelay);
      }

      break;

    // Speed 265 descends 3 per update until its top edge reaches the screen top, then stays.
    case 265:
      if (this.enemies[paramInt].posY < this.enemies[paramInt].height / 2)
        this.enemies[paramInt].moveY(3);
      break;

    // In phase two, each of the three boss enemies cycles through three legs. It moves right by 3
    // until past three quarters of the width, then up-left until past the centre, then down-left
    // until past the first quarter. Before that, 266 descends to half the height and waits.
    case 266:
      if (this.phaseTwo) {
        if (this.enemies[paramInt].level == 0) {
          this.enemies[paramInt].moveX(3);
          if (this.enemies[paramInt].posX > GameConfig.screenWidth * 3 / 4)
            this.enemies[paramInt].level = 1;
        }
        else if (this.enemies[paramInt].level == 1) {
          this.enemies[paramInt].moveX(-2);
          this.enemies[paramInt].moveY(-2);
          if (this.enemies[paramInt].posX < GameConfig.screenWidth / 2)
            this.enemies[paramInt].level = 2;
        }
        else if (this.enemies[paramInt].level == 2) {
          this.enemies[paramInt].moveX(-2);
          this.enemies[paramInt].moveY(2);
          if (this.enemies[paramInt].posX < GameConfig.screenWidth / 4)
            this.enemies[paramInt].level = 0;
        }
      }
      else if (this.enemies[paramInt].posY < GameConfig.screenHeight / 2)
        this.enemies[paramInt].moveY(3); break;
    // Its level numbering is shifted from 266 and 268, so with equal level values the three
    // enemies are on different legs. Reaching half the height is what sets phaseTwo for all three.
    case 267:
      if (this.phaseTwo) {
        if (this.enemies[paramInt].level == 2) {
          this.enemies[paramInt].moveX(3);
          if (this.enemies[paramInt].posX > GameConfig.screenWidth * 3 / 4)
            this.enemies[paramInt].level = 0;
        }
        else if (this.enemies[paramInt].level == 0) {
          this.enemies[paramInt].moveX(-2);
          this.enemies[paramInt].moveY(-2);
          if (this.enemies[paramInt].posX < GameConfig.screenWidth / 2)
            this.enemies[paramInt].level = 1;
        }
        else if (this.enemies[paramInt].level == 1) {
          this.enemies[paramInt].moveX(-2);
          this.enemies[paramInt].moveY(2);
          if (this.enemies[paramInt].posX < GameConfig.screenWidth / 4)
            this.enemies[paramInt].level = 2;
        }
      }
      else if (this.enemies[paramInt].posY < GameConfig.screenHeight / 2)
        this.enemies[paramInt].moveY(3);
      else {
        this.phaseTwo = true;
      }
      break;

    // 268 waits at a quarter of the height before phase two and uses a third level numbering of
    // the same three legs.
    case 268:
      if (this.phaseTwo) {
        if (this.enemies[paramInt].level == 1) {
          this.enemies[paramInt].moveX(3);
          if (this.enemies[paramInt].posX > GameConfig.screenWidth * 3 / 4)
            this.enemies[paramInt].level = 2;
        }
        else if (this.enemies[paramInt].level == 2) {
          this.enemies[paramInt].moveX(-2);
          this.enemies[paramInt].moveY(-2);
          if (this.enemies[paramInt].posX < GameConfig.screenWidth / 2)
            this.enemies[paramInt].level = 0;
        }
        else if (this.enemies[paramInt].level == 0) {
          this.enemies[paramInt].moveX(-2);
          this.enemies[paramInt].moveY(2);
          if (this.enemies[paramInt].posX < GameConfig.screenWidth / 4)
            this.enemies[paramInt].level = 1;
        }
      }
      else if (this.enemies[paramInt].posY < GameConfig.screenHeight / 4)
        this.enemies[paramInt].moveY(3);
    }
  }

  /**
   * One row per projectile kind, 0 to 14. updateEnemies uses column 2 and 3 as the hit box width
   * and height and column 4 as the damage. For kinds 12 and 13 the screen height or width replaces
   * the long side. The class passes itself to each Projectile it creates.
   */
  public static int[][] shotTable =
  {
    { 0, -9, 6, 19, 2 }, 
    { 0, -30, 2, 320, 4 }, 
    { 0, -30, 2, 320, 4 }, 
    { 0, 0, 7, 17, 5 }, 
    { -3, -6, 14, 22, 2 }, 
    { -2, -7, 12, 23, 2 }, 
    { -1, -8, 8, 24, 2 }, 
    { 0, -9, 4, 25, 2 }, 
    { 1, -8, 8, 24, 2 }, 
    { 2, -7, 12, 23, 2 }, 
    { 3, -6, 14, 22, 2 }, 
    { 0, 0, 34, 58, 10 }, 
    { 10, 0, 26, 320, 8 }, 
    { 0, -10, 240, 36, 8 }, 
    { 0, 0, 108, 99, 10 } };
}
