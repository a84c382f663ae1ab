public final class Enemy extends Entity {
    
    public int type = 5;
    public int enemstep = 4;
    public int ishell = 2;
    public int boretype = 0;
    public int etimer = 0;
    public int ehp = 0;
    public int dam = 0;
    public int frame = 0;
    public int state = 0;
    
    public boolean hit = false;
    public int boom = 0;
    
    public Enemy(int type) {
        this.type = type;
        // Type 9 alone gets boretype 2, and type 21 alone starts with etimer 1.
        if (this.type == 9) {
            boretype = 2;
        }
        if (this.type == 21) {
            etimer = 1;
        }
        // Hit points go by type: 5 through 15 get 10, 2 through 4 get 100, 1 gets 1000, and any
        // other type stays at 0.
        if (this.type > 4 && this.type < 16) {
            ehp = 10;//普通怪HP10
        } else if (this.type == 2 || this.type == 3 || this.type == 4) {
            ehp = 100;
        } else if (this.type == 1) {
            ehp = 1000;
        }
    }
    
    public final void update() {
        // update always sets state to 1. Types 0 through 4, 16 and 17 get frame 8, types 5 through
        // 13 get frame 5, and other types keep their current frame.
        state = 1;
        switch (type) {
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
