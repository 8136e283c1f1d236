// Stand-in for OkGo's transfer progress.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
