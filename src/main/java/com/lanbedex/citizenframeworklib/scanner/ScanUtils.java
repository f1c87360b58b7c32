/*
 * Finds a document-like four-sided outline in an RGBA camera frame using OpenCV.
 * detectLargestQuadrilateral turns the frame into a closed edge map, collects contours largest
 * first, and simplifies each one to a polygon. It returns the first four-point polygon whose
 * corner cosines, measured by getMaxCosine and angle, stay under 0.3. sortPoints fixes the corner
 * order before that test and before the result is built. isScanPointsValid separately checks a map
 * of user-adjusted points.
 */
package com.lanbedex.citizenframeworklib.scanner;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public final class ScanUtils {

    /**
     * Each pass measures the cosine at approxPoints[j-1] between its edges to approxPoints[j-2]
     * and approxPoints[j%4]. The absolute value treats acute and obtuse corners alike. The result
     * also counts the incoming maxCosine, so callers pass 0 to measure the polygon alone; a
     * perfect rectangle gives 0.
     */
    public static double getMaxCosine(double maxCosine, Point[] approxPoints) {
        for (int j = 2; j < 5; j++) {
            double cosine = Math.abs(angle(approxPoints[j % 4], approxPoints[j - 2], approxPoints[j - 1]));
            maxCosine = Math.max(cosine, maxCosine);
        }
        return maxCosine;
    }

    /**
     * Cosine of the angle at pt0 between the vectors to pt1 and pt2: the dot product divided by
     * the product of their lengths. For example, pt0 (0,0), pt1 (1,0) and pt2 (0,1) give 0 /
     * sqrt(1) = 0. The 1e-10 term keeps the divisor above zero when a point coincides with pt0.
     */
    private static double angle(Point pt1, Point pt2, Point pt0) {
        double dx1 = pt1.x - pt0.x;
        double dy1 = pt1.y - pt0.y;
        double dx2 = pt2.x - pt0.x;
        double dy2 = pt2.y - pt0.y;
        return (dx1 * dx2 + dy1 * dy2) / Math.sqrt((dx1 * dx1 + dy1 * dy1) * (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }

    /**
     * The largest four-cornered outline in an RGBA image whose corners are all near right angles,
     * with its points in the order top-left, top-right, bottom-right, bottom-left; null if none.
     */
    public static Quadrilateral detectLargestQuadrilateral(Mat src) {
        // Grayscale, blur, Canny and a morphological close run in that order. Closing after Canny
        // joins small gaps in the edges, so a document border becomes one contour instead of
        // several fragments.
        Mat edges = new Mat();
        Imgproc.cvtColor(src, edges, Imgproc.COLOR_RGBA2GRAY);
        int blur = ScanConstants.INSTANCE.getKSIZE_BLUR();
        Imgproc.GaussianBlur(edges, edges, new Size(blur, blur), 0);
        Imgproc.Canny(edges, edges, ScanConstants.CANNY_THRESH_L, ScanConstants.CANNY_THRESH_U);
        int close = ScanConstants.INSTANCE.getKSIZE_CLOSE();
        Imgproc.morphologyEx(edges, edges, Imgproc.MORPH_CLOSE, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(close, close)));

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        edges.release();
        hierarchy.release();
        // Sorting by area, largest first, makes the first contour that passes the tests the
        // largest one, so the loop can return at once.
        contours.sort(Comparator.comparingDouble((MatOfPoint contour) -> Imgproc.contourArea(contour)).reversed());

        for (MatOfPoint contour : contours) {
            MatOfPoint2f contour2f = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            // The tolerance is 2% of the closed perimeter; for a contour 1000 px around, points
            // within 20 px of a straight edge are merged into that edge.
            Imgproc.approxPolyDP(contour2f, approx, 0.02 * Imgproc.arcLength(contour2f, true), true);
            Point[] points = approx.toArray();
            if (points.length == 4) {
                Point[] sorted = sortPoints(points);
                // The cutoff of 0.3 accepts corners between about 72.5° and 107.5°, since
                // acos(0.3) is about 72.5°.
                if (getMaxCosine(0, sorted) < 0.3) {
                    return new Quadrilateral(approx, sorted);
                }
            }
        }
        return null;
    }

    /**
     * Orders four corners as top-left, top-right, bottom-right, bottom-left.
     */
    private static Point[] sortPoints(Point[] points) {
        // The top-left corner has the smallest x+y and the bottom-right the largest. The top-right
        // has the smallest y-x and the bottom-left the largest. For (0,0), (10,0), (10,10),
        // (0,10), the sums 0, 10, 20, 10 pick (0,0) and (10,10), and the differences 0, -10, 0, 10
        // pick (10,0) and (0,10).
        Point[] bySum = points.clone();
        Arrays.sort(bySum, Comparator.comparingDouble(p -> p.x + p.y));
        Point[] byDifference = points.clone();
        Arrays.sort(byDifference, Comparator.comparingDouble(p -> p.y - p.x));
        return new Point[]{bySum[0], byDifference[0], bySum[3], byDifference[3]};
    }

    /**
     * Only the entry count is checked; the keys and coordinates are not examined.
     */
    public static boolean isScanPointsValid(Map<Integer, PointF> points) {
        return points.size() == 4;
    }
}
