/*
 * Builds server URLs for images stored by UUID and hands them to a loader wrapped around the app's
 * Picasso. The public methods choose a scale method and whether to use a square size. They go
 * through ImageSize.getBestFit, which converts the target width to device pixels if asked and
 * picks a listed size near that width. loadImage then writes that size's width and height into the
 * URL.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.application.Application;

import ke.u_2;
import ke.y_2;

/**
 * ## Overview
 * This is an class that builds image urls.
 * <p>
 * ## Key Logic
 * It gets the image loader and requests images from the server in a cropped or scaled size
 * that best fits the target width.
 */

public class ImageUrls {
    /**
     * URL shape: base URL + "/image/" + width x height + "/" + UUID + ".jpg". For example,
     * WIDTH_1024_576 and UUID abc give <base>/image/1024x576/abc.jpg.
     */
    private static final String IMAGE_PATH = "/image/";

    public static u_2 getImageLoader() {
        return new u_2(Application.getPicasso());
    }

    /**
     * The true flag asks getBestFit for one of the square sizes.
     */
    private static y_2 getImageWithMethod(String imageUuid, int targetImageWidth, boolean scaleDimensionsWithDensity, ScaleMethod method) {
        ImageSize imageSize = ImageSize.getBestFit(targetImageWidth, scaleDimensionsWithDensity, method, true);
        return loadImage(imageUuid, imageSize);
    }

    private static y_2 loadImage(String imageUuid, ImageSize imageSize) {
        // A null UUID still gives a URL, ending in "/.jpg", so nothing here throws on null.
        if (imageUuid == null) {
            imageUuid = "";
        }
        String size = String.format("%sx%s/", imageSize.valueWidth, imageSize.valueHeight);

        // The base URL is read on every call, so a server config changed while the app runs
        // affects the next request.
        String baseUrl = Application.getSharedComponent().getServerConfig().getBaseUrl();
        String url = baseUrl + IMAGE_PATH + size + imageUuid + ".jpg";
        return new u_2(Application.getPicasso()).k(url);
    }

    public static y_2 getCroppedImage(String imageUuid, int targetImageWidth, boolean scaleDimensionsWithDensity) {
        return getImageWithMethod(imageUuid, targetImageWidth, scaleDimensionsWithDensity, ScaleMethod.CROP);
    }

    /**
     * This differs from getImageWithMethod only in passing false, which limits the choice to the
     * sizes whose height differs from the width (512x288 and up).
     */
    private static y_2 getCroppedImageFit(String imageUuid, int targetImageWidth, boolean scaleDimensionsWithDensity, ScaleMethod method) {
        ImageSize imageSize = ImageSize.getBestFit(targetImageWidth, scaleDimensionsWithDensity, method, false);
        return loadImage(imageUuid, imageSize);
    }

    public static y_2 getCroppedImageFit(String imageUuid, int targetImageWidth, boolean scaleDimensionsWithDensity) {
        return getCroppedImageFit(imageUuid, targetImageWidth, scaleDimensionsWithDensity, ScaleMethod.CROP);
    }

    public static y_2 getScaledImage(String imageUuid, int targetImageWidth, boolean scaleDimensionsWithDensity) {
        return getImageWithMethod(imageUuid, targetImageWidth, scaleDimensionsWithDensity, ScaleMethod.SCALE);
    }

    /**
     * value holds the lower-case name; neither the URL nor getBestFit reads it.
     */
    public enum ScaleMethod {
        CROP ("crop"),
        SCALE ("scale");

        public final String value;

        ScaleMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ServerMethod{" +
                    "value='" + value + '\'' +
                    '}';
        }
    }

    public enum ImageSize {
        /**
         * Every size is CROP; the URL carries no scale mode, so getBestFit picks a SCALE request
         * among these sizes too.
         */
        WIDTH_512 ("512", ScaleMethod.CROP),
        WIDTH_1024 ("1024", ScaleMethod.CROP),
        WIDTH_1600 ("1600", ScaleMethod.CROP),
        WIDTH_2048 ("2048", ScaleMethod.CROP),

        WIDTH_512_288 ("512", "288", ScaleMethod.CROP),
        WIDTH_1024_576 ("1024", "576", ScaleMethod.CROP),
        WIDTH_1600_900 ("1600", "900", ScaleMethod.CROP),
        WIDTH_2048_1152 ("2048", "1152", ScaleMethod.CROP);

        public final String valueWidth;
        public final String valueHeight;
        public final int valueWidthInt;
        public final int valueHeightInt;
        public final ScaleMethod method;

        /**
         * The width and height strings must be integers; a value that is not a number makes
         * Integer.parseInt fail when the enum is loaded.
         */
        ImageSize(String width, String height, ScaleMethod method)
        {
            this.valueWidth = width;
            this.valueHeight = height;

            this.valueWidthInt = Integer.parseInt(width);
            this.valueHeightInt = Integer.parseInt(height);

            this.method = method;
        }

        ImageSize(String sizes, ScaleMethod method)
        {
            this.valueWidth = sizes;
            this.valueHeight = sizes;

            this.valueWidthInt = Integer.parseInt(sizes);
            this.valueHeightInt = Integer.parseInt(sizes);

            this.method = method;
        }

        /**
         * The method picks the nearest listed width at or below the target and the nearest at or
         * above it, among sizes with the same method (any size for SCALE) and squareness.
         */
        public static ImageSize getBestFit(int targetImageWidth, boolean consideredDensity, ScaleMethod method, boolean propotional) {
            // The density multiplier turns dp into device pixels. For example, 400 at density 2.0
            // becomes 800, and the cast truncates any fraction.
            if (consideredDensity) {
                targetImageWidth = (int)(targetImageWidth * getDensity());
            }
            ImageSize target = null;

            ImageSize closestPositive = null;
            ImageSize closestNegative = null;
            for (ImageSize imageSize : ImageSize.values()) {
                // A CROP request accepts only CROP sizes, and a SCALE request accepts every size.
                if (imageSize.method.equals(method) || method == ScaleMethod.SCALE) {
                    //Positive
                    if (imageSize.valueWidthInt <= targetImageWidth) {
                        if ((closestPositive == null) || (closestPositive.valueWidthInt < imageSize.valueWidthInt)) {
                            // A size counts only when its squareness matches the request: true
                            // keeps entries with equal width and height, and false keeps the
                            // others.
                            if (propotional == imageSize.valueHeight.equals(imageSize.valueWidth)) {
                                closestPositive = imageSize;
                            }
                        }
                    }
                    //Negative
                    if (imageSize.valueWidthInt >= targetImageWidth) {
                        if ((closestNegative == null) || (closestNegative.valueWidthInt > imageSize.valueWidthInt)) {
                            if (propotional == imageSize.valueHeight.equals(imageSize.valueWidth)) {
                                closestNegative = imageSize;
                            }
                        }
                    }
                }
            }

            // When the target equals a listed width, both candidates are that size and it is
            // chosen. When the target is below every width, the smallest is taken, and when it is
            // above every width, the largest is taken.
            if ((closestNegative != null) && (closestNegative.equals(closestPositive))) {
                target = closestNegative;
            } else if ((closestPositive == null) && (closestNegative != null)) {
                target = closestNegative;
            } else if ((closestNegative == null) && (closestPositive != null)) {
                target = closestPositive;
            } else if (closestPositive != null) {
                int full = closestNegative.valueWidthInt - closestPositive.valueWidthInt;
                int diff = targetImageWidth - closestPositive.valueWidthInt;

                // The larger size is chosen once the target passes 30% of the gap, truncated. For
                // example, with a target of 1200 among square sizes, full = 576, the threshold is
                // 172 and diff = 176, so 1600 is chosen; with 1100, diff = 76 and 1024 is kept.
                if (diff > (int) (full * 0.3F)) {
                    target = closestNegative;
                } else {
                    target = closestPositive;
                }
            }

            if (target == null) {
                // Used when nothing matches.
                target = (propotional) ? WIDTH_512 : WIDTH_512_288;
            }

            return target;
        }

        /**
         * The density is read once on first use and reused by every later call.
         */
        private static Float density = null;
        private static Float getDensity() {
            if (density == null) {
                density = Application.getInstance().getResources().getDisplayMetrics().density;
            }

            return density;
        }
    }
}
