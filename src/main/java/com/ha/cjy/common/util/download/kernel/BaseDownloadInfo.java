/*
 * Holds one download's URL, target path, sizes and current state, shared by the caller, the worker
 * thread and views. BaseDownloadWorker fills in sizes and state as it runs and reads stopped to
 * know when to pause. The state is held as an IDownloadState built from the State enum. Parcelling
 * writes only the enum name and rebuilds the state object when read, so each view gets its own
 * copy.
 */
package com.ha.cjy.common.util.download.kernel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.BaseDownloadWorker;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;

import java.io.File;

/**
 * 一个下载：地址、存放位置、大小、进度和状态。随广播（"info_key"）送到视图，回调和停止标记不随之打包。
 */
public class BaseDownloadInfo implements Parcelable {

    private String url;
    private String saveDir;
    private String fileName;
    /**
     * Stays 0 until the server answers, then holds the expected total, or -1 when no length was
     * sent.
     */
    private long totalSize;
    private long downloadedSize;
    private IDownloadState downloadState;
    private transient BaseDownloadWorker.DownloadCallBack callBack;
    /**
     * Volatile because stopDownload sets it on one thread while the download loop reads it on
     * another. Parcelling simply never writes it.
     */
    private transient volatile boolean stopped;

    /**
     * Starts as DOWNLOADED when the target file already exists and as DOWNLOAD_NEW otherwise, so a
     * finished file shows as done without any network call.
     */
    public BaseDownloadInfo(String url, String saveDir, String fileName, BaseDownloadWorker.DownloadCallBack callBack) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.callBack = callBack;
        // 文件已在，则视为已下载
        setState(new File(getFilePath()).isFile() ? BaseDownloadStateFactory.State.DOWNLOADED : BaseDownloadStateFactory.State.DOWNLOAD_NEW);
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    /** 下载完成后文件的完整路径 */
    public String getFilePath() {
        // A null directory or name counts as empty, because the File constructor throws on a null
        // child.
        return new File(saveDir == null ? "" : saveDir, fileName == null ? "" : fileName).getAbsolutePath();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /** 已下载的百分比，总大小未知时为 0 */
    public int getProgress() {
        // An integer percent, truncated: 999 of 1000 bytes is 99, so 100 appears only once
        // downloadedSize reaches totalSize. The long product keeps large files from overflowing.
        return totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
    }

    public IDownloadState getDownloadState() {
        return downloadState;
    }

    public void setState(BaseDownloadStateFactory.State state) {
        // Builds a fresh state object from the factory on every change; only its enum is
        // parcelled.
        this.downloadState = BaseDownloadStateFactory.createState(state);
    }

    public BaseDownloadWorker.DownloadCallBack getCallBack() {
        return callBack;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /** 按当前状态展示 */
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        downloadState.applyDisplay(displayHelper);
    }

    /** 按当前状态处理点击 */
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        downloadState.applyClick(clickHelper);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(saveDir);
        dest.writeString(fileName);
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
        // Only the enum name travels; the reading side turns it back into a state object through
        // the factory.
        dest.writeString(downloadState.getState().name());
    }

    /**
     * Fields are read in the order writeToParcel wrote them. callBack comes back null and stopped
     * comes back false.
     */
    protected BaseDownloadInfo(Parcel in) {
        url = in.readString();
        saveDir = in.readString();
        fileName = in.readString();
        totalSize = in.readLong();
        downloadedSize = in.readLong();
        // valueOf throws if the name is not a State constant, so both sides must share the same
        // enum.
        setState(BaseDownloadStateFactory.State.valueOf(in.readString()));
    }

    public static final Creator<BaseDownloadInfo> CREATOR = new Creator<BaseDownloadInfo>() {
        @Override
        public BaseDownloadInfo createFromParcel(Parcel source) {
            return new BaseDownloadInfo(source);
        }

        @Override
        public BaseDownloadInfo[] newArray(int size) {
            return new BaseDownloadInfo[size];
        }
    };
}
