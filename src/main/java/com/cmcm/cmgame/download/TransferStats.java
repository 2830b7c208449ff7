/*
 * Adds up the wall-clock milliseconds spent in reads and in writes. FileDownloader brackets each
 * read and each write with a start and end pair.
 */
package com.cmcm.cmgame.download;

public class TransferStats {
    private long readTotalMs = 0;
    private long writeTotalMs = 0;
    private long readStartMs = 0;
    private long writeStartMs = 0;

    public void startRead(){
        readStartMs = System.currentTimeMillis();
    }
    public void startWrite(){
        writeStartMs = System.currentTimeMillis();
    }
    /**
     * Adds the time elapsed since the last startRead, so startRead must be called before each
     * endRead.
     */
    public void endRead(){
        readTotalMs += (System.currentTimeMillis() - readStartMs);
    }
    public void endWrite(){
        writeTotalMs += (System.currentTimeMillis() - writeStartMs);
    }

    public long getReadTotal(){
        return readTotalMs;
    }
    public long getWriteTotal(){
        return writeTotalMs;
    }

    @Override
    public String toString(){
        return "R:" + readTotalMs + ", W:" + writeTotalMs;
    }
}
