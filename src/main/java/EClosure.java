public final class EClosure {
	public int x;
	public int y;
	public int dx;
	public int dy;
	public int color;
	public int size;
	public int lifeTime;
	public int[] xHistory;
	public int[] yHistory;
	public int kind;
	
	/**
	 * The owner parameter is not stored. The trail arrays hold five past positions and are only
	 * kept up to date for kind 4.
	 */
	public EClosure(MoveTable owner, int x, int y, int dx, int dy, int color, int size, int lifeTime, int kind) {
		this.xHistory = new int[5];
		this.yHistory = new int[5];
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.color = color;
		this.size = size;
		this.lifeTime = lifeTime;
		this.kind = kind;
		if(this.kind == 4) {
			// Fills the whole trail with the start point, so the first frames draw no stale (0,0)
			// points. dx is reused as the counter, after this.dx was already assigned.
			for(dx = 0; dx < this.xHistory.length; ++dx) {
				this.xHistory[dx] = x;
				this.yHistory[dx] = y;
			}

		}
	}

	public final void advance() {
		this.x += this.dx;
		this.y += this.dy;
		if(this.kind == 4) {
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
