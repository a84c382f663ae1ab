public final class Enemy extends Entity {
    
    public int kind = 5;
    public int shotDelay = 4;
    public int speed = 2;
    public int bulletType = 0;
    public int lifetime = 0;
    public int score = 0;
    public int level = 0;
    public int frame = 0;
    public int dying = 0;
    
    public boolean hit = false;
    public int deathTime = 0;
    
    public Enemy(int kind) {
        this.kind = kind;
        // Kind 9 alone gets bulletType 2, and kind 21 alone starts with lifetime 1.
        if (this.kind == 9) {
            bulletType = 2;
        }
        if (this.kind == 21) {
            lifetime = 1;
        }
        // The score goes by kind: 5 through 15 get 10, 2 through 4 get 100, 1 gets 1000, and any
        // other kind stays at 0.
        if (this.kind > 4 && this.kind < 16) {
            score = 10;//普通怪得分10
        } else if (this.kind == 2 || this.kind == 3 || this.kind == 4) {
            score = 100;
        } else if (this.kind == 1) {
            score = 1000;
        }
    }
    
    public final void die() {
        // die always sets dying to 1. Types 0 through 4, 16 and 17 get frame 8, types 5 through
        // 13 get frame 5, and other types keep their current frame.
        dying = 1;
        switch (kind) {
            case 0:
                frame = 8;
                break;
            case 1:
                frame = 8;
                break;
            case 2:
                frame = 8;
                break;
            case 3:
                frame = 8;
                break;
            case 16:
                frame = 8;
                break;
            case 17:
                frame = 8;
                break;
            case 4:
                frame = 8;
                break;
            
            
            
            case 5:
                frame = 5;
                break;
            case 6:
                frame = 5;
                break;
            case 7:
                frame = 5;
                break;
            case 8:
                frame = 5;
                break;
            case 9:
                frame = 5;
                break;
            case 10:
                frame = 5;
                break;
            case 11:
                frame = 5;
                break;
            case 12:
                frame = 5;
                break;
            case 13:
                frame = 5;
                break;
            default:
        }
    }
}
