// Stands in for the in-app billing helper code that was copied into the app and is not part of
// this repository (see IabHelper): the outcome of a billing call, a response code and a message.
package com.cydavo.johannes.main;

public class IabResult {
    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (Antwort " + response + ")";
    }
}
