// Stand-in for GPUImage's GPUImageToneCurveFilter: maps pixels through the curves on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Maps each color channel through the tone curves of a Photoshop .acv file: first through the
 * channel's own curve, then through the composite curve. A curve the file doesn't have leaves
 * its values unchanged.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    /**
     * Lookup tables for the composite, red, green and blue curves, in the file's order. Null is
     * the identity.
     */
    private final int[][] mTables = new int[4][];

    /**
     * Reads an .acv file and closes the stream. The file holds big-endian 16-bit values: the
     * version, the number of curves, then per curve its point count and its (output, input)
     * pairs. Curves after the fourth are ignored.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        Arrays.fill(this.mTables, null);
        DataInputStream in = new DataInputStream(input);
        try {
            in.readShort();
            int curveCount = in.readShort();
            for (int c = 0; c < curveCount && c < this.mTables.length; c++) {
                int pointCount = in.readShort();
                int[][] points = new int[pointCount][2];
                for (int p = 0; p < pointCount; p++) {
                    points[p][1] = in.readShort();
                    points[p][0] = in.readShort();
                }
                this.mTables[c] = makeTable(points);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Builds a 0-255 table from {input, output} points by linear interpolation between the points
     * sorted by input. Values before the first point or after the last take that point's output.
     * For example, points (0,0) and (255,128) map 100 to 50.
     */
    private static int[] makeTable(int[][] points) {
        Arrays.sort(points, new Comparator<int[]>() {
            public int compare(int[] a, int[] b) {
                return a[0] - b[0];
            }
        });
        int last = points.length - 1;
        int[] table = new int[256];
        int p = 0;
        for (int x = 0; x < 256; x++) {
            float y;
            if (x <= points[0][0]) {
                y = points[0][1];
            } else if (x >= points[last][0]) {
                y = points[last][1];
            } else {
                // Here points[p][0] <= x < points[p + 1][0].
                while (points[p + 1][0] <= x) {
                    p++;
                }
                y = points[p][1] + (points[p + 1][1] - points[p][1]) * (float) (x - points[p][0]) / (points[p + 1][0] - points[p][0]);
            }
            table[x] = Math.min(255, Math.max(0, Math.round(y)));
        }
        return table;
    }

    int filterPixel(int color, int index) {
        return Color.argb(Color.alpha(color),
                map(this.mTables[0], map(this.mTables[1], Color.red(color))),
                map(this.mTables[0], map(this.mTables[2], Color.green(color))),
                map(this.mTables[0], map(this.mTables[3], Color.blue(color))));
    }

    private static int map(int[] table, int value) {
        return table != null ? table[value] : value;
    }
}
