/*
 * Holds two string values that start empty rather than null, so both getters return an empty
 * string until a setter runs.
 */
package app.emenu.com;

/**
 * One result of the payment app's reply: the result code and the transaction id.
 */
public class WapiResult {
    private String resultCode = "";
    private String txnId = "";

    public String getCode() {
        return resultCode;
    }

    /**
     * Returns the transaction id set by setTxnId.
     */
    public String getData() {
        return txnId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
