package com.mycompany.beautifulmood;

/**
 * Key, source and size are fixed at creation. Width and height are copied ints, so later changes
 * by the caller are not seen by showAllActivitiesInPixels.
 */
final class ImageLoadCallback implements b.a.w.f1.b_2 {
    private final ReportPage owner;
    private final String key;
    private final TileFactory source;
    private final int width;
    private final int height;

    private ImageLoadCallback(final ReportPage owner, final String key,
                               final TileFactory source, final int width, final int height)
    {
        this.owner = owner;
        this.key = key;
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public static b.a.w.f1.b_2 create(final ReportPage owner, final String key,
                                   final TileFactory source, final int width, final int height)
    {
        return new ImageLoadCallback(owner, key, source, width, height);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.showAllActivitiesInPixels(key, source, height, width);
    }
}
