// Stand-in for FastImageSize (q.rorbin.fastimagesize, not served by any registry here):
// told the picture's {width, height} ({0, 0} when it could not be read).
package q.rorbin.fastimagesize.request;

public interface ImageSizeCallback {
    void onSizeReady(int[] size);
}
