/*
 * Starts the stub server (a stand-in for the company servers: EnterpriseAPI / GlobalIntranet
 * services, iPMS, SAP OData, push gateway, written for this project) before the tests run.
 * Surefire registers this listener in pom.xml; StubServer.start() runs it once per JVM.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
