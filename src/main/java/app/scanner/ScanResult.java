/*
 * details() and status() return virusName and score unchanged; nothing here checks score's range.
 */
package app.scanner;

/**
 * The verdict on one target: score 8 is a threat, named by virusName.
 */
public record ScanResult(ScanTarget target, String virusName, int score) {

    public String details() {
        return virusName;
    }

    public int status() {
        return score;
    }
}
