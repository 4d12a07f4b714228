package com.dj.health.tools.takephoto;

import java.io.File;

/**
 * 压缩文件回调
 */

public interface CompressFileCallback {
    /**
     * Receives the compressed output file. In TakephotoUtil it arrives after startCompress; on
     * failure it receives the original file.
     */
    void compressedFile(File resultFile);
    void startCompress();
}
