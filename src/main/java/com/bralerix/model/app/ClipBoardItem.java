/*
 * Holds one clip's text, which never changes, together with a pinned flag and a time that can both
 * be updated. Clips are ordered through compareTo.
 */
package com.bralerix.model.app;

import android.text.TextUtils;

/** A clip of the keyboard's clipboard history. Pinned clips sort first, then newer ones. */
public class ClipBoardItem implements Comparable<ClipBoardItem> {
    private final String content;
    private boolean top;
    private long timestamp;

    public ClipBoardItem(String content, boolean top, long timestamp) {
        this.content = content;
        this.top = top;
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** A clip with text. */
    public boolean isValid() {
        // Null text and empty text both count as no clip.
        return !TextUtils.isEmpty(content);
    }

    @Override
    public int compareTo(ClipBoardItem other) {
        if (top != other.top) {
            return top ? -1 : 1;
        }
        // The arguments are swapped to sort newer first; for example timestamps 200 and 100 order
        // 200 before 100.
        return Long.compare(other.timestamp, timestamp);
    }
}
