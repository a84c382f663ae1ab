public final class Projectile {
	public int x;
	public int y;
	public int kind;
	public int timer;
	public int beamWidth;
	
	/**
	 * Starting state by kind: 1 and 2 get timer 100, 2 also gets beamWidth 4, 14 gets timer 7, and 3
	 * gets beamWidth 5. Other kinds start at zero.
	 */
	public Projectile(LevelController owner, int x, int y, int kind) {
		this.timer = 0;
		this.beamWidth = 0;
		this.x = x;
		this.y = y;
		this.kind = kind;
		if(kind == 1) {
			this.timer = 100;
			return;
		}

		if(kind == 2) {
			this.timer = 100;
			this.beamWidth = 4;
			return;
		}

		if(kind == 14) {
			this.timer = 7;
			return;
		}

		if(kind == 3) {
			this.beamWidth = 5;
			return;
		}
	}

	public final void update() {
		// Kind 3 drops 4 pixels a frame for five frames, then rises 10 per frame with no limit.
		if(this.kind == 3) {
			if(this.beamWidth > 0) {
				--this.beamWidth;
				this.y += 4;
				return;
			} else {
				this.y -= 10;
				return;
			}
		} else if(this.kind == 11) {
			// When y equals exactly half the screen height, none of these branches match and the
			// object stops moving until something else changes y.
			if(this.beamWidth == 0 && this.y > GameConfig.screenHeight / 2) {
				this.x -= 6;
				this.y += 2;
			} else if(this.beamWidth == 1 && this.y > GameConfig.screenHeight / 2) {
				this.x += 6;
				this.y += 2;
			} else if(this.beamWidth == 1 && this.y < GameConfig.screenHeight / 2) {
				this.x += 6;
				this.y -= 2;
			} else if(this.beamWidth == 0 && this.y < GameConfig.screenHeight / 2) {
				this.x -= 6;
				this.y -= 2;
			}

			// Bounces between x 8 and screenWidth-10 by flipping the horizontal direction.
			if(this.x < 8) {
				this.beamWidth = 1;
				return;
			}

			if(this.x > GameConfig.screenWidth - 10) {
				this.beamWidth = 0;
				return;
			}
		} else if(this.kind == 14) {
			// Kind 14 never moves; its timer falls to zero over seven updates and then stays
			// there.
			if(this.timer > 0) {
				--this.timer;
				return;
			}
		} else if(this.kind == 2) {
			// The kind is used as a row index into shotTable, so every kind that reaches these
			// lines needs a row there. beamWidth keeps counting down below zero.
			this.x += LevelController.shotTable[this.kind][0];
			// In one update kind 2 goes from y 100 to 70.
			this.y += LevelController.shotTable[this.kind][1];
			--this.beamWidth;
			return;
		} else {
			// By their rows, kind 0 moves (0, -9) per update and kind 4 moves (-3, -6).
			this.x += LevelController.shotTable[this.kind][0];
			this.y += LevelController.shotTable[this.kind][1];
			return;
		}
	}
}
