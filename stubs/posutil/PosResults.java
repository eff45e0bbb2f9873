// Stand-in for the POS printer SDK's failure results (net.posprinter, not served).
package posutil;

public class PosResults {

    public enum Failure {
        CONNECT("Cannot connect to the printer"),
        NOT_CONNECTED("No printer is connected"),
        NO_DATA("No data to send");

        private final String message;

        Failure(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
