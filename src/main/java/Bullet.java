public final class Bullet {
	public int x;
	public int y;
	public int dx;
	public int dy;
	public int width;
	public int height;
	public int damage;
	public int[] xHistory;
	public int[] yHistory;
	public int type;
	
	/**
	 * The owner parameter is not stored. The trail arrays hold five past positions and are only
	 * kept up to date for type 4.
	 */
	public Bullet(LevelController owner, int x, int y, int dx, int dy, int width, int height, int damage, int type) {
		this.xHistory = new int[5];
		this.yHistory = new int[5];
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.width = width;
		this.height = height;
		this.damage = damage;
		this.type = type;
		if(this.type == 4) {
			// Fills the whole trail with the start point, so the first frames draw no stale (0,0)
			// points.
			for(int index = 0; index < this.xHistory.length; ++index) {
				this.xHistory[index] = x;
				this.yHistory[index] = y;
			}

		}
	}

	public final void update() {
		// Position moves first, so the trail's front entry is always the position just reached.
		this.x += this.dx;
		this.y += this.dy;
		if(this.type == 4) {
			// shift the history back and record the new position at the front
			for(int index = this.xHistory.length - 2; index >= 0; --index) {
				this.xHistory[index + 1] = this.xHistory[index];
				this.yHistory[index + 1] = this.yHistory[index];
			}

			this.xHistory[0] = this.x;
			this.yHistory[0] = this.y;
		}

	}
}
