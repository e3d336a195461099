// Stand-in for Fresco's NativeJpegTranscoder (com.facebook.fresco:nativeimagetranscoder): it loads Fresco's
// native libraries (native-imagetranscoder, fb_jpegturbo), which no JVM has, when the pipeline creates it
// for a JPEG. Fresco's own Java transcoder (SimpleImageTranscoder) does its work instead.
package com.facebook.imagepipeline.nativecode;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.transcoder.ImageTranscodeResult;
import com.facebook.imagepipeline.transcoder.ImageTranscoder;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Hands each ImageTranscoder call to a SimpleImageTranscoder built from the resizing flag and the
 * maximum bitmap size.
 */
public class NativeJpegTranscoder implements ImageTranscoder {

    private final SimpleImageTranscoder mJavaTranscoder;

    public NativeJpegTranscoder(
            boolean resizingEnabled,
            int maxBitmapSize,
            boolean useDownsamplingRatio,
            boolean ensureTranscoderLibraryLoaded) {
        // Unlike the library, useDownsamplingRatio and ensureTranscoderLibraryLoaded are ignored
        // here, so no native library is loaded.
        mJavaTranscoder = new SimpleImageTranscoder(resizingEnabled, maxBitmapSize);
    }

    @Override
    public boolean canResize(EncodedImage encodedImage, RotationOptions rotationOptions, ResizeOptions resizeOptions) {
        return mJavaTranscoder.canResize(encodedImage, rotationOptions, resizeOptions);
    }

    @Override
    public boolean canTranscode(ImageFormat imageFormat) {
        return mJavaTranscoder.canTranscode(imageFormat);
    }

    @Override
    public String getIdentifier() {
        return mJavaTranscoder.getIdentifier();
    }

    @Override
    public ImageTranscodeResult transcode(EncodedImage encodedImage, OutputStream outputStream, RotationOptions rotationOptions,
            ResizeOptions resizeOptions, ImageFormat outputFormat, Integer quality) throws IOException {
        return mJavaTranscoder.transcode(encodedImage, outputStream, rotationOptions, resizeOptions, outputFormat, quality);
    }
}
