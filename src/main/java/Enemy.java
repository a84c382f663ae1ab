public final class Enemy extends Entity {
    
    public int kind = 5;
    public int shotDelay = 4;
    public int speed = 2;
    public int bonusType = 0;
    public int lifetime = 0;
    public int hp = 0;
    public int level = 0;
    public int frame = 0;
    public int moving = 0;
    
    public boolean dead = false;
    public int deathTime = 0;
    
    public Enemy(int kind) {
        this.kind = kind;
        // Kind 9 alone gets bonusType 2, and kind 21 alone starts with lifetime 1.
        if (this.kind == 9) {
            bonusType = 2;
        }
        if (this.kind == 21) {
            lifetime = 1;
        }
        // Hit points go by kind: 5 through 15 get 10, 2 through 4 get 100, 1 gets 1000, and any
        // other kind stays at 0.
        if (this.kind > 4 && this.kind < 16) {
            hp = 10;//普通怪HP10
        } else if (this.kind == 2 || this.kind == 3 || this.kind == 4) {
            hp = 100;
        } else if (this.kind == 1) {
            hp = 1000;
        }
    }
    
    public final void update() {
        // update always sets moving to 1. Types 0 through 4, 16 and 17 get frame 8, types 5 through
        // 13 get frame 5, and other types keep their current frame.
        moving = 1;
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
