/*
 * Paints the outline held in shape in one colour, then draws coloured dots for each layer at
 * random points inside the shape's bounding box, minX..maxX by minY..maxY. A bucket's dot count
 * comes from the box area, the layer weight and the bucket value, and its positions are generated
 * once and then kept in the bucket.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

public class RandomDotDrawable extends b.a.w.n

{
    b.a.w.g1.c_2 path = new b.a.w.g1.c_2();

    int color = 0;

    OutlineShape shape;

    ArrayList<WeightedItem> layers;

    public RandomDotDrawable(int color, OutlineShape shape, ArrayList<WeightedItem> layers)

    {
        this.color = color;

        this.shape = shape;

        this.layers = layers;
    }

    @Override
    protected void v3(b.a.w.z g)

    {
        try {
            super.v3(g);

            // The path is rebuilt from the shape's current points on every paint and closes back
            // to its first point.
            path = new b.a.w.g1.c_2();

            if (shape.xPoints.length != 0) {

                path.N(shape.xPoints[0], shape.yPoints[0]);

                int index = 1;

                while (index < shape.xPoints.length) {

                    path.L(shape.xPoints[index], shape.yPoints[index]);

                    index++;
                }

                path.L(shape.xPoints[0], shape.yPoints[0]);
            }

            g.f0(color);

            g.x(shape.xPoints, shape.yPoints, shape.xPoints.length);

            g.d0(path);

            g.W();

            if (layers == null) {

                return;
            }

            // Both generators are seeded from the current time, y with seed + 1 so it does not
            // repeat the x sequence; cached buckets ignore them.
            Date now = new Date();

            long seed = now.getTime();

            Random random = new Random(seed);

            Random randomY = new Random(seed + 1);

            // The loop starts at 1, so the layer at index 0 gets no dots.
            for (int layerIndex = 1; layerIndex < layers.size(); layerIndex++)

            {
                WeightedItem layer = layers.get(layerIndex);

                g.f0(layer.key);

                double weight = layers.get(layerIndex).weight;

                ArrayList<ScoreBucket> buckets = layers.get(layerIndex).entries;

                int area = (shape.maxX - shape.minX) * (shape.maxY - shape.minY);

                for (Iterator<ScoreBucket> iterator = buckets.iterator(); iterator.hasNext(); ) {

                    ScoreBucket bucket = iterator.next();

                    // Dot positions are generated once per bucket and reused on later paints.
                    if (bucket.items == null) {

                        bucket.items = new ArrayList<Point>();

                        double density = area;

                        density *= weight;

                        density *= bucket.value;

                        // Count = area × weight × value / (number² / 2), truncated; e.g. a 100×50
                        // box with weight 0.5, value 0.2 and number 4 gives 5000 × 0.5 × 0.2 / 8 =
                        // 62 dots.
                        double half = (bucket.number * bucket.number) / 2.0;

                        int count = (int) (density / half);

                        for (int dot = 0; dot < count; dot++)

                        {
                            // nextInt needs a positive bound, so a shape with maxX equal to minX,
                            // or maxY equal to minY, throws here and the catch ends this paint.
                            int x = random.nextInt(shape.maxX - shape.minX) + shape.minX;

                            int y = randomY.nextInt(shape.maxY - shape.minY) + shape.minY;

                            bucket.items.add(new Point(x, y));
                        }
                    }

                    for (Point point : bucket.items) {

                        g.v(point.x, point.y, bucket.number, bucket.number, 0, 360);

                        g.W();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the paint here and goes to b.a.l.q.b instead of propagating.
            b.a.l.q.b(e);
        }
    }
}
