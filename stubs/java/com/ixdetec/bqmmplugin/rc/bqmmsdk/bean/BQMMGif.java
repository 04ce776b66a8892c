package com.ixdetec.bqmmplugin.rc.bqmmsdk.bean;

/**
 * Stand-in for the BQMM sticker SDK's gif search result: the sticker's id, name, image URL and
 * size, its thumbnails, and whether it is animated (is_gif 1).
 */
public class BQMMGif {

    private String sticker_id;
    private String text;
    private String sticker_url;
    private int sticker_width;
    private int sticker_height;
    private String gif_thumb;
    private String thumb;
    private int is_gif;

    public String getSticker_id() {
        return sticker_id;
    }

    public String getText() {
        return text;
    }

    public String getSticker_url() {
        return sticker_url;
    }

    public int getSticker_width() {
        return sticker_width;
    }

    public int getSticker_height() {
        return sticker_height;
    }

    public String getGif_thumb() {
        return gif_thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public int getIs_gif() {
        return is_gif;
    }
}
