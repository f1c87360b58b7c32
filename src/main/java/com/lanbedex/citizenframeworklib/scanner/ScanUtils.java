package com.lanbedex.citizenframeworklib.scanner;

import android.graphics.PointF;

import java.util.Map;

import org.opencv.core.Point;

/**
 * Geometry helpers for judging whether a detected contour is a usable four-corner page.
 */
public final class ScanUtils {

    /**
     * Returns the largest absolute corner cosine of a quadrilateral, or the passed-in maxCosine if
     * that is larger. Near 0 means all corners are close to right angles. approxPoints needs at
     * least four entries.
     */
    public static double getMaxCosine(double maxCosine, Point[] approxPoints) {
        // j = 2, 3, 4 checks the corners at points 1, 2 and 3; j % 4 wraps to point 0 when j is 4.
        // The corner at point 0 itself is not checked.
        for (int j = 2; j < 5; j++) {
            double cosine = Math.abs(angle(approxPoints[j % 4], approxPoints[j - 2], approxPoints[j - 1]));
            maxCosine = Math.max(cosine, maxCosine);
        }
        return maxCosine;
    }

    private static double angle(Point pt1, Point pt2, Point pt0) {
        double dx1 = pt1.x - pt0.x;
        double dy1 = pt1.y - pt0.y;
        double dx2 = pt2.x - pt0.x;
        double dy2 = pt2.y - pt0.y;
        // Cosine of the angle at pt0 between the rays to pt1 and pt2. The 1e-10 term keeps the
        // denominator above zero when two points coincide. Example: rays (1,0) and (0,1) give 0, a
        // right angle.
        return (dx1 * dx2 + dy1 * dy2) / Math.sqrt((dx1 * dx1 + dy1 * dy1) * (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }

    public static boolean isScanPointsValid(Map<Integer, PointF> points) {
        // Only the count of points is checked, not their positions.
        return points.size() == 4;
    }
}
