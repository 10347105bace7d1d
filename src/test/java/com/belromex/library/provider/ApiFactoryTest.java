/*
 * Each test sets the token field, calls one ApiFactory client and waits up to 20 seconds for the
 * call to finish. Before every test, setUp runs StandIns.startAll() and calls ApiFactory.init
 * again with a ParameterGetter whose getToken reads the field when a request is built, so whatever
 * token the test body assigns is the one sent. The other values are fixed: open count 3, version
 * 10.9.0, the app id, a device id, market 29 and a null push id.
 */
package com.belromex.library.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortevio.data.DauResult;
import com.nortevio.data.QueryUserResult;
import com.nortevio.retrofitadapter.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;
import standin.StandIns;

/**
 * ApiFactory's clients reach the REST stand-in with the parameters that the interceptor takes from the
 * ParameterGetter.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiFactoryTest {

    /**
     * Null until a test assigns it; the getter reads it on each request, not at init.
     */
    private String token;

    @Before
    public void setUp() {
        StandIns.startAll();
        ApiFactory.init(new ParameterGetter() {
            @Override
            public long getOpenCount() {
                return 3;
            }

            @Override
            public String versionId() {
                return "10.9.0";
            }

            @Override
            public String getToken() {
                return token;
            }

            @Override
            public String getAppId() {
                return "com.nortevio.ytxmobile";
            }

            @Override
            public String getPushId() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return "device-1";
            }

            @Override
            public String getMarketId() {
                return "29";
            }
        });
    }

    /**
     * Queries with fixed arguments and blocks for up to 20 seconds, then returns the subscriber so
     * the caller can check its events.
     */
    private static TestSubscriber<QueryUserResult> queryUserInfo() {
        TestSubscriber<QueryUserResult> subscriber = new TestSubscriber<>();
        ApiFactory.getOpenApi().queryUserInfo("zhangsan", "YG").subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return subscriber;
    }

    @Test
    public void requestCarriesTheGettersTokenAndParameters() {
        // With a token that matches the queried user, the call succeeds and the first result
        // carries the expected masked mobile number.
        token = "tk-zhangsan-0001";
        TestSubscriber<QueryUserResult> subscriber = queryUserInfo();
        subscriber.assertNoErrors();
        assertEquals("138****0001", subscriber.getOnNextEvents().get(0).mobileMask);
    }

    @Test
    public void anotherUsersTokenIsRefused() {
        // A token that belongs to another user: the refusal arrives as a single onError, not a
        // result.
        token = "tk-lisi-0002";
        TestSubscriber<QueryUserResult> subscriber = queryUserInfo();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertTrue(error instanceof ApiException);
        // The error must be an ApiException of kind HTTP that keeps the response, so the 401
        // status can be read from it.
        assertEquals(ApiException.ErrorKind.HTTP, ((ApiException) error).getKind());
        assertEquals(401, ((ApiException) error).getResponse().code());
    }

    @Test
    public void formPostGetsTheAppIdInItsBody() {
        token = "tk-zhangsan-0001";
        TestSubscriber<DauResult> subscriber = new TestSubscriber<>();
        // The call is sent with 3; the test passes only if exactly one result arrives and there
        // are no errors.
        ApiFactory.getMasApi().sendDau(3).subscribe(subscriber);
        subscriber.awaitTerminalEvent(20, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        assertEquals(1, subscriber.getOnNextEvents().size());
    }
}
