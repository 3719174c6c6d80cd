/*
 * Holds fixed tables of Android resource ids as public static arrays for other classes to look up
 * by position. Frame view ids, background icons and background images each have eleven entries in
 * the same numbered order. Sticker drawables and sticker view ids each have sixty-nine entries,
 * also numbered alike. A separate list of twenty-two labels sits beside them, with no id table of
 * the same length.
 */
package com.fenvetia.cutpastephoto;

/**
 * Has no methods or constructor logic; only the static initialisers below run, when the class is
 * first used.
 */
public class ImageResources {

    /**
     * Eleven view ids, frame1 to frame11; the same length as both background arrays, so one loop
     * index can step through all three.
     */
    public static int[] frameIds = new int[]{
            R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5,
            R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10, R.id.frame11
    };
    /**
     * Eleven small drawables numbered like backgroundImages; the field is not final, so any code
     * can replace the array or its entries.
     */
    public static int[] backgroundIcons = new int[]{
            R.drawable.bknd_icon1, R.drawable.bknd_icon2, R.drawable.bknd_icon3, R.drawable.bknd_icon4, R.drawable.bknd_icon5,
            R.drawable.bknd_icon6, R.drawable.bknd_icon7, R.drawable.bknd_icon8, R.drawable.bknd_icon9, R.drawable.bknd_icon10, R.drawable.bknd_icon11
    };
    /**
     * Eleven full background drawables, bknd1 to bknd11, listed in the same numeric order as
     * backgroundIcons.
     */
    public static int[] backgroundImages = new int[]{
            R.drawable.bknd1, R.drawable.bknd2, R.drawable.bknd3, R.drawable.bknd4,
            R.drawable.bknd5, R.drawable.bknd6, R.drawable.bknd7, R.drawable.bknd8,
            R.drawable.bknd9, R.drawable.bknd10, R.drawable.bknd11
    };
    /**
     * Sixty-nine sticker drawables; entry i holds ensticker(i + 1), so index 0 is ensticker1 and
     * index 68 is ensticker69.
     */
    public static int[] stickerImages = new int[]{
            R.drawable.ensticker1, R.drawable.ensticker2, R.drawable.ensticker3, R.drawable.ensticker4,
            R.drawable.ensticker5, R.drawable.ensticker6, R.drawable.ensticker7, R.drawable.ensticker8,
            R.drawable.ensticker9, R.drawable.ensticker10, R.drawable.ensticker11, R.drawable.ensticker12,
            R.drawable.ensticker13, R.drawable.ensticker14, R.drawable.ensticker15, R.drawable.ensticker16,
            R.drawable.ensticker17, R.drawable.ensticker18, R.drawable.ensticker19, R.drawable.ensticker20,
            R.drawable.ensticker21, R.drawable.ensticker22, R.drawable.ensticker23, R.drawable.ensticker24,
            R.drawable.ensticker25, R.drawable.ensticker26, R.drawable.ensticker27, R.drawable.ensticker28,
            R.drawable.ensticker29, R.drawable.ensticker30, R.drawable.ensticker31, R.drawable.ensticker32,
            R.drawable.ensticker33, R.drawable.ensticker34, R.drawable.ensticker35, R.drawable.ensticker36,
            R.drawable.ensticker37, R.drawable.ensticker38, R.drawable.ensticker39, R.drawable.ensticker40,
            R.drawable.ensticker41, R.drawable.ensticker42, R.drawable.ensticker43, R.drawable.ensticker44,
            R.drawable.ensticker45, R.drawable.ensticker46, R.drawable.ensticker47, R.drawable.ensticker48,
            R.drawable.ensticker49, R.drawable.ensticker50, R.drawable.ensticker51, R.drawable.ensticker52,
            R.drawable.ensticker53, R.drawable.ensticker54, R.drawable.ensticker55, R.drawable.ensticker56,
            R.drawable.ensticker57, R.drawable.ensticker58, R.drawable.ensticker59, R.drawable.ensticker60,
            R.drawable.ensticker61, R.drawable.ensticker62, R.drawable.ensticker63, R.drawable.ensticker64,
            R.drawable.ensticker65, R.drawable.ensticker66, R.drawable.ensticker67, R.drawable.ensticker68,
            R.drawable.ensticker69
    };
    /**
     * Sixty-nine view ids with the same names and order as stickerImages, so a single index pairs
     * a drawable with its id.
     */
    public static int[] stickerIds = new int[]{
            R.id.ensticker1, R.id.ensticker2, R.id.ensticker3, R.id.ensticker4, R.id.ensticker5,
            R.id.ensticker6, R.id.ensticker7, R.id.ensticker8, R.id.ensticker9, R.id.ensticker10,
            R.id.ensticker11, R.id.ensticker12, R.id.ensticker13, R.id.ensticker14, R.id.ensticker15,
            R.id.ensticker16, R.id.ensticker17, R.id.ensticker18, R.id.ensticker19, R.id.ensticker20,
            R.id.ensticker21, R.id.ensticker22, R.id.ensticker23, R.id.ensticker24, R.id.ensticker25,
            R.id.ensticker26, R.id.ensticker27, R.id.ensticker28, R.id.ensticker29, R.id.ensticker30,
            R.id.ensticker31, R.id.ensticker32, R.id.ensticker33, R.id.ensticker34, R.id.ensticker35,
            R.id.ensticker36, R.id.ensticker37, R.id.ensticker38, R.id.ensticker39, R.id.ensticker40,
            R.id.ensticker41, R.id.ensticker42, R.id.ensticker43, R.id.ensticker44, R.id.ensticker45,
            R.id.ensticker46, R.id.ensticker47, R.id.ensticker48, R.id.ensticker49, R.id.ensticker50,
            R.id.ensticker51, R.id.ensticker52, R.id.ensticker53, R.id.ensticker54, R.id.ensticker55,
            R.id.ensticker56, R.id.ensticker57, R.id.ensticker58, R.id.ensticker59, R.id.ensticker60,
            R.id.ensticker61, R.id.ensticker62, R.id.ensticker63, R.id.ensticker64, R.id.ensticker65,
            R.id.ensticker66, R.id.ensticker67, R.id.ensticker68, R.id.ensticker69
    };
    /**
     * Twenty-two display labels, the only final array here, though its entries can still be
     * changed.
     */
    public static final String[] flowerNames = {
            "Kurinji", "Lotus", "Lilly", "Rose", "Tulip",
            "Sunflower", "Dahlia", "Daffodil", "Daisy", "Dandelion",
            "champa", "Jasmine", "Iris", "Aster", "Bluebell",
            "Clover", "Crocus", "Contrast", "Primrose",
            "Vignette", "Marigold", "Orchid"};
}
