package com.ms.flowerlive.module.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ms.flowerlive.module.bean.TokenBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.mine.module.LoginBean;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.Flowable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** ApiService2 against a loopback server that answers every path with one envelope. */
@RunWith(RobolectricTestRunner.class)
public class ApiService2Test {

    private HttpServer server;
    private String answer;
    private volatile String sentAddress;
    private volatile String sentBody;
    private ApiService2 api;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sentAddress = exchange.getRequestURI().toString();
            sentBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        api = new ApiService2(new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void bareBeanMembersHandOnTheDataOrTheErrorCode() {
        answer = "{\"code\":0,\"message\":\"ok\",\"data\":{\"token\":\"im-7\"}}";
        assertEquals("im-7", ((TokenBean) run(api.getToken("7"))).token);

        answer = "{\"code\":6002,\"message\":\"对方忙\",\"data\":null}";
        ApiException error = (ApiException) run(api.getToken("7"));
        assertEquals(6002, error.getCode());
        assertEquals("对方忙", error.getDisplayMessage());
    }

    @Test
    public void blockedLoginReachesTheSubscriberWithItsMessageAndData() {
        answer = "{\"code\":10030,\"message\":\"账号已被封禁\",\"data\":{\"customerId\":\"7\"}}";
        Flowable<LoginBean> login = api.login("13800000000", "md5", 0, "", "", "", "", "", "", 18, "", "", 48)
                .compose(RxTransformers.<LoginBean>handleResult());

        ApiException error = (ApiException) run(login);

        assertEquals(10030, error.getCode());
        assertEquals("账号已被封禁", error.getDisplayMessage());
        assertEquals("7", ((LoginBean) error.getData()).customerId);
    }

    @Test
    public void passwordsTravelInTheRequestBodyAndNotInTheAddress() {
        answer = "{\"code\":0,\"message\":\"ok\",\"data\":{}}";
        run(api.login("13800000000", "pw-login", 0, "", "", "", "", "", "", 18, "", "", 48));
        assertSentInBody("password=pw-login");
        run(api.register("13800000000", "pw-register", "1234", "reg", "", "", "", 18, "", ""));
        assertSentInBody("password=pw-register");
        run(api.changePassword("13800000000", 1234, "pw-reset", "rstpwd"));
        assertSentInBody("newPassword=pw-reset");
        run(api.bindPhone("7", "13800000000", "bind", "pw-bind", "1234"));
        assertSentInBody("password=pw-bind");
        run(api.checkPwd("7", "pw-check"));
        assertSentInBody("password=pw-check");
    }

    private void assertSentInBody(String field) {
        assertFalse(sentAddress, sentAddress.contains(field.substring(field.indexOf('=') + 1)));
        assertTrue(sentBody, sentBody.contains(field));
    }

    /** Subscribes as the screens do and returns what reached the subscriber: an item or an ApiException. */
    private static Object run(Flowable<?> flowable) {
        Object[] received = new Object[1];
        flowable.subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object item) {
                received[0] = item;
            }

            @Override
            protected void onError(ApiException e) {
                received[0] = e;
            }
        });
        for (int i = 0; i < 500 && received[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return received[0];
    }
}
