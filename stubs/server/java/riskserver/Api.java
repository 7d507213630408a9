// Stands in for the app's backend server: one request handler of the in-memory replacement server.
package riskserver;

public interface Api {
    Reply handle(Req r) throws Exception;
}
