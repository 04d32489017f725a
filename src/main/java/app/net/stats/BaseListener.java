/*
 * Root listener type; RequestRecorder hands it the record through onRecord.
 */
package app.net.stats;

public interface BaseListener {
    @Deprecated
    void onRecord(RequestRecord record);
}
