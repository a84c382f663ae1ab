/*
 * Loads and caches the game's sprites from packed resources: each set has an index file, read by
 * readInfoFile into a table of (offset, length) pairs, and a .dat blob that is read whole into
 * memory. Each image is then decoded from its slice of the blob in a fixed order, so the table
 * order must match the order of the assignments. The private loaders skip work when their first
 * array or image is already set, and the release methods null fields and request collection so
 * that the next load decodes again. getFrameWidth and getFrameHeight read sizes from the em
 * images, so those must be loaded first. Load errors are printed and swallowed, which leaves any
 * image not yet decoded as null.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/** 游戏 Sprite 资源加载与缓存 */
public final class GameImages {
    /**
     * A 3x3 grid filled row by row from the first nine entries of the chr table.
     */
    public Image[][] chrTiles;
    /**
     * Set only by loadLogo and cleared by releaseLogo.
     */
    public Image logo;

    // 火焰与角色图像
    public Image fireMain, fireSparkA, fireSparkB;
    public Image[] chrSide, chrFrames;
    /**
     * Filled by loadFireImages; a non-null fireMain is what marks the whole fire set as loaded.
     */
    public Image[] fireFrames, fireBursts, fireEnds;

    // em 图像
    public Image[] emBase, emTypeA, emTypeB, emSeq, emOne, emFour, emQuad;
    public Image emSingle;
    /**
     * emGrid is 5x2 and emGrid2 is 2x3, both filled row by row by loadEmImages; releaseEmImages
     * nulls emGrid but leaves emGrid2 and emQuad set until loadEmImages replaces them.
     */
    public Image[][] emGrid, emGrid2;

    // 道具系统
    public Image[] itemIcons, itemExtra;

    // 2d 图像与 emfire2 图像
    public Image[] dungeonTiles;
    /**
     * dungeonGrid is 2x2 and comes from loadDungeonImages; unnImages is 1x1 and comes from
     * loadUnnImages, which loads only while it is null.
     */
    public Image[][] dungeonGrid, unnImages;
    public Image fireImage;
    /**
     * fireAnim holds 7 frames and fireAux holds 2, both filled by loadFireEffect from the emfire2
     * resources and kept separate from the set built by loadFireImages.
     */
    public Image[] fireAnim, fireAux;

    /**
     * Decodes a PNG resource directly rather than from a packed blob; on failure the error is
     * printed and logo keeps its previous value.
     */
    public final void loadLogo() {
        try {
            this.logo = Image.createImage("/logo.png");
        } catch (Exception e) {
            System.out.println("title image load err:" + e);
        }
    }

    /**
     * Dropping the reference before System.gc lets the logo's pixels be reclaimed, but only if no
     * other code still holds the image.
     */
    public final void releaseLogo() {
        this.logo = null;
        System.gc();
    }

    /**
     * Nulling emBase re-enables loadEmImages, whose guard tests only that field, so a later load
     * decodes the whole em set again.
     */
    public final void releaseEmImages() {
        emBase = null; emTypeA = null; emTypeB = null;
        emSingle = null; emSeq = null; emOne = null;
        emFour = null; emGrid = null;
        System.gc();
    }

    /**
     * Each loader returns at once if its set is already cached, so repeated calls cost only the gc
     * requests.
     */
    public final void loadAllImages() {
        loadEmImages(); System.gc(); System.gc();
        loadChrImages(); System.gc();
    }

    /**
     * Loads the em, chr and fire sets in that order, each skipped if already cached, and asks for
     * collection after each so the previous blob can be freed before the next one is allocated.
     */
    public final void loadGameImages(int level) {
        try {
            loadEmImages(); System.gc(); System.gc();
            loadChrImages(); System.gc();
            loadFireImages(); System.gc();
        } catch (Exception e) {
            System.out.println("gameImage load err:" + e);
        }
    }

    /**
     * loadDungeonImages reloads on every call anyway, while loadUnnImages reloads only because
     * this leaves unnImages null.
     */
    public final void releaseDungeonImages() {
        dungeonTiles = null; dungeonGrid = null; unnImages = null;
        System.gc();
    }

    /**
     * This loader has no cache guard, so every call allocates fresh arrays and decodes again; the
     * table needs at least 10 entries: 1 main image, 2 aux images, then 7 animation frames.
     */
    public final void loadFireEffect() {
        int[][] info = readInfoFile("/emfire2.txt");
        fireAnim = new Image[7];
        fireAux = new Image[2];
        try {
            InputStream is = getClass().getResourceAsStream("/emfire2.dat");
            // The blob size is the end of the last table entry, so entries must be in offset order
            // and the last one must end the file; for example a last entry of (900, 100) gives a
            // 1000-byte buffer, and a null table throws here into the catch.
            byte[] dat = new byte[info[info.length - 1][0] + info[info.length - 1][1]];
            // readFully keeps reading until the buffer is full and throws EOFException if the
            // resource is shorter, which the catch logs.
            new DataInputStream(is).readFully(dat);
            is.close();
            int idx = 0;
            fireImage = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            fireAux[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            fireAux[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            for (int i = 0; i < fireAnim.length; i++) {
                fireAnim[i] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            }
        } catch (Exception e) {
            System.out.println("fireImage load err:" + e);
        }
    }

    /**
     * Always reloads: the old references are dropped and collection is requested before the new
     * arrays are allocated. It uses 7 table entries: three tiles, then the 2x2 grid row by row.
     */
    public final void loadDungeonImages() {
        int[][] info = readInfoFile("/2d.txt");
        dungeonTiles = null;
        dungeonGrid = null;
        System.gc();
        dungeonTiles = new Image[3];
        dungeonGrid = new Image[2][2];
        int idx = 0;
        try {
            InputStream is = getClass().getResourceAsStream("/2d.dat");
            byte[] dat = new byte[info[info.length - 1][0] + info[info.length - 1][1]];
            new DataInputStream(is).readFully(dat);
            is.close();
            dungeonTiles[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            dungeonTiles[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            dungeonTiles[2] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            for (int i = 0; i < dungeonGrid.length; i++) {
                dungeonGrid[i][0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
                dungeonGrid[i][1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            }
        } catch (Exception e) {
            System.out.println("2d dungun img load err:" + e + " createCnt");
        }
    }

    /**
     * Images are named un_0.png, un_1.png and so on, one per row, so with one row only un_0.png is
     * read. path records progress for the error message: 0 before the loop, 1 inside it, 2 after
     * it.
     */
    public final void loadUnnImages() {
        if (unnImages != null) return;
        unnImages = new Image[1][1];
        int path = 0;
        try {
            int idx = 0;
            path = 1;
            for (int i = 0; i < unnImages.length; i++) {
                unnImages[i][0] = Image.createImage("/un_" + idx + ".png");
                ++idx;
            }
            path = 2;
        } catch (Exception e) {
            System.out.println("unn image load err:" + e + "." + path);
        }
    }

    /**
     * Returns 3 for any index without a branch, including negatives and values above 20. Indexes
     * 5, 7, 8, 11, 13, 16 and 20 read the first image of an em set, so they throw
     * NullPointerException unless loadEmImages has run. For example 7 gives the width of
     * emTypeA[0], while 12 gives 3.
     */
    public final int getFrameWidth(int idx) {
        int w = 3;
        if (idx == 0 || idx == 1 || idx == 2 || idx == 3 || idx == 4) { }
        else if (idx == 5) { w = emBase[0].getWidth(); }
        else if (idx == 6) { }
        else if (idx == 7) { w = emTypeA[0].getWidth(); }
        else if (idx == 8) { w = emTypeB[0].getWidth(); }
        else if (idx == 9 || idx == 10) { }
        else if (idx == 11) { w = emSingle.getWidth(); }
        else if (idx == 12) { }
        else if (idx == 13) { w = emSeq[0].getWidth(); }
        else if (idx == 14) { }
        else if (idx == 15) { }
        else if (idx == 16) { w = emOne[0].getWidth(); }
        else if (idx == 17) { }
        else if (idx == 18) { }
        else if (idx == 19) { }
        else if (idx == 20) { w = emFour[0].getWidth(); }
        return w;
    }

    /**
     * Mirrors getFrameWidth index for index, returning heights with the same default of 3 and the
     * same need for loaded em images.
     */
    public final int getFrameHeight(int idx) {
        int h = 3;
        if (idx == 0 || idx == 1 || idx == 2 || idx == 3 || idx == 4) { }
        else if (idx == 5) { h = emBase[0].getHeight(); }
        else if (idx == 6) { }
        else if (idx == 7) { h = emTypeA[0].getHeight(); }
        else if (idx == 8) { h = emTypeB[0].getHeight(); }
        else if (idx == 9 || idx == 10) { }
        else if (idx == 11) { h = emSingle.getHeight(); }
        else if (idx == 12) { }
        else if (idx == 13) { h = emSeq[0].getHeight(); }
        else if (idx == 14) { }
        else if (idx == 15) { }
        else if (idx == 16) { h = emOne[0].getHeight(); }
        else if (idx == 17) { }
        else if (idx == 18) { }
        else if (idx == 19) { }
        else if (idx == 20) { h = emFour[0].getHeight(); }
        return h;
    }

    /**
     * Reads a big-endian int count N, then N pairs of ints (offset, length) into an N-by-2 table.
     * Any error, including a missing resource, is printed and turned into a null return, which
     * makes the callers fail inside their own try blocks.
     */
    public final int[][] readInfoFile(String path) {
        try {
            InputStream is = getClass().getResourceAsStream(path);
            DataInputStream dis = new DataInputStream(is);
            // A negative count throws NegativeArraySizeException, which the catch turns into a
            // null return.
            int[][] info = new int[dis.readInt()][2];
            for (int i = 0; i < info.length; i++) {
                info[i][0] = dis.readInt(); info[i][1] = dis.readInt();
            }
            is.close();
            return info;
        } catch (Exception e) {
            System.out.println("info file create err:" + e + ".");
            return null;
        }
    }

    /**
     * Uses 14 table entries: the 3x3 chrTiles row by row, two side images, then three frames. path
     * is 0 until the blob has been read and 1 once decoding starts, which separates read failures
     * from decode failures in the log. The arrays are set before decoding, so after a failure
     * later calls still stop at the guard.
     */
    private void loadChrImages() {
        if (chrTiles != null) return;
        chrTiles = new Image[3][3];
        chrSide = new Image[2];
        chrFrames = new Image[3];
        int[][] info = readInfoFile("/chr.txt");
        int path = 0;
        try {
            InputStream is = getClass().getResourceAsStream("/chr.dat");
            byte[] dat = new byte[info[info.length - 1][0] + info[info.length - 1][1]];
            new DataInputStream(is).readFully(dat);
            is.close();
            path = 1;
            int idx = 0;
            for (int i = 0; i < chrTiles.length; i++) {
                for (int j = 0; j < chrTiles[0].length; j++) {
                    chrTiles[i][j] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
                }
            }
            chrSide[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            chrSide[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            chrFrames[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            chrFrames[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            chrFrames[2] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
        } catch (Exception e) {
            System.out.println("chr image create err:" + e + "." + path);
        }
    }

    /**
     * Uses 14 entries: the main image, 7 frames, 2 bursts, spark A, spark B and 2 ends. fireMain
     * is assigned only after the blob has been read, so if reading fails the guard stays open and
     * a later call tries again.
     */
    private void loadFireImages() {
        if (fireMain != null) return;
        int[][] info = readInfoFile("/fire.txt");
        fireFrames = new Image[7];
        fireBursts = new Image[2];
        fireEnds = new Image[2];
        try {
            InputStream is = getClass().getResourceAsStream("/fire.dat");
            byte[] dat = new byte[info[info.length - 1][0] + info[info.length - 1][1]];
            new DataInputStream(is).readFully(dat);
            is.close();
            int i;
            int idx = 0;
            fireMain = Image.createImage(dat, info[idx][0], info[idx][1]);
            ++idx;
            for (i = 0; i < fireFrames.length; i++) {
                fireFrames[i] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            }
            for (i = 0; i < fireBursts.length; i++) {
                fireBursts[i] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            }
            fireSparkA = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            fireSparkB = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            fireEnds[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            fireEnds[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
        } catch (Exception e) {
            System.out.println("fire image create err:" + e);
        }
    }

    /**
     * Guarded by emBase, which is assigned as a new array before any decoding, so a failed load is
     * not retried until releaseEmImages clears it.
     */
    private void loadEmImages() {
        if (emBase != null) return;
        emBase = new Image[2];
        emTypeA = new Image[2];
        emTypeB = new Image[2];
        emSeq = new Image[4];
        emOne = new Image[1];
        emFour = new Image[4];
        emGrid = new Image[5][2];
        emGrid2 = new Image[2][3];
        emQuad = new Image[4];
        int[][] info = readInfoFile("/em.txt");
        // idx is declared outside the try so the error message shows how many entries were decoded
        // before the failure.
        int idx = 0;
        try {
            InputStream is = getClass().getResourceAsStream("/em.dat");
            byte[] dat = new byte[info[info.length - 1][0] + info[info.length - 1][1]];
            new DataInputStream(is).readFully(dat);
            is.close();
            // Table order is 2 base, 2 typeA, 2 typeB, 1 single, 4 seq, 1 one, 4 four, emGrid 5x2
            // row-major, emGrid2 2x3 row-major, then 4 quad, so 36 entries in all.
            emBase[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emBase[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emTypeA[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emTypeA[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emTypeB[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emTypeB[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emSingle = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            for (int i = 0; i < emSeq.length; i++) {
                emSeq[i] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            }
            emOne[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emFour[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emFour[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emFour[2] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            emFour[3] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            int i;
            for (i = 0; i < emGrid.length; i++) {
                for (int j = 0; j < emGrid[0].length; j++) {
                    emGrid[i][j] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
                }
            }
            for (i = 0; i < emGrid2.length; i++) {
                for (int j = 0; j < emGrid2[0].length; j++) {
                    emGrid2[i][j] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
                }
            }
            for (i = 0; i < 4; i++) {
                emQuad[i] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            }
        } catch (Exception e) {
            System.out.println("em image create err:" + e + "." + idx);
        }
    }

    /**
     * Uses 14 entries: 12 icons, then 2 extras. The set is cached through itemIcons, and no method
     * in this class clears it.
     */
    public final void loadItemImages() {
        if (itemIcons != null) return;
        itemIcons = new Image[12];
        itemExtra = new Image[2];
        int[][] info = readInfoFile("/item.txt");
        try {
            InputStream is = getClass().getResourceAsStream("/item.dat");
            byte[] dat = new byte[info[info.length - 1][0] + info[info.length - 1][1]];
            new DataInputStream(is).readFully(dat);
            is.close();
            int idx = 0;
            for (int i = 0; i < itemIcons.length; i++) {
                itemIcons[i] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            }
            itemExtra[0] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
            itemExtra[1] = Image.createImage(dat, info[idx][0], info[idx][1]); ++idx;
        } catch (Exception e) {
            System.out.println("item image create err:" + e + "." + 0);
        }
    }
}
